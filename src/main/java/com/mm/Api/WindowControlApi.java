/*
 * Wraps a native video-window library behind a Java object. The static initializer loads the
 * native libraries, and the constructor asks the native side for a window handle bound to a given
 * surface. Every public method then forwards its arguments, plus that handle, to a private static
 * native method of the same name. The object holds no other state, so all window, page, cell and
 * gesture state lives on the native side and is reached only through mHandle. A caller creates the
 * object, makes its calls, then calls destroy; nothing on the Java side enforces that order.
 */
package com.mm.Api;

public 	class WindowControlApi{

	static {
		// The libraries load one at a time in the order listed, on first initialization of the
		// class. If any is missing, System.loadLibrary throws UnsatisfiedLinkError, the class
		// fails to initialize, and none of the native methods below can be bound.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("aacdec");
		System.loadLibrary("h264dec_ansic");
		System.loadLibrary("h264dec_neon");
		System.loadLibrary("mjpegdec");
		System.loadLibrary("mpeg4dec");
		System.loadLibrary("postproc");
		System.loadLibrary("StreamPackage");
		System.loadLibrary("StreamParser");
		System.loadLibrary("play");
		System.loadLibrary("DHMobileApi");
		System.loadLibrary("jniplay");
		System.loadLibrary("PlayerComponent");
	}
	
	/**
	 * These four values are keys for the nKey argument of getUIControlMode and setUIControlMode;
	 * the Java side passes them through without checking them.
	 */
	public static final int Key_Freeze = 0;
	public static final int Key_BanMoving = 1;
	public static final int Key_BanDragging = 2;
	public static final int Key_BanPageChange = 3;

	/**
	 * Native handle returned by initVideoWindow. It is assigned only in the constructor and is
	 * appended as the last argument of every native call.
	 */
	long mHandle;
	
	/**
	 * The surface is typed as a plain Object and handed straight to the native side, so a surface
	 * of the wrong kind is not caught here.
	 */
	public WindowControlApi(Object surface)
	{
		mHandle = initVideoWindow(surface);
	}
	/**
	 * Returns the raw handle unchanged; any holder of it refers to the same native window as this
	 * object.
	 */
	public long getPageHandle() {
		return mHandle;
	}
	
	/**
	 * The native window is released here, but mHandle keeps its value, so no wrapper should be
	 * called on this object afterwards and destroy should run only once.
	 */
	public void destroy(){
		destory(mHandle);
	}
	

	/**
	 * The native methods are static and take the handle as their last parameter. Each public
	 * instance method below has the same name minus that parameter, so Java overloading by
	 * parameter count selects the native one.
	 */
	private static native long 		initVideoWindow(Object mSurfaceView);
	private static native void 		destory(long mHandle);
	
	private static native void		 		addCamera(int nIndex, long mHandle);
	private static native void		 		removeCamera(int nIndex, long mHandle);
	
	private static native int 		getUIControlMode(int nKey, long mHandle);
	private static native int 		getTotalPageNumber(long mHandle);
	private static native int 		getCurrentPageIndex(long mHandle);
	private static native int 		getSplitNumber(long mHandle);
	/**
	 * getWinIndexByPostion and getPositionByWinIndex map in opposite directions between a cell
	 * position and a window index.
	 */
	private static native int 		getWinIndexByPostion(int nPos, long mHandle);
	private static native int 		getPositionByWinIndex(int nIndex, long mHandle);
	private static native int 		getPageIndexByWinIndex(int nIndex, long mHandle);
	private static native boolean		isMaxingCell(long mHandle);
	private static native int 		getMaxingCellWinIndex(long mHandle);
	private static native int 		getSelectWinIndex(long mHandle);
	private static native boolean  isWinIndexPlaying(int nIndex, long mHandle);
	private static native boolean  isPTZEnable(int nIndex, long mHandle);
	private static native boolean  isEPTZEnable(int nIndex, long mHandle);
	private static native boolean  isFreezeMode(long mHandle);
	private static native boolean  isNextPageExist(long mHandle);
	private static native boolean  isPrePageExist(long mHandle);
	private static native boolean  isCellEmpty(int nIndex, long mHandle);
	private static native void 		clearCamera(long mHandle);
	
	private static native String  getToolbarText(int nIndex, long mHandle);
	private static native String  getToolbarBtnText(int nIndex,int id, long mHandle);
	private static native String  getCellContent(int nIndex, String szKey, long mHandle);
	private static native boolean  setToolbarText(int nIndex, String szKey, long mHandle);
	private static native boolean  setPlayingFlag(int nIndex, boolean nPlaying, long mHandle);
	private static native boolean  setToolbarBtnText(int nIndex, int id, String szKey, long mHandle);
	private static native boolean  setCellContent(int nIndex, String szKey, String val, long mHandle);
	private static native void 		doPrePageTask(long mHandle);
	private static native void 		doNextPageTask(long mHandle);
	private static native void setUIControlMode(int nKey, int nVale, long mHandle);
	
