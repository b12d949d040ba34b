/*
 * Hosts a two-tab home screen whose first two tabs swap fragments inside one container, while the
 * third and fourth tabs open full-screen fragments through FragmentHolderActivity after a login
 * check. selectTab creates each tab fragment lazily, then hands it to switchFragment, which adds
 * or shows it and hides the previous one, tracking it in currentFragment. On recreation, initViews
 * first reclaims the restored tab fragments so selectTab reuses them instead of stacking
 * duplicates. Activity results are forwarded to currentFragment, and onKeyDown turns the back key
 * into a press-twice-to-exit gesture while an AuditMainFragment is on top.
 */
package com.quavizo.app.audit.view.main.next;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.compat.ResCompat;

public class AuditNextMainActivity extends BaseActivity<AuditTransactionViewModel> {
    private TextView tab1, tab2, tab3, tab4;


    private Drawable tab1TrueIcon, tab1FalseIcon;
    private Drawable tab2TrueIcon, tab2FalseIcon;


    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press always falls outside the 2000 ms window.
     */
    private long lastBackPressTime;

    private BaseFragment recommendedFragment;
    private BaseFragment transactionNewFragment;


    /**
     * The tab fragment currently visible in R.id.fl_container; selectTab(0) in initViews sets it
     * before any click or result can arrive.
     */
    private BaseFragment currentFragment;

    /**
     * Keeps every tab fragment alive and only toggles visibility, so each tab keeps its scroll
     * position and loaded data. Selecting the already visible fragment returns early, so no empty
     * transaction is committed.
     */
    private void switchFragment(BaseFragment fragment) {
        if (currentFragment == fragment) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // commitAllowingStateLoss lets the switch go through even when it runs after the
            // activity state was saved, instead of throwing.
            ft.add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment).commitAllowingStateLoss();
        }

        currentFragment = fragment;
    }


    /**
     * With a view model, the server is asked first, with a loading indicator around the call; a
     * non-OK reply shows its message as a warning, and a null reply does nothing. Without a view
     * model, the sell fragment opens straight after the login check.
     */
    private void openTransactionSell() {
        if (null != mViewModel) {
            if (checkLogin()) {
                mViewModel.checkTransaction(new OnBaseCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        loadingComplete();
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        loading();
                    }

                    @Override
                    public void onSuccess(BaseVo baseVo) {
                        if (null != baseVo) {
                            if (baseVo.isStateOK()) {
                                // Login is checked again because the session may have ended while
                                // the request was in flight.
                                if (checkLogin()) {
                                    FragmentHolderActivity.startFragmentInActivity(AuditNextMainActivity.this, AuditTransactionSellFragment.newInstance());
                                }
                            } else {
                                ToastT.warning(baseVo.getMsg());
                            }
                        }

                    }
                });
            }
        } else {
            if (checkLogin()) {
                FragmentHolderActivity.startFragmentInActivity(AuditNextMainActivity.this, AuditTransactionSellFragment.newInstance());
            }
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AuditNextMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The first two tabs switch fragments in place, while the other two launch separate screens
     * and leave the tab highlight unchanged.
     */
    private void onTab1Click(View v) {
        selectTab(0);
    }

    private void onTab2Click(View v) {
        selectTab(1);
    }

    private void onTab3Click(View v) {
        openTransactionSell();
    }

    /**
     * A new AuditUserMainFragment is created on every click, so that screen always starts fresh.
     */
    private void onTab4Click(View v) {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(AuditNextMainActivity.this, new AuditUserMainFragment());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_main_2;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The activity content is shown at once; each tab fragment handles its own loading and
        // error states.
        showSuccess();

        // Selected and unselected icons are loaded once here, so selectTab only swaps references.
        tab1TrueIcon = ResCompat.getDrawable(R.mipmap.ic_main_audit1_true);
        tab1FalseIcon = ResCompat.getDrawable(R.mipmap.ic_main_audit1_false);
        tab2TrueIcon = ResCompat.getDrawable(R.mipmap.ic_main_audit2_true);
        tab2FalseIcon = ResCompat.getDrawable(R.mipmap.ic_main_audit2_false);

        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);

        tab1.setOnClickListener(v -> {
            onTab1Click(v);
        });
        tab2.setOnClickListener(v -> {
            onTab2Click(v);
        });
        tab3.setOnClickListener(v -> {
            onTab3Click(v);
        });
        tab4.setOnClickListener(v -> {
            onTab4Click(v);
        });


        // Reuse tab fragments that the fragment manager restored, hidden until selectTab shows one.
        if (savedInstanceState != null) {
            // Hides all restored tab fragments in one transaction, so that switchFragment, whose
            // currentFragment starts null, then shows only the selected one.
            FragmentTransaction restoreFt = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof AuditRecommendedMainListFragment) {
                    recommendedFragment = (BaseFragment) f;
                    restoreFt.hide(f);
                } else if (f instanceof AuditTransactionNewMainFragment) {
                    transactionNewFragment = (BaseFragment) f;
                    restoreFt.hide(f);
                }
            }
            restoreFt.commitAllowingStateLoss();
        }

        // Always starts on the first tab, including after recreation.
        selectTab(0);
    }

    /**
     * Has a side effect: when the user is not logged in, it opens AuditLoginActivity and returns
     * false, so callers only need to stop.
     */
    public boolean checkLogin() {
        if (!LhhUserInfoModel.getInstance().isLogined()) {
            startActivity(new Intent(AuditNextMainActivity.this, AuditLoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Only positions 0 and 1 are handled; any other value changes nothing. The selected tab gets
     * text colour 0xFFFF3C3C and its "true" icon, the other tab gets 0xFF505050 and its "false"
     * icon.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:

                if (recommendedFragment == null) {
                    recommendedFragment = new AuditRecommendedMainListFragment();
                }
                switchFragment(recommendedFragment);

                tab1.setTextColor(0xFFFF3C3C);
                tab2.setTextColor(0xFF505050);

                tab1.setCompoundDrawablesWithIntrinsicBounds(null, tab1TrueIcon, null, null);
                tab2.setCompoundDrawablesWithIntrinsicBounds(null, tab2FalseIcon, null, null);
                break;
            case 1:
                if (transactionNewFragment == null) {
                    transactionNewFragment = new AuditTransactionNewMainFragment();
                }
                switchFragment(transactionNewFragment);

                tab1.setTextColor(0xFF505050);
                tab2.setTextColor(0xFFFF3C3C);

                tab1.setCompoundDrawablesWithIntrinsicBounds(null, tab1FalseIcon, null, null);
                tab2.setCompoundDrawablesWithIntrinsicBounds(null, tab2TrueIcon, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the extras on to the visible tab fragment, or null when no result intent came
        // back, so the fragment checks the request and result codes itself.
        if (data != null) {
            currentFragment.onFragmentResult(requestCode, resultCode, data.getExtras());
        } else {
            currentFragment.onFragmentResult(requestCode, resultCode, null);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only intercepts back while an AuditMainFragment is on top; otherwise the default back
        // handling runs.
        if (null != getTopFragment()
                && getTopFragment() instanceof AuditMainFragment) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Example: a press at t shows the toast and records t; a second press at
                        // t+1500 gives 1500 ≤ 2000 and exits the whole app, while one at t+2500
                        // shows the toast again.
                        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                            ToastT.show("再按一次退出" + ResCompat.getString(com.lihang.R.string.app_name));
                            lastBackPressTime = System.currentTimeMillis();
                        } else {
                            AppManager.getInstance().appExit();
                        }
                        // Consuming the ACTION_DOWN keeps the default handler from finishing the
                        // activity.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
