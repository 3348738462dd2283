package com.evrador.app.manager.ui.telberen.mediaplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.ui.Home;
import com.evrador.app.manager.ui.LiveVideoListActivity;
import com.google.gson.JsonObject;
import com.mm.Api.PlayerComponentApi;
import com.mm.Api.RTSPCamera;
import com.mm.Api.ShadowPlayerComponentApi;
import com.mm.uc.EventManager;

import java.io.File;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MediaPlayActivityTest extends ShopTest {
    @Rule
    public TemporaryFolder sd = new TemporaryFolder();

    /**
     * MediaPlayFragment makes the folders of a picture's path one by one relative to the working directory, which
     * is "/" on Android: the sd card is given here by its path relative to this JVM's working directory.
     */
    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("").toAbsolutePath().relativize(sd.getRoot().toPath()));
    }

    /** Opens the camera list from Home and taps the play button of the first camera, as the shop does. */
    private MediaPlayOnlineFragment watch() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.video_enter).performClick();
        LiveVideoListActivity cameras = started(LiveVideoListActivity.class);
        ListView list = (ListView) cameras.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        ShadowToast.reset();
        list.getAdapter().getView(0, null, list).findViewById(R.id.livevideo).performClick();
        MediaPlayActivity player = started(MediaPlayActivity.class);
        waitUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.frame_content) != null || player.isFinishing());
        return (MediaPlayOnlineFragment) player.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private JsonObject cloudDevice() {
        return server.data.getAsJsonObject("cameracloud").getAsJsonArray("devices").get(0).getAsJsonObject();
    }

    private static String text(MediaPlayFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void tap(MediaPlayFragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    @Test
    public void theShopWatchesACameraLivePausesSnapsAndShares() throws Exception {
        MediaPlayOnlineFragment live = watch();
        waitUntil(() -> live.isPlaying);
        String url = ((RTSPCamera) live.mPlayWin.getCamera(0)).getRtspURL();
        assertTrue(url, url.startsWith("rtsp://") && url.endsWith("/live/3C0A11PAZ001/0/0"));
        assertEquals(1, server.data.getAsJsonObject("cameracloud").getAsJsonObject("tokens").size());
        assertEquals(PlayerComponentApi.STATUS_PLAYING, live.mPlayWin.getPlayerStatus(0));
        assertEquals("暂停", text(live, R.id.txt_menu_play_pause));

        tap(live, R.id.txt_menu_play_pause);
        assertEquals(PlayerComponentApi.STATUS_PAUSE, live.mPlayWin.getPlayerStatus(0));
        assertEquals("播放", text(live, R.id.txt_menu_play_pause));

        tap(live, R.id.txt_menu_snapshot);
        assertEquals("抓拍成功，图片已保存", toast());
        File[] pictures = new File(sd.getRoot(), "mkdj_data").listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith("_image_3C0A11PAZ001$0.jpg"));
        assertEquals(640, ImageIO.read(pictures[0]).getWidth());

        tap(live, R.id.txt_menu_sound);
        assertEquals("声音已关闭", toast());
        tap(live, R.id.txt_menu_sound);
        assertEquals("声音已打开", toast());

        tap(live, R.id.share_lay);
        LiveShareDialogActivity share = started(LiveShareDialogActivity.class);
        assertTrue(new File(share.getIntent().getStringExtra("pic_path")).isFile());
        ShadowToast.reset();
        share.findViewById(R.id.sharewx).performClick();
        assertEquals("分享失败!", toast());
    }

    @Test
    public void theShopRecordsWhatACameraShowsAndStops() {
        MediaPlayOnlineFragment live = watch();
        waitUntil(() -> live.isPlaying);
        PlayerComponentApi player = live.mPlayWin.getPlayerComponent();
        tap(live, R.id.txt_menu_record);
        assertEquals("开始录像", toast());
        assertTrue(((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0) instanceof ImageView);
        assertTrue(live.isRecord());
        assertTrue(player.isRecording(0));

        tap(live, R.id.txt_menu_record);
        assertFalse(live.isRecord());
        assertFalse(player.isRecording(0));
        File[] videos = new File(sd.getRoot(), "mkdj_data").listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName(), videos[0].getName().endsWith("_video_3C0A11PAZ001$0.dav"));
    }

    @Test
    public void aVideoFilesBarKeepsItsLengthAfterARotationSeeksWhereItIsDraggedAndLateNoticesAreDropped() throws Exception {
        String camera = watch().getActivity().getIntent().getStringExtra("device_id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class).putExtra("device_id", camera)
                .putExtra(MediaPlayActivity.IS_VIDEO_LOCAL_FILE, true)
                .putExtra(MediaPlayActivity.MEDIA_PLAY_BACK_FILE_URL, sd.newFile("take.dav").getPath());
        ActivityController<MediaPlayActivity> screen = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
        waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_content) != null);
        MediaPlayBackFileFragment file = (MediaPlayBackFileFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_content);
        EventManager player = (EventManager) ShadowPlayerComponentApi.callback(file.mPlayWin.getPlayerComponent());
        player.onFileTime(0, 3600, 3900);
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        player.onPlayerTime(0, 3850);
        SeekBar bar = file.playback_flow_seekbar;
        assertEquals(250, bar.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 120, true);
        player.onPlayerTime(0, 3851);
        drag.onStopTrackingTouch(bar);
        assertEquals(120, bar.getProgress());

        // the player's notices that come after the screen is closed
        screen.pause().stop().destroy();
        player.onFileTime(0, 3600, 3900);
        player.onPlayerTime(0, 3852);
        player.onPlayFinished(0);
    }

    @Test
    public void anOfflineCameraGetsNoStreamFromTheCloud() {
        cloudDevice().getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("channelOnline", false);
        MediaPlayOnlineFragment live = watch();
        assertEquals("视频播放失败", toast());
        assertFalse(live.isPlaying);
        assertNull(live.mPlayWin.getCamera(0));
        assertEquals(View.VISIBLE, live.replaylayout.getVisibility());
    }

    @Test
    public void aStreamThePlayerLosesShowsTheFailureAndPlaysAgainOnATap() {
        MediaPlayOnlineFragment live = watch();
        waitUntil(() -> live.isPlaying);
        ShadowToast.reset();
        // the player's notice from its stream thread: the RTSP session was torn down
        ((EventManager) ShadowPlayerComponentApi.callback(live.mPlayWin.getPlayerComponent()))
                .onPlayerResult(0, MediaPlayFragment.PlayerResultCode.STATE_RTSP_TEARDOWN_ERROR, PlayerComponentApi.RESULT_SOURCE_PLAY);
        assertEquals("视频播放失败", toast());
        assertFalse(live.isPlaying);
        assertEquals(PlayerComponentApi.STATUS_STOPED, live.mPlayWin.getPlayerStatus(0));
        assertEquals(View.VISIBLE, live.replaylayout.getVisibility());

        tap(live, R.id.replaylayout);
        waitUntil(() -> live.isPlaying);
        assertEquals(PlayerComponentApi.STATUS_PLAYING, live.mPlayWin.getPlayerStatus(0));

        EventManager stream = (EventManager) ShadowPlayerComponentApi.callback(live.mPlayWin.getPlayerComponent());
        live.getFragmentManager().beginTransaction().remove(live).commit();
        live.getFragmentManager().executePendingTransactions();
        stream.onPlayerResult(0, MediaPlayFragment.PlayerResultCode.STATE_RTSP_TEARDOWN_ERROR, PlayerComponentApi.RESULT_SOURCE_PLAY);
    }
}
