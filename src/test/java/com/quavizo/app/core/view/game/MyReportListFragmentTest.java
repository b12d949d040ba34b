package com.quavizo.app.core.view.game;

import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.donkingliang.imageselector.PreviewActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReportListFragmentTest {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
        s.login("test01", "123456");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aReportShowsItsFieldsAndItsPicturesOpenInThePreview() throws Exception {
        FragmentHolderActivity page = launch(MyReportListFragment.newInstance());
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("某平台"));
        assertTrue(texts(root).contains("0.1折"));
        waitFor(() -> page.findViewById(R.id.iv_pic) != null);
        page.findViewById(R.id.iv_pic).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
