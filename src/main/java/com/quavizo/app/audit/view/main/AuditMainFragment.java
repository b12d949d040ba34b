/*
 * Builds the audit home's tab pager from the module codes in the index_module argument. initView
 * reads the codes first, then styles the tab indicator and puts a user icon and a customer service
 * button into the indicator bar. It then sets the adapter and asks the view model to log in from
 * cache. createPageTitle and createFragments map the same codes to tab titles and child pages. The
 * kept fragment list is reused to pass fragment results to the children and to switch to the
 * game-circle tab.
 */
package com.quavizo.app.audit.view.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.server.AuditServerPagerFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainNo2Fragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseViewPagerFragment;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class AuditMainFragment extends BaseViewPagerFragment<AuditMainViewModel> {


    /**
     * Module codes from the arguments. The field is null when there were no arguments, and then
     * both builders return no tabs.
     */
    private String[] modules;

    /**
     * Child pages in tab order, filled by createFragments. The field is null until that runs, and
     * both onFragmentResult and selectGameTab check for that.
     */
    List<Fragment> fragments;

    public AuditMainFragment() {
    }

    public static AuditMainFragment newInstance(String[] modules) {
        AuditMainFragment auditMainFragment = new AuditMainFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("index_module", modules);
        auditMainFragment.setArguments(bundle);
        return auditMainFragment;
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_MAIN;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle state) {
        // Read first so that modules is set before super.initView and setAdapter run.
        if (getArguments() != null) {
            modules = getArguments().getStringArray("index_module");
        }

        super.initView(state);
        setIndicatorLine(8);
        showSuccess();
        styleIndicator();
        initTitle();
        setAdapter();
        autoLogin();
        // With only module "9" there is a single tab, so the whole indicator bar is hidden,
        // including the icon and button added to it.
        if (isTransactionOnly()) {
            mFlIndicatorLayout.setVisibility(View.GONE);
        }
    }

    private void autoLogin() {
        if (mViewModel != null) {
            mViewModel.autoLoginFromCache();
        }
    }

    private void initTitle() {
        // Without the indicator frame, neither the icon nor the button is added and the indicator
        // keeps its margins.
        if (mFlIndicatorLayout != null) {
            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.mipmap.ic_audit_user);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = 12;
            // Margins are dp values scaled by density: 12 dp at density 3 gives 36 px on each
            // side.
            layoutParams.setMargins((int) (margin * density), (int) (margin * density), (int) (margin * density), (int) (margin * density));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(layoutParams);

            imageView.setOnClickListener(this::onUserClick);

            mFlIndicatorLayout.addView(imageView);

            TextView textView = new TextView(_mActivity);
            // A fixed 72 by 24 dp box, which is 216 by 72 px at density 3, pinned to the right and
            // centred vertically.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (72 * density), (int) (24 * density));
            layoutParams2.setMargins((int) (margin * density), (int) (margin * density), (int) (margin * density), (int) (margin * density));
            layoutParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            textView.setLayoutParams(layoutParams2);
            textView.setGravity(Gravity.CENTER);
            textView.setText("客服中心");
            textView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
            textView.setTextSize(14);

            GradientDrawable gradientDrawable = new GradientDrawable();
            // Gives the button a rounded background with a black outline half a dp wide.
            gradientDrawable.setCornerRadius(16 * density);
            gradientDrawable.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_000000));
            textView.setBackground(gradientDrawable);

            textView.setOnClickListener(this::onKefuClick);
            mFlIndicatorLayout.addView(textView);

            FrameLayout.LayoutParams layoutParams3 = ((FrameLayout.LayoutParams) mIndicator.getLayoutParams());
            // Keeps the indicator clear of the button: the button spans 12 + 72 = 84 dp from the
            // right edge, which fits inside the 90 dp inset.
            layoutParams3.setMargins(ScreenUtil.dp2px(_mActivity, 70), 0, ScreenUtil.dp2px(_mActivity, 90), 0);
            mIndicator.setLayoutParams(layoutParams3);
        }
    }

    private void styleIndicator() {
        // Two colours are read, a grey and a black. Every size is a dp value times density, so 20
        // dp at density 2 is 40 px. m() is called once, after all the fields are assigned.
        if (mIndicator != null) {
            int color = ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_999999);
            int checkedColor = ContextCompat.getColor(_mActivity, R.color.color_000000);

            mIndicator.b = 1;
            mIndicator.g = color;
            mIndicator.h = checkedColor;

            mIndicator.n = checkedColor;
            mIndicator.o = color;

            mIndicator.k = (int) (3 * density);
            mIndicator.l = (int) (20 * density);
            mIndicator.f = 20 * density;
            mIndicator.e = 15 * density;
            mIndicator.m = 2 * density;
            mIndicator.p = (int) (5 * density);

            mIndicator.setPadding(0, (int) (5 * density), 0, 0);
            mIndicator.m();
        }
    }

    private boolean isTransactionOnly() {
        // True only for exactly one code equal to "9"; for example, {"9","1"} keeps the indicator
        // visible.
        return modules != null && modules.length == 1 && "9".equals(modules[0]);
    }


    private void onUserClick(View v) {
        // The user page opens only when checkAuditLogin returns true.
        if(checkAuditLogin()){
            startFragment(new AuditUserMainFragment());
        }
    }

    private void onKefuClick(View v) {
        // Unlike the user page, the service centre opens without a login check.
        start(new AuditKefuCenterFragment());
    }


    @Override
    protected String[] createPageTitle() {
        if (modules == null) return new String[]{};
        // Titles must stay in step with createFragments. An unknown code leaves a null title here
        // and adds no fragment, so null titles are dropped before returning. Codes "3", "9" and
        // "10" share the same title.
        String[] titles = new String[modules.length];
        for (int i = 0; i < modules.length; i++) {
            String item = modules[i];
            if ("1".equals(item)) {
                titles[i] = "首页";
            } else if ("2".equals(item)) {
                titles[i] = "游戏圈";
            } else if ("3".equals(item)) {
                titles[i] = "交易中心";
            } else if ("4".equals(item)) {
                titles[i] = "开服表";
            } else if ("5".equals(item)) {
                titles[i] = "BT";
            } else if ("6".equals(item)) {
                titles[i] = "折扣";
            } else if ("7".equals(item)) {
                titles[i] = "H5";
            } else if ("8".equals(item)) {
                titles[i] = "单机";
            } else if ("9".equals(item)) {
                titles[i] = "交易中心";
            } else if ("10".equals(item)) {
                titles[i] = "交易中心";
            }
        }
        // Example: codes {"1","12","2"} give titles for 1, null and 2. These shrink to two
        // entries, matching the two pages createFragments builds.
        List<String> known = new ArrayList<>();
        for (String title : titles) {
            if (title != null) known.add(title);
        }
        return known.toArray(new String[0]);
    }


    @Override
    protected List<Fragment> createFragments() {

        // A new list is built on every call and kept in the field for onFragmentResult and
        // selectGameTab.
        fragments = new ArrayList<>();
        if (modules != null) {
            for (int i = 0; i < modules.length; i++) {
                String item = modules[i];
                // Codes 5 to 8 build the same game page with arguments 1 to 4. Codes 3, 9 and 10
                // build three different transaction pages. A repeated code adds a second page.
                if ("1".equals(item)) {
                    fragments.add(new AuditRecommendedListFragment());
                } else if ("2".equals(item)) {
                    fragments.add(new AuditGameListFragment());
                } else if ("3".equals(item)) {
                    fragments.add(AuditTransactionMainFragment.newInstanceForOldPager(true));
                } else if ("4".equals(item)) {
                    fragments.add(AuditServerPagerFragment.newInstance(1));
                } else if ("5".equals(item)) {
                    fragments.add(AuditGameMainFragment.newInstanceWithActionBar(1,false));
                } else if ("6".equals(item)) {
                    fragments.add(AuditGameMainFragment.newInstanceWithActionBar(2,false));
                } else if ("7".equals(item)) {
                    fragments.add(AuditGameMainFragment.newInstanceWithActionBar(3,false));
                } else if ("8".equals(item)) {
                    fragments.add(AuditGameMainFragment.newInstanceWithActionBar(4,false));
                } else if ("9".equals(item)) {
                    fragments.add(new AuditTransactionMainFragment());
                } else if ("10".equals(item)) {
                    fragments.add(new AuditTransactionMainNo2Fragment());
                }
            }
        }

        return fragments;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Every BaseFragment child receives the result, not only the tab on screen.
        if(fragments != null){
            for (Fragment fragment : fragments) {
                if(fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).onFragmentResult(requestCode,resultCode,data);
                }
            }
        }
    }

    public void selectGameTab(){
        if(mViewPager != null){
            // The game list child's position in the fragments list gives its tab. If that child is
            // absent, for example when code 2 was not among the modules, indexOf gives -1 and the
            // tab stays unchanged.
            AuditGameListFragment gameListFragment = findChildFragment(AuditGameListFragment.class);
            if(fragments != null){
                int chFragPosition = fragments.indexOf(gameListFragment);
                if(chFragPosition != -1){
                    mViewPager.setCurrentItem(chFragPosition);
                }
            }
        }
    }
}
