/*
 * Builds a tabbed home screen from arguments set by newInstance: a color string, an array of
 * module codes and an optional array of tab titles. initView reads the arguments, then init finds
 * the views, maps each code to a child page (createFragments) and a title (createPageTitle), and
 * binds them to a ViewPager with a sliding tab strip. Each page selection runs slidingTabSelected,
 * which sizes the tab indicator to the selected title and switches the top bars and background
 * image by the selected page's type. Results delivered to this fragment are passed on to every
 * child page that is a BaseFragment.
 */
package com.quavizo.app.aprajna.view.main;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.Setting;
import com.quavizo.app.adapter.DynamicFragmentPagerAdapter;
import com.quavizo.app.aprajna.view.AopSlidingTabLayout;
import com.quavizo.app.aprajna.view.dialog.DownDialogUtil;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain1Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain2Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain3Fragment;
import com.quavizo.app.aprajna.view.wall.HomeFirstFragment;
import com.quavizo.app.audit.view.comment.AuditCommentListFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoComonMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoHZMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoMixMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoNewMainFragment;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model type gives mViewModel the autoLoginFromCache call used when the screen opens.
 */
public class AopMainFragment extends BaseFragment<AuditMainViewModel> {

    private ViewPager mViewPager;
    private AopSlidingTabLayout slidingTabCompat;
    /**
     * Color string from the arguments; null or empty keeps the tab strip's own indicator color.
     */
    private String nav_color;
    private ImageView user;
    private ImageView kefu;
    private TextView tips;
    private ImageView iv_bg;
    /**
     * Created in initView before init runs, because initBtn may show the dialog at once.
     */
    private DownDialogUtil downDialogUtil;
    private ImageView download;


    /**
     * Does nothing while no view model is attached.
     */
    private void autoLogin() {
        if (mViewModel != null) {
            mViewModel.autoLoginFromCache();
        }
    }

    @Override
    public int getContentResId() {
        return R.id.main;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_main_item;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // Arguments are read before super.initView so that init can use index_module,
        // index_module_title and nav_color; with no arguments all three stay null.
        if (getArguments() != null) {
            nav_color = getArguments().getString("nav_color");
            index_module = getArguments().getStringArray("index_module");
            index_module_title = getArguments().getStringArray("index_module_title");
        }
        // Built here, ahead of init, since initBtn inside init uses it.
        downDialogUtil = new DownDialogUtil(activity);
        super.initView(state);
        showSuccess();
        autoLogin();
        // Runs after super.initView and showSuccess, since init looks up the layout's views with
        // findViewById.
        init();
    }

