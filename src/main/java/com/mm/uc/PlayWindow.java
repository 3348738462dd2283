/*
 * Hosts a grid of video cells on a RelativeLayout and joins two components: mWinComponent handles
 * split count, pages, window-to-position mapping, maximizing and PTZ modes, while mPlayComponent
 * holds the camera bindings and runs playback, audio, recording and view transforms. The
 * constructors build the resource first, and then initVideoWindow wires the policy, EventManager,
 * window component and player in that order, ending with a 4-way split that creates mPageWindow.
 * Calls for one cell turn winIndex into a position through mWinComponent and then into a
 * CellWindow through mPageWindow. After uninit both components are null, and only the methods that
 * check for null stay usable.
 */
package com.mm.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.mm.Api.Camera;
import com.mm.Api.CameraFactory;
import com.mm.Api.PlayerComponentApi;
import com.mm.Api.Time;
import com.mm.Api.WindowControlApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint suggests SparseArray for HashMaps with Integer keys, such as mFlagStore; this annotation
 * turns that warning off.
 */
@SuppressLint("UseSparseArrays")
public class PlayWindow extends RelativeLayout implements IWindowComponent {
	final int MAX_NUMBER = 16;		// 窗口最大数量
    /**
     * Created in initVideoWindow and set to null by uninit; guarded methods then return -1, null
     * or false instead of calling it.
     */
    WindowControlApi mWinComponent;  // 窗口组件接口 
    /**
     * Gets mEventManager as its window listener and mWinComponent's page handle at construction,
     * so it must be created after both.
     */
    PlayerComponentApi mPlayComponent;
    /**
     * Stored here and returned by getListener; it stays null until setWindowListener is called.
     */
    IWindowListener mListener;
    /**
     * Starts as a WindowPolicy from initVideoWindow and is replaced by setWindowPolicy.
     */
    IWindowPolicy mPolicy;    
    /**
     * Built by setAttribute before initVideoWindow, which needs it to set the background.
     */
    PlayWindowResource mResource;
    EventManager mEventManager;
    /**
     * Null until the first setSplitMode creates it; later split changes reset this same instance
     * instead of replacing it.
     */
    PageWindow mPageWindow;  

    /**
     * Per-window key/value flags, keyed first by winIndex; an inner map is created on the first
     * addFlag for that index, and removeCamera and clearCameras leave it untouched.
     */
    Map<Integer, Map<Object, Object>> mFlagStore = new HashMap<Integer, Map<Object, Object>>();
    
	/**
	 * setAttribute must run before initVideoWindow because the latter calls
	 * mResource.setPlayWinBackground; the other constructors keep the same order.
	 */
	public PlayWindow(Context context) {
		super(context, null, 0);
		setAttribute(context, null);
		initVideoWindow(context);
	}

	public PlayWindow(Context context, AttributeSet attrs) {
		super(context, attrs, 0);	
		setAttribute(context, attrs);
		initVideoWindow(context);
	}	

