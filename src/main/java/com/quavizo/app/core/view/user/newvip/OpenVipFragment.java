/*
 * Runs the membership card screen: a header with the user's avatar and name, a pull-to-refresh
 * area whose toolbar fades in as the app bar collapses, and either a list of cards to buy or the
 * details of the card already held. `loadMemberCardInfo` fills most of the state shared by the
 * other methods: `memberData`, `selectedCardId`, `selectedCard` and the adapter's list. The
 * confirm button checks login, real-name data and adult status, then calls `pay()`, which asks the
 * view model for payment data and hands it to `doPay`. `onPaySuccess` reloads the card info with
 * status notification on, so a change of membership status is broadcast on the event bus. The two
 * dialogs look up their card by id in the adapter's current list, so they depend on a prior
 * successful load.
 */
package com.quavizo.app.core.view.user.newvip;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.core.view.AbsPayBuyFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.CertificationFragment;
import com.quavizo.app.core.view.user.newvip.holder.NewCardInfoItemHolder;
import com.quavizo.app.core.view.user.provincecard.holder.NewProvinceGameItemHolder;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.glide.GlideCircleTransform;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.listener.MyAppBarStateChangeListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenVipFragment extends AbsPayBuyFragment<UserViewModel> {

    private SwipeRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView topBgImage;
    private ImageView backIcon;
    private ImageView blackBackIcon;

    private ImageView userIcon;
    private TextView userNameText;
    private TextView validityText;

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private LinearLayout unopenLayout;
    private RelativeLayout alipayLayout;
    private ImageView alipayCheck;
    private RelativeLayout wechatLayout;
    private ImageView wechatCheck;
    private TextView confirmButton;

    private LinearLayout openLayout;
    private TextView vipDayText;
    private TextView vipCouponText;
    private TextView mouthCouponText;
    private TextView expiryTipsText;
    private TextView weekCouponPrice;
    private TextView weekCouponName;
    private TextView weekCouponTime;
    private TextView weekCouponTips;
    private TextView weekCouponObtain;
    private TextView mouthCouponPrice;
    private TextView mouthCouponName;
    private TextView mouthCouponTime;
    private TextView mouthCouponTips;
    private TextView mouthCouponObtain;


    /**
     * Last successful card-info payload; it is kept so the next load can compare its status, and
     * `openMemberUrl` reads its url.
     */
    private MemberCardInfoVo.DataBean memberData;
    /**
     * Card id sent to `buyMemberCard`. It is set by a list tap or, when the user holds no card, to
     * the first card of a load; before any load it holds the int default 0.
     */
    private int selectedCardId;
    /**
     * The held card whose details fill the open layout. It is set only when a loaded card's id
     * equals the response's `card_id`, so otherwise it keeps its earlier value.
     */
    private MemberCardInfoVo.CardInfoVo selectedCard = null;


    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected String getUmengPageName() {
        return "VIP页面";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_vip_open;
    }

    @Override
    protected int getPayAction() {
        // Fixed pay action code passed to the base payment fragment; its meaning is defined there.
        return 3;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // `initViews` must run before `setUserInfo` and `loadMemberCardInfo`, since both write
        // into views it looks up.
        super.initView(savedInstanceState);
        showSuccess();
        setImmersiveStatusBar(false);
        initViews();
        setUserInfo();
        loadMemberCardInfo(false);
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);

        topBgImage = findViewById(R.id.iv_top_bg);
        backIcon = findViewById(R.id.iv_back);
        blackBackIcon = findViewById(R.id.iv_back_black);

        userIcon = findViewById(R.id.iv_icon);
        userNameText = findViewById(R.id.tv_user_name);
        validityText = findViewById(R.id.tv_vip_validity);

        recyclerView = findViewById(R.id.recyclerView);

        unopenLayout = findViewById(R.id.ll_unopen);


        alipayLayout = findViewById(R.id.rl_pay_alipay);
        alipayCheck = findViewById(R.id.iv_pay_alipay);
        wechatLayout = findViewById(R.id.rl_pay_wechat);
        wechatCheck = findViewById(R.id.iv_pay_wechat);

        confirmButton = findViewById(R.id.tv_confirm);

        openLayout = findViewById(R.id.ll_open);

        vipDayText = findViewById(R.id.tv_vip_day);
        vipCouponText = findViewById(R.id.tv_vip_coupon);
        mouthCouponText = findViewById(R.id.tv_mouth_coupon);
        expiryTipsText = findViewById(R.id.tv_expiry_tips);
        weekCouponPrice = findViewById(R.id.tv_week_coupon_price);
        weekCouponName = findViewById(R.id.tv_week_coupon_name);
        weekCouponTime = findViewById(R.id.tv_week_coupon_time);
        weekCouponTips = findViewById(R.id.tv_week_coupon_tips);
        weekCouponObtain = findViewById(R.id.tv_week_coupon_obtain);
        mouthCouponPrice = findViewById(R.id.tv_mouth_coupon_price);
        mouthCouponName = findViewById(R.id.tv_mouth_coupon_name);
        mouthCouponTime = findViewById(R.id.tv_mouth_coupon_time);
        mouthCouponTips = findViewById(R.id.tv_mouth_coupon_tips);
        mouthCouponObtain = findViewById(R.id.tv_mouth_coupon_obtain);


        // Starts the spinner at the top with a 100 px end offset so it clears the header area.
        refreshLayout.setProgressViewOffset(true, 0, 100);
        // 设置下拉刷新进度条的颜色
        refreshLayout.setColorSchemeResources(
                R.color.color_3478f6,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        refreshLayout.setOnRefreshListener(this::refreshData);

        // Offset listener driving two things: pull-to-refresh is allowed only when the bar is
        // fully expanded, and the toolbar's white background fades in over the first half of the
        // scroll range.
        appBarLayout.addOnOffsetChangedListener(new MyAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //仅在完全展开时允许下拉刷新
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // Integer division happens before the float widening, so a range of 401 gives 200.
                // A range of 0 or 1 gives 0, and then every offset yields alpha 255.
                final float alphaDistance = appBarLayout.getTotalScrollRange() / 2;
                final float fraction = Math.abs(verticalOffset);
                int alpha;
                if (fraction >= alphaDistance) {
                    alpha = 255;
                } else {
                    // Example: range 400, so distance 200; an offset of -50 gives fraction 50, and
                    // round(50 / 200 * 255) = round(63.75) = 64.
                    alpha = Math.round(fraction / alphaDistance * 255);
                }

                try {
                    // Builds an `#AARRGGBB` string: alpha 64 becomes "40", giving "#40FFFFFF". A
                    // single hex digit such as alpha 6 ("6") is padded to "06", or `parseColor`
                    // would read a six-digit RGB value instead.
                    String hexString = Integer.toHexString(alpha).toUpperCase();
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    String colorString = "#" + hexString + "FFFFFF";

                    toolbar.setBackgroundColor(Color.parseColor(colorString));
                    // The toolbar and the dark status-bar mode appear only at full opacity; at any
                    // partial alpha the toolbar is hidden, so the fade shows only through its
                    // background value.
                    if (alpha == 255) {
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

        // Posted so the status-bar placeholder has been laid out and has a real height when
        // `applyStatusBarPadding` measures it.
        findViewById(R.id.fl_status_bar).post(this::applyStatusBarPadding);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        // Single-type adapter: only `CardInfoVo` items are bound, and the dialogs later cast the
        // list entries to that type.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MemberCardInfoVo.CardInfoVo.class, new NewCardInfoItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, _mActivity)
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);


        backIcon.setOnClickListener(view -> pop());
        blackBackIcon.setOnClickListener(view -> pop());

        // Single-choice selection: the tapped row is flagged selected and its id stored in
        // `selectedCardId`, every other row is cleared, then the whole list is redrawn.
        adapter.setOnItemClickListener((view, position, data) -> {
            if (data instanceof MemberCardInfoVo.CardInfoVo) {
                List<MemberCardInfoVo.CardInfoVo> items = adapter.getDatas();
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).setSelect(true);
                        selectedCardId = items.get(i).getId();
                    } else {
                        items.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // `PAY_TYPE` is the base class's pay channel: this row sets 1 and the other row sets 2,
        // and each swaps the two check icons.
        alipayLayout.setOnClickListener(view -> {
            PAY_TYPE = 1;
            alipayCheck.setImageResource(R.mipmap.ic_buy_selected);
            wechatCheck.setImageResource(R.mipmap.ic_buy_unselect);
        });

        wechatLayout.setOnClickListener(view -> {
            PAY_TYPE = 2;
            alipayCheck.setImageResource(R.mipmap.ic_buy_unselect);
            wechatCheck.setImageResource(R.mipmap.ic_buy_selected);
        });

        // Simulated click so the screen opens with `PAY_TYPE` 1 and matching icons; it must come
        // after the listener above is attached.
        alipayLayout.performClick();

        // Gate order: logged-out users get no response; a missing id card or real name opens
        // certification; an adult flag other than exactly "yes" shows the 18+ warning; only then
        // does `pay()` run.
        confirmButton.setOnClickListener(view -> {
            if (UserInfoModel.getInstance().isLogined()) {
                UserInfoVo.DataBean data = UserInfoModel.getInstance().getUserInfo();
                if (data != null) {
                    if (TextUtils.isEmpty(data.getId_card()) || TextUtils.isEmpty(data.getReal_name())) {
                        startFragment(CertificationFragment.newInstance());
                    } else {
                        if ("yes".equals(data.getAdult())) {
                            pay();
                        } else {
                            ToastT.warning("满18岁用户才能购买！");
                        }
                    }
                }
            }
        });

        mouthCouponObtain.setOnClickListener(view -> {
            //领取
            receiveMonthCoupon();
        });

        weekCouponTips.setOnClickListener(v -> {
            onWeekCouponTipsClick(v);
        });

        mouthCouponTips.setOnClickListener(v -> {
            onMouthCouponTipsClick(v);
        });
    }

    /**
     * Requests payment data for `selectedCardId` and `PAY_TYPE`, with a loading indicator wrapped
     * around the call. A non-OK state shows the server message. An OK state with null data does
     * nothing, and an OK state with data goes to the inherited `doPay`.
     */
    private void pay() {
        if (mViewModel != null) {
            mViewModel.buyMemberCard(selectedCardId,PAY_TYPE, new OnBaseCallback<PayInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(PayInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                doPay(data.getData());
                            }
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }


    /**
     * Claims the monthly coupon. On success the button switches to the same grey, unclickable "已领"
     * look that `month_status` 2 produces, without reloading card info.
     */
    private void receiveMonthCoupon() {
        if (mViewModel != null) {
            mViewModel.getMouthCoupon(new OnBaseCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            //领取成功
                            ToastT.success("领取成功");

                            mouthCouponObtain.setText("已领");
                            mouthCouponObtain.setTextColor(Color.parseColor("#FFFFFF"));
                            mouthCouponObtain.setBackgroundResource(R.drawable.shape_adadad_5_radius);
                            mouthCouponObtain.setClickable(false);
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Pull-to-refresh handler. When logged in, the user-data refresh may report that the session
     * is gone, in which case the local login is cleared and `checkLogin` runs. When logged out,
     * the header is redrawn in its logged-out form.
     */
    private void refreshData() {
        // Card info is reloaded in both branches without a status-change event. The spinner is
        // cleared on success or failure of the user refresh, or immediately when logged out.
        if (UserInfoModel.getInstance().isLogined()) {
            if (mViewModel != null) {
                mViewModel.refreshUserDataWithNotification(new OnNetWorkListener() {
                    @Override
                    public void onFailure(String msg) {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onSuccess(BaseVo data) {
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }

                        if (data != null) {
                            if (data.isNoLogin()) {
                                UserInfoModel.getInstance().logout();
                                checkLogin();
                            }
                        }
                    }
                });
            }
        } else {
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
            setUserInfo();
        }
        loadMemberCardInfo(false);
    }

    /**
     * 按 StatusBar 的高度调整顶部布局
     */
    private void applyStatusBarPadding() {
        // Uses the placeholder's measured height as the status-bar height. The toolbar gets that
        // much top padding, and the top background grows by the same amount (for example 72 px +
        // 300 px = 372 px) so it still reaches under the status bar.
        int statusBarHeight = findViewById(R.id.fl_status_bar).getHeight();
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = topBgImage.getLayoutParams();
        layoutParams.height = statusBarHeight + topBgImage.getMeasuredHeight();
        topBgImage.setLayoutParams(layoutParams);
    }


    private void onMouthCouponTipsClick(View v) {
        openMemberUrl();
    }

    private void onWeekCouponTipsClick(View v) {
        openMemberUrl();
    }


    /**
     * Draws the header from the cached user: a circular avatar, falling back to the sign-in icon
     * when there is no url or loading fails, plus the account name. A logged-out user, or a
     * logged-in user with no cached info, gets the logged-out icon and the "请先登录" name. The
     * validity line is the same in both cases.
     */
    private void setUserInfo() {
        if (UserInfoModel.getInstance().isLogined() && UserInfoModel.getInstance().getUserInfo() != null) {
            UserInfoVo.DataBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfoBean.getUser_icon())) {
                // The transform receives three times the screen density in pixels, which is 3 dp
                // on any screen.
                Glide.with(_mActivity).asBitmap().load(userInfoBean.getUser_icon())
                        .placeholder(R.mipmap.ic_user_login_new_sign)
                        .error(R.mipmap.ic_user_login_new_sign)
                        .transform(new GlideCircleTransform(_mActivity, (int) (ScreenUtil.getScreenDensity(_mActivity) * 3)))
                        .into(userIcon);
            } else {
                userIcon.setImageResource(R.mipmap.ic_user_login_new_sign);
            }
            userNameText.setText("当前账号：" + userInfoBean.getUsername());
            validityText.setText("购买立即生效，生效期无法重复购买");
        } else {
            userIcon.setImageResource(R.mipmap.ic_user_login_new);
            userNameText.setText("当前账号：请先登录");
            validityText.setText("购买立即生效，生效期无法重复购买");
        }
    }

    /**
     * Grid item handler for the games dialog: `data` is cast to `GameInfoVo`, because that
     * dialog's adapter binds only that type. It opens the game's detail and then closes the
     * dialog.
     */
    private void onGameSelected(CustomDialog dialog, View view, int position, Object data) {
        GameInfoVo item = (GameInfoVo) data;
        goGameDetail(item.getGameid(), item.getGame_type());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void dismissDialog(CustomDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onDialogWeekTipsClick(View v) {
        openMemberUrl();
    }

    private void onDialogMouthTipsClick(View v) {
        openMemberUrl();
    }

    /**
     * 获取 会员卡片信息
     *
     * @param isRefreshStatus 会员状态变化时是否发送通知
     */
    private void loadMemberCardInfo(boolean isRefreshStatus) {
        // Depends on `mViewModel`; with none, nothing loads and the screen keeps its initial
        // state. A response that is non-null but not OK, or has null data, shows the server
        // message. A null response is ignored.
        if (mViewModel != null) {
            mViewModel.memberCardInfo(new OnBaseCallback<MemberCardInfoVo>() {
                @Override
                public void onSuccess(MemberCardInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK() && data.getData() != null) {
                            if (isRefreshStatus) {
                                // A notification needs an earlier `memberData`, so the first load
                                // after opening never posts, even with the flag on. It posts only
                                // when the status number differs from the previous load's.
                                if (memberData != null && memberData.getStatus() != data.getData().getStatus()) {
                                    //状态改变 通知
                                    EventBus.getDefault().post(new EventCenter(20077));
                                }
                            }
                            memberData = data.getData();
                            // An empty or missing card list leaves both layouts and the adapter as
                            // they were, although `memberData` has already been replaced.
                            if (data.getData().getCard_info() != null && data.getData().getCard_info().size() > 0) {
                                // Status 1 is the held-card state: the list is cut down to the
                                // matching card and the open layout is shown. Every other status
                                // shows the purchasable list.
                                if (data.getData().getStatus() == 1) {
                                    for (int i = 0; i < data.getData().getCard_info().size(); i++) {
                                        MemberCardInfoVo.CardInfoVo cardInfoVo = data.getData().getCard_info().get(i);
                                        // Each match clears the adapter and adds that card, so if
                                        // ids repeated only the last match would remain. If
                                        // nothing matches, the list keeps its previous contents.
                                        if (cardInfoVo.getId() == data.getData().getCard_id()) {
                                            cardInfoVo.setOpen(true);
                                            selectedCard = cardInfoVo;
                                            adapter.clear();
                                            adapter.addData(cardInfoVo);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    openLayout.setVisibility(View.VISIBLE);
                                    unopenLayout.setVisibility(View.GONE);
                                    if (selectedCard != null) {
                                        SpannableStringBuilder vipDayStr = new SpannableStringBuilder("·自动到账：" + selectedCard.getDay() + "天会员时长");
                                        // The bold span covers indexes 0–6, which is exactly the
                                        // six-character label "·自动到账：". The same holds for
                                        // "·每月礼券：" below.
                                        vipDayStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        vipDayText.setText(vipDayStr);

                                        // The total is the coupon amount times the count; for
                                        // example amount 5 and count 4 read "…5元无门槛券x4，总价值20元".
                                        SpannableStringBuilder vipCouponStr = new SpannableStringBuilder("·自动到账：" + selectedCard.getRebate().getAmount()
                                                + "元无门槛券x" + selectedCard.getRebate().getNum()
                                                + "，总价值" + selectedCard.getRebate().getAmount() * selectedCard.getRebate().getNum() + "元"
                                        );
                                        vipCouponStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        vipCouponText.setText(vipCouponStr);

                                        SpannableStringBuilder mouthCouponStr = new SpannableStringBuilder("·每月礼券：" + selectedCard.getMonth().getAmount()
                                                + "元无门槛券x" + selectedCard.getMonth().getNum() + "，总价值" + selectedCard.getMonth().getAmount() * selectedCard.getMonth().getNum() + "元");
                                        mouthCouponStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mouthCouponText.setText(mouthCouponStr);

                                        SpannableStringBuilder expiryTipsStr = new SpannableStringBuilder("*截至" + data.getData().getExpiry() + "，每月礼券仅限每月1日领取，过期不补，需及时领取");
                                        // "*截至" is three characters, so the expiry text occupies 3
                                        // to 3 + L. The second pair of spans, 8 + L to 14 + L,
                                        // lands on "仅限每月1日". For L = 10 the spans are 3–13 and
                                        // 18–24.
                                        expiryTipsStr.setSpan(new StyleSpan(Typeface.BOLD), 3, data.getData().getExpiry().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        expiryTipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")), 3, data.getData().getExpiry().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        expiryTipsStr.setSpan(new StyleSpan(Typeface.BOLD), 8 + data.getData().getExpiry().length(), 14 + data.getData().getExpiry().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        expiryTipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")), 8 + data.getData().getExpiry().length(), 14 + data.getData().getExpiry().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        expiryTipsText.setText(expiryTipsStr);


                                        weekCouponPrice.setText(String.valueOf(selectedCard.getRebate().getAmount()));
                                        weekCouponName.setText((selectedCard.getRebate().getAmount() + "元无门槛券"));
                                        weekCouponTime.setText("有效期：" + selectedCard.getRebate().getExpiry() + "天");
                                        mouthCouponPrice.setText((String.valueOf(selectedCard.getMonth().getAmount())));
                                        mouthCouponName.setText(selectedCard.getMonth().getAmount() + "元无门槛券");
                                        mouthCouponTime.setText("有效期：" + selectedCard.getMonth().getExpiry() + "天");
                                    }

                                    //0 未到时间  1 领取  2 已领
                                    if (data.getData().getMonth_status() == 0) {
                                        mouthCouponObtain.setText("未到时间");
                                        mouthCouponObtain.setTextColor(Color.parseColor("#FFFFFF"));
                                        mouthCouponObtain.setBackgroundResource(R.drawable.shape_adadad_5_radius);
                                        mouthCouponObtain.setClickable(false);
                                    } else if (data.getData().getMonth_status() == 1) {
                                        mouthCouponObtain.setText("领取");
                                        mouthCouponObtain.setTextColor(Color.parseColor("#593A25"));
                                        mouthCouponObtain.setBackgroundResource(R.drawable.shape_ffd45a_5_radius);
                                        mouthCouponObtain.setClickable(true);
                                    } else if (data.getData().getMonth_status() == 2) {
                                        mouthCouponObtain.setText("已领");
                                        mouthCouponObtain.setTextColor(Color.parseColor("#FFFFFF"));
                                        mouthCouponObtain.setBackgroundResource(R.drawable.shape_adadad_5_radius);
                                        mouthCouponObtain.setClickable(false);
                                    }
                                } else {
                                    // Preselects the first card, both in its select flag and in
                                    // `selectedCardId`, so confirming without tapping buys that
                                    // card. The adapter then takes the server list itself as its
                                    // data.
                                    data.getData().getCard_info().get(0).setSelect(true);
                                    selectedCardId = data.getData().getCard_info().get(0).getId();

                                    adapter.setDatas(data.getData().getCard_info());
                                    adapter.notifyDataSetChanged();

                                    openLayout.setVisibility(View.GONE);
                                    unopenLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 特权会员介绍
     */
    private void openMemberUrl() {
        // Does nothing until a load has stored `memberData` with a non-empty url; all four
        // coupon-tip taps route here.
        if (memberData != null && !TextUtils.isEmpty(memberData.getUrl())) {
            BrowserActivity.start(_mActivity, memberData.getUrl());
        }
    }

    /**
     * 特权会员游戏列表
     */
    public void loadEquityGames(int cardId) {
        // Sends an empty parameter map, and `cardId` is only passed through to the dialog. The
        // dialog opens only for an OK response with at least one game; an empty list is silent.
        if (mViewModel != null) {
            HashMap<String, String> params = new HashMap<>();
            mViewModel.getGameList(params, new OnBaseCallback<GameListVo>() {
                @Override
                public void onSuccess(GameListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                showEquityGameDialog(cardId, data.getData());
                            }
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Bottom-sheet dialog with the card's benefits and a four-column game grid. The card is found
     * by id in the main adapter's current list, with the last match winning. If no card matches,
     * the dialog is built but never shown.
     */
    private void showEquityGameDialog(int cardId, List<GameInfoVo> data) {
        CustomDialog dialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_vip_equity_game, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        TextView vipDayText = dialog.findViewById(R.id.tv_equity_day);
        TextView vipCouponText = dialog.findViewById(R.id.tv_equity_coupon);
        TextView mouthCouponText = dialog.findViewById(R.id.tv_equity_mouth_coupon);
        TextView expiryTipsText = dialog.findViewById(R.id.tv_equity_expiry_tips);
        TextView tipsText = dialog.findViewById(R.id.tv_equity_tips);
        RecyclerView dialogRecyclerView = dialog.findViewById(R.id.recyclerView);

        MemberCardInfoVo.CardInfoVo cardInfoVo = null;
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            MemberCardInfoVo.CardInfoVo data1 = (MemberCardInfoVo.CardInfoVo) adapter.getDatas().get(i);
            if (data1.getId() == cardId) {
                cardInfoVo = data1;
            }
        }
        if (cardInfoVo != null) {
            SpannableStringBuilder vipDayStr = new SpannableStringBuilder("·自动到账：" + cardInfoVo.getDay() + "天会员时长");
            vipDayStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipDayText.setText(vipDayStr);

            SpannableStringBuilder vipCouponStr = new SpannableStringBuilder("·自动到账：" + cardInfoVo.getRebate().getAmount()
                    + "元无门槛券x" + cardInfoVo.getRebate().getNum()
                    + "，总价值" + cardInfoVo.getRebate().getAmount() * cardInfoVo.getRebate().getNum() + "元"
            );
            vipCouponStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipCouponText.setText(vipCouponStr);

            SpannableStringBuilder mouthCouponStr = new SpannableStringBuilder("·每月礼券：" + cardInfoVo.getMonth().getAmount()
                    + "元无门槛券x" + cardInfoVo.getMonth().getNum() + "，总价值" + cardInfoVo.getMonth().getAmount() * cardInfoVo.getMonth().getNum() + "元");
            mouthCouponStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mouthCouponText.setText(mouthCouponStr);

            // Fixed wording, so the spans are fixed too: 3–7 is "生效期间" and 12–18 is "仅限每月1日".
            // These are the same positions the formula above gives when L is 4.
            SpannableStringBuilder expiryTipsStr = new SpannableStringBuilder("*截至生效期间，每月礼券仅限每月1日领取，过期不补，需及时领取");
            expiryTipsStr.setSpan(new StyleSpan(Typeface.BOLD), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsStr.setSpan(new StyleSpan(Typeface.BOLD), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsText.setText(expiryTipsStr);

            SpannableStringBuilder tipsStr = new SpannableStringBuilder("* 本券用于部分0.1折扣游戏时，会显示“可膨胀”标识，选用后自动百倍膨胀；以支付显示为准。");
            // Indexes 21–24 are the three characters "可膨胀" inside the quotation marks, which are
            // coloured red.
            tipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), 21, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(tipsStr);

            dialogRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));

            BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(GameInfoVo.class, new NewProvinceGameItemHolder(_mActivity))
                    .build()
                    .setTag(R.id.tag_fragment, _mActivity)
                    .setTag(R.id.tag_fragment, this);
            dialogRecyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.setDatas(data);
            recyclerAdapter.notifyDataSetChanged();

            recyclerAdapter.setOnItemClickListener((view, position, data1) -> onGameSelected(dialog, view, position, data1));

            View closeIcon = dialog.findViewById(R.id.iv_close);
            closeIcon.setOnClickListener(v -> {
                dismissDialog(dialog, v);
            });

            dialog.show();
        }
    }

    /**
     * 开通会员提示弹窗
     * @param cardId 会员卡 id
     */
    public void showOpenVipTipsDialog(int cardId){
        CustomDialog dialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_open_vip_tips, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        TextView vipDayText = dialog.findViewById(R.id.tv_equity_day);
        TextView vipCouponText = dialog.findViewById(R.id.tv_equity_coupon);
        TextView mouthCouponText = dialog.findViewById(R.id.tv_equity_mouth_coupon);
        TextView expiryTipsText = dialog.findViewById(R.id.tv_equity_expiry_tips);
        TextView weekCouponPrice = dialog.findViewById(R.id.tv_dialog_week_coupon_price);
        TextView weekCouponName = dialog.findViewById(R.id.tv_dialog_week_coupon_name);
        TextView weekCouponTime = dialog.findViewById(R.id.tv_dialog_week_coupon_time);
        TextView weekCouponTips = dialog.findViewById(R.id.tv_dialog_week_coupon_tips);
        TextView mouthCouponPrice = dialog.findViewById(R.id.tv_dialog_mouth_coupon_price);
        TextView mouthCouponName = dialog.findViewById(R.id.tv_dialog_mouth_coupon_name);
        TextView mouthCouponTime = dialog.findViewById(R.id.tv_dialog_mouth_coupon_time);
        TextView mouthCouponTips = dialog.findViewById(R.id.tv_dialog_mouth_coupon_tips);

        MemberCardInfoVo.CardInfoVo cardInfoVo = null;
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            MemberCardInfoVo.CardInfoVo data1 = (MemberCardInfoVo.CardInfoVo) adapter.getDatas().get(i);
            if (data1.getId() == cardId) {
                cardInfoVo = data1;
            }
        }

        if (cardInfoVo != null) {
            SpannableStringBuilder vipDayStr = new SpannableStringBuilder("·自动到账：" + cardInfoVo.getDay() + "天会员时长");
            vipDayStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipDayText.setText(vipDayStr);

            SpannableStringBuilder vipCouponStr = new SpannableStringBuilder("·自动到账：" + cardInfoVo.getRebate().getAmount()
                    + "元无门槛券x" + cardInfoVo.getRebate().getNum()
                    + "，总价值" + cardInfoVo.getRebate().getAmount() * cardInfoVo.getRebate().getNum() + "元"
            );
            vipCouponStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipCouponText.setText(vipCouponStr);

            SpannableStringBuilder mouthCouponStr = new SpannableStringBuilder("·每月礼券：" + cardInfoVo.getMonth().getAmount()
                    + "元无门槛券x" + cardInfoVo.getMonth().getNum() + "，总价值" + cardInfoVo.getMonth().getAmount() * cardInfoVo.getMonth().getNum() + "元");
            mouthCouponStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mouthCouponText.setText(mouthCouponStr);

            SpannableStringBuilder expiryTipsStr = new SpannableStringBuilder("*截至生效期间，每月礼券仅限每月1日领取，过期不补，需及时领取");
            expiryTipsStr.setSpan(new StyleSpan(Typeface.BOLD), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsStr.setSpan(new StyleSpan(Typeface.BOLD), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiryTipsText.setText(expiryTipsStr);


            weekCouponPrice.setText(String.valueOf(cardInfoVo.getRebate().getAmount()));
            weekCouponName.setText((cardInfoVo.getRebate().getAmount() + "元无门槛券"));
            weekCouponTime.setText("有效期：" + cardInfoVo.getRebate().getExpiry() + "天");
            mouthCouponPrice.setText((String.valueOf(cardInfoVo.getMonth().getAmount())));
            mouthCouponName.setText(cardInfoVo.getMonth().getAmount() + "元无门槛券");
            mouthCouponTime.setText("有效期：" + cardInfoVo.getMonth().getExpiry() + "天");

        }

        View closeIcon = dialog.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(v -> {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Both tip links open the same membership page as the screen's own tips, through
        // `openMemberUrl`.
        weekCouponTips.setOnClickListener(this::onDialogWeekTipsClick);
        mouthCouponTips.setOnClickListener(this::onDialogMouthTipsClick);

        dialog.show();
    }


    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();
        loadMemberCardInfo(true);
    }
}
