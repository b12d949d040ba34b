package com.quavizo.app.core.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quavizo.app.newproject.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void theVideoPlaysInThePlayerAndStopsWhenThePageCloses() {
        // As the video page's tiles open it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.start(from, "http://127.0.0.1/v/1.mp4", "http://127.0.0.1/v/1.png");
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        VideoPlayActivity page = controller.get();
        JzvdStd player = page.findViewById(R.id.jz_core_video);
        assertEquals("http://127.0.0.1/v/1.mp4", player.jzDataSource.getCurrentUrl().toString());
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        controller.pause();
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
