package com.quavizo.app.core.view.splash;

import static com.quavizo.app.StartSupport.visibleTexts;
import static com.quavizo.app.StartSupport.waitForText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavizo.app.Setting;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment1;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.sub.SubMainFragment;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.utils.cache.ACache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher opens the shell the stand-in's mode names, with the shell's first tab loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SplashActivityTest {
    private StartSupport app;

    private Activity start(String mode) throws Exception {
        app = new StartSupport(mode);
        return app.startApp();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void auditModeOpensTheAuditShellWithItsModules() throws Exception {
        Activity shell = start("audit");
        assertEquals(AuditMainActivity.class, shell.getClass());
        assertTrue(AuditConstant.auditEnabled);
        assertArrayEquals(new String[]{"1", "2", "3", "4"},
                LhhUserInfoModel.getInstance().getLaunchParams());
        waitForText(shell, "游戏攻略");
    }

    @Test
    public void auditSubModeOpensTheSubPages() throws Exception {
        Activity shell = start("audit_sub");
        assertEquals(AuditMainActivity.class, shell.getClass());
        assertTrue(((BaseActivity<?>) shell).getTopFragment() instanceof SubMainFragment);
        waitForText(shell, "星辰传说新手入门攻略");
    }

    @Test
    public void auditNextModeOpensTheNextShell() throws Exception {
        Activity shell = start("audit_next");
        assertEquals(AuditNextMainActivity.class, shell.getClass());
        waitForText(shell, "星辰传说");
    }

    @Test
    public void audit2ModeOpensTheAudit2Shell() throws Exception {
        Activity shell = start("audit2");
        assertEquals(Audit2MainActivity.class, shell.getClass());
        waitForText(shell, "#卡牌风云");
    }

    @Test
    public void aopModeOpensTheAopShellWithItsSettings() throws Exception {
        Activity shell = start("aop");
        assertEquals(AopMainActivity.class, shell.getClass());
        assertTrue(Setting.isAprajnaMode);
        assertEquals(1, Setting.userCenterType);
        waitForText(shell, "新人福利 天天领");
        waitForText(shell, "疾风剑客");
    }

    @Test
    public void rentModeGamesOpenTheRentDetail() throws Exception {
        start("aop_rent");
        assertTrue(AopGameDetailInfoFragment.newInstance(1, 1) instanceof AopGameDetailInfoFragment1);
    }

    @Test
    public void normalModeOpensMainActivityWithTheMenu() throws Exception {
        Activity shell = start("normal");
        assertEquals(MainActivity.class, shell.getClass());
        assertTrue(ACache.get(shell).getAsString(SplashActivity.APP_MENU_KEY).contains("index/home_page"));
        waitForText(shell, "排行");
        waitForText(shell, "热门推荐");
    }

    @Test
    public void aFailedStartShowsTheErrorStateAndATapAsksAgain() throws Exception {
        Activity shell = start("no_such_mode");
        assertEquals(SplashActivity.class, shell.getClass());
        assertTrue(visibleTexts(shell).contains(StartSupport.ERROR_TEXT));

        app.server.setMode("aop");
        StartSupport.viewWithText(shell.getWindow().getDecorView(), StartSupport.ERROR_TEXT).performClick();
        assertEquals(AopMainActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
    }
}