    private void init() {
        iv_bg = findViewById(R.id.iv_bg);
        download = findViewById(R.id.down_load);
        tips = findViewById(R.id.tips);
        user = findViewById(R.id.user_center);
        kefu = findViewById(R.id.kefu_center);
        mViewPager = findViewById(R.id.view_pager);
        slidingTabCompat = findViewById(R.id.sliding_tab_layout);
        // Arguments are evaluated left to right, so createFragments fills fragmentList before
        // createPageTitle runs; both read user, which is found above, and may hide it for code
        // "19".
        DynamicFragmentPagerAdapter adapter = new DynamicFragmentPagerAdapter(getChildFragmentManager(), createFragments(), createPageTitle());
        mViewPager.setAdapter(adapter);
        // index_module must be non-null here, as its length is read with no check; with a limit
        // equal to the code count every page stays created once built.
        mViewPager.setOffscreenPageLimit(index_module.length);
        slidingTabCompat.setViewPager(mViewPager);
        if (nav_color != null && !nav_color.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without a leading '#' that is not a known color name.
            slidingTabCompat.setIndicatorColor(Color.parseColor(nav_color));
        }
        // Posted so the first tab is styled after layout, when title views have real widths;
        // slidingTabSelected still measures the text if the width is zero.
        post(() -> slidingTabSelected(0));
        // With no main tips the tips view keeps the text it has in the layout.
        if (!TextUtils.isEmpty(Setting.mainTips)) {
            tips.setText(Setting.mainTips);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                slidingTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens a user center only after checkAuditLogin passes; userCenterType 1 picks the first
        // variant and any other value picks AopUserMainFragment2.
        user.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                if (Setting.userCenterType == 1) {
                    startFragment(new AopUserMainFragment());
                } else {
                    startFragment(new AopUserMainFragment2());
                }
            }
        });
        // Same login gate as the user button, then opens the service center page.
        kefu.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                start(new AopKefuCenterFragment());
            }
        });
        initBtn();
        // The tab strip shows only when there is more than one code; a single page needs no tabs.
        if(index_module.length>1){
            slidingTabCompat.setVisibility(View.VISIBLE);
        }else {
            slidingTabCompat.setVisibility(View.GONE);
        }
    }

    /**
     * With a download URL set, the dialog is shown once right away and the download button is made
     * visible to reopen it; with none, the button keeps its layout visibility and has no handler.
     */
    private void initBtn() {
        if (!TextUtils.isEmpty(Setting.downloadUrl)) {
            downDialogUtil.showDownLoadDialog();
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(v -> {
                downDialogUtil.showDownLoadDialog();
            });
        }
    }


    /**
     * Built by createFragments and read by slidingTabSelected and onFragmentResult; codes with no
     * match add no page, so its size can be smaller than index_module's length.
     */
    List<Fragment> fragmentList;
    private String[] index_module;
    private String[] index_module_title;

    /**
     * data becomes the module codes, data2 the tab titles and navigate_color the indicator color,
     * all stored under the keys initView reads.
     */
    public static AopMainFragment newInstance(String[] data, String[] data2, String navigate_color) {
        AopMainFragment fragment = new AopMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nav_color", navigate_color);
        bundle.putStringArray("index_module", data);
        bundle.putStringArray("index_module_title", data2);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Walks pages from index 0 until it reaches position, styles only that tab, then breaks; an
     * exception on one tab is printed and the loop moves to the next index.
     */
    private void slidingTabSelected(int position) {
        if (mViewPager == null) {
            return;
        }
        int cSize = fragmentList.size();
        for (int i = 0; i < cSize; i++) {
            try {
                // Title views are cast to TextView, so a tab view of another type throws
                // ClassCastException and is skipped by the catch below.
                TextView tv = (TextView) slidingTabCompat.getTitleView(i);
                if (tv == null) {
                    continue;
                }
                if (position == i) {
                    // Uses the laid-out width when there is one; before layout right minus left is
                    // 0, so the width is rebuilt from the measured text plus padding, e.g. text of
                    // 59.6px with 12px padding on each side gives 59.6 + 0.5 + 24 = 84.1,
                    // truncated to 84.
                    int width = tv.getRight() - tv.getLeft();
                    if (width == 0) {
                        Paint textViewPaint = new Paint();
                        textViewPaint.setTextSize(tv.getTextSize());
                        String text = tv.getText().toString();

                        float s = textViewPaint.measureText(text) + 0.5f;
                        int pl = tv.getPaddingLeft();
                        int pr = tv.getPaddingRight();
                        width = (int) (s + pl + pr);
                    }
                    // Converts px to dp, rounded: 120px at density 3.0 gives 40.
                    width = (int) (width / getResources().getDisplayMetrics().density + 0.5f);
                    slidingTabCompat.setIndicatorWidth(width);
                    // These page types hide both top bars; among them only
                    // AopMainGetAccountFragment_ljq turns the included bar back on, and every
                    // other page type shows both bars.
                    if (fragmentList.get(i) instanceof AopTaskCenterFragment
                            || fragmentList.get(i) instanceof AopMainCouponFragment1
                            || fragmentList.get(i) instanceof AopMainCardFragment1
                            || fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq
                            || fragmentList.get(i) instanceof AopMainCouponFragment_ljq) {
                        findViewById(R.id.top_bar).setVisibility(View.GONE);
                        findViewById(R.id.top_include_bar).setVisibility(View.GONE);
                        if (fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq) {
                            findViewById(R.id.top_include_bar).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
                        findViewById(R.id.top_include_bar).setVisibility(View.VISIBLE);
                    }
                    // Only the two _ljq page types get a background image; resource id 0 clears it
                    // for all other pages.
                    if (fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq) {
                        iv_bg.setImageResource(R.mipmap.ic_aop_ljq_main_bg);
                    } else if (fragmentList.get(i) instanceof AopMainCardFragment_ljq) {
                        iv_bg.setImageResource(R.mipmap.ic_aop_ljq_main_bg2);
                    } else {
                        iv_bg.setImageResource(0);
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String[] test() {
        String[] data = new String[5];
        data[0] = "1";
        data[1] = "2";
        data[2] = "3";
        data[3] = "4";
        data[4] = "5";
        return data;
    }

    /**
     * Maps each code to a new page in code order; codes 4 and 10 both go through getTrans, codes 6
     * to 9 give the game list with types 1 to 4 and no action bar, and a code not listed adds
     * nothing; a null index_module yields an empty list.
     */
    protected List<Fragment> createFragments() {
        fragmentList = new ArrayList<>();
        if (index_module != null) {
            for (int i = 0; i < index_module.length; i++) {

                String item = index_module[i];
                if ("1".equals(item)) {
                    fragmentList.add(new AopGameMainFragment());
                } else if ("2".equals(item)) {
                    fragmentList.add(new AopVideoMainFragment());
                } else if ("3".equals(item)) {
                    fragmentList.add(new AopGroupMainFragment());
                } else if ("4".equals(item)) {
                    fragmentList.add(getTrans());
                } else if ("5".equals(item)) {
                    fragmentList.add(new AopServerMainFragment());
                } else if ("6".equals(item)) {
                    fragmentList.add(AuditGameMainFragment.newInstanceWithActionBar(1, false));
                } else if ("7".equals(item)) {
                    fragmentList.add(AuditGameMainFragment.newInstanceWithActionBar(2, false));
                } else if ("8".equals(item)) {
                    fragmentList.add(AuditGameMainFragment.newInstanceWithActionBar(3, false));
                } else if ("9".equals(item)) {
                    fragmentList.add(AuditGameMainFragment.newInstanceWithActionBar(4, false));
                } else if ("10".equals(item)) {
                    fragmentList.add(getTrans());
                } else if ("11".equals(item)) {
                    fragmentList.add(new AuditInfoNewMainFragment());
                } else if ("12".equals(item)) {
                    fragmentList.add(AuditInfoHZMainFragment.newInstance());
                } else if ("13".equals(item)) {
                    fragmentList.add(AuditInfoMixMainFragment.newInstance());
                } else if ("14".equals(item)) {
                    fragmentList.add(AuditInfoComonMainFragment.newInstance(1));
                } else if ("15".equals(item)) {
                    fragmentList.add(AuditInfoComonMainFragment.newInstance(4));
                } else if ("16".equals(item)) {
                    fragmentList.add(AuditCommentListFragment.newInstance());
                } else if ("17".equals(item)) {
                    fragmentList.add(new AopServerMainFragment2());
                } else if ("18".equals(item)) {
                    fragmentList.add(new HomeFirstFragment());
                } else if ("19".equals(item)) {
                    // The user center becomes a tab, so the top-bar user button is hidden.
                    user.setVisibility(View.GONE);
                    // userCenterType 1 picks the first user center and any other value the second,
                    // matching the user button handler.
                    if (Setting.userCenterType == 1) {
                        fragmentList.add(AopUserMainFragment.newInstance());
                    } else {
                        fragmentList.add(AopUserMainFragment2.newInstance());
                    }
                } else if ("20".equals(item)) {
                    fragmentList.add(AopNewMainGameFragment.newInstance(0));
                } else if ("26".equals(item)) {
                    fragmentList.add(AopTaskCenterFragment.newInstance(true));
                } else if ("33".equals(item)) {
                    fragmentList.add(AopMainGetAccountFragment1.newInstance());
                } else if ("34".equals(item)) {
                    fragmentList.add(AopMainGetAccountFragment2.newInstance());
                } else if ("35".equals(item)) {
                    fragmentList.add(AopMainCouponFragment1.newInstance());
                } else if ("36".equals(item)) {
                    fragmentList.add(AopMainCouponFragment2.newInstance());
                } else if ("37".equals(item)) {
                    fragmentList.add(AopMainCardFragment1.newInstance());
                } else if ("38".equals(item)) {
                    fragmentList.add(AopMainCardFragment2.newInstance());
                } else if ("39".equals(item)) {
                    fragmentList.add(new AopGameMainFragment2());
                } else if ("40".equals(item)) {
                    fragmentList.add(AopMainGetAccountFragment_ljq.newInstance());
                } else if ("41".equals(item)) {
                    fragmentList.add(AopMainCouponFragment_ljq.newInstance());
                } else if ("42".equals(item)) {
                    fragmentList.add(AopMainCardFragment_ljq.newInstance());
                }

            }
        }


        return fragmentList;
    }

    /**
     * Gives an empty array for no codes; otherwise either derives one title per code or returns
     * the supplied titles as they are.
     */
    protected String[] createPageTitle() {
        if (index_module == null) {
            return new String[0];
        }
        String[] titles = new String[index_module.length];
        // Titles come from the codes when no titles are supplied or their count differs from the
        // count of codes. A code not listed below leaves a null title in that slot.
        if (index_module_title == null || index_module.length != index_module_title.length) {
            for (int i = 0; i < index_module.length; i++) {
                String item = index_module[i];
                if ("1".equals(item)) {
                    titles[i] = "首页";
                } else if ("2".equals(item)) {
                    titles[i] = "视频";
                } else if ("3".equals(item)) {
                    titles[i] = "游戏圈";
                } else if ("4".equals(item)) {
                    titles[i] = "交易";
                } else if ("5".equals(item)) {
                    titles[i] = "开服表";
                } else if ("6".equals(item)) {
                    titles[i] = "BT";
                } else if ("7".equals(item)) {
                    titles[i] = "折扣";
                } else if ("8".equals(item)) {
                    titles[i] = "H5";
                } else if ("9".equals(item)) {
                    titles[i] = "单机";
                } else if ("10".equals(item)) {
                    titles[i] = "交易";
                } else if ("11".equals(item)) {
                    titles[i] = "资讯首页";
                } else if ("12".equals(item)) {
                    titles[i] = "资讯首页";
                } else if ("13".equals(item)) {
                    titles[i] = "资讯首页";
                } else if ("14".equals(item)) {
                    titles[i] = "业界新闻";
                } else if ("15".equals(item)) {
                    titles[i] = "传奇人物";
                } else if ("16".equals(item)) {
                    titles[i] = "发现";
                } else if ("17".equals(item)) {
                    titles[i] = "开服表";
                } else if ("18".equals(item)) {
                    titles[i] = "游戏壁纸";
                } else if ("19".equals(item)) {
                    titles[i] = "我的";
                    // Hides the user button again when derived titles are used; createFragments
                    // has already done so for the same code, so the result is the same.
                    user.setVisibility(View.GONE);
                } else if ("20".equals(item)) {
                    titles[i] = "游戏大厅";
                } else if ("26".equals(item)) {
                    titles[i] = "福利中心";
                } else if ("33".equals(item)) {
                    // rentAccountMode switches the label for codes 33 and 34 between the two
                    // account wordings; code 40 always takes the non-rent wording.
                    if (Setting.rentAccountMode) {
                        titles[i] = "租号";
                    } else {
                        titles[i] = "领号";
                    }
                } else if ("34".equals(item)) {
                    if (Setting.rentAccountMode) {
                        titles[i] = "租号";
                    } else {

                        titles[i] = "领号";
                    }
                } else if ("35".equals(item)) {

                    titles[i] = "领券";
                } else if ("36".equals(item)) {

                    titles[i] = "领券";
                } else if ("37".equals(item)) {

                    titles[i] = "礼包";
                } else if ("38".equals(item)) {
                    titles[i] = "礼包";
                } else if ("39".equals(item)) {
                    titles[i] = "首页";
                } else if ("40".equals(item)) {
                    titles[i] = "领号";
                } else if ("41".equals(item)) {

                    titles[i] = "领券";
                } else if ("42".equals(item)) {
                    titles[i] = "礼包";
                }
            }
        } else {
            // With rent mode on, entries of index_module_title that contain "领号" are rewritten in
            // place, so "领号中心" becomes "租号中心"; the pattern holds no regex metacharacters, so
            // replaceAll swaps the plain text.
            if (Setting.rentAccountMode) {
                for (int i = 0; i < index_module_title.length; i++) {
                    String item = index_module_title[i];
                    // A null entry in the supplied titles would throw NullPointerException on
                    // contains.
                    if (item.contains("领号")) {
                        index_module_title[i] = item.replaceAll("领号", "租号");
                    }
                }
            }
            return index_module_title;
        }
        return titles;
    }

    /**
     * transactionType 1 and 2 pick the first two trade pages; every other value, including 0,
     * falls to AopTransactionMain3Fragment; a new instance is made on each call.
     */
    public Fragment getTrans() {
        if (Setting.transactionType == 1) {
            return new AopTransactionMain1Fragment();
        } else if (Setting.transactionType == 2) {
            return new AopTransactionMain2Fragment();
        } else {
            return new AopTransactionMain3Fragment();
        }
    }

    /**
     * Before createFragments runs fragmentList is null and the result is dropped; afterwards every
     * page that is a BaseFragment gets the same request code, result code and data, and each
     * decides whether the result concerns it.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList
            ) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
