package com.evrador.app.manager.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.VideoView;

import com.evrador.app.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void packedLayoutInflatesWithTheIdsOfR() {
        Intent intent = new Intent().putExtra("video_url", "http://127.0.0.1/v.mp4");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.videoview) instanceof VideoView);
    }
}