	public PlayWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttribute(context, attrs);
		initVideoWindow(context);
	}

	/**
	 * A maximized cell fills the page, so a 4-way split reports 4 normally and 1 while a cell is
	 * maximized.
	 */
	@Override
	public int getPageCellNumber() {
	    return this.mWinComponent.isMaxingCell() ? 1 : getSplitNumber();
    }
	
	@Override
	public int getSplitNumber() {
        return mWinComponent.getSplitNumber();
    }
	
	/**
	 * Hands this view to the new page as its owner; only setSplitMode calls it, and only while
	 * mPageWindow is still null.
	 */
	private PageWindow createNewPageWindowWithData(int nPageIndex, int nCellNumber) {
		PageWindow pageWindow = new PageWindow(getContext());
		pageWindow.initPageWindow(PlayWindow.this, nPageIndex, nCellNumber);	
		return pageWindow;
	}
	
	@Override
	public void init(int maxWinCount, int defaultWinCount, int viewType) {
	    setSplitMode(defaultWinCount);
	}

    /**
     * Overload of View.forceLayout that passes an explicit size to the page; it needs mPageWindow,
     * which exists once setSplitMode has succeeded.
     */
    public void forceLayout(int width, int height) {
        mPageWindow.forceLayout(width, height);    
    }
	
	/**
	 * A null policy falls back to a new WindowPolicy; the move policy is refreshed only after the
	 * new policy is stored and initialized with this view.
	 */
	public void setWindowPolicy(IWindowPolicy policy) {
		if(policy != null) {
			this.mPolicy = policy;
		} else {
			this.mPolicy = new WindowPolicy();
		}
		mPolicy.initWindowPolicy(this);	
		mEventManager.refreshMovePolicy();
	}

	@Override
	public void setWindowListener(IWindowListener listener) {
	    this.mListener = listener;
    }

    @Override
    public void insertCellWindow(int winIndex) {
        mWinComponent.addCamera(winIndex);
    }

	@Override
	public void removeCellWindow(int winIndex) {	    
		CellWindow win = (CellWindow) getWindow(winIndex);
		if (win != null) {
		    win.showDefaultView();
		    win.refreshCellWindow();
		}
		mWinComponent.removeCamera(winIndex);
	}

	@Override
	public int getSelectedWindowIndex() {
		return mPageWindow.getSelectedWindowIndex();
	}

	@Override
	public IWindow getWindow(int winIndex) {
	    if (mWinComponent == null) {
	        return null;
	    }
	    
        int pos = mWinComponent.getPositionByWinIndex(winIndex);
        return mPageWindow.getWindowByPosition(pos);		
	}
		
	@Override
	public void notifyPTZEvent(int winIndex, IWindowListener.Direction dir) {
	    CellWindow win = (CellWindow) getWindow(winIndex);
	    if(win != null) {
	        win.showDictionPic(dir);
	    }
	}

	/**
	 * Every cell is refreshed so that each one picks up the new height, not only the selected
	 * cell.
	 */
	public void setToolbarHeight(int height) {
		mResource.setToolbarHeight(height);	
		mPageWindow.refreshAllCellWindow();
	}
	
	@Override
	public void setToolbarImageVisible(int winIndex, int nBtnIndex, int visible) {
		CellWindow win = (CellWindow) getWindow(winIndex);;
		if (win != null) {
		    win.setToolbarImageVisible(nBtnIndex, visible);	
		}			
	}
	
	@Override
	public void setToolbarImage(String image, int nImageID) {
	    mResource.setToolbarImage(image, nImageID);
	}
		
	@Override
	public void showToolbarImage(int winIndex, int nBtnIndex, String strKey) {
	    CellWindow win = (CellWindow) getWindow(winIndex);
		if (win != null) {
		    win.setToolbarImage(nBtnIndex, strKey);
		    win.refreshCellWindow();
		}     
	}
		
	@Override
	public void setToolbarText(int winIndex, String txt) {
	    mWinComponent.setToolbarText(winIndex, txt);
        CellWindow win = (CellWindow) getWindow(winIndex);
        if (win != null) {
            ((CellWindowBar)win.getToolBar()).refreshToolbar();
        }
	}
	
	@Override
	public void cleanToolbarText(int winIndex) {
	    mWinComponent.setToolbarText(winIndex, "");
	    CellWindow win = (CellWindow) getWindow(winIndex);
        if (win != null) {
            ((CellWindowBar)win.getToolBar()).refreshToolbar();
        }
	}
		
	@Override
	public void setFreezeMode(boolean freeze) {
		mWinComponent.setFreezeMode(freeze);
	}
	
	@Override
	public void setUIControlMode(int key, int value) {
		mWinComponent.setUIControlMode(key, value);
	}

	@Override
	public int getUIControlMode(int key) {
		return mWinComponent.getUIControlMode(key);
	}
	
	@Override
	public void enablePTZ(int winIndex) {
	    disableEZoom(winIndex);
	    if (mWinComponent != null) {
	        mWinComponent.setPTZMode(winIndex, true);
	    }
	}
	
	@Override
	public void disablePTZ(int winIndex) {
	    if (mWinComponent != null) {
            mWinComponent.setPTZMode(winIndex, false);
        }
	}
	
	@Override
	public void enableEZoom(int winIndex) {
	    if (mWinComponent != null) {
	        mWinComponent.setEPTZMode(winIndex, true);
	    }
	}
	
	@Override
	public void disableEZoom(int winIndex) {
	    if (mWinComponent != null) {
            mWinComponent.setEPTZMode(winIndex, false);
        }
	}
	
	@Override
    public void maximizeWindow(int winIndex) {
        CellWindow win = (CellWindow)getWindow(winIndex);
        if (!mWinComponent.isMaxingCell()) {
            mEventManager.doMaxResumeCellWin(win);
        }
    }

    @Override
    public void resumeWindow(int winIndex) {
        CellWindow win = (CellWindow)getWindow(winIndex);
        if (mWinComponent.isMaxingCell() && win != null) {
            mEventManager.doMaxResumeCellWin(win);
        }
    }
    
	public void setCellMoveFlag(boolean bEnableMove) {
		mWinComponent.setMoveMode(bEnableMove);
	}

	@Override
    public boolean setSplitMode(int nCount) {
		if (!mWinComponent.onPreSetSpllitWindow(nCount)) {
			Log.d("apptest", "onPreSetSpllitWindow fail");
			return false;
		}

		if (mPageWindow != null) {
			mPageWindow.resetSplitMode(nCount, mWinComponent.getCurrentPageIndex());
		} else {
			mPageWindow = createNewPageWindowWithData(mWinComponent.getCurrentPageIndex(), nCount);
		}
		
		if (!mWinComponent.onAfterSetSpllitWindow(nCount)) {
			Log.d("apptest", "onAfterSetSpllitWindow fail");
			return false;
		}

		mPageWindow.refreshAllCellWindow();	
				
		return true;
	}
			
	@Override
    public boolean startToolbarBtnFlash(int winIndex, int nBtnIndex, FlashMode mode) {
	    CellWindow win = (CellWindow) getWindow(winIndex); 
	    if (win == null || win.getToolBar() == null) {
	        return false;
	    }
	    return ((CellWindowBar)win.getToolBar()).startShining(nBtnIndex, mode);
    }
	
	@Override
    public boolean stopToolbarBtnFlash(int winIndex, int nBtnIndex, FlashMode mode) {
	    CellWindow win = (CellWindow) getWindow(winIndex);
		if (win != null && win.getToolBar() != null) {
		    return ((CellWindowBar)win.getToolBar()).stopShining(nBtnIndex, mode);
		} else {
		    return false;
		}
    }
	
	/**
	 * The order matters: default policy, background from mResource, EventManager, a window
	 * component built on that EventManager, then a player that needs both the EventManager and
	 * mWinComponent's page handle, and finally the 4-way split, which uses mWinComponent.
	 */
	private void initVideoWindow(Context context)  {
		this.mPolicy = new WindowPolicy();
		this.mPolicy.initWindowPolicy(this);	
		mResource.setPlayWinBackground(this);
		this.mEventManager = new EventManager(this);	
		this.mWinComponent = new WindowControlApi(mEventManager);
		this.mPlayComponent = new PlayerComponentApi();
		this.mPlayComponent.setWindowListener(mEventManager);
		this.mPlayComponent.setPageHandle(mWinComponent.getPageHandle());
		setSplitMode(4);
	}
        
	/**
	 * Destroys and clears both components, and each is checked so a second call does nothing.
	 * Methods without null checks, such as setSplitMode, translate or playCurPageAsync, need
	 * uninit not to have run.
	 */
	public void uninit() {   
	    if (mWinComponent != null) {
	        mWinComponent.destroy();        
	        mWinComponent = null;
	    }	    
	    if (mPlayComponent != null) {
	        mPlayComponent.uninit();
	        mPlayComponent = null;
	    }
	}

	protected void notifyPageChange(int nNewPageIndex) {
	    mPageWindow.notifyPageChange(nNewPageIndex);
	}		
	
	@Override
    public boolean setCellSelected(int winIndex) {
		CellWindow win = (CellWindow) getWindow(winIndex);
		if (win == null) {
		    return false;
		} else {
		    mPageWindow.setCellSelected(win, true);
		    return true;
		}
	}
	
	@Override
	public void switchToPage(int winIndex) {
	    int pageIndex = mWinComponent.getPageIndexByWinIndex(winIndex);
	    mWinComponent.switchPage(pageIndex);
	    setCellSelected(winIndex);
	}

	@Override
	public int getPageCount() {
	    return mWinComponent.getTotalPageNumber();
	}
	
	/**
	 * Only builds the resource from the XML attributes; attrs is null for the single-argument
	 * constructor.
	 */
	private void setAttribute(Context context, AttributeSet attrs) {
		mResource = new PlayWindowResource(context, attrs);
	}

	protected IMessage getEventHandle() {
		return mEventManager;
	}

	protected IResource getCustomResource() {
		return mResource;
	}
	
    protected IWindowPolicy getPolicy() {
    	return mPolicy;
    }
    
    protected IWindowListener getListener() {
    	return mListener;
    }

	/**
	 * Returns the window component itself, which is null after uninit.
	 */
	public WindowControlApi getPageHandle() {
		return mWinComponent;
	}
	
	public PlayerComponentApi getPlayerComponent() {
		return mPlayComponent;
	}

	/**
	 * 获取当前页组件索引, 返回-1表示pagehandle为空(未初始化)
	 */
	@Override
	public int getCurrentPage() {
	    return mWinComponent != null ? mWinComponent.getCurrentPageIndex() : -1;
	}
		
	/**
	 * 根据窗口索引获取窗口位置, 返回-1表示pagehandle为空(未初始化)
	 * @param winIndex 窗口索引
	 */
	@Override
	public int getWinPosition(int winIndex) {
	    return mWinComponent != null ? mWinComponent.getPositionByWinIndex(winIndex) : -1;
	}
	
	/**
	 * 根据窗口位置获取窗口索引, 返回-1表示pagehandle为空(未初始化)
	 * @param position 窗口位置
	 */
	@Override
	public int getWinIndex(int position) {
	    return mWinComponent != null ? mWinComponent.getWinIndexByPostion(position) : -1;
	}
	
	@Override
    public boolean isWindowMaximized() {
        return mWinComponent.isMaxingCell();
    }

	public PageWindow getPageWin() {
		return mPageWindow;
	}
	
	public void resumeCellWin(CellWindow cell) {
		mPageWindow.resumeCellWin(cell);
	}

	public void maxCellWin(CellWindow cell) {
		mPageWindow.maxCellWin(cell);
	}

	public void setCellSelected(CellWindow cell) {
		mPageWindow.setCellSelected(cell, false);
	}
	
	protected PageWindow getPreCellMovingWin(boolean bNext) {
		return null;
	}

	protected void setWindowRelative(CellWindow cell) {
		mPageWindow.setWindowRelative(cell);
	}

	/**
	 * Uses measured sizes, so it should run after a measure pass; before that both values are
	 * zero.
	 */
	protected void layoutAllCell() {

		int nPageViewWidth = getMeasuredWidth();
		int nPageViewHeight = getMeasuredHeight();
		mPageWindow.layoutAllCell(nPageViewWidth, nPageViewHeight);
	}

	public void setViewStrategyFlag(boolean bEnable) {
		mEventManager.setViewStrategyFlag(bEnable);
	}

	/**
	 * Each strategy setter accepts one type code: 0 for the control button, 1 for the surface, 2
	 * for a toolbar button. A strategy of type 1 passed here is only logged and does not reach the
	 * event manager.
	 */
	public void setControlBtnStrategy(ControlImageStrategy controlStategy) {
		if (0 != controlStategy.getStategyType()) {
			Log.d("apptest", "setControlBtnStategy stategy fail");
		} else {
			mEventManager.setControlBtnStategy(controlStategy);
		}
	}

	public void setSurfaceStrategy(ControlImageStrategy surfaceStategy) {
		if (1 != surfaceStategy.getStategyType()) {
			Log.d("apptest", "setSurfaceStategy stategy fail");
		} else {
			mEventManager.setSurfaceStategy(surfaceStategy);
		}
	}

	public void setToolbarBtnStrategy(int nBtnIndex, ControlImageStrategy toolbarBtnStategy) {
		if (2 != toolbarBtnStategy.getStategyType()) {
			Log.d("apptest", "setToolbarBtnStategy stategy fail");
		} else {
			mEventManager.setToolbarBtnStategy(nBtnIndex, toolbarBtnStategy);
		}
	}
	
    @Override
    public void clearCellWindow() {      
        mPageWindow.clearCellWindow();
    }
	
	@Override
	public void showPlayRander(int winIndex) {
		if (null != getWindow(winIndex)) {
			((CellWindow)(getWindow(winIndex))).showPlayRander();
		}
	}
	
	@Override
	public void hidePlayRander(int winIndex) {		
		if (null != getWindow(winIndex)) {
			((CellWindow)(getWindow(winIndex))).hidePlayRander();
		}
	}		

	private void setPageRelativeParam(PageWindow window, Rect localRect) {
		RelativeLayout.LayoutParams relaLayout = (RelativeLayout.LayoutParams)window.getLayoutParams();
		if (null == relaLayout) {
			relaLayout = new RelativeLayout.LayoutParams(0, 0);
		}

		relaLayout.leftMargin   =  localRect.left;	
		relaLayout.topMargin    =  localRect.top;
		relaLayout.rightMargin  = -2500;
		relaLayout.bottomMargin = -2500;
		relaLayout.width        =  localRect.width();
		relaLayout.height       =  localRect.height();
        
		window.setLayoutParams(relaLayout);
		window.requestLayout();
	}

	private void setRelativeParam(PageWindow window, Rect localRect) {
		RelativeLayout.LayoutParams relaLayout = (RelativeLayout.LayoutParams)window.getLayoutParams();
		if (null == relaLayout) {
			relaLayout = new RelativeLayout.LayoutParams(0, 0);
		}

		relaLayout.leftMargin   =  localRect.left;	
		relaLayout.topMargin    =  localRect.top;
		relaLayout.rightMargin  = -2500;
		relaLayout.bottomMargin = -2500;
		relaLayout.width        =  (int)getWidth();
		relaLayout.height       =  (int)getHeight();

		window.setLayoutParams(relaLayout);
		window.requestLayout();
	}


    @Override
    public void setNetworkParameter(int nCounter) {
        if(null != mPlayComponent) {
            mPlayComponent.setNetworkParameter(nCounter);
        }
    }

    @Override
    public void addCamera(int nWinIndex, Camera camera) {
        if(null != mPlayComponent && mWinComponent != null) {
            mPlayComponent.addCamera(nWinIndex, camera.toJsonString());
            this.insertCellWindow(nWinIndex);
        }
        
    }

    @Override
    public Camera getCamera(int nWinIndex) {
        // 获取窗口对应的编码信息
        Camera camera = null;
        if(nWinIndex >= 0 && null != mPlayComponent ) {
            String strResult = mPlayComponent.getCamera(nWinIndex);
            if(null != strResult && strResult.length() != 0) {
                camera = CameraFactory.getCameraByJson(strResult);  
            }        
        }       
        return camera;
    }

    @Override
    public void removeCamera(int nWinIndex) {
        if(null != mPlayComponent && mWinComponent != null) {
            mPlayComponent.removeCamera(nWinIndex);
            this.removeCellWindow(nWinIndex);
        }      
    }

    @Override
    public void setCameras(Map<Integer, Camera> cameras) {
        
    }

    @Override
    public Map<Integer, Camera> getAllCameras() {
        if(null == mPlayComponent || null == mWinComponent) {
            return null;
        }
        Map<Integer, Camera> map = new HashMap<Integer,Camera>();
        String strJson = mPlayComponent.getAllCameraIndex();
        if(null == strJson || strJson.length() == 0) {
            return map;
        }
        try {
            JSONObject js = new JSONObject(strJson);            
            JSONArray jsonArray = js.getJSONArray("indexs");   
            Camera callConfigInfo = null;
            for(int i = 0; i < jsonArray.length(); i++) {
                // 获取窗口索引
                int nIndex = jsonArray.getInt(i);
                callConfigInfo =  getCamera(nIndex);
                map.put(nIndex, callConfigInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return map;
    }

    @Override
    public boolean addBrotherCamera(int nWinIndex, int nBrotherIndex, Camera camera) {
        return mPlayComponent.addBrotherCamera(nWinIndex, nBrotherIndex, camera.toJsonString());
    }

    @Override
    public Camera getBrotherCamera(int nWinIndex) {
        // 获取窗口对应的编码信息
        Camera camera = null;
        String strResult = mPlayComponent.getBrotherCamera(nWinIndex);
        if(null != strResult && strResult.length() != 0) {
            camera = CameraFactory.getCameraByJson(strResult);
        }       
        return camera;
    }

    @Override
    public void removeBrotherCamera(int nWinIndex) {
        mPlayComponent.removeBrotherCamera(nWinIndex);
    }

    /**
     * Returns false when the player is gone; isCameraMapEmpty likewise returns false, not true, in
     * that case.
     */
    public boolean isCameraExist(int nWinIndex) {
        return null != mPlayComponent ? mPlayComponent.isCameraExist(nWinIndex) : false;
    }

    @Override
    public void clearCameras() {
        if(null != mPlayComponent && mWinComponent != null) {
            mPlayComponent.clearCameras();
            clearCellWindow();
        }        
    }
      
    public boolean isCameraMapEmpty() {
        return null != mPlayComponent ? mPlayComponent.isCameraMapEmpty() : false;
    }

	@Override
	public boolean switchPlayer(int winIndex, boolean isMustStop) {
		return null != mPlayComponent ? mPlayComponent.switchPlayer(winIndex, isMustStop) : false;
	}

    @Override
    public int play(int winIndex) {
        int res = -1;
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, true);
            showPlayRander(winIndex);
            res = mPlayComponent.play(winIndex);           
        }
        return res;
    }

    @Override
    public void playAsync(int winIndex) {
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, true);
            showPlayRander(winIndex);
            mPlayComponent.playAsync(winIndex);
        }
    }

    @Override
    public int stop(int winIndex) {
        int res = -1;
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, false);
            hidePlayRander(winIndex);
            res = mPlayComponent.stop(winIndex);           
        }
        return res;
    }

    @Override
    public void stopAsync(int winIndex) {
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, false);
            hidePlayRander(winIndex);
            mPlayComponent.stopAsync(winIndex);
            Log.d("apptest","VideoWindow stopAsync destroy");
            Log.d("apptest","VideoWindow stopAsync destroy success");
        }
       
    }

    @Override
    public int pause(int winIndex) {
        int res = -1;
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, false);
            res = mPlayComponent.pause(winIndex);           
        }
        return res;
    }

    @Override
    public void pauseAsync(int winIndex) {
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, false);
            mPlayComponent.pauseAsync(winIndex);
        }
    }

    @Override
    public int resume(int winIndex) {
        int res = -1;
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, true);
            res = mPlayComponent.resume(winIndex);
            showPlayRander(winIndex);
        }
        return res;
    }

    @Override
    public void resumeAsync(int winIndex) {
        if(null != mPlayComponent && mWinComponent != null) {
            this.getPageHandle().setPlayingFlag(winIndex, true);
            mPlayComponent.resumeAsync(winIndex);
            showPlayRander(winIndex);
        }
    }
    
    @Override
    public void playCurPageAsync() {
        mPlayComponent.playCurPageAsync();
    }

    @Override
    public void stopCurPageAsync() {
        mPlayComponent.stopCurPageAsync();
    }

    @Override
    public void pauseCurPageAsync() {
        mPlayComponent.pauseCurPageAsync();
    }

    @Override
    public void resumeCurPageAsync() {
        mPlayComponent.resumeCurPageAsync();
    }

    @Override
    public int seek(int winIndex, Time time) {
        int res = -1;
        if(null != mPlayComponent) {
            res = mPlayComponent.seek(winIndex, time.toSeconds());          
        }
        return res;
    }

    @Override
    public void seekAsync(int winIndex, Time time) {
        if(null != mPlayComponent) {
            mPlayComponent.seekAsync(winIndex, time.toSeconds());
        }
    }
       
    @Override
    public void closeAllAudio() {
        if (null != mPlayComponent) {
            mPlayComponent.closeAllAudio();
        }
    }
    
    @Override
    public int playAudio(int winIndex) {
        int res = -1;
        if(null != mPlayComponent) {
            res =  mPlayComponent.playAudio(winIndex);
        }
        return res;
    }

    @Override
    public int stopAudio(int winIndex) {
        int res = -1;
        if(null != mPlayComponent) {
            res =  mPlayComponent.stopAudio(winIndex);
        }
        return res;
    }

	@Override
	public void setPlaySpeed(int winIndex, float speed) {
        if(null != mPlayComponent) {
        	mPlayComponent.setPlaySpeed(winIndex,speed);
        }
	}

	@Override
	public float getPlaySpeed(int winIndex) {
        if(null != mPlayComponent) {
        	return mPlayComponent.getPlaySpeed(winIndex);
        }
		return 0;
	}
	

	@Override
	public int getPlayerStatus(int winIndex) {
        if(null != mPlayComponent) {
        	return mPlayComponent.getPlayerStatus(winIndex);
        }
		return -1;
	}
	
    @Override
    public int snapShot(int winIndex, String desFolder) {
        int res = -1;
        if(null != mPlayComponent) {
            res = mPlayComponent.snapShot(winIndex, desFolder);
        }
        return res;
    }

    @Override
    public int startRecord(int winIndex, String fullFileName, int fileFormat) {
        int res = -1;
        if(null != mPlayComponent) {
            res = mPlayComponent.startRecord(winIndex, fullFileName, fileFormat);
        }
        return res;
    }

    @Override
    public int stopRecord(int winIndex) {
        int res = -1;
        if(null != mPlayComponent) {
            res = mPlayComponent.stopRecord(winIndex);
        }
        return res;
    }

    @Override
    public void translate(int winIndex, float dx, float dy) {
        mPlayComponent.translate(winIndex, dx, dy);   
    }

    @Override
    public float getTranslateX(int winIndex) {
        return mPlayComponent.getTranslateX(winIndex);
    }

    @Override
    public float getTranslateY(int winIndex) {
        return mPlayComponent.getTranslateY(winIndex);
    }

    @Override
    public void scale(int winIndex, int nOffset) {
        mPlayComponent.scale(winIndex, nOffset);
    }

    @Override
    public float getScale(int winIndex) {
        return mPlayComponent.getScale(winIndex);
    }

    @Override
    public void setIdentity(int winIndex) {
        mPlayComponent.setIdentity(winIndex);
    }

    @Override
    public long getCurTime(int winIndex) {
        return mPlayComponent.getCurTime(winIndex);
    }

    @Override
    public boolean isStreamPlayed(int winIndex) {
        return null != mPlayComponent ? mPlayComponent.isStreamPlayed(winIndex) : false;
    }

    @Override
    public boolean isRecording(int winIndex) {
       return null != mPlayComponent ? mPlayComponent.isRecording(winIndex) : false;
    }
        
    /**
     * Single-frame stepping, declared public here rather than taken from the interface; it returns
     * -1 when the player is gone.
     */
    public int playNextFrame(int winIndex) {
        int res = -1;
        if(null != mPlayComponent) {
            res = mPlayComponent.playNextFrame(winIndex);
        }
        return res;
    }
    public int playContinuousFrame(int winIndex) {
        int res = -1;
        if(null != mPlayComponent) {
            res = mPlayComponent.playContinuousFrame(winIndex);
        }
        return res;
    }

    @Override
    public boolean addFlag(int winIndex, Object key, Object value) {
        if(mFlagStore.containsKey(winIndex)) {
            Map<Object, Object> infoStore = mFlagStore.get(winIndex);
            infoStore.put(key, value);
        } else {
            Map<Object, Object> infoStore = new HashMap<Object, Object>();
            infoStore.put(key, value);
            mFlagStore.put(winIndex, infoStore);
        }       
        return true;
    }

    @Override
    public Object getFlag(int winIndex, Object key) {
        return mFlagStore.containsKey(winIndex) ? mFlagStore.get(winIndex).get(key) : null;
    }

	@Override
	public void addStrategy(int type, int mode, int frame) {
		if (null != mPlayComponent) {
        	mPlayComponent.addStrategy(type, mode, frame);
        }
	}

	@Override
	public void cleanStrategy() {
		if (null != mPlayComponent) {
        	mPlayComponent.cleanStrategy();
        }
	}
}
