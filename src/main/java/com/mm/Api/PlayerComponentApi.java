/*
 * Wraps a native player library for Java callers. The static block loads the library named
 * PlayerComponent when the class is first initialised. The constructor asks the native side for an
 * object and keeps the returned pointer in mHandle. Each public method then passes its arguments,
 * plus mHandle, to a private static native method of the same name. Windows are picked by an int
 * index, cameras go in and come out as strings, and the constants supply int codes for recorder
 * types and for the rules addStrategy takes. Nothing here checks mHandle, so every call relies on
 * the value the constructor stored.
 */
package com.mm.Api;

public class PlayerComponentApi {

	static {
		// Runs once, when the class is first used, so the library is loaded before createObject or
		// any other native method is reached; if loading fails, the UnsatisfiedLinkError leaves
		// the class unusable.
		System.loadLibrary("PlayerComponent");
	}
	
	/**
	 * Operation codes 0 to 4, one for each of play, stop, pause, resume and seek.
	 */
	public static final int RESULT_SOURCE_PLAY = 0;
	public static final int RESULT_SOURCE_STOP = 1;
	public static final int RESULT_SOURCE_PAUSE = 2;
	public static final int RESULT_SOURCE_RESUME = 3;
	public static final int RESULT_SOURCE_SEEK = 4;
	
	
	/**
	 * Player status codes, also 0 to 4, so the same number means different things in the two sets:
	 * 1 is both RESULT_SOURCE_STOP and STATUS_STOPED.
	 */
	public static final int STATUS_PLAYING = 0;
	public static final int STATUS_STOPED = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_REQUESING = 3;
	public static final int STATUS_FAILED = 4;
	
	/**
	 * Values for startRecord's aRecorderType: 0 selects DAV, 1 selects MP4.
	 */
	public static final int RECORDER_TYPE_DAV = 0;
	public static final int RECORDER_TYPE_MP4 = 1;
	
	
	/**
	 * Trigger conditions for addStrategy's first argument, numbered 1000 to 1005 so they cannot
	 * clash with the sub-conditions, boolean values or action values below.
	 */
	public static final int STRATEG_C_PAGE_CHAGE_LEAF_PAGE = 1000;
	public static final int STRATEG_C_PAGE_CHAGE_ENTER_PAGE = 1001;
	public static final int STRATEG_C_MAXIMINE_WINDOW = 1002;
	public static final int STRATEG_C_RESUME_WINDOW = 1003;
	public static final int STRATEG_C_SPLITE_LEAF_PLAYER = 1004;
	public static final int STRATEG_C_SPLITE_ENTER_PLAYER = 1005;
	
	/**
	 * Sub-conditions for addStrategy's second argument: 0 for the default case, 1 for a player
	 * that is recording.
	 */
	public static final int STRATEG_SUB_C_DEFAULT = 0;
	public static final int STRATEG_SUB_C_PLAYER_IS_RECORDING = 1;
	
	/**
	 * Boolean strategy values are sent as plain ints, 1 for true and 0 for false, because
	 * addStrategy takes an int value.
	 */
	public static final int STRATEG_V_BOOL_TRUE = 1;
	public static final int STRATEG_V_BOOL_FALSE = 0;
	
	/**
	 * Action values 100 to 105 for addStrategy's third argument; for example,
	 * addStrategy(STRATEG_C_MAXIMINE_WINDOW, STRATEG_SUB_C_DEFAULT, STRATEG_V_ACTION_PAUSE) sends
	 * 1002, 0 and 102.
	 */
	public static final int STRATEG_V_ACTION_PLAY = 100;
	public static final int STRATEG_V_ACTION_STOP = 101;
	public static final int STRATEG_V_ACTION_PAUSE = 102;
	public static final int STRATEG_V_ACTION_RESUME = 103;
	public static final int STRATEG_V_ACTION_DISPLAY_NOT = 104;
	public static final int STRATEG_V_ACTION_DISPLAY_YES = 105;
	