	private static native boolean  onDBClick(int nIndex, long mHandle);
	private static native boolean	onMaxWindow(int nIndex, long mHandle);
	private static native boolean onResumeWindow(int nIndex, long mHandle);
	private static native boolean  onControlClick(long mHandle);
	private static native boolean 	onClick(int nIndex, long mHandle);
	private static native boolean onLongClickBegin(int nIndex, float fx, float fy, long mHandle);
	private static native boolean onLongClickMoving(int nIndex, float fx, float fy, long mHandle);
	private static native boolean  onLongClickMoveEnd(int nIndex, float fx, float fy, long mHandle);
	private static native boolean  onEZoomBegin(int nIndex, float particle, long mHandle);
	private static native boolean  onEZooming(int nIndex, float particle, long mHandle);
	private static native boolean  onEZoomEnd(int nIndex, float particle, long mHandle);
	private static native boolean  onPreSetSpllitWindow(int nCount, long mHandle);
	private static native boolean  onAfterSetSpllitWindow(int nCount, long mHandle);
	private static native boolean	setPTZMode(int nIndex, boolean mMode, long mHandle);
	private static native boolean	setEPTZMode(int nIndex, boolean mMode, long mHandle);
	private static native boolean  setFreezeMode(boolean bEnable, long mHandle);
	private static native boolean  switchPage(int nCurrentPageIndex, long mHandle);
	private static native boolean  doSwapCell(int ndesCellPos, int nsrcCellPos, long mHandle);
	private static native boolean  setMoveMode(boolean bEnable, long mHandle);
	private static native boolean  setSelectWinIndex(int nIndex, long mHandle);

