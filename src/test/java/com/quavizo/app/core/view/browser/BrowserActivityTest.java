package com.quavizo.app.core.view.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.quavizo.app.newproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static BrowserActivity open(Class<? extends BrowserActivity> type) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePageShowsTheUrlWithOrWithoutItsTitleBar() {
        // As the news rows and the order page open it.
        BrowserActivity.start(RuntimeEnvironment.getApplication(), "http://127.0.0.1/news/1");
        BrowserActivity page = open(BrowserActivity.class);
        assertEquals("http://127.0.0.1/news/1", shadowOf((WebView) page.findViewById(R.id.wv_core_browser)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title_bar).getVisibility());

        BrowserActivity.openUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1/pay/9", false, true);
        page = open(BrowserActivity.class);
        assertEquals("http://127.0.0.1/pay/9", shadowOf((WebView) page.findViewById(R.id.wv_core_browser)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.rl_title_bar).getVisibility());
    }
}
