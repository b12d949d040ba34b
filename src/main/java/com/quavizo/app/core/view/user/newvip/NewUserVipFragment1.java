/*
 * Builds a membership page inside a fragment: views are looked up once in initView, and lazyLoad
 * then starts four independent requests on the UserViewModel (member index, member card, lottery
 * log and swiper ads) whose callbacks fill the header, ad pager, activity lists, coupon rows and
 * notice flipper. The member index response is kept in memberInfo and read later by click
 * handlers, adapters and the lottery dialog, so most actions depend on at least one successful
 * index load. Swipe refresh, event-bus codes and login changes rerun the same loaders. The lottery
 * and birthday dialogs are built on demand, reuse the cached swiper ads for their banners, and
 * write results back into the cached models and visible views.
 */
package com.quavizo.app.core.view.user.newvip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.newvip.BirthdayRewardVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryLogVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;
import com.quavizo.app.core.data.model.user.newvip.SuperBirthdayRewardVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.community.integral.CommunityIntegralMallFragment;
import com.quavizo.app.core.view.community.integral.IntegralDetailFragment;
import com.quavizo.app.core.view.community.task.DailyTaskFragment;
import com.quavizo.app.core.view.user.newvip.holder.NewVipLotteryItemHolder;
import com.quavizo.app.core.view.user.newvip.holder.NewVipRechergeItemHolder;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.glide.GlideCircleTransform;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.widget.listener.MyAppBarStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose view model is a UserViewModel held in mViewModel by the base class; each loader
 * checks that field for null and silently does nothing when it is absent, so a missing view model
 * leaves the layout in its inflated state.
 */
public class NewUserVipFragment1 extends BaseFragment<UserViewModel> {
    /**
     * Read from the "hasBack" argument in initView before bindViews runs, because bindViews uses
     * it once to choose whether both back buttons are visible; changing it later has no effect on
     * an already bound view.
     */
    private boolean showBackButton = true;

    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView topBg;

    private ImageView backButton;
    private ImageView backBlackButton;

    private ImageView userIcon;
    private TextView userNameText;
    private TextView vipValidityText;

    private TextView openVipText;
    private TextView openVipTagText;

    private ViewFlipper noticeFlipper;

    private HorizontalScrollView welfareScrollView;
    private LinearLayout welfareContainer;
    private LinearLayout welfareProgressContainer;
    private View welfareProgressView;

    private ConstraintLayout adContainer;
    private ViewPager adViewPager;
    private LinearLayout adProgressContainer;
    private View adProgressView;

    private RecyclerView activiMenuView;
    private View activiLine;

    private LinearLayout playLayout;
    private LinearLayout taskLayout;
    private LinearLayout integralLayout;
    private TextView tvIntegral;

    private ConstraintLayout clRecharge;
    private TextView tvRechargeMore;
    private RecyclerView rvRecharge;

    private ConstraintLayout clCoupon;
    private TextView tvCouponMore;
    private RecyclerView rvCoupon;

    private RecyclerView rvActivi;


    /**
     * Payload of the last successful member index request; stays null until that first success,
     * and is replaced whole on every later one. Adapters created in initData read their sizes and
     * items from this field at bind time, not from a copy.
     */
    private MemberIndexVo.DataBean memberInfo;
    /**
     * Built once in bindViews and kept for the fragment's life; initData only swaps its data,
     * unlike the other lists on this page, which get a new adapter on each index load.
     */
    private BaseRecyclerAdapter rechargeAdapter;

