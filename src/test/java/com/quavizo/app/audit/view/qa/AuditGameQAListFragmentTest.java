package com.quavizo.app.audit.view.qa;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.layout;
import static com.quavizo.app.StartSupport.views;
import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditGameQAListFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        support.login("test01", "123456");
        AuditConstant.auditEnabled = true; // the game page shows its questions
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static void ask(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_answer_commit)).setText(text);
        clickRow(find(dialog.getWindow().getDecorView(), "提问"));
    }

    @Test
    public void listsQuestionsAsksOneAndOpensAQuestionWithItsAnswers() throws Exception {
        FragmentHolderActivity activity = launch(AuditGameDetailInfoFragment.newInstance(1, 1));
        View page = activity.getWindow().getDecorView();
        waitFor(() -> find(page, "星辰传说") != null);
        clickRow(find(page, "我要提问")); // on the game's page
        waitFor(() -> activity.getTopFragment() instanceof AuditGameQAListFragment
                && items(activity.getTopFragment()).size() == 3); // the game row and 2 questions
        View list = ((Fragment) activity.getTopFragment()).getView().findViewById(R.id.base_xrecycler_view);

        clickRow(find(page, "我要请教"));
        ask("几点？");
        assertEquals("亲，字数不够，请描述详细一点~", ShadowToast.getTextOfLatestToast());
        ask("公会战每周几开启呢？");
        waitFor(() -> items(activity.getTopFragment()).size() == 4);
        assertEquals("公会战每周几开启呢？", views(list, R.id.tv_game_question_title, TextView.class).get(0).getText().toString());
        assertNull(viewWithText(rowOf(find(list, "公会战每周几开启呢？")), "推荐法师，前期清怪快。")); // no answers shown

        clickRow(find(list, "新手开局选哪个职业比较好？")); // the seeded question with answers
        waitFor(() -> activity.getTopFragment() instanceof AuditGameQADetailFragment
                && items(activity.getTopFragment()).size() == 3);
        assertEquals("推荐法师，前期清怪快。",
                ((AuditAnswerInfoVo) items(activity.getTopFragment()).get(1)).getContent());

        XRecyclerView answers = ((Fragment) activity.getTopFragment()).getView().findViewById(R.id.base_xrecycler_view);
        answers.loadMore(); // page 2 is empty: the answers end there
        waitFor(() -> {
            layout(answers, 4000);
            return StartSupport.viewWithText(answers, "没有更多了") != null;
        });
        assertEquals(3, items(activity.getTopFragment()).size());
    }
}
