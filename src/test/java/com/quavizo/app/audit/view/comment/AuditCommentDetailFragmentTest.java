package com.quavizo.app.audit.view.comment;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.tapSpan;
import static com.quavizo.app.StartSupport.views;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditCommentDetailFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        support.login("test01", "123456");
        AuditConstant.auditEnabled = true; // the game page shows its reviews
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Types text into the open reply dialog and taps its release button. */
    private static void release(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        clickRow(find(dialog.getWindow().getDecorView(), "发布"));
    }

    private static List<TextView> replies(FragmentHolderActivity activity) {
        return views(activity.findViewById(R.id.base_xrecycler_view), R.id.tv_comment_reply, TextView.class);
    }

    @Test
    public void reviewDetailShowsRepliesAndTakesRepliesToTheCommentAndToAReply() throws Exception {
        FragmentHolderActivity activity = launch(AuditGameDetailInfoFragment.newInstance(1, 1));
        View page = activity.getWindow().getDecorView();
        String review = "剧情很饱满，画面也不错，挂机升级很轻松，推荐新手入坑。";
        waitFor(() -> find(page, "点评") != null);
        clickRow(find(page, "点评")); // the reviews tab
        waitFor(() -> find(page, review) != null);
        clickRow(find(page, review));
        waitFor(() -> activity.getTopFragment() instanceof AuditCommentDetailFragment
                && items(activity.getTopFragment()).size() == 3); // the review and its 2 replies
        List<ImageView> pictures = views(activity.findViewById(R.id.base_xrecycler_view), R.id.iv_comment_pic, ImageView.class);
        assertEquals(2, pictures.size()); // the review's pictures, at the size of the review list's slots (80dp)
        assertEquals(80 * activity.getResources().getDisplayMetrics().density, pictures.get(1).getWidth(), 1);
        assertEquals(pictures.get(1).getWidth(), pictures.get(1).getHeight());

        clickRow(find(page, "写回复"));
        release("   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        release("写得很好，学习了");
        waitFor(() -> items(activity.getTopFragment()).size() == 4);

        tapSpan(replies(activity).get(0)); // answer the first reply's author
        release("谢谢你的建议");
        waitFor(() -> items(activity.getTopFragment()).size() == 5);
        assertEquals("回复@测试用户:谢谢你的建议", replies(activity).get(3).getText().toString());
    }

    @Test
    public void thePraiseButtonLikesTheReview() throws Exception {
        FragmentHolderActivity activity = launch(AuditCommentDetailFragment.newInstance("2")); // not liked yet
        View praise = activity.findViewById(R.id.iv_action_comment_prize);
        waitFor(() -> !items(activity.getTopFragment()).isEmpty() && praise.isEnabled());
        clickRow(praise);
        waitFor(() -> !praise.isEnabled()); // the reload shows it liked
    }
}