	/**
	 * A single action code, 106, for pausing together with stopping a recording; it continues the
	 * sequence after 105.
	 */
	public static final int STRATEG_V_ACTION_PAUSE_AND_STOP_RECORDING = 106;
	
	// Pointer to external object
	long mHandle;

	/**
	 * Each instance gets its own native object; the handle is stored before any other method can
	 * run, and its value is passed on later without any check.
	 */
	public PlayerComponentApi() {
		mHandle = createObject();
	}

	/**
	 * Releases the native object, but mHandle keeps its old value, so any later call on this
	 * instance still passes that pointer to native code; this must be the last call made.
	 */
	public void destroyObject() {
		destroyObject(mHandle);
	}

	/**
	 * Returns the native result code as is; this wrapper neither checks it nor throws.
	 */
	public int init() {
		return init(mHandle);
	}

	/**
	 * Counterpart of init; it takes only the handle, and freeing the native object is the separate
	 * destroyObject step.
	 */
	public void uninit() {
		uninit(mHandle);
	}

	/**
	 * Typed as Object, so the compiler checks nothing about the callback; what it must provide is
	 * decided on the native side.
	 */
	public void setWindowListener(Object aCallbackObj) {
		setWindowListener(aCallbackObj, mHandle);
	}
	
	
	/**
	 * Both arguments of the native call are long, the caller's handle first and this object's
	 * handle last, so swapping them would still compile.
	 */
	public void setPageHandle(long aHandle)
	{
		setPageHandle(aHandle, mHandle);
	}

	public void setNetworkParameter(int aWaitDataTimeout) {
		setNetworkParameter(aWaitDataTimeout, mHandle);
	}

	/**
	 * The camera crosses the boundary as a string; JSON made by a camera's toJsonString can be
	 * turned back into an object with CameraFactory.getCameraByJson.
	 */
	public void addCamera(int aWindowsIndex, String aSerializedCamera) {
		addCamera(aWindowsIndex, aSerializedCamera, mHandle);
	}

	public String getCamera(int aWindowsIndex) {
		return getCamera(aWindowsIndex, mHandle);
	}

	public void removeCamera(int aWindowsIndex) {
		removeCamera(aWindowsIndex, mHandle);
	}

	/**
	 * The returned string is built by native code and passed back unparsed.
	 */
	public String getAllCamera() {
		return getAllCamera(mHandle);
	}

	public String getAllCameraIndex() {
		return getAllCameraIndex(mHandle);
	}

	public boolean isCameraMapEmpty() {
		return isCameraMapEmpty(mHandle);
	}

	/**
	 * Unlike addCamera, this reports the native outcome as a boolean; aBrotherIndex is sent as a
	 * second index next to the window index.
	 */
	public boolean addBrotherCamera(int aWindowsIndex, int aBrotherIndex,
			String aSerializedCamera) {
		return addBrotherCamera(aWindowsIndex, aBrotherIndex, aSerializedCamera, mHandle);
	}

	public String getBrotherCamera(int aWindowsIndex) {
		return getBrotherCamera(aWindowsIndex, mHandle);
	}

	public void removeBrotherCamera(int aWindowsIndex) {
		removeBrotherCamera(aWindowsIndex, mHandle);
	}

	public void clearCameras() {
		clearCameras(mHandle);
	}

	public boolean switchPlayer(int aWindowsIndex, boolean aIsStopFrontPlayer) {
		return switchPlayer(aWindowsIndex, aIsStopFrontPlayer, mHandle);
	}

	/**
	 * Synchronous calls such as play return the native int result, while their Async twins return
	 * void, so these wrappers report no outcome for them.
	 */
	public int play(int aWindowsIndex) {
		return play(aWindowsIndex, mHandle);
	}

	public void playAsync(int aWindowsIndex) {
		playAsync(aWindowsIndex, mHandle);
	}

	public int stop(int aWindowsIndex) {
		return stop(aWindowsIndex, mHandle);
	}

	public void stopAsync(int aWindowsIndex) {
		stopAsync(aWindowsIndex, mHandle);
	}

	public int pause(int aWindowsIndex) {
		return pause(aWindowsIndex, mHandle);
	}

