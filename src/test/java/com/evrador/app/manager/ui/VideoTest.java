package com.evrador.app.manager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonObject;
import com.talrono.technology.util.download.NumberProgressBar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = VideoTest.Recorder.class)
public class VideoTest extends ShopTest {

    /**
     * The phone's recorder: Robolectric's, which writes no file. On stop it writes the recording (bytes of
     * its own) and makes its size, length and middle frame known to the media retriever, as the phone's would.
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            long ms = SystemClock.uptimeMillis() - started;
            byte[] video = new byte[200000];
            Arrays.fill(video, (byte) ms);
            try {
                Files.write(new File(getOutputPath()).toPath(), video);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + getVideoWidth());
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + getVideoHeight());
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
            Bitmap frame = Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF2E6B8E);
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), ms * 1000 / 2, frame);
        }
    }

    @Before
    public void card() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in, opens the albums from Home's tile and their video page, and waits for the videos. */
    private PhotoMainActivity videos() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_setting_ll).performClick();
        PhotoMainActivity main = started(PhotoMainActivity.class);
        main.findViewById(R.id.video).performClick();
        waitUntil(() -> text(main, R.id.videotext1).equals("1"));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopsVideoShowsAndPlaysItsUrl() {
        PhotoMainActivity main = videos();
        String url = server.array("videos").get(0).getAsJsonObject().get("video_path").getAsString();
        assertEquals(url, text(main, R.id.video_path1));
        assertEquals("", text(main, R.id.videotext2));

        main.findViewById(R.id.video1).performClick();
        VideoPlayActivity play = started(VideoPlayActivity.class);
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoview));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertNotNull(server.stored(url));
    }

    @Test
    public void aVideoIsDeletedInEditMode() {
        PhotoMainActivity main = videos();
        main.findViewById(R.id.video_edit).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.close_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.close_2).getVisibility());
        ShadowToast.reset();
        main.findViewById(R.id.close_1).performClick();
        assertEquals("删除成功", toast());
        assertEquals(0, server.array("videos").size());
        assertEquals("", text(main, R.id.videotext1));
        waitUntil(() -> server.served.stream().filter(p -> p.endsWith("videoHome")).count() == 2);
        waitUntil(() -> main.findViewById(R.id.close_1).getVisibility() == View.GONE);
    }

    @Test
    public void deletingAVideoTheServerNoLongerHoldsShowsItsError() {
        PhotoMainActivity main = videos();
        server.array("videos").remove(0);
        main.findViewById(R.id.video_edit).performClick();
        ShadowToast.reset();
        main.findViewById(R.id.close_1).performClick();
        assertEquals("视频不存在", toast());
    }

    /** Opens the recorder from the empty second slot; the phone makes its preview surface. */
    private VideoRecordActivity recorder(PhotoMainActivity main) {
        main.findViewById(R.id.video2).performClick();
        VideoRecordActivity record = started(VideoRecordActivity.class);
        SurfaceHolder holder = ((SurfaceView) record.findViewById(R.id.sview)).getHolder();
        for (SurfaceHolder.Callback c : shadowOf((SurfaceView) record.findViewById(R.id.sview)).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        return record;
    }

    @Test
    public void aVideoIsRecordedFor15SecondsAndUploadedWithItsCover() throws Exception {
        PhotoMainActivity main = videos();
        VideoRecordActivity record = recorder(main);
        record.findViewById(R.id.lztext).performClick();
        assertEquals("录制中", text(record, R.id.lztext));
        // the recorder's timer runs in real time: two waits of waitUntil's 10 s
        waitUntil(() -> text(record, R.id.time).equals("8/15"));
        waitUntil(() -> text(record, R.id.time).equals("15/15") && text(record, R.id.lztext).equals("开始"));
        // a second take, counted from its own start, is the one uploaded
        record.findViewById(R.id.lztext).performClick();
        waitUntil(() -> text(record, R.id.time).equals("1/15"));
        record.findViewById(R.id.lztext).performClick();
        assertEquals("开始", text(record, R.id.lztext));

        ShadowToast.reset();
        record.findViewById(R.id.upload).performClick();
        NumberProgressBar progress = (NumberProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.numberbar1);
        assertEquals("上传成功", toast());
        assertEquals(100, progress.getProgress());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(record::isFinishing);
        waitUntil(() -> text(main, R.id.videotext2).equals("2"));

        JsonObject added = server.array("videos").get(1).getAsJsonObject();
        File[] takes = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".mp4"));
        Arrays.sort(takes);
        assertEquals(2, takes.length);
        assertArrayEquals(Files.readAllBytes(takes[1].toPath()), server.stored(added.get("video_path").getAsString()));
        assertEquals(added.get("video_path").getAsString(), text(main, R.id.video_path2));
        assertEquals(480, ImageIO.read(new ByteArrayInputStream(server.stored(added.get("video_pic").getAsString()))).getWidth());
    }

    @Test
    public void nothingIsUploadedBeforeARecordingAndAnUploadWithoutSessionShowsTheServersWord() {
        PhotoMainActivity main = videos();
        VideoRecordActivity record = recorder(main);
        record.findViewById(R.id.upload).performClick();
        record.findViewById(R.id.lztext).performClick();
        waitUntil(() -> text(record, R.id.time).equals("1/15"));
        record.findViewById(R.id.lztext).performClick();
        assertEquals("开始", text(record, R.id.lztext));

        BaseApp.session_id = "gone";
        ShadowToast.reset();
        record.findViewById(R.id.upload).performClick();
        assertEquals("请重新登录", toast());
        assertFalse(record.isFinishing());
        assertEquals(1, server.served.stream().filter(p -> p.endsWith("uploadVideo")).count());
        assertEquals(1, server.array("videos").size());
    }
}
