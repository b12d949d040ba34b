package com.quavizo.app.audit2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainNo2Fragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit2.view.community.AuditCircleListFragment;
import com.quavizo.app.audit2.view.main.Audit2MainFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The audit2 shell: bottom tabs 首页, 圈子, 攻略, 交易 and 消息 swap their pages in fl_container
 * (each made on first use and kept); 我的 opens the user centre once logged in.
 */
public class Audit2MainActivity extends BaseActivity {
    private static final int SELECTED_COLOR = 0xFFFF3C3C;
    private static final int NORMAL_COLOR = 0xFF505050;

    private LinearLayout tabs;
    private final BaseFragment[] pages = new BaseFragment[5];
    private BaseFragment currentPage;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, Audit2MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit2_main;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        showSuccess();
        tabs = findViewById(R.id.ll_audit2_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            int index = i;
            tabs.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        if (index == pages.length) {
            if (LhhUserInfoModel.getInstance().isLogined()) {
                FragmentHolderActivity.startFragmentInActivity(this, new AuditUserMainFragment());
            } else {
                startActivity(new Intent(this, AuditLoginActivity.class));
            }
            return;
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
        }
        if (currentPage != pages[index]) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentPage != null) {
                ft.hide(currentPage);
            }
            if (pages[index].isAdded()) {
                ft.show(pages[index]);
            } else {
                ft.add(R.id.fl_container, pages[index]);
            }
            ft.commitAllowingStateLoss();
            currentPage = pages[index];
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private BaseFragment createPage(int index) {
        switch (index) {
            case 0:
                return new Audit2MainFragment();
            case 1:
                return new AuditCircleListFragment();
            case 2:
                return new AuditInformationListFragment();
            case 3:
                return AuditTransactionMainNo2Fragment.newInstance(false);
            default:
                return new Audit2MessageFragment();
        }
    }

    /** Pages opened from a tab open in their own FragmentHolderActivity, over this shell. */
    @Override
    public void start(ISupportFragment toFragment) {
        FragmentHolderActivity.startFragmentInActivity(this, (BaseFragment) toFragment);
    }
}
