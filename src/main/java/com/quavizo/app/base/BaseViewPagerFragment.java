package com.quavizo.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dynamicpagerindicator.DynamicPagerIndicator;
import com.mvvm.base.AbsViewModel;
import com.quavizo.app.adapter.DynamicFragmentPagerAdapter;
import com.quavizo.app.newproject.R;

import java.util.List;

/**
 * A page of tabs: an indicator strip (in mFlIndicatorLayout, with a line below it) over a pager
 * of child pages. Subclasses give the titles and pages and call setAdapter.
 */
public abstract class BaseViewPagerFragment<T extends AbsViewModel> extends BaseFragment<T> {

    protected ViewPager mViewPager;
    protected DynamicPagerIndicator mIndicator;
    protected FrameLayout mFlIndicatorLayout;
    private View mIndicatorLine;

    protected abstract String[] createPageTitle();

    protected abstract List<Fragment> createFragments();

    @Override
    public int getLayoutResId() {
        return R.layout.base_viewpager_fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        mFlIndicatorLayout = findViewById(R.id.fl_indicator_layout);
        mIndicator = findViewById(R.id.dynamic_pager_indicator);
        mIndicatorLine = findViewById(R.id.v_indicator_line);
        mViewPager = findViewById(R.id.base_view_pager);
    }

    /** Fills the pager with createFragments (all kept alive) and ties the indicator to it. */
    public void setAdapter() {
        List<Fragment> fragments = createFragments();
        mViewPager.setAdapter(new DynamicFragmentPagerAdapter(getChildFragmentManager(), fragments, createPageTitle()));
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        mIndicator.setViewPager(mViewPager);
    }

    /** Visibility of the line under the indicator. */
    public void setIndicatorLine(int visibility) {
        mIndicatorLine.setVisibility(visibility);
    }
}
