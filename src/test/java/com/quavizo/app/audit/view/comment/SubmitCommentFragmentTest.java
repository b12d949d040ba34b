package com.quavizo.app.audit.view.comment;

import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.donkingliang.imageselector.event.PhotoEvent;
import com.google.gson.JsonObject;
import com.quavizo.app.StartSupport;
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

    private static FragmentHolderActivity page() {
        return launch(SubmitCommentFragment.newInstance("2", "卡牌风云"));
    }

    @Test
    public void reviewNeedsABoundPhoneFifteenCharsAndSmallPicturesAndKeepsItsDraft() throws Exception {
        support.login("demo2024", "demo123456"); // no bound phone
        FragmentHolderActivity activity = page();
        edit(activity).setText(TEXT);
        activity.findViewById(R.id.tv_post_comment).performClick();
        assertEquals("请先绑定手机号码哦！", ShadowToast.getTextOfLatestToast());

        support.login("test01", "123456");
        edit(activity).setText("太短了");
        activity.findViewById(R.id.tv_post_comment).performClick();
        assertEquals("亲，点评内容不要少于15字哦~", ShadowToast.getTextOfLatestToast());

        edit(activity).setText(TEXT); // the game's draft outlives the page
        FragmentHolderActivity again = page();
        assertEquals(TEXT, edit(again).getText().toString());
        pick(5L << 20);
        again.findViewById(R.id.tv_post_comment).performClick();
        assertEquals("第1张图片大小超过了3MB，请选择小于3MB的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(support.call("{\"api\":\"comment_game_list\",\"gameid\":\"2\"}").toString().contains(TEXT));

        FragmentHolderActivity third = page();
        pick(1024);
        third.findViewById(R.id.tv_post_comment).performClick();
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject newest = support.call("{\"api\":\"comment_game_list\",\"gameid\":\"2\",\"sort\":\"newest\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(TEXT, newest.get("content").getAsString());
        assertEquals(1, newest.getAsJsonArray("pics").size());
        assertEquals("", edit(page()).getText().toString()); // sent: the draft is gone
    }
}
