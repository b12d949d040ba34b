/*
 * Shows one game-list page, AopNewMainGameFragment with argument 0, inside a view-pager screen
 * titled "游戏大厅". With a single page, the pager indicator and its container are hidden.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseViewPagerFragment;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class AopMoreGamelFragment extends BaseViewPagerFragment {

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏大厅");
        findViewById(R.id.dynamic_pager_indicator).setVisibility(View.GONE);
        findViewById(R.id.ll_dynamic_pager).setVisibility(View.GONE);
        showSuccess();
        setAdapter();
    }

    @Override
    protected String[] createPageTitle() {
        // One title matches the one fragment from createFragments; it stays empty since the
        // indicator is hidden.
        return new String[]{""};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(AopNewMainGameFragment.newInstance(0));
        return mFragments;
    }
}
