/*
 * A fragment that builds a centred row of tab labels from the "typeids" argument and places it in
 * mFlListFixTop. newInstance packs the type ids and the status-bar flag into arguments. initView
 * reads them before base setup and then builds the tabs. A tab click restyles the whole row so
 * that only the clicked tab gets a red fill. No tab is highlighted until the first click, and this
 * fragment supplies no adapter or state key.
 */
package com.quavizo.app.audit.view.information;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditTabInfomationListFragment extends BaseListFragment {

    // 存储 Tab 的列表
    List<TextView> tabViews;

    private ArrayList<Integer> typeIds;
    private boolean isAddStatusBar;

    @Override
    public void initView(Bundle state) {
        // The arguments are read before super.initView, so isAddStatusBar is already set if base
        // setup calls isAddStatusBarLayout.
        if (getArguments() != null) {
            typeIds = getArguments().getIntegerArrayList("typeids");
            isAddStatusBar = getArguments().getBoolean("isAddStatusBar");
        }
        super.initView(state);
        initActionBackBarAndTitle("游戏资讯");
        buildTabs();

    }

    private void buildTabs() {
        // No tabs are built without type ids or without the fixed-top container.
        if (typeIds == null || typeIds.isEmpty()) {
            return;
        }
        if (mFlListFixTop == null) {
            return;
        }
        if (tabViews == null) {
            tabViews = new ArrayList<>();
        }
        tabViews.clear();
        LinearLayout tabsLayout = new LinearLayout(_mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tabsLayout.setLayoutParams(params);

        for (int i = 0; i < typeIds.size(); i++) {
            TextView tabView = new TextView(_mActivity);
            // Each tab is 86dp by 30dp with 5dp on each side; at density 2.0 that is 172 by 60px
            // with 10px margins.
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams((int) (86 * density), (int) (30 * density));
            tabLayoutParams.leftMargin = (int) (5 * density);
            tabLayoutParams.rightMargin = (int) (5 * density);
            tabView.setLayoutParams(tabLayoutParams);
            int typeId = typeIds.get(i);
            // Only ids 2, 3 and 4 get a label; any other id gives a tab with no text.
            switch (typeId) {
                case 2:
                    tabView.setText("资讯");
                    break;

                case 3:
                    tabView.setText("精选");
                    break;

                case 4:
                    tabView.setText("人物");
                    break;
            }
            // The view id is set to the type id so that highlightTab can match the clicked view
            // against each tab.
            tabView.setId(typeId);
            tabView.setTag(typeId);
            tabView.setOnClickListener(this::onTabClick);
            tabsLayout.addView(tabView);
        }
        mFlListFixTop.addView(tabsLayout);

    }

    private void onTabClick(View view) {
        highlightTab(view.getId());
    }

    /**
     * The first child of mFlListFixTop must be the tab row. Every tab gets a new rounded drawable,
     * and only the one whose id equals resId gets the red fill. Text is set to white on every tab
     * whether or not it is selected.
     */
    private void highlightTab(int resId) {
        try {
            if (mFlListFixTop != null) {
                View childView = mFlListFixTop.getChildAt(0);
                if (childView != null && childView instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) childView;
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        try {
                            // A child that is not a TextView fails here and is skipped, while the
                            // other tabs are still restyled.
                            TextView tabItemView = (TextView) linearLayout.getChildAt(i);

                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setCornerRadius(48 * density);
                            if (resId == tabItemView.getId()) {
                                drawable.setColor(Color.parseColor("#FF6968"));
                            }
                            tabItemView.setBackground(drawable);
                            tabItemView.setTextColor(Color.parseColor("#FFFFFF"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the type ids and status-bar flag as arguments, which initView reads back under the
     * same keys.
     */
    public static AuditTabInfomationListFragment newInstance(ArrayList<Integer> typeIds, boolean isAddStatusBar) {
        AuditTabInfomationListFragment fragment = new AuditTabInfomationListFragment();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("typeids", typeIds);
        bundle.putBoolean("isAddStatusBar", isAddStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        // Returns false when the fragment was created without arguments.
        return isAddStatusBar;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }
}