	public void pauseAsync(int aWindowsIndex) {
		pauseAsync(aWindowsIndex, mHandle);
	}

	public int resume(int aWindowsIndex) {
		return resume(aWindowsIndex, mHandle);
	}
	
	public void resumeAsync(int aWindowsIndex) {
		resumeAsync(aWindowsIndex, mHandle);
	}

	/**
	 * aTime and the handle are both long, so their order in the native call must match the
	 * declaration below exactly.
	 */
	public int seek(int aWindowsIndex, long aTime) {
		return seek(aWindowsIndex, aTime, mHandle);
	}
	
	public void seekAsync(int aWindowsIndex, long aTime) {
		seekAsync(aWindowsIndex, aTime, mHandle);
	}

	/**
	 * Page-level calls take no window index, only the handle.
	 */
	public void playCurPageAsync() {
		playCurPageAsync(mHandle);
	}

	public void stopCurPageAsync() {
		stopCurPageAsync(mHandle);
	}
	
	public void pauseCurPageAsync() {
    	pauseCurPageAsync(mHandle);
    }
    
	public void resumeCurPageAsync() {
    	resumeCurPageAsync(mHandle);
    }

	public void closeAllAudio() {
		closeAllAudio(mHandle);
	}

	public int playAudio(int aWindowsIndex) {
		return playAudio(aWindowsIndex, mHandle);
	}

	public int stopAudio(int aWindowsIndex) {
		return stopAudio(aWindowsIndex, mHandle);
	}

	/**
	 * Speed is a float both ways: it is set here and read back through getPlaySpeed.
	 */
	public void setPlaySpeed(int aWindowsIndex, float aPlaySpeed) {
		setPlaySpeed(aWindowsIndex, aPlaySpeed, mHandle);
	}
	
	public float getPlaySpeed(int aWindowsIndex)
	{
		return getPlaySpeed(aWindowsIndex, mHandle);
	}

	public int getPlayerStatus(int aWindowsIndex) {
		return getPlayerStatus(aWindowsIndex, mHandle);
	}

	/**
	 * The file name is passed unchanged to native code, which returns an int result.
	 */
	public int snapShot(int aWindowsIndex, String fileName) {
		return snapShot(aWindowsIndex, fileName, mHandle);
	}

	/**
	 * Works with stopRecord and isRecording through the same window index; aRecorderType is one of
	 * the RECORDER_TYPE values.
	 */
	public int startRecord(int aWindowsIndex, String aFileName, int aRecorderType) {
		return startRecord(aWindowsIndex, aFileName, aRecorderType, mHandle);
	}

	public int stopRecord(int aWindowsIndex) {
		return stopRecord(aWindowsIndex, mHandle);
	}

	public int playNextFrame(int aWindowsIndex) {
		return playNextFrame(aWindowsIndex, mHandle);
	}

	public int playContinuousFrame(int aWindowsIndex) {
		return playContinuousFrame(aWindowsIndex, mHandle);
	}

	public void translate(int aWindowsIndex, float aDx, float aDy) {
		translate(aWindowsIndex, aDx, aDy, mHandle);
	}

	public float getTranslateX(int aWindowsIndex) {
		return getTranslateX(aWindowsIndex, mHandle);
	}

	public float getTranslateY(int aWindowsIndex) {
		return getTranslateY(aWindowsIndex, mHandle);
	}

	/**
	 * scale takes an int, while getScale returns a float, so a value read back need not be a whole
	 * number.
	 */
	public void scale(int aWindowsIndex, int aTimes) {
		scale(aWindowsIndex, aTimes, mHandle);
	}

	public float getScale(int aWindowsIndex) {
		return getScale(aWindowsIndex, mHandle);
	}

	public void setIdentity(int aWindowsIndex) {
		setIdentity(aWindowsIndex, mHandle);
	}

	public long getCurTime(int aWindowsIndex) {
		return getCurTime(aWindowsIndex, mHandle);
	}

	public boolean isStreamPlayed(int aWindowsIndex) {
		return isStreamPlayed(aWindowsIndex, mHandle);
	}

