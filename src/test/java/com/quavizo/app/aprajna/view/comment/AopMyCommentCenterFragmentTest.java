package com.quavizo.app.aprajna.view.comment;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.StartSupport;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AopMyCommentCenterFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("aop");
        support.login("test01", "123456");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Taps the 更多 of the row showing text. */
    private static void more(View root, String text) {
        clickRow(find(rowOf(find(root, text)), "更多"));
    }

    @Test
    public void myReviewAndMyQuestionFromTheUserCentreEachOpenTheirDetail() throws Exception {
        Activity shell = support.startApp();
        View decor = shell.getWindow().getDecorView();
        waitFor(() -> viewWithText(decor, "我的") != null); // the last tab, past the strip's right edge
        clickRow(viewWithText(decor, "我的"));
        waitFor(() -> viewWithText(decor, "我的点评") != null);
        clickRow(viewWithText(decor, "我的点评"));
        FragmentHolderActivity page = (FragmentHolderActivity) StartSupport.startActivity(StartSupport.nextStarted());
        View root = page.getWindow().getDecorView();

        waitForText(page, "职业平衡做得一般，不过副本设计有新意，值得一玩。");
        more(root, "职业平衡做得一般，不过副本设计有新意，值得一玩。");
        waitFor(() -> page.getTopFragment() instanceof AopCommentDetailFragment
                && items(page.getTopFragment()).size() == 2); // the review and the no-replies row
        page.onBackPressed();

        waitFor(() -> viewWithText(root, "问答") != null);
        clickRow(viewWithText(root, "问答"));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem()); // the questions page
        more(root, "新手开局选哪个职业比较好？");
        waitFor(() -> page.getTopFragment() instanceof AopGameQADetailFragment
                && items(page.getTopFragment()).size() == 3); // the question and 2 answers
    }
}
