package com.quavizo.app.core.view.message;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.visibleTexts;
import static com.quavizo.app.StartSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavizo.app.StartSupport;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.utils.sp.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void eachTabShowsItsListOnceNewestFirstAndTheNewestIdIsKeptForTheRedTip() throws Exception {
        s.login("test01", "123456");
        Activity page = s.open("消息");
        waitForText(page, "系统通知 5");
        assertEquals(1, Collections.frequency(visibleTexts(page), "系统通知 5"));
        assertTrue(visibleTexts(page).indexOf("系统通知 5") < visibleTexts(page).indexOf("系统通知 4"));
        assertEquals(5, new SPUtils("SP_COMMON_NAME").getInt("message_max", 0));

        clickRow(viewWithText(page.getWindow().getDecorView(), "互动消息"));
        waitForText(page, "玩家小王 赞了我的回答");
        List<String> rows = visibleTexts(page);
        assertFalse(rows.contains("系统通知 5"));
        assertTrue(rows.indexOf("玩家小王 赞了我的回答") < rows.indexOf("玩家阿杰 赞了我的点评"));
    }

    @Test
    public void afterTheActivityIsRecreatedTheInteractTabStillHidesTheSystemList() throws Exception {
        s.login("test01", "123456");
        MemberTestSupport.tapIcon(s.open(), "消息");
        ActivityController<FragmentHolderActivity> controller =
                Robolectric.buildActivity(FragmentHolderActivity.class, StartSupport.nextStarted()).setup();
        controller.recreate();
        Activity page = controller.get();
        waitForText(page, "系统通知 5");

        clickRow(viewWithText(page.getWindow().getDecorView(), "互动消息"));
        waitForText(page, "玩家小王 赞了我的回答");
        assertFalse(visibleTexts(page).contains("系统通知 5"));
    }
}
