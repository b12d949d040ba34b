/*
 * Paged screen of transaction records with two tabs, each a record list fragment given its own
 * scene key. The titles from createPageTitle match the fragments by position.
 */
package com.quavizo.app.audit.view.transaction.record;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class AuditTransactionRecordFragment extends BaseViewPagerFragment {

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(AuditTransactionRecordListFragment.newInstance("user_all"));
        fragmentList.add(AuditTransactionRecordListFragment.newInstance("user_buy"));
        return fragmentList;
    }

    @Override
    protected String[] createPageTitle() {
        return new String[]{"全部", "已购买"};
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("交易记录");

        // The page is marked as loaded at once, since its content comes from the child lists.
        // setAdapter follows, after the base view and title bar are set up.
        showSuccess();

        setAdapter();

    }

}