	public boolean isRecording(int aWindowsIndex) {
		return isRecording(aWindowsIndex, mHandle);
	}
	
	public boolean isCameraExist(int aWindowsIndex)
	{
		return isCameraExist(aWindowsIndex, mHandle);
	}
	
	/**
	 * Each call passes one triple of STRATEG constants (trigger, sub-condition, value);
	 * cleanStrategy takes only the handle, so it acts on the whole object rather than on one rule.
	 */
	public void addStrategy(int aTriggerCondition, int aSubCondition, int aValue)
	{
		addStrategy(aTriggerCondition, aSubCondition, aValue, mHandle);
	}
	
	public void cleanStrategy()
	{
		cleanStrategy(mHandle);
	}
	
	/**
	 * Window, page and cell-count numbers are passed straight through; no range checks happen on
	 * the Java side.
	 */
	public void onMaxWindow(int aIndex, int aPrePage, int aPrePageCellNumber)
	{
		onMaxWindow(aIndex, aPrePage, aPrePageCellNumber, mHandle);
	}
	
	public void onResumeWindow(int aIndex, int aCurPage, int aCurPageCellNumber)
	{
		onResumeWindow(aIndex, aCurPage, aCurPageCellNumber, mHandle);
	}
	
	public void onChangePage(int aNewPage, int aPrePage, int aType)
	{
		onChangePage(aNewPage, aPrePage, aType, mHandle);
	}
	
	public void onChangeSplit(int aNewCellNumber, int aNewPage, int aPreCellNumber, int aPrePage)
	{
		onChangeSplit(aNewCellNumber, aNewPage, aPreCellNumber, aPrePage, mHandle);
	}
	
	/**
	 * The three zoom calls share the window index, and only onEZooming carries a scale.
	 */
	public void onEZoomBegin(int aIndex)
	{
		onEZoomBegin(aIndex, mHandle);
	}
	
	public void onEZooming(int aIndex, float aScale)
	{
		onEZooming(aIndex, aScale, mHandle);
	}
	
	public void onEZoomEnd(int aIndex)
	{
		onEZoomEnd(aIndex, mHandle);
	}
	
	/**
	 * Begin and end of a drag return the native boolean, while onTranslating in between returns
	 * nothing.
	 */
	public boolean onTranslateBegin(int aIndex)
	{
		return onTranslateBegin(aIndex, mHandle);
	}
	
	public void onTranslating(int aIndex, float aDx, float aDy)
	{
		onTranslating(aIndex, aDx, aDy, mHandle);
	}
	
	public boolean onTranslateEnd(int aIndex)
	{
		return onTranslateEnd(aIndex, mHandle);
	}
	
	/**
	 * The surface view is passed as an Object, so only native code checks its type.
	 */
	public void onSurfaceViewCreate(int aIndex, Object aSurfaceView)
	{
		onSurfaceViewCreate(aIndex, aSurfaceView, mHandle);
	}
	
	/**
	 * Width and height go along with the surface object and window index, as ints.
	 */
	public void onSurfaceViewChange(int aIndex, Object aSurfaceView, int aWidth, int aHeight)
	{
		onSurfaceViewChange(aIndex, aSurfaceView, aWidth, aHeight, mHandle);
	}
	//native
	private static native long createObject();
	/**
	 * Every native method is static and takes the handle as its last argument, which lets one
	 * class-wide set of natives serve many instances.
	 */
	private static native void destroyObject(long handle);
	private static native int init(long handle);
	private static native void uninit(long handle);
	
	private static native void setWindowListener(Object aCallbackObj, long handle);
	private static native void setPageHandle(long aHandle, long handle);
	private static native void setNetworkParameter(int aWaitDataTimeout, long handle);
	private static native void addCamera(int aWindowsIndex, String aSerializedCamera, long handle);
	private static native String getCamera(int aWindowsIndex, long handle);
	private static native void removeCamera(int aWindowsIndex, long handle);
	private static native String getAllCamera(long handle);
	private static native String getAllCameraIndex(long handle);
	private static native boolean isCameraMapEmpty(long handle);
	
