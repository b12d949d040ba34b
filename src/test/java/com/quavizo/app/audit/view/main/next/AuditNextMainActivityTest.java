package com.quavizo.app.audit.view.main.next;

import static com.quavizo.app.ShellSupport.launch;
import static com.quavizo.app.ShellSupport.shownPage;
import static com.quavizo.app.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.TradeSteps;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditNextMainActivityTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport("audit_next");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theTradeTabSwitchesAndSellingNeedsALogInAndARealName() throws Exception {
        AuditNextMainActivity shell = (AuditNextMainActivity) launch(AuditNextMainActivity::start);
        assertTrue(shownPage(shell.getSupportFragmentManager()) instanceof AuditRecommendedMainListFragment);
        shell.findViewById(R.id.tab2).performClick();
        StartSupport.waitFor(() -> shownPage(shell.getSupportFragmentManager()) instanceof AuditTransactionNewMainFragment);
        TradeSteps.tap(shell, "成交动态"); // a page of its own
        assertEquals(AuditTransactionDynamicFragment.class.getName(), nextStarted().getStringExtra("fragment_class"));

        shell.findViewById(R.id.tab3).performClick();
        assertEquals(AuditLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        app.login("test01", "123456");
        shell.findViewById(R.id.tab3).performClick();
        StartSupport.waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));

        app.login("demo2024", "demo123456");
        shell.findViewById(R.id.tab3).performClick();
        Intent sell = nextStarted();
        assertEquals(AuditTransactionSellFragment.class.getName(), sell.getStringExtra("fragment_class"));
    }

    @Test
    public void aRecreatedShellKeepsOnePageOfEachTab() throws Exception {
        ActivityController<AuditNextMainActivity> shell = Robolectric.buildActivity(AuditNextMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditNextMainActivity.class)).setup();
        shell.get().findViewById(R.id.tab2).performClick();
        shell.recreate(); // as a rotation does
        FragmentManager manager = shell.get().getSupportFragmentManager();
        int recommended = 0, trade = 0;
        for (Fragment page : manager.getFragments()) {
            recommended += page instanceof AuditRecommendedMainListFragment ? 1 : 0;
            trade += page instanceof AuditTransactionNewMainFragment ? 1 : 0;
        }
        assertEquals(1, recommended);
        assertEquals(1, trade);
        assertTrue(shownPage(manager) instanceof AuditRecommendedMainListFragment);
    }
}
