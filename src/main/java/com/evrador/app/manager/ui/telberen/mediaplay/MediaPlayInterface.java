/*
 * Package-private contract of playback operations: play, stop, pause and resume, audio, seeking,
 * capture, recording, talk, PTZ and cloud orders. Implementations may ignore the playerType
 * argument, as the file playback fragment does.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import com.mm.uc.IWindowListener;

interface MediaPlayInterface{
    public void play(int playerType);

    public void stop(int playerType);

    public void stopRecord();

    public boolean openAudio();

    public boolean closeAudio();

    public void replay();

    public void seek(int seconds);

    public void setCanSeekChanged(boolean canSeek);

    /**
     * The file playback implementation returns the saved image path, or null when the snapshot
     * fails.
     */
    String capture();

    public boolean startRecord();

    void sendCloudOrder(IWindowListener.Direction direction, boolean stop);

    public void share();

    public boolean isRecord();

    public void pause();

    public boolean isTalking();

    public void startTalk();

    public void stopTalk();

    boolean openPTZ();

    boolean closePTZ();

    void resume();

}
