package com.quavizo.app.audit.view.comment;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.layout;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.event.PhotoEvent;
import com.google.gson.JsonObject;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditCommentListFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        support.stop();
    }

    /** The rows of the moments list, the footer included. */
    private static int count(FragmentHolderActivity activity) {
        return ((CustomRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView().getAdapter().getItemCount();
    }

    private static View row(FragmentHolderActivity activity, int position, int id) {
        RecyclerView list = ((CustomRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        layout(list, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** The row's text, or null while the list is still being reloaded. */
    private static String text(FragmentHolderActivity activity, int position, int id) {
        View view = row(activity, position, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void listsLikesOpensDeletesOwnAndShowsANewPost() throws Exception {
        FragmentHolderActivity activity = launch(AuditCommentListFragment.newInstance());
        waitFor(() -> count(activity) == 3); // two seeded moments and the footer
        assertEquals("有没有一起玩卡牌风云的朋友？", text(activity, 0, R.id.tv_comment_content));

        // like needs the log-in: without it the log-in page opens
        row(activity, 1, R.id.tv_comment_like).performClick();
        assertEquals(AuditLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        support.login("test01", "123456"); // the log-in reloads the list
        waitFor(() -> count(activity) == 3);
        row(activity, 1, R.id.tv_comment_like).performClick();
        waitFor(() -> "1".equals(text(activity, 1, R.id.tv_comment_like)));
        assertFalse(row(activity, 1, R.id.tv_comment_like).isEnabled());

        clickRow(find(activity.getWindow().getDecorView(), "今天终于通关了星辰传说的第一章，截图纪念一下！")); // the moment and its reply
        waitFor(() -> activity.getTopFragment() instanceof AuditCommentNewDetailFragment
                && items(activity.getTopFragment()).size() == 2);
        activity.onBackPressed();

        // the other user's moment stays; the own one (row 0, uid 10001) goes
        row(activity, 1, R.id.ll_comment_info).performLongClick();
        row(activity, 0, R.id.ll_comment_info).performLongClick();
        waitFor(() -> count(activity) == 2);
        assertEquals("今天终于通关了星辰传说的第一章，截图纪念一下！", text(activity, 0, R.id.tv_comment_content));

        activity.findViewById(R.id.add).performClick();
        waitFor(() -> activity.getTopFragment() instanceof SubmitCommentNewFragment);
        String post = "今天的副本打得很顺利，队友配合默契，收获满满！";
        ((EditText) activity.findViewById(R.id.et_comment)).setText(post);
        activity.findViewById(R.id.tv_post_comment).performClick();
        waitFor(() -> count(activity) == 3 && post.equals(text(activity, 0, R.id.tv_comment_content)));
    }

    @Test
    public void aPicturePickedBeforeThePostPageOpensGoesOutWithThePost() throws Exception {
        support.login("test01", "123456");
        FragmentHolderActivity activity = launch(AuditCommentListFragment.newInstance());
        waitFor(() -> count(activity) == 3);
        File picture = File.createTempFile("pick", ".png");
        Files.write(picture.toPath(), new byte[1024]);
        // Post pages of earlier tests stay registered on the default bus and would take the
        // picture, so this test starts a new one.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        EventBus.getDefault().postSticky(new PhotoEvent(Arrays.asList(picture.getPath()))); // as the picker hands it over

        activity.findViewById(R.id.add).performClick();
        waitFor(() -> activity.getTopFragment() instanceof SubmitCommentNewFragment);
        ((EditText) activity.findViewById(R.id.et_comment)).setText("今天的副本打得很顺利，队友配合默契，收获满满！");
        activity.findViewById(R.id.tv_post_comment).performClick();
        waitFor(() -> count(activity) == 4);
        JsonObject newest = support.call("{\"api\":\"market_user_content\",\"page\":\"1\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, newest.getAsJsonArray("pic_list").size());
    }

    @Test
    public void thePraiseButtonOfAMomentsPageLikesIt() throws Exception {
        support.login("test01", "123456");
        FragmentHolderActivity activity = launch(AuditCommentNewDetailFragment.newInstance("2")); // not liked yet
        View praise = activity.findViewById(R.id.iv_action_comment_prize);
        waitFor(() -> !items(activity.getTopFragment()).isEmpty() && praise.isEnabled());
        clickRow(praise);
        waitFor(() -> !praise.isEnabled()); // the reload shows it liked
    }
}