    /**
     * Factory that stores the back-button flag under "hasBack"; initView reads it back with a
     * default of true, so a fragment created without arguments shows the back buttons.
     */
    public static NewUserVipFragment1 newInstance(boolean showBackButton) {
        NewUserVipFragment1 fragment = new NewUserVipFragment1();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasBack", showBackButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getUmengPageName() {
        return "VIP页面";
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_vip_new_1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Order matters here: the argument must be read before bindViews, and bindViews must run
     * before lazyLoad or any callback touches the view fields, which are null until it assigns
     * them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            showBackButton = getArguments().getBoolean("hasBack", true);
        }
        // Starts with the non-immersive bar because the toolbar begins hidden; the app-bar offset
        // listener switches this to true only when the header is fully collapsed past half its
        // scroll range.
        setImmersiveStatusBar(false);
        bindViews();
    }

    /**
     * Runs the four page loaders in parallel; none waits for another, so callbacks can arrive in
     * any order. The swiper ads loaded here are used only by the two dialogs' banners.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();

        loadMemberCardInfo();
        loadLotteryLog();

        loadAdSwiperList();
    }

    /**
     * Sticky main-thread subscriber. Code 20077 reloads the index and card; code 20078, which
     * drawLottery posts after a successful draw, clears the cached daily flag and reloads the log;
     * the user-changed event reloads the index and either reloads the card or resets the
     * membership labels to their default "open membership" text when logged out.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventCenter event) {
        if (event.getEventCode() == 20077) {
            initData();
            loadMemberCardInfo();
        }
        // Only a day_status of 1 is cleared to 0, so a later lottery dialog built from the same
        // memberInfo shows its disabled state without waiting for a new index load.
        if (event.getEventCode() == 20078) {
            if (memberInfo != null) {
                if (memberInfo.getDay_status() == 1) {
                    memberInfo.setDay_status(0);
                }
            }
            loadLotteryLog();
        } else if (event.getEventCode() == UserInfoModel.EVENT_USER_CHANGED) {
            initData();
            if (UserInfoModel.getInstance().isLogined()) {
                loadMemberCardInfo();

            } else {
                openVipText.setText("开通会员 >");
                openVipTagText.setText("9.9元起");
            }
        }
    }

    /**
     * Requests the member index and rebuilds every section from it: header user info, ad pager,
     * activity menu grid, demo entry, recharge coupons, benefit games and the further-activities
     * list. Each section is shown only when its list or URL is non-empty and hidden otherwise, so
     * a later response with fewer entries collapses sections that an earlier one showed.
     */
    private void initData() {
        if (mViewModel != null) {
            mViewModel.getMemberIndex(new OnBaseCallback<MemberIndexVo>() {
                // These two handlers read memberInfo when clicked, not when bound, so they always
                // open the link from the latest index response.
                private void onRechargeMoreClick(View view) {
                    BrowserActivity.start(_mActivity, memberInfo.getCoupon_more());
                }

                private void onBenefitMoreClick(View view) {
                    BrowserActivity.start(_mActivity, memberInfo.getBenefit_more());
                }

                // A successful response replaces memberInfo before setUserInfo runs, because the
                // validity text there reads the new status and expiry time. A non-OK response
                // shows its message and leaves every section as it was; a null response does
                // nothing at all.
                @Override
                public void onSuccess(MemberIndexVo data) {
                    if (data != null) {
                        if (data.isStateOK() && data.getData() != null) {
                            memberInfo = data.getData();
                            setUserInfo();

                            //顶部广告
                            if (memberInfo.getAd_info() != null && memberInfo.getAd_info().size() > 0) {
                                adContainer.setVisibility(View.VISIBLE);
                                // Sizes the pager to the screen width minus 66 dp and keeps a
                                // 710:320 image ratio plus 50 dp for the text below it. For a 1080
                                // px screen where dp2px(66) is 198 and dp2px(50) is 150, width is
                                // 882 and height is 882*320/710 = 397 plus 150, so 547.
                                ViewGroup.LayoutParams layoutParams = adViewPager.getLayoutParams();
                                layoutParams.width = ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 66);
                                layoutParams.height = layoutParams.width * 320 / 710 + ScreenUtil.dp2px(_mActivity, 50);
                                adViewPager.setLayoutParams(layoutParams);
                                adViewPager.setAdapter(new AdvertisingAdapter());
                                // Keeps every ad page alive once created, so swiping back never
                                // re-inflates or reloads an image; the limit equals the ad count,
                                // which this branch has already checked to be above zero.
                                adViewPager.setOffscreenPageLimit(memberInfo.getAd_info().size());
                                adViewPager.setCurrentItem(0);

                                // The progress thumb is a slice of a 26 dp track, one slice per
                                // ad. With three ads and dp2px(26) equal to 78, integer division
                                // gives a 26 px thumb.
                                LinearLayout.LayoutParams adProgressLayoutParams = (LinearLayout.LayoutParams) adProgressView.getLayoutParams();
                                adProgressLayoutParams.width = ScreenUtil.dp2px(_mActivity, 26) / memberInfo.getAd_info().size();
                                adProgressView.setLayoutParams(adProgressLayoutParams);
                                adViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                    }

                                    // Moves the thumb by one slice per page: for three ads on page
                                    // 2 the margin is dp2px(26/3*2), about 17.3 dp. Only the
                                    // selected page matters; partial scroll offsets are ignored.
                                    @Override
                                    public void onPageSelected(int position) {
                                        super.onPageSelected(position);
                                        adProgressLayoutParams.leftMargin = ScreenUtil.dp2px(_mActivity, 26.0F / memberInfo.getAd_info().size() * position);
                                        adProgressView.setLayoutParams(adProgressLayoutParams);
                                    }
                                });
                                // A single ad has nothing to scroll through, so the track is
                                // hidden; the thumb width was still set above.
                                if (memberInfo.getAd_info().size() > 1) {
                                    adProgressContainer.setVisibility(View.VISIBLE);
                                } else {
                                    adProgressContainer.setVisibility(View.GONE);
                                }
                            } else {
                                adContainer.setVisibility(View.GONE);
                            }

                            //活动菜单
                            if (memberInfo.getHd_info() != null && memberInfo.getHd_info().size() > 0) {
                                activiMenuView.setVisibility(View.VISIBLE);
                                activiLine.setVisibility(View.VISIBLE);
                                // Four-column grid of icon menu entries; each tap builds a jump
                                // bean from the item's page type and parameter and hands it to
                                // appJumpAction in the base class.
                                activiMenuView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
                                activiMenuView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                                    private void onMenuItemClick(MemberIndexVo.AdInfo item, View view) {
                                        appJumpAction(new AppJumpInfoBean(item.getPage_type(), item.getParam()));
                                    }

                                    @Override
                                    public int getItemCount() {
                                        return memberInfo.getHd_info().size();
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        MyViewHolder viewHolder = (MyViewHolder) holder;
                                        MemberIndexVo.AdInfo item = memberInfo.getHd_info().get(position);
                                        Glide.with(_mActivity).asBitmap().load(item.getPic()).placeholder(R.mipmap.ic_placeholder).into(viewHolder.iconImage);
                                        viewHolder.nameText.setText(item.getTitle());
                                        // The lambda captures this row's item, so a recycled
                                        // holder's click always targets the item it was last bound
                                        // to.
                                        viewHolder.itemView.setOnClickListener(v -> onMenuItemClick(item, v));
                                    }

                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        return new MyViewHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_activi_menu_item, parent, false));
                                    }

                                    class MyViewHolder extends RecyclerView.ViewHolder {

                                        private ImageView iconImage;
                                        private TextView nameText;

                                        public MyViewHolder(@NonNull View itemView) {
                                            super(itemView);
                                            iconImage = itemView.findViewById(R.id.iv_icon);
                                            nameText = itemView.findViewById(R.id.tv_name);
                                        }
                                    }
                                });
                            } else {
                                activiMenuView.setVisibility(View.GONE);
                                activiLine.setVisibility(View.GONE);
                            }

                            // The demo entry depends only on a non-empty demo URL; onDemoClick
                            // rechecks the URL and the login state at click time.
                            if (!TextUtils.isEmpty(memberInfo.getDemo_url())) {
                                playLayout.setVisibility(View.VISIBLE);
                            } else {
                                playLayout.setVisibility(View.GONE);
                            }

                            //充值代金券
                            if (memberInfo.getCoupon_list() != null && memberInfo.getCoupon_list().size() > 0) {
                                // The "more" link is hidden when its URL is empty, but the
                                // listener is still attached; it simply cannot be tapped while the
                                // view is gone.
                                clRecharge.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(memberInfo.getCoupon_more())) {
                                    tvRechargeMore.setVisibility(View.VISIBLE);
                                } else {
                                    tvRechargeMore.setVisibility(View.GONE);
                                }
                                tvRechargeMore.setOnClickListener(v -> onRechargeMoreClick(v));
                                // The recharge list shares the adapter built in bindViews, so new
                                // data plus a full notify is enough; receiveCoupon later mutates
                                // these same item objects and notifies this adapter again.
                                rechargeAdapter.setDatas(memberInfo.getCoupon_list());
                                rechargeAdapter.notifyDataSetChanged();
                            } else {
                                clRecharge.setVisibility(View.GONE);
                            }

                            //福利游戏
                            if (memberInfo.getBenefit_list() != null && memberInfo.getBenefit_list().size() > 0) {
                                clCoupon.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(memberInfo.getBenefit_more())) {
                                    tvCouponMore.setVisibility(View.VISIBLE);
                                } else {
                                    tvCouponMore.setVisibility(View.GONE);
                                }
                                tvCouponMore.setOnClickListener(v -> onBenefitMoreClick(v));
                                LinearLayoutManager benefitLayoutManager = new LinearLayoutManager(_mActivity);
                                benefitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvCoupon.setLayoutManager(benefitLayoutManager);
                                // Horizontal row of benefit games; tapping a game passes its id
                                // and game type to goGameDetail in the base class.
                                rvCoupon.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                                    private void onGameClick(GameInfoVo gameInfo, View view) {
                                        goGameDetail(gameInfo.getGameid(), gameInfo.getGame_type());
                                    }

                                    @Override
                                    public int getItemCount() {
                                        return memberInfo.getBenefit_list().size();
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        MyViewHolder viewHolder = (MyViewHolder) holder;
                                        GameInfoVo gameInfo = memberInfo.getBenefit_list().get(position);
                                        Glide.with(_mActivity).asBitmap().load(gameInfo.getGameicon()).placeholder(R.mipmap.ic_placeholder).into(viewHolder.iconImage);
                                        viewHolder.nameText.setText(gameInfo.getGamename());
                                        viewHolder.itemView.setOnClickListener(v -> onGameClick(gameInfo, v));
                                    }

                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        return new MyViewHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_benefit_item, parent, false));
                                    }

                                    class MyViewHolder extends RecyclerView.ViewHolder {

                                        private ImageView iconImage;
                                        private TextView nameText;

                                        public MyViewHolder(@NonNull View itemView) {
                                            super(itemView);
                                            iconImage = itemView.findViewById(R.id.iv_icon);
                                            nameText = itemView.findViewById(R.id.tv_name);
                                        }
                                    }
                                });
                            } else {
                                clCoupon.setVisibility(View.GONE);
                            }

                            //更多活动
                            if (memberInfo.getHd_more() != null && memberInfo.getHd_more().size() > 0) {
                                // Vertical list of further activities, each a tall banner card
                                // with tag, title and a time range, jumping through appJumpAction
                                // on tap.
                                rvActivi.setVisibility(View.VISIBLE);
                                rvActivi.setLayoutManager(new LinearLayoutManager(_mActivity));
                                rvActivi.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                                    private void onActiviClick(MemberIndexVo.AdInfo item, View view) {
                                        appJumpAction(new AppJumpInfoBean(item.getPage_type(), item.getParam()));
                                    }

                                    @Override
                                    public int getItemCount() {
                                        return memberInfo.getHd_more().size();
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        MyViewHolder viewHolder = (MyViewHolder) holder;
                                        MemberIndexVo.AdInfo item = memberInfo.getHd_more().get(position);
                                        //只有第一项显示栏目标题
                                        if (position != 0) {
                                            // Both branches set visibility explicitly because
                                            // holders are recycled: a holder first bound at
                                            // position 0 would otherwise keep its section title
                                            // when reused for a later row.
                                            viewHolder.activiTitleBg.setVisibility(View.GONE);
                                            viewHolder.activiTitle.setVisibility(View.GONE);
                                        } else {
                                            viewHolder.activiTitleBg.setVisibility(View.VISIBLE);
                                            viewHolder.activiTitle.setVisibility(View.VISIBLE);
                                        }
                                        // Same width and 710:320 ratio as the top ad pager, but
                                        // without the extra 50 dp, since the text here sits
                                        // outside the image view's height.
                                        ViewGroup.LayoutParams imageLayoutParams = viewHolder.image.getLayoutParams();
                                        imageLayoutParams.width = ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 66);
                                        imageLayoutParams.height = imageLayoutParams.width * 320 / 710;
                                        viewHolder.image.setLayoutParams(imageLayoutParams);
                                        Glide.with(_mActivity).load(item.getPic()).transform(new GlideRoundTransformNew(_mActivity, 10)).into(viewHolder.image);
                                        if (TextUtils.isEmpty(item.getSub_title())) {
                                            viewHolder.tag.setVisibility(View.GONE);
                                        } else {
                                            viewHolder.tag.setVisibility(View.VISIBLE);
                                            viewHolder.tag.setText(item.getSub_title());
                                        }
                                        viewHolder.title.setText(item.getTitle());

                                        // Builds the time label from the two show times: both
                                        // present gives "start 至 end", only a start gives "start
                                        // 起", only an end gives "end 截止", and neither gives the
                                        // long-running-activity text. The ad pager pages use the
                                        // same four cases.
                                        if (!TextUtils.isEmpty(item.getShow_start_time()) && !TextUtils.isEmpty(item.getShow_end_time())) {
                                            viewHolder.time.setText(item.getShow_start_time() + " 至 " + item.getShow_end_time());
                                        } else if (!TextUtils.isEmpty(item.getShow_start_time()) && TextUtils.isEmpty(item.getShow_end_time())) {
                                            viewHolder.time.setText(item.getShow_start_time() + " 起");
                                        } else if (TextUtils.isEmpty(item.getShow_start_time()) && !TextUtils.isEmpty(item.getShow_end_time())) {
                                            viewHolder.time.setText(item.getShow_end_time() + " 截止");
                                        } else {
                                            viewHolder.time.setText("长期活动");
                                        }
                                        viewHolder.itemView.setOnClickListener(v -> onActiviClick(item, v));
                                    }

                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        return new MyViewHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_activi_list_item, parent, false));
                                    }

                                    class MyViewHolder extends RecyclerView.ViewHolder {

                                        private ImageView activiTitleBg;
                                        private TextView activiTitle;
                                        private ImageView image;
                                        private TextView tag;
                                        private TextView title;
                                        private TextView time;

                                        public MyViewHolder(@NonNull View itemView) {
                                            super(itemView);
                                            activiTitleBg = itemView.findViewById(R.id.iv_activi_title_bg);
                                            activiTitle = itemView.findViewById(R.id.tv_activi_title);
                                            image = itemView.findViewById(R.id.iv_image);
                                            tag = itemView.findViewById(R.id.tv_tag);
                                            title = itemView.findViewById(R.id.tv_title);
                                            time = itemView.findViewById(R.id.tv_time);
                                        }
                                    }
                                });
                            } else {
                                rvActivi.setVisibility(View.GONE);
                            }
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }

                // Runs after the request whatever its outcome, so the page leaves its loading
                // state even when the index call fails or returns a non-OK payload.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }
            });
        }
    }

    /**
     * Looks up every view once, then wires refresh, the collapsing-toolbar fade, the recharge list
     * and all fixed click targets. It ends by building the welfare strip, whose content is fixed
     * and does not wait for any request.
     */
    private void bindViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        topBg = findViewById(R.id.iv_top_bg);
        backButton = findViewById(R.id.iv_back);
        backBlackButton = findViewById(R.id.iv_back_black);
        userIcon = findViewById(R.id.iv_icon);
        userNameText = findViewById(R.id.tv_user_name);
        vipValidityText = findViewById(R.id.tv_vip_validity);
        openVipText = findViewById(R.id.tv_open_vip);
        openVipTagText = findViewById(R.id.tv_open_vip_tag);
        noticeFlipper = findViewById(R.id.viewflipper);
        welfareScrollView = findViewById(R.id.scrollView_welfare);
        welfareContainer = findViewById(R.id.ll_container_welfare);
        welfareProgressContainer = findViewById(R.id.ll_progress_welfare);
        welfareProgressView = findViewById(R.id.view_progress_welfare);
        adContainer = findViewById(R.id.cl_advertising);
        adViewPager = findViewById(R.id.viewpager_advertising);
        adProgressContainer = findViewById(R.id.ll_progress_advertising);
        adProgressView = findViewById(R.id.view_progress_advertising);
        activiMenuView = findViewById(R.id.recyclerView_activi_menu);
        activiLine = findViewById(R.id.view_activi_line);
        playLayout = findViewById(R.id.ll_activi_play);
        taskLayout = findViewById(R.id.ll_activi_task);
        integralLayout = findViewById(R.id.ll_activi_integral);
        tvIntegral = findViewById(R.id.tv_activi_integral);
        clRecharge = findViewById(R.id.cl_recharge);
        tvRechargeMore = findViewById(R.id.tv_recharge_more);
        rvRecharge = findViewById(R.id.recyclerView_recharge);

        clCoupon = findViewById(R.id.cl_coupon);
        tvCouponMore = findViewById(R.id.tv_coupon_more);
        rvCoupon = findViewById(R.id.recyclerView_coupon);

        rvActivi = findViewById(R.id.recyclerView_activi);

        // Offsets the refresh spinner by 100 px from the top; the colour list includes an app
        // colour followed by four platform holo colours.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        //设置渐显的toolbar
        appBarLayout.addOnOffsetChangedListener(new MyAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

            // Called on every scroll step of the app bar, so everything here must stay cheap; it
            // also calls through to the parent listener at the end so its own state tracking still
            // runs.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //解决SwipeLayout和CollapsingToolbarLayout的竖直方向的滑动冲突
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

                // Reaches full opacity at half the total scroll range, computed with integer
                // division before the float conversion. If the range is 600 px, maxOffset is 300
                // and an offset of 150 gives round(0.5*255) = 128. A range of 0 makes maxOffset 0,
                // so any offset counts as reaching it and the alpha is 255.
                float maxOffset = appBarLayout.getTotalScrollRange() / 2;
                float offset = Math.abs(verticalOffset);
                int alphaInt = 0;
                if (offset >= maxOffset) {
                    alphaInt = 255;
                } else {
                    alphaInt = Math.round(offset / maxOffset * 255);
                }
                try {
                    // Builds an #AARRGGBB string for Color.parseColor: 128 becomes "80", giving
                    // "#80FFFFFF"; a one-digit value such as 10 becomes "A" and is padded to "0A"
                    // so the string keeps eight hex digits.
                    String alphaStr = Integer.toHexString(alphaInt).toUpperCase();
                    if (alphaStr.length() == 1) {
                        alphaStr = "0" + alphaStr;
                    }
                    String alphaColor = "#" + alphaStr + "FFFFFF";
                    toolbar.setBackgroundColor(Color.parseColor(alphaColor));
                    // The toolbar and the immersive status bar are tied together: both appear only
                    // at full opacity, so the partly transparent colour above is set on a hidden
                    // toolbar until the header is half collapsed.
                    if (alphaInt == 255) {
                        toolbar.setVisibility(View.VISIBLE);
                        setImmersiveStatusBar(true);
                    } else {
                        toolbar.setVisibility(View.GONE);
                        setImmersiveStatusBar(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onOffsetChanged(appBarLayout, verticalOffset);
            }
        });


        // Posted so it runs after layout; before the first layout pass the status-bar frame's
        // height is 0 and the toolbar would get no top padding.
        findViewById(R.id.fl_status_bar).post(() -> {
            adjustToolbarPadding();
        });

        //充值代金券adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecharge.setLayoutManager(linearLayoutManager);

        // Binds coupon items to NewVipRechergeItemHolder and stores tags on the adapter under
        // R.id.tag_fragment, ending with this fragment, so holders can reach it through that tag.
        rechargeAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MemberIndexVo.CouponListItem.class, new NewVipRechergeItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, _mActivity)
                .setTag(R.id.tag_fragment, this);
        rvRecharge.setAdapter(rechargeAdapter);


        // Both back buttons follow the same flag, and both pop this fragment; the visible one
        // depends on the layout's own styling.
        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
            backBlackButton.setVisibility(View.VISIBLE);

        } else {
            backButton.setVisibility(View.GONE);
            backBlackButton.setVisibility(View.GONE);
        }
        // Each handler below is a thin wrapper; those that need a logged-in user check with
        // checkLogin first and do nothing further when it returns false.
        backButton.setOnClickListener(v -> onBackClick(v));
        backBlackButton.setOnClickListener(v -> onBackBlackClick(v));
        findViewById(R.id.tv_rule).setOnClickListener(v -> onRuleClick(v));
        findViewById(R.id.tv_rule_black).setOnClickListener(v -> onRuleBlackClick(v));
        findViewById(R.id.cl_login).setOnClickListener(v -> onLoginClick(v));
        openVipText.setOnClickListener(v -> onOpenVipTextClick(v));
        playLayout.setOnClickListener(v -> onDemoClick(v));
        taskLayout.setOnClickListener(v -> onDailyTaskClick(v));
        integralLayout.setOnClickListener(v -> onIntegralMallClick(v));
        tvIntegral.setOnClickListener(v -> onIntegralDetailClick(v));

        loadWelfareList();
    }

    private void onBackClick(View view) {
        pop();
    }

    private void onBackBlackClick(View view) {
        pop();
    }

    /**
     * Opens the rules page only once an index load has supplied a non-empty help URL; before that
     * the tap is ignored. The black variant below does the same.
     */
    private void onRuleClick(View view) {
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUser_help_url())) {
            BrowserActivity.openUrl(_mActivity, memberInfo.getUser_help_url(), false, false);
        }
    }

    private void onRuleBlackClick(View view) {
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUser_help_url())) {
            BrowserActivity.openUrl(_mActivity, memberInfo.getUser_help_url(), false, false);
        }
    }

    private void onLoginClick(View view) {
        checkLogin();
    }

    /**
     * Same action as onOpenVipClick, which the welfare strip uses; both open OpenVipFragment only
     * for a logged-in user.
     */
    private void onOpenVipTextClick(View view) {
        if (checkLogin()) {
            startFragment(new OpenVipFragment());
        }
    }

    /**
     * Reads the demo URL from memberInfo at click time; the entry is only visible after an index
     * response has set memberInfo with a non-empty demo URL.
     */
    private void onDemoClick(View view) {
        if (checkLogin() && !TextUtils.isEmpty(memberInfo.getDemo_url())) {
            BrowserActivity.start(_mActivity, memberInfo.getDemo_url());
        }
    }

    private void onIntegralMallClick(View view) {
        startFragment(new CommunityIntegralMallFragment());
    }

    private void onIntegralDetailClick(View view) {
        if (checkLogin()) {
            startFragment(new IntegralDetailFragment());
        }
    }

    private void onDailyTaskClick(View view) {
        startFragment(DailyTaskFragment.newInstance());
    }

    /**
     * Entry point for the daily lottery from the welfare strip; the dialog itself decides whether
     * the draw button is enabled.
     */
    private void onLotteryClick(View view) {
        if (checkLogin()) {
            showLotteryDialog();
        }
    }

    private void onOpenVipClick(View view) {
        if (checkLogin()) {
            startFragment(new OpenVipFragment());
        }
    }

    private void onDoubleIntegralClick(View view) {
        startFragment(DailyTaskFragment.newInstance());
    }

    /**
     * Always fetches the birthday status from the server before showing its dialog, so the dialog
     * reflects the latest claim state rather than a cached one.
     */
    private void onBirthdayWelfareClick(View view) {
        if (!checkLogin()) {
            return;
        }
        loadSuperBirthdayStatus();
    }

    private void onGameWelfareClick(View view) {
        startFragment(NewVipCouponListFragment.newInstance());
    }

    /**
     * Inflates one welfare tile with no parent, so the caller supplies its layout params. The
     * switch on the display text picks the icon, optional tag and click action; any other text
     * gets the first icon, no tag and no click listener.
     */
    private View createWelfareItem(String text) {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_welfare_item, null);
        ImageView icon = view.findViewById(R.id.iv_icon);
        TextView tag = view.findViewById(R.id.tv_tag);
        TextView welfareName = view.findViewById(R.id.tv_name);

        welfareName.setText(text);

        switch (text) {
            case "抽现金卡":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_1);
                tag.setVisibility(View.VISIBLE);
                tag.setText("每日");
                tag.setBackgroundResource(R.mipmap.ic_vip_welfare_item_tag_bg_1);
                view.setOnClickListener(v -> onLotteryClick(v));
                break;
            case "100%回本":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_2);
                tag.setVisibility(View.VISIBLE);
                tag.setText("领券");
                tag.setBackgroundResource(R.mipmap.ic_vip_welfare_item_tag_bg_2);
                view.setOnClickListener(v -> onOpenVipClick(v));
                break;
            case "加倍积分":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_3);
                tag.setVisibility(View.GONE);
                view.setOnClickListener(v -> onDoubleIntegralClick(v));
                break;
            case "生日福利":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_4);
                tag.setVisibility(View.GONE);
                view.setOnClickListener(v -> onBirthdayWelfareClick(v));
                break;
            case "游戏福利":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_5);
                tag.setVisibility(View.GONE);
                view.setOnClickListener(v -> onGameWelfareClick(v));
                break;
            default:
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_1);
                tag.setVisibility(View.GONE);
                view.setOnClickListener(null);
                break;
        }
        return view;
    }

    /**
     * Swiper ads for the lottery and birthday dialog banners; null until the first non-empty
     * successful load, after which failed or empty responses leave the previous list in place.
     */
    private List<AdSwiperListVo.AdSwiperBean> adSwiperList;

    /**
     * Only stores the list; nothing on the page redraws when it arrives, so a dialog opened before
     * this returns shows no banner.
     */
    private void loadAdSwiperList() {
        if (mViewModel != null) {
            mViewModel.getAdSwiperList(new OnBaseCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(AdSwiperListVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null && data.getData() != null && data.getData().size() > 0) {
                        adSwiperList = data.getData();
                    }
                }
            });
        }
    }

    /**
     * Lays out the fixed five welfare tiles in a horizontal scroller, each a quarter of the screen
     * width less 60 dp, so four tiles fit on screen and the rest scroll into view.
     */
    private void loadWelfareList() {
        List<String> wenlfareNames = new ArrayList<>();
        wenlfareNames.add("抽现金卡");
        wenlfareNames.add("100%回本");
        wenlfareNames.add("加倍积分");
        wenlfareNames.add("生日福利");
        wenlfareNames.add("游戏福利");

        // For a 1080 px screen where dp2px(60) is 180, the usable width is 900 and each tile gets
        // 225 px.
        int screenWidth = ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 60);
        for (String welfareName : wenlfareNames) {
            View welfareItem = createWelfareItem(welfareName);
            LinearLayout.LayoutParams welfareItemLayoutParams = new LinearLayout.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
            welfareContainer.addView(welfareItem, welfareItemLayoutParams);
        }
        LinearLayout.LayoutParams welfareProgreessLayoutParams = (LinearLayout.LayoutParams) welfareProgressView.getLayoutParams();
        // With four or fewer tiles everything fits, so the full 26 dp thumb is set and the track
        // hidden. With five tiles and dp2px(26) equal to 78, the thumb is 78/5 = 15 by integer
        // division, times 4, so 60 px, matching the share of tiles that are visible.
        if (wenlfareNames.size() <= 4) {
            welfareProgreessLayoutParams.width = ScreenUtil.dp2px(_mActivity, 26);
            welfareProgressContainer.setVisibility(View.GONE);
        } else {
            welfareProgreessLayoutParams.width = (ScreenUtil.dp2px(_mActivity, 26)) / wenlfareNames.size() * 4;
            welfareProgressContainer.setVisibility(View.VISIBLE);
        }
        welfareProgressView.setLayoutParams(welfareProgreessLayoutParams);

        // View.setOnScrollChangeListener exists only from API 23; on older devices the thumb stays
        // at its starting position.
        if (Build.VERSION.SDK_INT >= 23) {
            welfareScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                updateWelfareProgress(welfareProgreessLayoutParams, screenWidth, wenlfareNames, v, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        }
    }

    /**
     * Maps the horizontal scroll offset onto the 26 dp track as a share of the full strip width.
     * With 225 px tiles and five tiles the strip is 1125 px; scrolling 225 px gives 0.2 of 78,
     * cast to 15 px of left margin.
     */
    private void updateWelfareProgress(LinearLayout.LayoutParams welfareProgreessLayoutParams, int screenWidth, List<String> wenlfareNames, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int scrollMrgin = (int) (((float) scrollX / (float) ((screenWidth / 4) * wenlfareNames.size())) * (ScreenUtil.dp2px(_mActivity, 26)));
        welfareProgreessLayoutParams.leftMargin = scrollMrgin;
        welfareProgressView.setLayoutParams(welfareProgreessLayoutParams);
    }

    /**
     * Sets the header's membership labels: an active card's name with the active tag when status
     * is 1 and a matching card is found, otherwise the default "open membership" labels.
     */
    private void loadMemberCardInfo() {
        if (mViewModel != null) {
            mViewModel.memberCardInfo(new OnBaseCallback<MemberCardInfoVo>() {
                @Override
                public void onSuccess(MemberCardInfoVo data) {
                    // Stays -1 unless some card's id equals card_id; the loop has no break, so if
                    // several match, the last one wins.
                    int cardPosition = -1;
                    if (data != null && data.isStateOK() && data.getData() != null && data.getData().getCard_info() != null && data.getData().getCard_info().size() > 0) {
                        if (data.getData().getStatus() == 1) {
                            for (int i = 0; i < data.getData().getCard_info().size(); i++) {
                                if (data.getData().getCard_info().get(i).getId() == data.getData().getCard_id()) {
                                    cardPosition = i;
                                }
                            }

                            if (cardPosition != -1) {
                                openVipText.setText(data.getData().getCard_info().get(cardPosition).getName() + " >");
                                openVipTagText.setText("生效中");
                            } else {
                                openVipText.setText("开通会员 >");
                                openVipTagText.setText("9.9元起");
                            }
                        } else {
                            openVipText.setText("开通会员 >");
                            openVipTagText.setText("9.9元起");
                        }
                    } else {
                        openVipText.setText("开通会员 >");
                        openVipTagText.setText("9.9元起");
                    }
                }
            });
        }
    }

    /**
     * Latest lottery log entries, trimmed to at most five; showLotteryDialog hands this list to
     * its adapter.
     */
    List<LotteryLogVo.DataBean> lotteryLogs;

    /**
     * Rebuilds the notice flipper from the log. A non-OK or empty response hides the flipper; a
     * null response leaves it as it was.
     */
    private void loadLotteryLog() {
        if (mViewModel != null) {
            mViewModel.getLotteryLog(new OnBaseCallback<LotteryLogVo>() {
                @Override
                public void onSuccess(LotteryLogVo data) {
                    if (data != null) {
                        if (data.isStateOK() && data.getData() != null && data.getData().size() > 0) {
                            lotteryLogs = data.getData();

                            // subList returns a view over the response list, so this keeps the
                            // first five entries without copying.
                            if (lotteryLogs.size() > 5) {
                                lotteryLogs = lotteryLogs.subList(0, 5);
                            }

                            noticeFlipper.setVisibility(View.VISIBLE);
                            // Clearing first keeps repeated loads from stacking duplicate notices,
                            // since refresh and event code 20078 both call this method again.
                            noticeFlipper.removeAllViews();
                            for (int i = 0; i < data.getData().size(); i++) {
                                LotteryLogVo.DataBean item = data.getData().get(i);
                                View view = LayoutInflater.from(_mActivity).inflate(R.layout.viewflipper_vip_item, null, false);
                                ((TextView) view.findViewById(R.id.tv_nickname)).setText(item.getUser_nickname());
                                if (!TextUtils.isEmpty(item.getTitle())) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
                                    // Greys the last three characters of the title when it is
                                    // longer than three; shorter titles are shown without a span.
                                    if (builder.length() > 3) {
                                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), builder.length() - 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    ((TextView) view.findViewById(R.id.tv_content)).setText(builder);
                                }
                                noticeFlipper.addView(view);
                            }
                        } else {
                            noticeFlipper.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the header from the logged-in user's cached info and from memberInfo. A logged-in user
     * without a usable membership sees the not-yet-opened validity text; a logged-out user gets
     * the default icon, prompt texts and an integral balance of 0.
     */
    private void setUserInfo() {
        if (UserInfoModel.getInstance().isLogined() && UserInfoModel.getInstance().getUserInfo() != null) {
            UserInfoVo.DataBean data = UserInfoModel.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(data.getUser_icon())) {
                Glide.with(_mActivity)
                        .asBitmap()
                        .load(data.getUser_icon())
                        .placeholder(R.mipmap.ic_user_login_new_sign)
                        .error(R.mipmap.ic_user_login_new_sign)
                        .transform(new GlideCircleTransform(_mActivity, (int) (3 * ScreenUtil.getScreenDensity(_mActivity))))
                        .into(userIcon);
            } else {
                userIcon.setImageResource(R.mipmap.ic_user_login_new_sign);
            }
            userNameText.setText(data.getNickname());
            // Shows a date only when memberInfo exists, its status is non-zero and the expiry time
            // is positive. When called before the first index success, memberInfo is null and the
            // not-opened text appears.
            if (memberInfo != null && memberInfo.getStatus() != 0 && memberInfo.getExpiry_time() > 0) {
                // The 1000L keeps the multiplication in long arithmetic, so a seconds-based expiry
                // time becomes milliseconds without int overflow before formatting as yyyy-MM-dd.
                vipValidityText.setText("会员有效至：" + CommonUtils.formatTimeStamp((memberInfo.getExpiry_time() * 1000L), "yyyy-MM-dd"));
            } else {
                vipValidityText.setText("会员有效期：暂未开通");
            }

            tvIntegral.setText("积分余额：" + data.getIntegral());
        } else {
            // This branch also runs when the user is logged in but no cached user info exists yet.
            userIcon.setImageResource(R.mipmap.ic_user_login_new);
            userNameText.setText("您还未登录");
            vipValidityText.setText("登录解锁更多内容~");

            tvIntegral.setText("积分余额：" + 0);
        }
    }

    /**
     * Pager adapter for the top ads. Each page is the inflated view itself, which makes
     * isViewFromObject a plain identity check and lets destroyItem remove the object directly.
     */
    private class AdvertisingAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads memberInfo live, so it must only be set while memberInfo holds a non-empty ad
            // list, as initData guarantees before attaching it.
            return memberInfo.getAd_info().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MemberIndexVo.AdInfo item = memberInfo.getAd_info().get(position);

            View v = View.inflate(_mActivity, R.layout.item_vip_advertising, null);
            ImageView image = v.findViewById(R.id.iv_image);
            TextView tag = v.findViewById(R.id.tv_tag);
            TextView title = v.findViewById(R.id.tv_title);
            TextView time = v.findViewById(R.id.tv_time);

            // Image sized like the activity list cards: screen width less 66 dp at a 710:320
            // ratio; the page's extra 50 dp of height set on the pager holds the text.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 66);
            layoutParams.height = layoutParams.width * 320 / 710;
            image.setLayoutParams(layoutParams);

            // Uses the pic_new field, not pic as the activity lists do, with rounded corners of 10
            // from GlideRoundTransformNew.
            Glide.with(_mActivity).load(item.getPic_new()).transform(new GlideRoundTransformNew(_mActivity, 10)).into(image);
            if (TextUtils.isEmpty(item.getSub_title())) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(item.getSub_title());
            }
            title.setText(item.getTitle());

            if (!TextUtils.isEmpty(item.getShow_start_time()) && !TextUtils.isEmpty(item.getShow_end_time())) {
                time.setText(item.getShow_start_time() + " 至 " + item.getShow_end_time());
            } else if (!TextUtils.isEmpty(item.getShow_start_time()) && TextUtils.isEmpty(item.getShow_end_time())) {
                time.setText(item.getShow_start_time() + " 起");
            } else if (TextUtils.isEmpty(item.getShow_start_time()) && !TextUtils.isEmpty(item.getShow_end_time())) {
                time.setText(item.getShow_end_time() + " 截止");
            } else {
                time.setText("长期活动");
            }

            // The lambda captures this page's item, so each page jumps with its own page type and
            // parameter.
            v.setOnClickListener(view -> onAdClick(item, view));

            container.addView(v);
            return v;
        }

        private void onAdClick(MemberIndexVo.AdInfo item, View v) {
            appJumpAction(new AppJumpInfoBean(item.getPage_type(), item.getParam()));
        }
    }

    /**
     * Pull-to-refresh handler. For a logged-in user it refreshes the user data and stops the
     * spinner in its success or failure callback; for a guest it stops the spinner at once and
     * redraws the guest header. Both paths then reload the index, card and lottery log.
     */
    private void refreshData() {
        if (UserInfoModel.getInstance().isLogined()) {
            if (mViewModel != null) {
                // The empty onBefore and onAfter mean the spinner is stopped only by onSuccess or
                // onFailure; if neither is called it keeps spinning.
                mViewModel.refreshUserDataWithNotification(new OnNetWorkListener() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseVo baseVo) {
                        // The spinner stops here and in onFailure. A not-logged-in response clears the
                        // local session and opens the login prompt.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (baseVo != null && baseVo.isNoLogin()) {
                            UserInfoModel.getInstance().logout();
                            checkLogin();
                        }
                    }
                });
            }
        } else {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            setUserInfo();
        }
        // These run right after the refresh request is sent, without waiting for it, so they may
        // still see the user state from before the refresh.
        initData();
        loadMemberCardInfo();
        loadLotteryLog();
    }

    /**
     * Pushes the toolbar content below the status bar by padding it with the status-bar frame's
     * height, and grows the top background by the same amount so it still reaches the toolbar's
     * bottom edge.
     */
    private void adjustToolbarPadding() {
        View statusBar = findViewById(R.id.fl_status_bar);
        int toolbarPaddingTop = statusBar.getHeight();
        toolbar.setPadding(0, toolbarPaddingTop, 0, 0);

        // The measured height is read after layout, which the post in bindViews ensures; calling
        // this method again would add the padding a second time.
        ViewGroup.LayoutParams lp = topBg.getLayoutParams();
        int topBgHeight = topBg.getMeasuredHeight();
        lp.height = topBgHeight + toolbarPaddingTop;
        topBg.setLayoutParams(lp);
    }

    /**
     * Fields for the birthday dialog currently on screen; showBirthdayCouponDialog replaces them
     * each time, so loadBirthdayReward updates whichever dialog was built last.
     */
    private CustomDialog birthdayDialog;
    private TextView birthdayDrawButton;
    private TextView birthdayStatusText;
    /**
     * Server birthday status and reward list from loadSuperBirthdayStatus; loadBirthdayReward sets
     * its status to "is_get" after a successful claim.
     */
    private SuperBirthdayRewardVo.DataBean birthdayReward;
    /**
     * Status string that decides the draw button's look and onReceiveBirthdayClick's action; it is
     * only overwritten when birthdayReward is non-null, otherwise the previous value stays.
     */
    private String welfareCategory = "";

    /**
     * Builds and shows the birthday dialog from the cached swiper ads and the latest
     * birthdayReward; callers set birthdayReward first, as loadSuperBirthdayStatus does.
     */
    private void showBirthdayCouponDialog() {
        birthdayDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_vip_birthday_new, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        Banner banner = birthdayDialog.findViewById(R.id.banner);
        if (adSwiperList != null && adSwiperList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            if (layoutParams != null) {
                // Banner height keeps a 710:180 ratio over the screen width less 80 dp. For a 1080
                // px screen where dp2px(80) is 240, that is 840*180/710 = 212 px.
                layoutParams.height = (ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 40 * 2)) * 180 / 710;
                banner.setLayoutParams(layoutParams);
            }
            int imageSize = adSwiperList.size();
            banner.setBannerStyle(1);
            // setImages below receives the bean list, so each path the banner passes back here is
            // one AdSwiperBean and the cast holds.
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    AdSwiperListVo.AdSwiperBean item = (AdSwiperListVo.AdSwiperBean) path;

                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(_mActivity)
                            .load(item.getPic())
                            .placeholder(R.mipmap.img_placeholder_v_load)
                            .error(R.mipmap.img_placeholder_v_load)
                            .transform(new GlideRoundTransformNew(_mActivity, 10));
                    thumbnailRequest.into(imageView);
                }
            });
            //设置图片集合
            banner.setImages(adSwiperList);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            if (imageSize > 1) {
                // Autoplay with a 5000 ms delay only when there is more than one image; a single
                // banner stays still.
                banner.setDelayTime(5000);
                banner.isAutoPlay(true);
            } else {
                banner.isAutoPlay(false);
            }
            //设置banner样式
            banner.setBannerStyle(1);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                // Reads adSwiperList at click time and jumps through a new AppJumpAction built on
                // the activity; a null item or detached activity makes the tap do nothing.
                @Override
                public void OnBannerClick(int position) {
                    AdSwiperListVo.AdSwiperBean item = adSwiperList.get(position);
                    if (item == null || _mActivity == null) return;
                    AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(item.getPage_type(), item.getParam());
                    AppJumpAction jumpAction = new AppJumpAction(_mActivity);
                    jumpAction.jump(jumpInfoBean);
                }
            });
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }

        // Lists the reward entries, each showing a title and its member-day count; it has no rows
        // while birthdayReward is null.
        RecyclerView recyclerView = birthdayDialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            @Override
            public int getItemCount() {
                return birthdayReward == null ? 0 : birthdayReward.getInfo().size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_birthday_coupon_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((MyViewHolder) holder).titleText.setText(birthdayReward.getInfo().get(position).getTitle());
                ((MyViewHolder) holder).dayText.setText("会员天数＞" + birthdayReward.getInfo().get(position).getDay());
            }

            class MyViewHolder extends RecyclerView.ViewHolder {

                private TextView titleText;
                private TextView dayText;

                public MyViewHolder(@NonNull View itemView) {
                    super(itemView);
                    titleText = itemView.findViewById(R.id.tv_title);
                    dayText = itemView.findViewById(R.id.tv_day);
                }
            }
        });

        birthdayDrawButton = birthdayDialog.findViewById(R.id.tv_draw);
        birthdayStatusText = birthdayDialog.findViewById(R.id.tv_status);

        if (birthdayReward != null) {
            welfareCategory = birthdayReward.getStatus();
        }

        // Only "is_get" gives the greyed, disabled button; every other status leaves the button
        // enabled and lets onReceiveBirthdayClick decide what a tap does.
        if (welfareCategory.equals("is_get")) {
            birthdayDrawButton.setText("已领取");
            birthdayDrawButton.setTextColor(Color.parseColor("#ADADAD"));
            birthdayDrawButton.setBackgroundResource(R.drawable.shape_f2f2f2_10_radius);
            birthdayDrawButton.setEnabled(false);
            birthdayStatusText.setText("已领取");
        } else {
            birthdayDrawButton.setText("领取生日福利");
            birthdayDrawButton.setTextColor(Color.parseColor("#FFFFFF"));
            birthdayDrawButton.setBackgroundResource(R.drawable.ts_shape_4e76ff_10_radius);
            birthdayDrawButton.setEnabled(true);
            birthdayStatusText.setText("未领取");
        }

        // The listener reads welfareCategory when tapped, so a status change applied before the
        // tap is honoured.
        birthdayDrawButton.setOnClickListener(v -> onReceiveBirthdayClick(v));

        birthdayDialog.findViewById(R.id.iv_close).setOnClickListener(v -> dismissBirthdayDialog(v));

        birthdayDialog.show();
    }

    /**
     * Maps the status to an action: "now" and "repair" both request the reward, "no_yet",
     * "no_cert" and "no_super_user" show a warning, and any other value, such as "is_get", does
     * nothing.
     */
    private void onReceiveBirthdayClick(View view) {
        if (welfareCategory.equals("no_yet")) {
            ToastT.warning("请在生日月份领取哦");
        } else if (welfareCategory.equals("now")) {
            loadBirthdayReward();
        } else if (welfareCategory.equals("repair")) {
            loadBirthdayReward();
        } else if (welfareCategory.equals("no_cert")) {
            ToastT.warning("请先实名哦~");
        } else if (welfareCategory.equals("no_super_user")) {
            ToastT.warning("请先开通会员");
        }
    }

    private void dismissBirthdayDialog(View view) {
        if (birthdayDialog != null) {
            if (birthdayDialog.isShowing()) {
                birthdayDialog.dismiss();
            }
        }
    }

    /**
     * Fetches the current birthday status and opens the dialog only on an OK response; a non-OK
     * response shows its message and a null response shows nothing.
     */
    public void loadSuperBirthdayStatus() {
        if (mViewModel != null) {
            mViewModel.getSuperBirthdayRewardStatus(new OnBaseCallback<SuperBirthdayRewardVo>() {
                @Override
                public void onSuccess(SuperBirthdayRewardVo data) {
                    if (data != null && data.isStateOK()) {
                        birthdayReward = data.getData();
                        showBirthdayCouponDialog();
                    } else if (data != null) {
                        ToastT.error(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Claims the birthday reward. On success it greys the open dialog's button, marks the cached
     * status as claimed, closes that dialog and opens the reward dialog with the response; any
     * non-OK or null response shows the birthday-month error toast.
     */
    public void loadBirthdayReward() {
        if (mViewModel != null) {
            mViewModel.getBirthdayReward(new OnBaseCallback<BirthdayRewardVo>() {
                @Override
                public void onSuccess(BirthdayRewardVo data) {
                    if (data != null && data.isStateOK()) {
                        // Checks all three fields because this callback can arrive when no
                        // birthday dialog has been built in this fragment.
                        if (birthdayReward != null && birthdayDrawButton != null && birthdayStatusText != null) {
                            birthdayDrawButton.setText("已领取");
                            birthdayDrawButton.setTextColor(Color.parseColor("#ADADAD"));
                            birthdayDrawButton.setBackgroundResource(R.drawable.shape_f2f2f2_10_radius);
                            birthdayDrawButton.setEnabled(false);
                            birthdayStatusText.setText("已领取");

                            birthdayReward.setStatus("is_get");
                        }

                        if (birthdayDialog != null) {
                            if (birthdayDialog.isShowing()) {
                                birthdayDialog.dismiss();
                            }
                        }
                        showBirthdayRewardDialog(data);
                    } else {
                        ToastT.error(_mActivity, "请在生日月份领取哦");
                    }
                }
            });
        }
    }

    /**
     * Shows the claimed amount and title in a separate dialog that closes only through its confirm
     * button.
     */
    private void showBirthdayRewardDialog(BirthdayRewardVo data) {
        CustomDialog rewardDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_vip_birthday, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView priceText = rewardDialog.findViewById(R.id.tv_price);
        TextView title = rewardDialog.findViewById(R.id.tv_title);
        priceText.setText(String.valueOf(data.getData().getAmount()));
        title.setText(String.valueOf(data.getData().getTitle()));
        rewardDialog.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
            dismissDialog(rewardDialog, v);
        });
        rewardDialog.show();
    }

    /**
     * Button of the lottery dialog built last; drawLottery disables it after a successful draw, so
     * only the most recent dialog is updated.
     */
    private TextView lotteryConfirmButton;
    BaseRecyclerAdapter lotteryAdapter;

    /**
     * Builds the lottery dialog: the same swiper banner as the birthday dialog, a draw button
     * whose state comes from memberInfo, and a list of up to five recent draws from lotteryLogs.
     */
    private void showLotteryDialog() {
        CustomDialog lotteryDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_vip_lottery, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        Banner banner = lotteryDialog.findViewById(R.id.banner);
        if (adSwiperList != null && adSwiperList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = (ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 40 * 2)) * 180 / 710;
                banner.setLayoutParams(layoutParams);
            }
            int imageSize = adSwiperList.size();
            banner.setBannerStyle(1);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    AdSwiperListVo.AdSwiperBean item = (AdSwiperListVo.AdSwiperBean) path;

                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(_mActivity)
                            .load(item.getPic())
                            .placeholder(R.mipmap.img_placeholder_v_load)
                            .error(R.mipmap.img_placeholder_v_load)
                            .transform(new GlideRoundTransformNew(_mActivity, 10));
                    thumbnailRequest.into(imageView);
                }
            });
            //设置图片集合
            banner.setImages(adSwiperList);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            if (imageSize > 1) {
                banner.setDelayTime(5000);
                banner.isAutoPlay(true);
            } else {
                banner.isAutoPlay(false);
            }
            //设置banner样式
            banner.setBannerStyle(1);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    AdSwiperListVo.AdSwiperBean item = adSwiperList.get(position);
                    if (item == null || _mActivity == null) return;
                    AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(item.getPage_type(), item.getParam());
                    AppJumpAction jumpAction = new AppJumpAction(_mActivity);
                    jumpAction.jump(jumpInfoBean);
                }
            });
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }

        lotteryConfirmButton = lotteryDialog.findViewById(R.id.tv_confirm);

        // Non-members, including a null memberInfo, get an enabled button; onLotteryDrawClick then
        // shows the open-membership warning instead of drawing.
        if (memberInfo == null || memberInfo.getStatus() == 0 || memberInfo.getExpiry_time() <= 0) {
            lotteryConfirmButton.setText("立即抽取");
            lotteryConfirmButton.setTextColor(Color.parseColor("#FFFFFF"));
            lotteryConfirmButton.setBackgroundResource(R.drawable.ts_shape_4e76ff_10_radius);
            lotteryConfirmButton.setEnabled(true);
        } else {
            // For members, day_status 1 means a draw is still available today; any other value
            // shows the disabled "come back tomorrow" state.
            if (memberInfo.getDay_status() == 1) {
                lotteryConfirmButton.setText("立即抽取");
                lotteryConfirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                lotteryConfirmButton.setBackgroundResource(R.drawable.ts_shape_4e76ff_10_radius);
                lotteryConfirmButton.setEnabled(true);
            } else {
                lotteryConfirmButton.setText("明天再来");
                lotteryConfirmButton.setTextColor(Color.parseColor("#ADADAD"));
                lotteryConfirmButton.setBackgroundResource(R.drawable.shape_f2f2f2_10_radius);
                lotteryConfirmButton.setEnabled(false);
            }
        }
        lotteryConfirmButton.setOnClickListener(v -> onLotteryDrawClick(v));

        RecyclerView recyclerView = lotteryDialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        // A new adapter per dialog, stored in the field so drawLottery can prepend the new result
        // to the dialog currently open.
        lotteryAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(LotteryLogVo.DataBean.class, new NewVipLotteryItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, _mActivity)
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(lotteryAdapter);

        // Trims the shared list again before use, since the list can exceed five entries only if
        // it was set without going through loadLotteryLog.
        if (lotteryLogs != null) {
            if (lotteryLogs.size() > 5) {
                lotteryLogs = lotteryLogs.subList(0, 5);
            }
            lotteryAdapter.setDatas(lotteryLogs);
            lotteryAdapter.notifyDataSetChanged();
        }

        lotteryDialog.findViewById(R.id.iv_close).setOnClickListener(v -> dismissLotteryDialog(lotteryDialog, v));

        lotteryDialog.show();
    }

    /**
     * Requires login, then either warns non-members or performs the draw; the same member test as
     * the dialog's button state is used.
     */
    private void onLotteryDrawClick(View view) {
        if (!checkLogin()) return;
        if (memberInfo == null || memberInfo.getStatus() == 0 || memberInfo.getExpiry_time() <= 0) {
            ToastT.warning("请先开通会员");
        } else {
            drawLottery();
        }
    }

    /**
     * On an OK draw response, builds a log entry from the current user and the prize title,
     * prepends it to the dialog list and the notice flipper, marks today's draw as used, disables
     * the button and posts event code 20078. A non-OK response only shows a warning.
     */
    private void drawLottery() {
        if (mViewModel != null) {
            mViewModel.memberLottery(new OnBaseCallback<LotteryVo>() {
                @Override
                public void onSuccess(LotteryVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {

                            // Reads the cached user info without a null check; this path is
                            // reached only after checkLogin succeeded in onLotteryDrawClick.
                            LotteryLogVo.DataBean item = new LotteryLogVo.DataBean();
                            item.setUid(UserInfoModel.getInstance().getUserInfo().getUid());
                            item.setUser_nickname(UserInfoModel.getInstance().getUserInfo().getUser_nickname());
                            item.setTitle(data.getData().getTitle());

                            if (lotteryAdapter != null) {
                                lotteryAdapter.addData(0, item);
                                // Keeps the dialog list at five: after prepending a sixth entry,
                                // the list is cut to its first five, dropping the oldest.
                                if (lotteryAdapter.getDatas().size() > 5) {
                                    lotteryAdapter.setDatas(lotteryAdapter.getDatas().subList(0, 5));
                                    lotteryAdapter.notifyDataSetChanged();
                                }
                            }

                            // Updating the cached flag lets a dialog reopened before the next
                            // index load show the disabled state.
                            if (memberInfo != null) {
                                memberInfo.setDay_status(0);
                            }

                            if (lotteryConfirmButton != null) {
                                lotteryConfirmButton.setText("明天再来");
                                lotteryConfirmButton.setTextColor(Color.parseColor("#ADADAD"));
                                lotteryConfirmButton.setBackgroundResource(R.drawable.shape_f2f2f2_10_radius);
                                lotteryConfirmButton.setEnabled(false);
                            }

                            // The flipper may be hidden when the log was empty, so it is made
                            // visible before the first notice is added.
                            if (noticeFlipper.getVisibility() == View.GONE) {
                                noticeFlipper.setVisibility(View.VISIBLE);
                            }
                            View view = LayoutInflater.from(_mActivity).inflate(R.layout.viewflipper_vip_item, null, false);
                            ((TextView) view.findViewById(R.id.tv_nickname)).setText(item.getUser_nickname());
                            if (!TextUtils.isEmpty(item.getTitle())) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
                                // Greys the last four characters of the prize title when it is
                                // longer than four.
                                if (builder.length() > 4) {
                                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                ((TextView) view.findViewById(R.id.tv_content)).setText(builder);
                            }
                            // Inserted at index 0 so the newest draw is first in the flipper's
                            // order.
                            noticeFlipper.addView(view, 0);

                            // onEvent handles this code by clearing day_status again and reloading
                            // the log, which rebuilds the flipper from the server list.
                            EventBus.getDefault().post(new EventCenter<>(20078));
                        } else {
                            ToastT.warning(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Static helper shared by the reward dialog's confirm button; it ignores the clicked view and
     * only dismisses a dialog that is showing.
     */
    private static void dismissDialog(CustomDialog confirmDialog, View view) {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }

    private static void dismissLotteryDialog(CustomDialog lotteryDialog, View view) {
        if (lotteryDialog != null) {
            if (lotteryDialog.isShowing()) {
                lotteryDialog.dismiss();
            }
        }
    }


    /**
     * Public coupon-claim entry taking a coupon id; it stops unless the user is logged in and
     * passes checkUserBindPhoneTips1. On an OK response it shows success and updates the cached
     * coupon items in place.
     */
    public void receiveCoupon(int cardId) {
        if (!checkLogin()) return;
        if (!checkUserBindPhoneTips1()) return;
        if (mViewModel != null) {
            mViewModel.receiveVipCoupon(String.valueOf(cardId), new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "领取成功");
                            // Every coupon whose id matches gets status 10, so duplicate ids are
                            // all updated; the list is the same one held by rechargeAdapter, so
                            // the notify below redraws the changed rows.
                            List<MemberIndexVo.CouponListItem> couponListItemList = memberInfo.getCoupon_list();
                            for (int i = 0; i < couponListItemList.size(); i++) {
                                if (couponListItemList.get(i).getId() == cardId) {
                                    couponListItemList.get(i).setStatus(10);
                                }
                            }
                            rechargeAdapter.notifyDataSetChanged();
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