	/**
	 * Every wrapper from here on is a single forwarding call. It adds mHandle and returns the
	 * native result unchanged, with no checks on index ranges, null strings or the handle itself.
	 */
	public int getUIControlMode(int nKey) {
		return getUIControlMode(nKey, mHandle);
	}
	public int getTotalPageNumber() {
		return getTotalPageNumber(mHandle);
	}
	public int getCurrentPageIndex() {
		return getCurrentPageIndex(mHandle);
	}
	public int getSplitNumber() {
		return getSplitNumber(mHandle);
	}
	public int getWinIndexByPostion(int nPos) {
		return getWinIndexByPostion(nPos, mHandle);
	}
	public int getPositionByWinIndex(int nIndex) {
		return getPositionByWinIndex(nIndex, mHandle);
	}
	public int getPageIndexByWinIndex(int nIndex) {
		return getPageIndexByWinIndex(nIndex, mHandle);
	}
	public boolean isMaxingCell() {
		return isMaxingCell(mHandle);
	}
	public int getMaxingCellWinIndex() {
		return getMaxingCellWinIndex(mHandle);
	}
	public int getSelectWinIndex() {
		return getSelectWinIndex(mHandle);
	}
	public boolean isWinIndexPlaying(int nIndex) {
		return isWinIndexPlaying(nIndex, mHandle);
	}
	public boolean isPTZEnable(int nIndex) {
		return isPTZEnable(nIndex, mHandle);
	}
	public boolean isEPTZEnable(int nIndex) {
		return isEPTZEnable(nIndex, mHandle);
	}
	public boolean isFreezeMode() {
		return isFreezeMode(mHandle);
	}	
	public boolean isNextPageExist() {
		return isNextPageExist(mHandle);
	}	
	public boolean isPrePageExist() {
		return isPrePageExist(mHandle);
	}
	public boolean isCellEmpty(int nIndex) {
		return isCellEmpty(nIndex, mHandle);
	}
	public String getToolbarText(int nIndex) {
		return getToolbarText(nIndex, mHandle);
	}
	public String getToolbarBtnText(int nIndex,int id) {
		return getToolbarBtnText(nIndex, id, mHandle);
	}
	/**
	 * szKey selects an entry of cell nIndex; setCellContent takes the same key together with a
	 * value.
	 */
	public String getCellContent(int nIndex, String szKey) {
		return getCellContent(nIndex, szKey, mHandle);
	}
	public boolean onDBClick(int nIndex) {
		return onDBClick(nIndex, mHandle);
	}
	public boolean onMaxWindow(int nIndex) {
		return onMaxWindow(nIndex, mHandle);
	}
	public boolean onResumeWindow(int nIndex) {
		return onResumeWindow(nIndex, mHandle);
	}
	/**
	 * The three long-click wrappers forward the begin, move and end of one drag with its
	 * coordinates. The Java side keeps no gesture state, so calling them in that order is up to
	 * the caller and the native side.
	 */
	public boolean onLongClickBegin(int nIndex, float fx, float fy) {
		return onLongClickBegin(nIndex, fx, fy, mHandle);
	}
	public boolean onLongClickMoving(int nIndex, float fx, float fy) {
		return onLongClickMoving(nIndex, fx, fy, mHandle);
	}
	public boolean onLongClickMoveEnd(int nIndex, float fx, float fy) {
		return onLongClickMoveEnd(nIndex, fx, fy, mHandle);
	}
	/**
	 * The three EZoom wrappers likewise forward the begin, each step and the end of one zoom on
	 * cell nIndex, each with a float value, and keep no state of their own.
	 */
	public boolean onEZoomBegin(int nIndex, float particle) {
		return onEZoomBegin(nIndex, particle, mHandle);
	}
	public boolean onEZooming(int nIndex, float particle) {
		return onEZooming(nIndex, particle, mHandle);
	}
	public boolean onEZoomEnd(int nIndex, float particle) {
		return onEZoomEnd(nIndex, particle, mHandle);
	}
	/**
	 * The destination position comes first and the source second, in the same order as the native
	 * parameters.
	 */
	public boolean doSwapCell(int ndesCellPos, int nsrcCellPos) {
		return doSwapCell(ndesCellPos, nsrcCellPos, mHandle);
	}
	public boolean onControlClick() {
		return onControlClick(mHandle);
	}
	public boolean onClick(int nIndex) {
		return onClick(nIndex, mHandle);
	}
	public void addCamera(int nIndex)
	{
		addCamera(nIndex, mHandle);
	}
	public void removeCamera(int nIndex)
	{
		removeCamera(nIndex, mHandle);
	}
	public void clearCamera()
	{
		clearCamera(mHandle);
	}
	public void doPrePageTask()
	{
		doPrePageTask(mHandle);
	}
	public void doNextPageTask()
	{
		doNextPageTask(mHandle);
	}
	/**
	 * nKey is one of the Key_ constants above and nVale is its new value, both passed through
	 * unchecked.
	 */
	public void setUIControlMode(int nKey, int nVale)
	{
		setUIControlMode(nKey, nVale, mHandle);
	}
	/**
	 * onPreSetSpllitWindow and onAfterSetSpllitWindow both take the cell count. They are not
	 * paired on the Java side, so the caller must bracket a split change with them.
	 */
	public boolean onPreSetSpllitWindow(int nCount)
	{
		return onPreSetSpllitWindow(nCount, mHandle);
	}
	public boolean onAfterSetSpllitWindow(int nCount)
	{
		return onAfterSetSpllitWindow(nCount, mHandle);
	}
	public boolean setPTZMode(int nIndex, boolean mMode)
	{
		return setPTZMode(nIndex, mMode, mHandle);
	}
	
	
	public boolean setEPTZMode(int nIndex, boolean mMode)
	{
		return setEPTZMode(nIndex, mMode, mHandle);
	}
	
	public boolean setFreezeMode(boolean bEnable){
		return setFreezeMode(bEnable, mHandle);
	}
	/**
	 * The target page index is passed as is; it is not checked here against getTotalPageNumber.
	 */
	public boolean switchPage(int nCurrentPageIndex){
		return switchPage(nCurrentPageIndex, mHandle);
	}
	public boolean setMoveMode(boolean bEnable){
		return setMoveMode(bEnable, mHandle);
	}
	public boolean setSelectWinIndex(int nIndex){
		return setSelectWinIndex(nIndex, mHandle);
	}
	public boolean setToolbarText(int nIndex, String szText)
	{
		return setToolbarText(nIndex, szText,  mHandle);
	}
	/**
	 * Forwards the playing flag for cell nIndex; isWinIndexPlaying queries the same cell index on
	 * the native side.
	 */
	public boolean setPlayingFlag(int nIndex, boolean isPlaying)
	{
		return setPlayingFlag(nIndex, isPlaying,  mHandle);
	}
	public boolean setToolbarBtnText(int nIndex,int id, String szText)
	{
		return setToolbarBtnText(nIndex,id, szText,  mHandle);
	}
	
	public boolean setCellContent(int nIndex, String szKey, String val)
	{
		return setCellContent(nIndex, szKey, val,  mHandle);
	}
}
