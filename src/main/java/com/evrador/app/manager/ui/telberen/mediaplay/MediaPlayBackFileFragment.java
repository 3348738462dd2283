/*
 * Plays back one local media file in a single player window. onCreate reads the file path from the
 * arguments, and onActivityCreated wires the two seek bars, attaches a FileCamera for that path at
 * slot DEFAULF_INDEX, installs MyWindowListener and starts playback. Player callbacks store the
 * file's start time and the current position in fields, set the bar maximum and refresh the
 * widgets of the current orientation; resetViews redraws from those same fields after a rotation.
 * Bar positions are seconds counted from the file's start, so seek adds nStartTime back before
 * asking the player to jump.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.mm.Api.FileCamera;
import com.mm.Api.Time;
import com.mm.uc.BaseWindowListener;
import com.evrador.app.manager.R;

public class MediaPlayBackFileFragment extends MediaPlayFragment {

    /**
     * Window slot of the single camera; every player call in this class uses it, whatever index a
     * caller passes.
     */
    private static final int DEFAULF_INDEX = 0;
    /**
     * File start in seconds, set by onFileTime; it is subtracted from player times to get bar
     * positions and added back in seek.
     */
    private int nStartTime;
    /**
     * The same start as a Time, used for the start label; it stays null until onFileTime runs,
     * which is why each use checks for null.
     */
    private Time nStartTime4Time;

    /**
     * Latest position reported by onPlayerTime, shown in the start label while playing.
     */
    private Time currentTime;

    /**
     * Path from the MEDIA_PLAY_BACK_FILE_URL argument; it stays null when no arguments were given.
     */
    private String filePath;

    /**
     * Bar position in seconds from the file start, shared by both bars; player ticks and user
     * drags write it, and resetViews and the end of a drag read it.
     */
    private int progress;
    /** True while the user drags a bar: player time callbacks then leave progress and the bars alone. */
    private boolean isTracking;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b  = getArguments();
        if(b != null) {
            filePath = b.getString("MEDIA_PLAY_BACK_FILE_URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSeekBarListener();

        // The file is wrapped as a FileCamera and attached to slot DEFAULF_INDEX; play works only
        // on that slot, so this has to come before play(-1).
        FileCamera fc = new FileCamera();
        fc.setFilePath(filePath);
        mPlayWin.addCamera(DEFAULF_INDEX, fc);
        //set window listener.
        mBaseWindowListener = new MyWindowListener();
        mPlayWin.setWindowListener(mBaseWindowListener);

        // The argument is -1 because play ignores its argument.
        play(-1);

    }

    /**
     * 根据屏幕方向决定显示的视图
     * @param mConfiguration
     */
    @Override
    protected void resetViews(Configuration mConfiguration){
        super.resetViews(mConfiguration);
        // Landscape shows the flow banner, the flow bottom bar and the flow seek bar and hides the
        // portrait banner; the mode, talk and record menu items are hidden in both layouts.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutTopBanner.setVisibility(View.GONE);
            playback_seekLayout.setVisibility(android.view.View.GONE);

            flow_top_banner.setVisibility(View.VISIBLE);
            txt_flow_rate_white.setVisibility(View.GONE);
            layoutFlowBottom.setVisibility(View.VISIBLE);
            playback_flow_seekLayout.setVisibility(android.view.View.VISIBLE);
            flow_menu.setVisibility(View.VISIBLE);
            txt_flow_menu_mode.setVisibility(View.GONE);
            txt_flow_menu_talk.setVisibility(View.GONE);
            txt_flow_menu_record.setVisibility(View.GONE);
            if (isOpenSound) {
                txt_flow_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundon_hor), null, null);
            } else {
                txt_flow_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundoff_hor), null, null);
            }
            if (isPause) {
                txt_flow_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_play_hor), null, null);
                txt_flow_menu_play_pause.setText(getResources().getString(R.string.video_menu_play));
            } else {
                txt_flow_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_pause_hor), null, null);
                txt_flow_menu_play_pause.setText(getResources().getString(R.string.video_menu_pause));
            }
            // The bar is restored from the shared progress field, so the position carries over a
            // rotation.
            playback_flow_seekbar.setProgress(progress);
            // While playing, the label shows the last tick's time; otherwise it falls back to the
            // file start, and stays unchanged if onFileTime has not run yet.
            if (isPlaying) {
                txt_flow_startTime.setText(currentTime.getFormatString("HH:mm:ss"));
            } else {
                if(nStartTime4Time != null) {
                    String mStartTime = nStartTime4Time.getFormatString("HH:mm:ss");
                    txt_flow_startTime.setText(mStartTime);
                }
            }
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutTopBanner.setVisibility(View.VISIBLE);
            txt_flow_rate_green.setVisibility(View.GONE);
            imgVi_record_fling.setVisibility(View.GONE);
            playback_seekLayout.setVisibility(android.view.View.VISIBLE);

            flow_top_banner.setVisibility(View.GONE);
            layoutFlowBottom.setVisibility(View.GONE);
            txt_menu_mode.setVisibility(View.GONE);
            txt_menu_talk.setVisibility(View.GONE);
            txt_menu_record.setVisibility(View.GONE);
            if (isOpenSound) {
                txt_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundon), null, null);
            } else {
                txt_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundoff), null, null);
            }
            if (isPause) {
                txt_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_play), null, null);
                txt_menu_play_pause.setText(getResources().getString(R.string.video_menu_play));
            } else {
                txt_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_pause), null, null);
                txt_menu_play_pause.setText(getResources().getString(R.string.video_menu_pause));
            }
            playback_seekbar.setProgress(progress);
            if (isPlaying) {
                txt_startTime.setText(currentTime.getFormatString("HH:mm:ss"));
            } else {
                if(nStartTime4Time != null) {
                    String mStartTime = nStartTime4Time.getFormatString("HH:mm:ss");
                    txt_startTime.setText(mStartTime);
                }
            }
        }

    }

    /**
     * Receives the player's window callbacks; translate gestures are accepted at their start and
     * otherwise left to the base listener.
     */
    private class MyWindowListener extends BaseWindowListener{
        @Override
        public boolean onTranslateBegin(int nWinIndex) {
            return true;
        }

        @Override
        public void onTranslate(int nWinIndex, float dx, float dy) {
            super.onTranslate(nWinIndex, dx, dy);
        }

        @Override
        public boolean onTranslateEnd(int nWinIndex) {
            return super.onTranslateEnd(nWinIndex);
        }

        @Override
        public void onPlayFinished(int winIndex) {
            // Player callbacks can arrive off the main thread, so view work is posted to the UI
            // thread; a notice that comes after the fragment is detached has no screen to show on.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // Reaching the end stops the player and puts the current orientation's label
                    // and bar back to the file start.
                    stop(0);
                }
            });
        }

        @Override
        public void onFileTime(int winIndex, final Time begineTime, final Time endTime) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    nStartTime4Time = begineTime;
                    // Example: a file covering 3600 s to 3900 s gives nStartTime 3600 and a bar
                    // maximum of 300, so each bar step is one second.
                    nStartTime = (int)begineTime.toSeconds();
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        txt_flow_startTime.setText(begineTime.getFormatString("HH:mm:ss"));
                        txt_flow_endTime.setText(endTime.getFormatString("HH:mm:ss"));
                        // Both bars get the max, so the other one is right after a rotation.
                        playback_flow_seekbar.setMax((int)(endTime.toSeconds() - begineTime.toSeconds()));
                        playback_seekbar.setMax((int)(endTime.toSeconds() - begineTime.toSeconds()));
                    } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        txt_startTime.setText(begineTime.getFormatString("HH:mm:ss"));
                        txt_endTime.setText(endTime.getFormatString("HH:mm:ss"));
                        playback_seekbar.setMax((int)(endTime.toSeconds() - begineTime.toSeconds()));
                        playback_flow_seekbar.setMax((int)(endTime.toSeconds() - begineTime.toSeconds()));
                    }
                }
            });
        }

        @Override
        public void onBadFile(int winIndex) {
            // Tells the user the file format is not supported; playback state is not changed here.
            toast("文件格式不支持");

        }
        @Override
        public void onWindowSelected(int nWinIndex) {
            // Selecting the window is handled like a click on the surface's parent view.
            onClick(mSurfaceParentView);
        }

        @Override
        public void onPlayerTime(int winIndex, final Time time) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // currentTime is updated even during a drag, so resetViews still shows the
                    // latest time; only progress and the bars are held back.
                    currentTime = time;
                    if (isTracking) {
                        return;
                    }
                    // Example: with nStartTime 3600, a tick at 3720 s gives progress 120.
                    progress = (int) (time.toSeconds() - nStartTime);
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        txt_flow_startTime.setText(currentTime.getFormatString("HH:mm:ss"));
                        playback_flow_seekbar.setProgress(progress);
                    } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        txt_startTime.setText(currentTime.getFormatString("HH:mm:ss"));
                        playback_seekbar.setProgress(progress);
                    }
                }
            });

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses playback; resume later either continues from the paused status
        // or plays the file again.
        pause();
    }


    @Override
    public String capture() {
        // Builds the target image path with getCaptureAndVideoPath.
        String captureFilePath = getCaptureAndVideoPath("dhDemo", DHFilesType.DHImage, "local");
        int ret = mPlayWin.snapShot(DEFAULF_INDEX,captureFilePath);
        // A result of 1 counts as success: the image is passed to MediaScannerConnection so it
        // appears in the gallery, and its path is returned; any other result returns null.
        if(ret == 1) {
            MediaScannerConnection.scanFile(getActivity(), new String[] { captureFilePath }, null, null);
            //导入图库  加入到系统媒体库
            Toast.makeText(getActivity(), R.string.video_monitor_image_capture_success, Toast.LENGTH_SHORT).show();
        } else {
            captureFilePath = null;
            Toast.makeText(getActivity(),R.string.video_monitor_image_capture_failed, Toast.LENGTH_SHORT).show();
        }
        return captureFilePath;
    }



    @Override
    public void play(int index) {


        // Stopping first lets this call restart a file that is playing or has finished; the index
        // argument is ignored.
        mPlayWin.stop(DEFAULF_INDEX);
        boolean isPlayed = mPlayWin.play(DEFAULF_INDEX) == 1;
        if (isPlayed) {
            // Only after a start that returns 1 is zoom enabled, audio reopened when sound is on,
            // and resume called so playback runs.
            mPlayWin.enableEZoom(DEFAULF_INDEX);
            if(isOpenSound) {
                openAudio();
            }
            mPlayWin.resume(DEFAULF_INDEX);
        } else {
            // On failure only a toast is shown; isPause and the other flags are left as they were.
            toast("文件播放失败");
        }

    }


    @Override
    public void stop(int index) {
        // Stops the player and blackens the window, then resets only the current orientation's
        // label and bar to the file start; the progress field itself is not reset.
        mPlayWin.stop(DEFAULF_INDEX);
        mPlayWin.setBackgroundColor(Color.BLACK);// 把背景改成黑色
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(nStartTime4Time != null) {
                txt_flow_startTime.setText(nStartTime4Time.getFormatString("HH:mm:ss"));
            }
            playback_flow_seekbar.setProgress(0);
        } else if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(nStartTime4Time != null) {
                txt_startTime.setText(nStartTime4Time.getFormatString("HH:mm:ss"));
            }
            playback_seekbar.setProgress(0);
        }
    }

    @Override
    public void resume() {
        super.resume();
        isPause = false;
        // Status 2 is resumed in place; any other status restarts the file from its beginning
        // through play.
        if (mPlayWin.getPlayerStatus(DEFAULF_INDEX) == 2) {
            mPlayWin.resume(DEFAULF_INDEX);
        }else {
            play(-1);
        }

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            txt_flow_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_pause_hor), null, null);
            txt_flow_menu_play_pause.setText(getResources().getString(R.string.video_menu_pause));
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            txt_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_pause), null, null);
            txt_menu_play_pause.setText(getResources().getString(R.string.video_menu_pause));
        }
    }

    @Override
    public void pause() {
        super.pause();
        isPause = true;
        // The player is paused only when its status is 0, but isPause and the button switch to
        // play in every case.
        if (mPlayWin.getPlayerStatus(DEFAULF_INDEX) == 0) {
            mPlayWin.pause(DEFAULF_INDEX);
        }
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            txt_flow_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_play_hor), null, null);
            txt_flow_menu_play_pause.setText(getResources().getString(R.string.video_menu_play));
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            txt_menu_play_pause.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_play), null, null);
            txt_menu_play_pause.setText(getResources().getString(R.string.video_menu_play));
        }
    }

    @Override
    public void seek(int index) {
        super.seek(index);
        // index is seconds from the file start; for example, nStartTime 3600 and a bar at 150 seek
        // to Time(3750).
        int seekSeconds = nStartTime + index;
        mPlayWin.seek(DEFAULF_INDEX, new Time(seekSeconds));
    }

    @Override
    public boolean openAudio() {
        // Both audio calls report true only when the player returns 1.
        return mPlayWin.playAudio(DEFAULF_INDEX) == 1;
    }

    @Override
    public boolean closeAudio() {
        return mPlayWin.stopAudio(DEFAULF_INDEX) == 1;
    }

    private void setSeekBarListener(){
        // Both bars use the same logic: a drag sets isTracking so player ticks leave the bar
        // alone, user moves are copied into progress, and release seeks to that position.
        playback_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                seek(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    // Only user moves are stored; setProgress calls made by the code arrive with
                    // fromUser false.
                    MediaPlayBackFileFragment.this.progress = progress;
                }
            }
        });
        playback_flow_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                seek(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    MediaPlayBackFileFragment.this.progress = progress;
                }
            }
        });

    }

}
