package com.quavizo.app.audit2.view;

import static com.quavizo.app.ShellSupport.launch;
import static com.quavizo.app.ShellSupport.shownPage;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainNo2Fragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit2.view.community.AuditCircleListFragment;
import com.quavizo.app.audit2.view.main.Audit2MainFragment;
import com.quavizo.app.audit2.view.main.AuditAboutRealNameFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Audit2MainActivityTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport("audit2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void tabsShowTheirPagesAndTheUserCentreNeedsALogIn() throws Exception {
        Audit2MainActivity shell = (Audit2MainActivity) launch(Audit2MainActivity::start);
        BaseFragment home = (BaseFragment) shownPage(shell.getSupportFragmentManager());
        assertTrue(home instanceof Audit2MainFragment);
        home.startFragment(new AuditAboutRealNameFragment());
        Intent page = nextStarted();
        assertEquals(FragmentHolderActivity.class.getName(), page.getComponent().getClassName());

        Class<?>[] pages = {AuditCircleListFragment.class, AuditInformationListFragment.class, AuditTransactionMainNo2Fragment.class};
        String[] tabs = {"圈子", "攻略", "交易"};
        for (int i = 0; i < tabs.length; i++) {
            viewWithText(shell.findViewById(R.id.ll_audit2_tabs), tabs[i]).performClick();
            StartSupport.waitFor(() -> true);
            assertEquals(pages[i], shownPage(shell.getSupportFragmentManager()).getClass());
        }

        viewWithText(shell.findViewById(R.id.ll_audit2_tabs), "我的").performClick();
        assertEquals(AuditLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.login("test01", "123456");
        viewWithText(shell.findViewById(R.id.ll_audit2_tabs), "我的").performClick();
        assertEquals(AuditUserMainFragment.class.getName(), nextStarted().getStringExtra("fragment_class"));
    }
}