	private static native boolean addBrotherCamera(int aWindowsIndex, int aBrotherIndex, String aSerializedCamera, long handle);
	private static native String getBrotherCamera(int aWindowsIndex, long handle);
	private static native void removeBrotherCamera(int aWindowsIndex, long handle);
	private static native void clearCameras(long handle);
	private static native boolean switchPlayer(int aWindowsIndex, boolean aIsStopFrontPlayer, long handle);
	
	private static native void playCurPageAsync(long handle);
    private static native void stopCurPageAsync(long handle);
    private static native void pauseCurPageAsync(long handle);
    private static native void resumeCurPageAsync(long handle);
    
	private static native int pause(int aWindowsIndex, long handle);
	private static native void pauseAsync(int aWindowsIndex, long handle);
	private static native int play(int aWindowsIndex, long handle );
	private static native void playAsync(int aWindowsIndex, long handle);
	private static native int resume(int aWindowsIndex, long handle );
	private static native void resumeAsync(int aWindowsIndex, long handle );
	private static native int stop(int aWindowsIndex, long handle);
	private static native void stopAsync(int aWindowsIndex, long handle);
    private static native int seek(int aWindowsIndex, long aTime, long handle);
	private static native void seekAsync(int aWindowsIndex, long aTime, long handle);
    
	private static native void closeAllAudio(long handle);
	private static native int playAudio(int aWindowsIndex, long handle);
	private static native int stopAudio(int aWindowsIndex, long handle);

	private static native void setPlaySpeed(int aWindowsIndex, float aPlaySpeed, long handle);
	private static native float getPlaySpeed(int aWindowsIndex, long handle);
	private static native int getPlayerStatus(int aWindowsIndex, long handle);
	private static native int snapShot(int aWindowsIndex, String aFileName, long handle);
	private static native int startRecord(int aWindowsIndex, String aFileName, int aRecorderType, long handle);
	private static native int stopRecord(int aWindowsIndex, long handle);
	private static native int playNextFrame(int aWindowsIndex, long handle);
	private static native int playContinuousFrame(int aWindowsIndex, long handle);
	private static native void translate(int aWindowsIndex, float aDx, float aDy, long handle);
	private static native float getTranslateX(int aWindowsIndex, long handle);
	private static native float getTranslateY(int aWindowsIndex, long handle);
	private static native void scale(int aWindowsIndex, int aTimes, long handle);
	private static native float getScale(int aWindowsIndex, long handle);
	private static native void setIdentity(int aWindowsIndex, long handle);
	private static native long getCurTime(int aWindowsIndex, long handle);
	private static native boolean isStreamPlayed(int aWindowsIndex, long handle);
	private static native boolean isRecording(int aWindowsIndex, long handle);
	private static native boolean isCameraExist(int aWindowsIndex, long handle);
	
	private static native void addStrategy(int aTriggerCondition, int aSubCondition, int aValue, long handle);
	private static native void cleanStrategy(long handle);
	
	private static native void onMaxWindow(int aIndex, int aPrePage, int aPrePageCellNumber, long handle);
	private static native void onResumeWindow(int aIndex, int aCurPage, int aCurPageCellNumber, long handle);
	private static native void onChangePage(int aNewPage, int aPrePage, int aType, long handle);
	private static native void onChangeSplit(int aNewCellNumber, int aNewPage, int aPreCellNumber, int aPrePage, long handle);
	
	private static native void onEZoomBegin(int aIndex, long handle);
	private static native void onEZooming(int aIndex, float aScale, long handle);
	private static native void onEZoomEnd(int aIndex, long handle);
	
	private static native boolean onTranslateBegin(int aIndex, long handle);
	private static native void onTranslating(int aIndex, float aDx, float aDy, long handle);
	private static native boolean onTranslateEnd(int aIndex, long handle);
	private static native void onSurfaceViewCreate(int aIndex, Object aSurfaceView, long handle);
	private static native void onSurfaceViewChange(int aIndex, Object aSurfaceView, int aWidth, int aHeight, long handle);
}
