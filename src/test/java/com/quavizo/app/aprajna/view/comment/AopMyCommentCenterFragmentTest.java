package com.quavizo.app.aprajna.view.comment;

import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.views;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.List;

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
        support = new StartSupport(null);
        support.login("test01", "123456");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String text(FragmentHolderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsMyReviewsAndMyQuestionsEachOpeningItsDetail() throws Exception {
        FragmentHolderActivity activity = launch(AopMyCommentCenterFragment.newInstance(0, 1));
        waitFor(() -> "(1)".equals(text(activity, R.id.num1)) && "(1)".equals(text(activity, R.id.num2)));
        assertEquals("测试用户", text(activity, R.id.tv_user_nickname));

        View pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> views(pager, R.id.content, TextView.class).size() == 2); // one review, one question
        List<TextView> rows = views(pager, R.id.content, TextView.class);
        assertEquals("职业平衡做得一般，不过副本设计有新意，值得一玩。", rows.get(0).getText().toString());
        assertEquals("新手开局选哪个职业比较好？", rows.get(1).getText().toString());

        views(pager, R.id.more, TextView.class).get(0).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AopCommentDetailFragment
                && items(activity.getTopFragment()).size() == 2); // the review and the no-replies row
        activity.onBackPressed();

        activity.findViewById(R.id.item2).performClick();
        views(pager, R.id.more, TextView.class).get(1).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AopGameQADetailFragment
                && items(activity.getTopFragment()).size() == 3); // the question and 2 answers
    }
}
