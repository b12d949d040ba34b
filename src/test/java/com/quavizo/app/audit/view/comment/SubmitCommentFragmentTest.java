package com.quavizo.app.audit.view.comment;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.donkingliang.imageselector.event.PhotoEvent;
import com.google.gson.JsonObject;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitCommentFragmentTest {
    private static final String TEXT = "今天的副本打得很顺利，队友配合默契，收获满满！";
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        AuditConstant.auditEnabled = true; // the game page shows its reviews
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        support.stop();
    }

    /** A picked picture of this size, as the image picker hands it over. */
    private static void pick(long bytes) throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        }
        EventBus.getDefault().postSticky(new PhotoEvent(Arrays.asList(file.getPath())));
    }

    private static EditText edit(FragmentHolderActivity activity) {
        return activity.findViewById(R.id.et_comment);
    }

    /** The review page, opened by the 写点评 button of the game's page. */
    private static FragmentHolderActivity page() throws Exception {
        FragmentHolderActivity activity = launch(AuditGameDetailInfoFragment.newInstance(2, 1));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "卡牌风云") != null);
        clickRow(find(root, "写点评"));
        waitFor(() -> activity.getTopFragment() instanceof SubmitCommentFragment);
        return activity;
    }

    private static void post(FragmentHolderActivity activity) {
        clickRow(find(activity.getWindow().getDecorView(), "提交"));
    }

    @Test
    public void reviewNeedsABoundPhoneFifteenCharsAndSmallPicturesAndKeepsItsDraft() throws Exception {
        support.login("demo2024", "demo123456"); // no bound phone
        FragmentHolderActivity activity = page();
        edit(activity).setText(TEXT);
        post(activity);
        assertEquals("请先绑定手机号码哦！", ShadowToast.getTextOfLatestToast());

        support.login("test01", "123456");
        edit(activity).setText("太短了");
        post(activity);
        assertEquals("亲，点评内容不要少于15字哦~", ShadowToast.getTextOfLatestToast());

        edit(activity).setText(TEXT); // the game's draft outlives the page
        FragmentHolderActivity again = page();
        assertEquals(TEXT, edit(again).getText().toString());
        pick(5L << 20);
        post(again);
        assertEquals("第1张图片大小超过了3MB，请选择小于3MB的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(support.call("{\"api\":\"comment_game_list\",\"gameid\":\"2\"}").toString().contains(TEXT));

        FragmentHolderActivity third = page();
        pick(1024);
        post(third);
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject newest = support.call("{\"api\":\"comment_game_list\",\"gameid\":\"2\",\"sort\":\"newest\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(TEXT, newest.get("content").getAsString());
        assertEquals(1, newest.getAsJsonArray("pics").size());
        assertEquals("", edit(page()).getText().toString()); // sent: the draft is gone
    }
}
