/*
 * Hosts a four-tab bottom bar whose RadioButtons swap child pages inside fl_container. A tap goes
 * from onClick to selectTab. selectTab creates that tab's page on first use and hands it to
 * switchFragment. switchFragment hides the page in currentFragment and adds or shows the new one,
 * so every page opened so far stays in the child fragment manager. The second tab opens only when
 * checkAuditLogin() passes; otherwise the group is re-checked to match currentFragment. Icons,
 * text colours and bold text follow each button's checked state, and fragment results are passed
 * on to every added child page.
 */
package com.quavizo.app.audit.sub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

import java.util.TreeMap;

/**
 * 审核版主页，通过切换子 Fragment 展示不同 Tab 页面。
 */
public class SubMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bottom bar buttons; each one's checked state drives its icon, text colour and bold text.
     */
    private RadioGroup radioGroup;
    private RadioButton tabPage1;
    private RadioButton tabPage2;
    private RadioButton tabPage3;
    private RadioButton tabPage4;

    /**
     * Tab pages. Each is null until selectTab first selects its tab, then is created once and
     * reused.
     */
    private BaseFragment homeFragment;
    private BaseFragment gameFragment;
    private BaseFragment communityFragment;
    private BaseFragment mineFragment;

    /**
     * Page now visible in fl_container, null until the first switch. onClick compares it with the
     * tab pages to decide which tab to re-check.
     */
    private BaseFragment currentFragment;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        showSuccess();

        bindViews();
        initTabStyles();
    }

    private void bindViews() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        tabPage1 = (RadioButton) findViewById(R.id.tab_main_page_1);
        tabPage2 = (RadioButton) findViewById(R.id.tab_main_page_2);
        tabPage3 = (RadioButton) findViewById(R.id.tab_main_page_3);
        tabPage4 = (RadioButton) findViewById(R.id.tab_main_page_4);

        tabPage1.setOnClickListener(this);
        tabPage2.setOnClickListener(this);
        tabPage3.setOnClickListener(this);
        tabPage4.setOnClickListener(this);

        // Called directly, before the checked-change listener exists, so the home page is added at
        // start without a real tap.
        onClick(tabPage1);

        // Set before the check below, so a change of checked tab there, and every later one, runs
        // updateTabBold.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> updateTabBold(group, checkedId));

        radioGroup.check(R.id.tab_main_page_1);
    }

    /**
     * Makes only the checked button draw fake-bold text; children that are not RadioButtons are
     * skipped.
     */
    private static void updateTabBold(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                rb.getPaint().setFakeBoldText(rb.getId() == checkedId);
            }
        }
    }

    private void initTabStyles() {
        // Each tab gets a top icon that swaps between its normal and selected image with the
        // checked state.
        setTabIcon(_mActivity, tabPage1,
                R.mipmap.ic_main_1_normal, R.mipmap.ic_main_1_select);

        setTabIcon(_mActivity, tabPage2,
                R.mipmap.ic_main_2_normal, R.mipmap.ic_main_2_select);


        setTabIcon(_mActivity, tabPage3,
                R.mipmap.ic_main_3_normal, R.mipmap.ic_main_3_select);

        setTabIcon(_mActivity, tabPage4,
                R.mipmap.ic_main_4_normal, R.mipmap.ic_main_4_select);


        // Checked tabs use the first colour and all others the second; both come from colour
        // resources.
        int selectedColor = ContextCompat.getColor(_mActivity, R.color.color_ff7500);
        int normalColor = ContextCompat.getColor(_mActivity, R.color.color_7c7e80);


        setTabTextColor(tabPage1, normalColor, selectedColor);
        setTabTextColor(tabPage2, normalColor, selectedColor);
        setTabTextColor(tabPage3, normalColor, selectedColor);
        setTabTextColor(tabPage4, normalColor, selectedColor);

    }

    /**
     * Does nothing when the target is already current. Otherwise one transaction hides the current
     * page, if any, and then either adds the target to fl_container on its first switch or shows
     * it again. For example, home then game gives hide(home) plus add(game), and going back gives
     * hide(game) plus show(home).
     */
    private void switchFragment(BaseFragment to) {
        if (currentFragment == to) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (!to.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // commitAllowingStateLoss lets the switch run even after the host's state has been
            // saved, at the cost that this change may not be restored.
            ft.add(R.id.fl_container, to).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(to).commitAllowingStateLoss();
        }
        // Updated right after the commit, so later taps compare against the page just requested.
        currentFragment = to;
    }

    /**
     * Maps index 0 to 3 to the home, game, community and mine pages; any other index does nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new SubHomeFragment();
                }
                switchFragment(homeFragment);
                break;
            case 1:
                if (gameFragment == null) {

                    // The game page is built once with its title, intro text and a request map
                    // whose api key is market_qa_ranking; later selections reuse it.
                    TreeMap<String, String> gameParamsMap = new TreeMap<>();
                    gameParamsMap.put("api", "market_qa_ranking");
                    gameFragment = AuditGameItemListFragment.newInstanceWithPopAction("论坛", "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！", gameParamsMap, false);
                }
                switchFragment(gameFragment);
                break;
            case 2:
                if (communityFragment == null) {
                    communityFragment = new SubCommunityFragment();
                }
                switchFragment(communityFragment);
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new SubUserMineFragment();
                }
                switchFragment(mineFragment);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main_page_1:
                selectTab(0);
                break;
            case R.id.tab_main_page_2:
                // This tab's page is switched to only when checkAuditLogin() returns true;
                // otherwise the previous page stays shown and its tab is checked again.
                if (checkAuditLogin()) {
                    selectTab(1);
                } else {
                    // The tapped button is already checked when its click listener runs. This
                    // chain maps currentFragment back to its tab id, and a home or null
                    // currentFragment falls through to tab 1.
                    radioGroup.check(currentFragment == gameFragment ? R.id.tab_main_page_2
                            : currentFragment == communityFragment ? R.id.tab_main_page_3
                            : currentFragment == mineFragment ? R.id.tab_main_page_4
                            : R.id.tab_main_page_1);
                }
                break;
            case R.id.tab_main_page_3:
                selectTab(2);
                break;
            case R.id.tab_main_page_4:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Rows are tried in order: checked, selected or pressed while enabled give selectedColor, and
     * the empty last row matches every other state with normalColor. An exception while building
     * or applying the list is printed, and the button keeps its old colours.
     */
    public void setTabTextColor(RadioButton radioButton, int normalColor, int selectedColor) {
        try {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                            new int[]{}
                    },
                    new int[]{selectedColor, selectedColor, selectedColor, normalColor}
            );
            radioButton.setTextColor(colorStateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the icon above the text through a StateListDrawable, which uses the first row that
     * matches: checked shows selectedResId and unchecked shows normalResId.
     */
    public void setTabIcon(Context context, RadioButton radioButton, int normalResId, int selectedResId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(selectedResId));
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(normalResId));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selectedResId));
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, context.getResources().getDrawable(normalResId));
        float density = ScreenUtil.getScreenDensity(context);
        // Sets a 3dp gap between icon and text; at density 2.0 that is 6 pixels, truncated by the
        // int cast.
        radioButton.setCompoundDrawablePadding((int) (3 * density));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
    }

    /**
     * Results of pages a tab opened in another activity come to this page (the activity's top
     * page); each tab page gets them, as in AuditMainFragment.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // getFragments lists only the pages added so far, so a tab never opened gets no result.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
            }
        }
    }
}
