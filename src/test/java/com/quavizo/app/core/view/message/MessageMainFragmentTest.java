package com.quavizo.app.core.view.message;

import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sp.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void bothTabsListNewestFirstAndKeepTheNewestIdsForTheRedTip() throws Exception {
        s.login("test01", "123456");
        MessageMainFragment fragment = new MessageMainFragment();
        FragmentHolderActivity page = launch(fragment);
        XRecyclerView list = page.findViewById(R.id.xRecyclerView);
        waitFor(() -> texts(list).contains("系统通知 5"));
        assertEquals("系统通知 5", texts(list).get(0));
        SPUtils sp = new SPUtils("SP_COMMON_NAME");
        assertEquals(5, sp.getInt("message_max", 0));
        assertEquals(2, fragment.getChildFragmentManager().getFragments().size());

        page.findViewById(R.id.ll_interact_message).performClick();
        list.refresh();
        waitFor(() -> texts(list).contains("玩家小王 赞了我的回答"));
        List<String> rows = texts(list);
        assertTrue(rows.indexOf("玩家小王 赞了我的回答") < rows.indexOf("玩家阿杰 赞了我的点评"));
        assertEquals(12, sp.getInt("interaction_max", 0));
        assertEquals(0, s.post("/message/red_tip", "{\"interaction_max\":\"12\",\"message_max\":\"5\"}")
                .getAsJsonObject("data").get("interaction_tip").getAsInt());
    }
}
