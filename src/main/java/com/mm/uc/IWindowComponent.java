package com.mm.uc;

import com.mm.Api.Camera;
import com.mm.Api.Time;

import java.util.Map;

/**
 * The play window as its users see it: cells addressed by window index, each with its camera,
 * player and toolbar.
 */
public interface IWindowComponent {

	/**
	 * How a toolbar button blinks.
	 */
	enum FlashMode {
		Slow, Fast
	}

	int getPageCellNumber();
	int getSplitNumber();
	void init(int maxWinCount, int defaultWinCount, int viewType);
	void setWindowListener(IWindowListener listener);
	void insertCellWindow(int winIndex);
	void removeCellWindow(int winIndex);
	int getSelectedWindowIndex();
	IWindow getWindow(int winIndex);
	void notifyPTZEvent(int winIndex, IWindowListener.Direction dir);
	void setToolbarImageVisible(int winIndex, int nBtnIndex, int visible);
	void setToolbarImage(String image, int nImageID);
	void showToolbarImage(int winIndex, int nBtnIndex, String strKey);
	void setToolbarText(int winIndex, String txt);
	void cleanToolbarText(int winIndex);
	void setFreezeMode(boolean freeze);
	void setUIControlMode(int key, int value);
	int getUIControlMode(int key);
	void enablePTZ(int winIndex);
	void disablePTZ(int winIndex);
	void enableEZoom(int winIndex);
	void disableEZoom(int winIndex);
	void maximizeWindow(int winIndex);
	void resumeWindow(int winIndex);
	boolean setSplitMode(int nCount);
	boolean startToolbarBtnFlash(int winIndex, int nBtnIndex, FlashMode mode);
	boolean stopToolbarBtnFlash(int winIndex, int nBtnIndex, FlashMode mode);
	boolean setCellSelected(int winIndex);
	void switchToPage(int winIndex);
	int getPageCount();
	int getCurrentPage();
	int getWinPosition(int winIndex);
	int getWinIndex(int position);
	boolean isWindowMaximized();
	void clearCellWindow();
	void showPlayRander(int winIndex);
	void hidePlayRander(int winIndex);
	void setNetworkParameter(int nCounter);
	void addCamera(int nWinIndex, Camera camera);
	Camera getCamera(int nWinIndex);
	void removeCamera(int nWinIndex);
	void setCameras(Map<Integer, Camera> cameras);
	Map<Integer, Camera> getAllCameras();
	boolean addBrotherCamera(int nWinIndex, int nBrotherIndex, Camera camera);
	Camera getBrotherCamera(int nWinIndex);
	void removeBrotherCamera(int nWinIndex);
	void clearCameras();
	boolean switchPlayer(int winIndex, boolean isMustStop);
	int play(int winIndex);
	void playAsync(int winIndex);
	int stop(int winIndex);
	void stopAsync(int winIndex);
	int pause(int winIndex);
	void pauseAsync(int winIndex);
	int resume(int winIndex);
	void resumeAsync(int winIndex);
	void playCurPageAsync();
	void stopCurPageAsync();
	void pauseCurPageAsync();
	void resumeCurPageAsync();
	int seek(int winIndex, Time time);
	void seekAsync(int winIndex, Time time);
	void closeAllAudio();
	int playAudio(int winIndex);
	int stopAudio(int winIndex);
	void setPlaySpeed(int winIndex, float speed);
	float getPlaySpeed(int winIndex);
	int getPlayerStatus(int winIndex);
	int snapShot(int winIndex, String desFolder);
	int startRecord(int winIndex, String fullFileName, int fileFormat);
	int stopRecord(int winIndex);
	void translate(int winIndex, float dx, float dy);
	float getTranslateX(int winIndex);
	float getTranslateY(int winIndex);
	void scale(int winIndex, int nOffset);
	float getScale(int winIndex);
	void setIdentity(int winIndex);
	long getCurTime(int winIndex);
	boolean isStreamPlayed(int winIndex);
	boolean isRecording(int winIndex);
	boolean addFlag(int winIndex, Object key, Object value);
	Object getFlag(int winIndex, Object key);
	void addStrategy(int type, int mode, int frame);
	void cleanStrategy();
}
