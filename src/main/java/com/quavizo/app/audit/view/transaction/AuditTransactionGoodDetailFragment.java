/*
 * Shows the detail page of one game-account listing and lets the viewer act on it as seller or
 * buyer. initView reads the listing id and optional picture from the arguments, binds the views,
 * then calls initData, which asks the view model for the listing and passes the answer to
 * bindGoodDetail. bindGoodDetail fills the header, price, screenshots and a bottom panel chosen by
 * seller flag and status code, and stores the listing in goodDetail for later clicks. Buy and
 * pay-now start the buy page with requestCode, and onFragmentResult reloads when it returns
 * RESULT_OK. Unshelve and delete dialogs call the view model, then reload and report the change
 * through markChanged.
 */
package com.quavizo.app.audit.view.transaction;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.App;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.view.transaction.buy.AuditTransactionBuyFragment;
import com.quavizo.app.audit.view.transaction.holder.AuditTradePicHolder;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the buy button and the more-games row; bindGoodDetail
 * wires the status-specific buttons with lambdas instead.
 */
public class AuditTransactionGoodDetailFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    /**
     * Tags every buy-page launch, from onClick and from onPayNowClicked, so onFragmentResult can
     * tell those results apart from others.
     */
    private final int requestCode = 29777;
    private final int defaultCode = 1876;

    /**
     * Comes from the arguments and is never overwritten, so reloads and the buy button always use
     * the id the page was opened with.
     */
    private String goodId;
    /**
     * Set from the arguments, then overwritten with the server's game id on each successful bind.
     */
    private String gameId;
    private String gameName;
    /**
     * May be null from the arguments; bindGoodDetail then fills it with the first screenshot path,
     * and both buy paths pass it to the buy page.
     */
    private String goodPic;
    /**
     * Null until the first successful load; the buy button does nothing while it is null.
     */
    private AuditTradeGoodDetailInfoVo.DataBean goodDetail;
    /**
     * Only ever set to true, by markChanged, once a reload-causing action has succeeded.
     */
    private boolean dataChanged = false;

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout llRootView;
    private ImageView ivGameImage;
    private TextView tvGameName;
    private TextView tvGameSize;
    private View viewMidLine;
    private TextView tvGameType;
    private TextView btnGameDetail;
    private LinearLayout llGoodShelves;
    private TextView tvTradingOrTraded;
    private TextView tvOnlineTime;
    private TextView tvGoodUnShelves;
    private TextView tvXhAccount;
    private TextView tvGameBrief;
    private TextView tvServerName;
    private TextView tvGoodPrice;
    private TextView tvGoodValue;
    private TextView tvGoodTag;
    private TextView tvGoodTitle;
    private TextView tvGoodDescription;
    private LinearLayout llSecondaryPassword;
    private TextView tvSecondaryPassword;
    private RelativeLayout rlGoodScreenshotList;
    private RecyclerView goodScreenshotRecycler;
    private LinearLayout llRelatedGoodList;
    private TextView tvGameName2;
    private LinearLayout llMoreGame;
    private RecyclerView moreRecycler;
    private FrameLayout flGoodBottomView;
    private FrameLayout flBtnBuyGood;
    private Button btnBuyGood;
    private FrameLayout flGoodStatus;
    private TextView tvGoodStatus;
    private TextView tvBtnAction1;
    private TextView tvBtnAction2;
    private FrameLayout flGoodFailReason;
    private TextView tvGoodFailReason;

    /**
     * Rebuilt on every bind that has screenshots, so an old adapter and its click listener are
     * replaced, not reused.
     */
    private BaseRecyclerAdapter picAdapter;

    /**
     * The bundle keys must match the ones initView reads back; goodPic may be null, since
     * bindGoodDetail can fill it from the screenshots.
     */
    public static AuditTransactionGoodDetailFragment newInstance(String goodId, String gameId, String goodPic) {
        AuditTransactionGoodDetailFragment fragment = new AuditTransactionGoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodid", goodId);
        bundle.putString("gameid", gameId);
        bundle.putString("good_pic", goodPic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_good_detail;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are copied before anything else, because initData at the end of this method
        // sends goodId to the view model.
        if (getArguments() != null) {
            goodId = getArguments().getString("goodid");
            gameId = getArguments().getString("gameid");
            goodPic = getArguments().getString("good_pic");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("商品详情");
        showSuccess();
        // bindViews must run before initData, since the load callback writes into the bound views
        // and stops the swipe spinner.
        bindViews();
        initData();
    }

    /**
     * Looks up every view once, then sets up pull-to-refresh, click listeners and the fixed button
     * backgrounds; later binds only change text, visibility and listeners on these references.
     */
    private void bindViews() {
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        llRootView = findViewById(R.id.ll_rootview);
        ivGameImage = findViewById(R.id.iv_game_image);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameSize = findViewById(R.id.tv_game_size);
        viewMidLine = findViewById(R.id.view_mid_line);
        tvGameType = findViewById(R.id.tv_game_type);
        btnGameDetail = findViewById(R.id.btn_game_detail);
        llGoodShelves = findViewById(R.id.ll_good_shelves);
        tvTradingOrTraded = findViewById(R.id.tv_trading_or_traded);
        tvOnlineTime = findViewById(R.id.tv_online_time);
        tvGoodUnShelves = findViewById(R.id.tv_good_un_shelves);
        tvXhAccount = findViewById(R.id.tv_xh_account);
        tvGameBrief = findViewById(R.id.tv_game_brief);
        tvServerName = findViewById(R.id.tv_server_name);
        tvGoodPrice = findViewById(R.id.tv_good_price);
        tvGoodValue = findViewById(R.id.tv_good_value);
        tvGoodTag = findViewById(R.id.tv_good_tag);
        tvGoodTitle = findViewById(R.id.tv_good_title);
        tvGoodDescription = findViewById(R.id.tv_good_description);
        llSecondaryPassword = findViewById(R.id.ll_secondary_password);
        tvSecondaryPassword = findViewById(R.id.tv_secondary_password);
        rlGoodScreenshotList = findViewById(R.id.ll_good_screenshot_list);
        goodScreenshotRecycler = findViewById(R.id.good_screenshot_recycler);
        llRelatedGoodList = findViewById(R.id.ll_related_good_list);
        tvGameName2 = findViewById(R.id.tv_game_name_2);
        llMoreGame = findViewById(R.id.ll_more_game);
        moreRecycler = findViewById(R.id.more_recycler);
        flGoodBottomView = findViewById(R.id.fl_good_bottom_view);
        flBtnBuyGood = findViewById(R.id.fl_btn_buy_good);
        btnBuyGood = findViewById(R.id.btn_buy_good);
        flGoodStatus = findViewById(R.id.fl_good_status);
        tvGoodStatus = findViewById(R.id.tv_good_status);
        tvBtnAction1 = findViewById(R.id.tv_btn_action_1);
        tvBtnAction2 = findViewById(R.id.tv_btn_action_2);
        flGoodFailReason = findViewById(R.id.fl_good_fail_reason);
        tvGoodFailReason = findViewById(R.id.tv_good_fail_reason);

        swipeRefresh.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner starts 20 px above the top and settles 100 px down, with scaling on.
        swipeRefresh.setProgressViewOffset(true, -20, 100);
        // A pull simply repeats the normal load; the spinner is stopped in the request's onAfter.
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        bindClickListeners();
        applyButtonStyles();
    }

    private void bindClickListeners() {
        btnBuyGood.setOnClickListener(this);
        llMoreGame.setOnClickListener(this);
    }

    /**
     * Builds the white rounded backgrounds once: a blue outline for the status tag and grey
     * outlines for the two action buttons, with corners and strokes scaled by the inherited
     * density factor.
     */
    private void applyButtonStyles() {
        GradientDrawable goodTagBg = new GradientDrawable();
        goodTagBg.setCornerRadius(25 * density);
        goodTagBg.setColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        goodTagBg.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_007aff));
        tvGoodTag.setBackground(goodTagBg);
        tvGoodTag.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
        // The tag starts hidden; bindGoodDetail shows it only for statuses 3, 4, 5 and 10.
        tvGoodTag.setVisibility(View.GONE);

        GradientDrawable btnAction1Bg = new GradientDrawable();
        btnAction1Bg.setCornerRadius(25 * density);
        btnAction1Bg.setColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        btnAction1Bg.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        tvBtnAction1.setBackground(btnAction1Bg);

        GradientDrawable btnAction2Bg = new GradientDrawable();
        btnAction2Bg.setCornerRadius(25 * density);
        btnAction2Bg.setColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        btnAction2Bg.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        tvBtnAction2.setBackground(btnAction2Bg);
    }

    /**
     * The single reload entry point, used on start, on pull-to-refresh, after a buy result and
     * after a successful unshelve or delete.
     */
    private void initData() {
        loadGoodDetail();
    }

    /** Records a change of the goods and hands it back to the opening page as RESULT_OK. */
    private void markChanged() {
        dataChanged = true;
        setFragmentResult(RESULT_OK, null);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A paid order (result of the buy page) changes the goods: reload them.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The reload is asynchronous, so markChanged reports the change to the opener right
            // away rather than after the new data arrives.
            initData();
            markChanged();
        }
    }

    private void onRefresh() {
        initData();
    }

    private void loadGoodDetail() {
        if (mViewModel != null) {
            // The callback only binds when the response is present and OK; a failed state shows
            // the server message and leaves the previously bound data on screen.
            mViewModel.updateTransaction(goodId, "", new OnBaseCallback<AuditTradeGoodDetailInfoVo>() {
                @Override
                public void onSuccess(AuditTradeGoodDetailInfoVo data) {
                    // A null response is ignored silently: no toast and no change to the views.
                    if (data != null) {
                        if (data.isStateOK()) {
                            bindGoodDetail(data.getData());
                        } else {
                            ToastT.normal(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // The isRefreshing check matters because most loads are not started by a pull,
                    // and then there is no spinner to stop.
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Fills every section from one listing and then picks the bottom panel: seller branch, buyer
     * branch, or buy button. Each call first resets shared views to a default, because the same
     * views are reused on every reload.
     */
    private void bindGoodDetail(AuditTradeGoodDetailInfoVo.DataBean data) {
        // With no listing, only the bottom padding is recomputed and the previous content stays on
        // screen.
        if (data == null) {
            updateBottomPadding();
            return;
        }
        // Stored so the buy button in onClick can read the title, price and game fields later.
        goodDetail = data;

        gameName = data.getGamename();
        gameId = data.getGameid();

        if (BuildConfig.REPLACE_GAME_ICON) {
            // With the icon-replacement build flag on, the game id must parse as an int, since
            // parseInt throws on any other text and nothing here catches it.
            int replaceGameIcon = GameIconUtils.replaceGameIcon(_mActivity, Integer.parseInt(data.getGameid()));
            ivGameImage.setImageResource(replaceGameIcon);
        } else {
            GlideUtils.loadNormalImage(_mActivity, data.getGameicon(), ivGameImage, R.mipmap.ic_placeholder);
        }

        tvGameName.setText(data.getGamename1());
        tvGameName2.setText(data.getGamename1());

        GradientDrawable gradientDrawable = new GradientDrawable();
        // A package size of 0 turns the size label into an outlined, padded "H5游戏" badge and hides
        // the separator line. Otherwise the size gets an "M" suffix, for example 350 becomes
        // "350M", and the blank drawable and zero padding replace any badge left from an earlier
        // bind.
        if (data.getPackage_size() == 0) {
            viewMidLine.setVisibility(View.GONE);
            gradientDrawable.setCornerRadius(12 * density);
            gradientDrawable.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
            tvGameSize.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
            tvGameSize.setBackground(gradientDrawable);
            tvGameSize.setText("H5游戏");
        } else {
            viewMidLine.setVisibility(View.VISIBLE);
            tvGameSize.setText(data.getPackage_size() + "M");
            tvGameSize.setPadding(0, 0, 0, 0);
            tvGameSize.setBackground(gradientDrawable);
        }

        tvGameType.setText(data.getGenre_list());

        if (data.getGame_is_close() == 1) {
            btnGameDetail.setText("已下架");
            btnGameDetail.setVisibility(View.GONE);
        } else {
            btnGameDetail.setText("查看游戏 >");
            btnGameDetail.setVisibility(View.GONE);
            // The listener is attached only when the game is not closed, and openGameDetail checks
            // the closed flag again before navigating.
            btnGameDetail.setOnClickListener(view -> openGameDetail(data, view));
        }

        tvTradingOrTraded.setText("上架时间：");
        // verify_time holds seconds; casting to long before multiplying by 1000 keeps the
        // millisecond value from overflowing int, which would already happen for any value above
        // 2,147,483 seconds.
        tvOnlineTime.setText(CommonUtils.formatTimeStamp((long) data.getVerify_time() * 1000, "MM-dd HH:mm"));

        tvXhAccount.setText(data.getXh_showname());
        // INVISIBLE keeps the label's space in the layout. Otherwise every "0.1" in the suffix
        // becomes "0.01", so "0.15" turns into "0.015". The HIDE_GAME_BRIEF build flag is checked
        // afterwards and overrides both outcomes with GONE.
        if (Setting.HIDE_GAME_SUFFIX) {
            tvGameBrief.setVisibility(View.INVISIBLE);
        } else {
            tvGameBrief.setText(data.getGame_suffix().replaceAll("0\\.1", "0.01"));
        }
        if (BuildConfig.HIDE_GAME_BRIEF) {
            tvGameBrief.setVisibility(View.GONE);
        }
        tvServerName.setText(data.getServer_info());
        tvGoodPrice.setText(String.valueOf(data.getGoods_price()));

        String totalRecharge = data.getXh_pay_total();
        tvGoodValue.setText("¥" + totalRecharge + "（所有区服总充值）");

        // The tag reads "已出售" only for status 10; statuses 3, 4 and 5 get "信息已审核", and every other
        // code hides it.
        if (data.getGoods_status() == 3 || data.getGoods_status() == 4 || data.getGoods_status() == 5 || data.getGoods_status() == 10) {
            String tagText = data.getGoods_status() == 10 ? "已出售" : "信息已审核";
            tvGoodTag.setText(tagText);
            tvGoodTag.setVisibility(View.VISIBLE);
        } else {
            tvGoodTag.setVisibility(View.GONE);
        }

        tvGoodTitle.setText("【" + data.getGoods_title() + "】");

        if (TextUtils.isEmpty(data.getGoods_description())) {
            tvGoodDescription.setVisibility(View.GONE);
        } else {
            tvGoodDescription.setVisibility(View.VISIBLE);
            tvGoodDescription.setText(data.getGoods_description());
        }

        List<AuditTradeGoodDetailInfoVo.PicListBean> picList = data.getPic_list();
        // A null or empty screenshot list hides the whole section and leaves goodPic as it came
        // from the arguments.
        if (picList == null || picList.size() == 0) {
            rlGoodScreenshotList.setVisibility(View.GONE);
        } else {
            // Only fills a missing picture, so a picture passed in the arguments always wins over
            // the first screenshot.
            if (goodPic == null) {
                goodPic = picList.get(0).getPic_path();
            }
            rlGoodScreenshotList.setVisibility(View.VISIBLE);

            // Screenshots are laid out four per row.
            GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 4);
            goodScreenshotRecycler.setLayoutManager(layoutManager);
            picAdapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(AuditTradeGoodDetailInfoVo.PicListBean.class, new AuditTradePicHolder(_mActivity))
                    .build();
            goodScreenshotRecycler.setAdapter(picAdapter);

            // The Image list is built in the same order as picList, so the clicked position
            // indexes the same picture when showPicListDetail opens the gallery.
            final ArrayList<Image> images = new ArrayList<>();
            for (AuditTradeGoodDetailInfoVo.PicListBean picListBean : picList) {
                Image image = new Image();
                image.k(1);
                image.h(picListBean.getPic_path());
                images.add(image);
            }

            picAdapter.setOnItemClickListener((v1, pos, data1) -> onPicClicked(images, v1, pos, data1));
            picAdapter.setDatas(picList);
            picAdapter.notifyDataSetChanged();
        }

        // Default state for every bind: action buttons and fail reason hidden, neutral status
        // colour, listing-time row shown. The branches below then turn on only what their status
        // needs.
        tvBtnAction1.setVisibility(View.GONE);
        tvBtnAction2.setVisibility(View.GONE);
        flGoodFailReason.setVisibility(View.GONE);
        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_333333));
        llGoodShelves.setVisibility(View.VISIBLE);
        tvGoodUnShelves.setVisibility(View.GONE);

        // When a secondary password exists the row shows "购买后查看"; only the seller branch and the
        // bought-by-viewer branch replace it with the real password, and only when it is
        // non-empty.
        if (data.getHas_xh_passwd() == 1) {
            llSecondaryPassword.setVisibility(View.VISIBLE);
            tvSecondaryPassword.setText("购买后查看");
        } else {
            llSecondaryPassword.setVisibility(View.GONE);
        }

        // Clears any listener from an earlier bind, so only status -1 leaves the status label
        // clickable.
        tvGoodStatus.setOnClickListener(null);

        // The seller sees a status panel with actions in place of the buy button.
        if (data.getIs_seller() == 1) {
            flBtnBuyGood.setVisibility(View.GONE);
            flGoodStatus.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(data.getXh_passwd())) {
                tvSecondaryPassword.setText(data.getXh_passwd());
            }

            // Stays empty for any code the switch does not list, 0 or 5 for example, which leaves
            // the status label blank.
            String status = "";
            switch (data.getGoods_status()) {
                case -2:
                    tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_999999));
                    tvBtnAction1.setVisibility(View.VISIBLE);
                    tvBtnAction1.setText("修改");
                    tvBtnAction1.setOnClickListener(view -> onEditDraftGood(data, view));
                    status = "已下架";
                    break;
                case -1:
                    status = "审核未通过";
                    // setFlags replaces the whole paint flag set rather than adding to it, so
                    // underline becomes the only flag on the status text.
                    tvGoodStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff4949));
                    flGoodFailReason.setVisibility(View.GONE);
                    tvGoodFailReason.setText(data.getFail_reason());
                    tvBtnAction1.setVisibility(View.VISIBLE);
                    tvBtnAction1.setText("修改");
                    // A rejected listing offers an edit, routed through onEditRejectedGood to
                    // onEditGood with the listing id.
                    tvBtnAction1.setOnClickListener(view -> onEditRejectedGood(data, view));
                    tvGoodStatus.setOnClickListener(view -> onFailReasonClick(view));
                    break;
                // Status 1 offers edit and unshelve and swaps the listing-time row for the
                // off-shelf label. If the game is closed, the red "not supported" text replaces
                // "待审核" and the edit button is hidden again.
                case 1:
                    tvBtnAction1.setVisibility(View.VISIBLE);
                    tvBtnAction1.setText("修改");
                    tvBtnAction1.setOnClickListener(view -> onEditPendingGood(data, view));
                    tvBtnAction2.setVisibility(View.VISIBLE);
                    tvBtnAction2.setText("下架");
                    tvBtnAction2.setOnClickListener(view -> onUnshelveEditedGood(data, view));
                    if (data.getGame_is_close() == 1) {
                        status = "该游戏暂不支持账号交易";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                        tvBtnAction1.setVisibility(View.GONE);
                    } else {
                        status = "待审核";
                    }
                    llGoodShelves.setVisibility(View.GONE);
                    tvGoodUnShelves.setVisibility(View.VISIBLE);
                    break;
                // Status 2 offers no action unless the game is closed; then a single unshelve
                // button appears with a blue outline that replaces its grey default.
                case 2:
                    status = "审核中";
                    tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_999999));
                    llGoodShelves.setVisibility(View.GONE);
                    tvGoodUnShelves.setVisibility(View.VISIBLE);
                    if (data.getGame_is_close() == 1) {
                        status = "该游戏暂不支持账号交易";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                        tvBtnAction1.setVisibility(View.VISIBLE);
                        tvBtnAction1.setText("下架");
                        tvBtnAction1.setOnClickListener(view -> onUnshelvePendingGood(data, view));
                        GradientDrawable btnAction1Bg = new GradientDrawable();
                        btnAction1Bg.setCornerRadius(32 * density);
                        btnAction1Bg.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                        tvBtnAction1.setBackground(btnAction1Bg);
                        tvBtnAction1.setTextColor(ContextCompat.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                    }
                    break;
                // Status 3 is the only case that unshelves through showUnshelveWarningDialog,
                // which warns about the 24-hour wait before listing again.
                case 3:
                    status = "出售中";
                    tvBtnAction1.setVisibility(View.VISIBLE);
                    tvBtnAction1.setText("改价");
                    tvBtnAction1.setVisibility(View.GONE);
                    tvBtnAction1.setOnClickListener(view -> onChangePriceClicked(data, view));
                    tvBtnAction2.setVisibility(View.VISIBLE);
                    tvBtnAction2.setText("下架");
                    tvBtnAction2.setOnClickListener(view -> onUnshelveClicked(data, view));
                    if (data.getGame_is_close() == 1) {
                        status = "该游戏暂不支持账号交易";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                        tvBtnAction1.setVisibility(View.GONE);
                    }
                    break;
                // Status 4 shows blue "交易中"; a closed game switches to red text and a
                // blue-outlined unshelve button, the same as status 2.
                case 4:
                    status = "交易中";
                    tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
                    if (data.getGame_is_close() == 1) {
                        status = "该游戏暂不支持账号交易";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                        tvBtnAction1.setVisibility(View.VISIBLE);
                        tvBtnAction1.setText("下架");
                        tvBtnAction1.setOnClickListener(view -> onUnshelveClosedGood(data, view));
                        GradientDrawable btnAction1Bg = new GradientDrawable();
                        btnAction1Bg.setCornerRadius(32 * density);
                        btnAction1Bg.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                        tvBtnAction1.setBackground(btnAction1Bg);
                        tvBtnAction1.setTextColor(ContextCompat.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                    }
                    break;
                // A sold listing shows the trade time in place of the listing time; trade_time is
                // in seconds and is widened to long before the multiplication.
                case 10:
                    status = "已出售";
                    tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff4949));
                    tvTradingOrTraded.setText("成交时间：");
                    tvOnlineTime.setText(CommonUtils.formatTimeStamp((long) data.getTrade_time() * 1000, "MM-dd HH:mm"));
                    break;
            }
            tvGoodStatus.setText(status);
        } else {
            // Buyer branch: 5 means this viewer bought it (password and trade time shown), 4 means
            // a trade is waiting for payment (pay-now button), and anything else shows the buy
            // button.
            if (data.getGoods_status() == 5) {
                flBtnBuyGood.setVisibility(View.GONE);
                flGoodStatus.setVisibility(View.VISIBLE);
                tvGoodStatus.setText("已购买");

                if (!TextUtils.isEmpty(data.getXh_passwd())) {
                    tvSecondaryPassword.setText(data.getXh_passwd());
                }

                tvBtnAction1.setVisibility(View.GONE);
                tvBtnAction1.setText("如何使用");
                tvBtnAction1.setOnClickListener(view -> onUsageGuideClicked(view));
                tvTradingOrTraded.setText("成交：");
                tvOnlineTime.setText(CommonUtils.formatTimeStamp((long) data.getTrade_time() * 1000, "MM-dd HH:mm"));
            } else if (data.getGoods_status() == 4) {
                flBtnBuyGood.setVisibility(View.GONE);
                flGoodStatus.setVisibility(View.VISIBLE);
                tvGoodStatus.setText("交易中");
                tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));

                tvBtnAction1.setVisibility(View.VISIBLE);
                tvBtnAction1.setText("立即付款");
                tvBtnAction1.setOnClickListener(view -> onPayNowClicked(data, view));
            } else {
                flGoodStatus.setVisibility(View.GONE);
                flBtnBuyGood.setVisibility(View.VISIBLE);
                // A sold listing disables the buy button and greys it out. The else branch
                // re-enables it and restores the gradient, because the same button is reused when
                // a later reload returns a different status.
                if (data.getGoods_status() == 10) {
                    btnBuyGood.setEnabled(false);
                    GradientDrawable btnBuyGoodBg = new GradientDrawable();
                    btnBuyGoodBg.setCornerRadius(45 * density);
                    btnBuyGoodBg.setColor(ContextCompat.getColor(_mActivity, R.color.color_cccccc));
                    btnBuyGood.setBackground(btnBuyGoodBg);
                    btnBuyGood.setText("角色已售出");
                    tvTradingOrTraded.setText("成交：");
                    tvOnlineTime.setText(CommonUtils.formatTimeStamp((long) data.getTrade_time() * 1000, "MM-dd HH:mm"));
                } else {
                    btnBuyGood.setEnabled(true);
                    btnBuyGood.setBackgroundResource(R.drawable.audit_shape_55c0fe_5571fe_big_radius);
                    btnBuyGood.setText("立即购买");
                }
            }
        }

        // Must run after the branches above, because it reads the visibility they just set.
        updateBottomPadding();
    }

    /**
     * Reserves 80 dp at the bottom for the buy bar or 60 dp for the status panel; any other
     * visibility combination leaves the padding unchanged.
     */
    private void updateBottomPadding() {
        if (flBtnBuyGood.getVisibility() == View.VISIBLE && flGoodStatus.getVisibility() == View.GONE) {
            llRootView.setPadding(0, 0, 0, (int) (80 * density));
        } else if (flBtnBuyGood.getVisibility() == View.GONE && flGoodStatus.getVisibility() == View.VISIBLE) {
            llRootView.setPadding(0, 0, 0, (int) (60 * density));
        }
    }

    /**
     * Builds a rounded screenshot view that is resized to the screen width once the bitmap is loaded.
     */
    private ImageView createPicImageView(AuditTradeGoodDetailInfoVo.PicListBean picBean) {
        // The first height is the picture's height/width ratio applied to a 328 dp width, so the
        // row has a size before the bitmap arrives.
        int imageHeight = (int) (picBean.getPic_height() / picBean.getPic_width() * (328 * density));
        ImageView imageView = new ImageView(_mActivity);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        imageView.setLayoutParams(params);
        params.setMargins(0, (int) (24 * density), 0, 0);
        Glide.with(_mActivity)
                .asBitmap()
                .load(picBean.getPic_path())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new GlideRoundTransformNew(_mActivity, 6))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The view was given LinearLayout.LayoutParams above, which the cast
                        // relies on.
                        if (bitmap != null && imageView.getLayoutParams() != null) {
                            imageView.setImageBitmap(bitmap);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            // Stretches to the screen width minus 15 dp on each side, keeping the
                            // bitmap's aspect ratio. For example, on a 1080 px screen where 15 dp
                            // is 45 px, the width is 990 px, and an 800 by 1200 bitmap becomes
                            // 1485 px tall.
                            int targetWidth = ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 15.0F) * 2;
                            int targetHeight = bitmap.getHeight() * targetWidth / bitmap.getWidth();
                            layoutParams.width = targetWidth;
                            layoutParams.height = targetHeight;
                            imageView.setLayoutParams(layoutParams);
                        }
                    }
                });
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    /**
     * The edit handlers for draft (-2), rejected (-1) and pending (1) listings all forward only
     * the listing id to onEditGood.
     */
    private void onEditRejectedGood(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        onEditGood(data.getGid());
    }

    private void onEditDraftGood(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        onEditGood(data.getGid());
    }

    private void onUsageGuideClicked(View v) {
        onShowUsageGuide();
    }

    /**
     * Passes the server's listing id, but the picture comes from the goodPic field, which may have
     * been filled from the first screenshot.
     */
    private void onPayNowClicked(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        String goodId = data.getGid();
        String goodTitle = data.getGoods_title();
        String gameName = data.getGamename();
        String goodsPrice = data.getGoods_price();
        String gameId = data.getGameid();
        String gameType = data.getGame_type();
        startForResult(AuditTransactionBuyFragment.newInstanceWithBuyAgain(goodId, goodPic, goodTitle,
                gameName, goodsPrice, gameId, gameType, 1), requestCode);
    }

    /**
     * The type check ignores clicks whose item is not a screenshot entry.
     */
    private void onPicClicked(ArrayList<Image> images, View v, int pos, Object data) {
        if (data instanceof AuditTradeGoodDetailInfoVo.PicListBean) {
            showPicListDetail(images, pos);
        }
    }

    private void onEditPendingGood(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        onEditGood(data.getGid());
    }

    /**
     * Statuses 1, 2 and 4 unshelve through the plain confirmation dialog; only status 3 uses the
     * warning version.
     */
    private void onUnshelveEditedGood(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        showUnshelveDialog(data.getGid());
    }

    private void onUnshelvePendingGood(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        showUnshelveDialog(data.getGid());
    }

    /**
     * Hands the current price string to onChangePrice together with the listing id.
     */
    private void onChangePriceClicked(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        onChangePrice(data.getGid(), data.getGoods_price());
    }

    private void onUnshelveClicked(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        showUnshelveWarningDialog(data.getGid());
    }

    private void onUnshelveClosedGood(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        showUnshelveDialog(data.getGid());
    }

    /**
     * Does nothing for a closed game. Client type 2 only shows a toast asking for an iOS device.
     * Otherwise both ids must parse as ints: a parse failure is caught and printed, and no
     * navigation happens.
     */
    private void openGameDetail(AuditTradeGoodDetailInfoVo.DataBean data, View v) {
        if (data.getGame_is_close() != 1) {
            if (data.getClient_type() == 2) {
                ToastT.warning(_mActivity, "请使用iOS设备" + App.getAppName());
            } else {
                try {
                    int parsedGameId = Integer.parseInt(data.getGameid());
                    int gameType = Integer.parseInt(data.getGame_type());

                    goAuditGameDetail(parsedGameId, gameType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unshelve sits on the negative button and "暂不下架" on the positive one, so the grey and black
     * colours mark the destructive choice. The colours are set after show() because AlertDialog
     * creates its buttons only when shown.
     */
    public void showUnshelveDialog(final String gid) {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定下架商品吗？");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "下架", (dialog12, which) -> confirmUnshelve(gid, dialog12, which));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "暂不下架", (dialog1, which) -> dismissUnshelveDialog(dialog1, which));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        setDefaultSystemDialogTextSize(dialog);
    }

    /**
     * The dialog is dismissed before the request starts, so the result arrives only as a toast and
     * a reload.
     */
    private void confirmUnshelve(String gid, DialogInterface dialog, int which) {
        dialog.dismiss();
        unshelveGood(gid);
    }

    /**
     * On an OK response it toasts, reloads and reports the change; on a failed state it shows the
     * server message; a null response or a missing view model does nothing.
     */
    private void unshelveGood(String gid) {
        if (mViewModel != null) {
            mViewModel.closeTransaction(gid, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "下架成功");
                            initData();
                            markChanged();
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Same button layout as showUnshelveDialog; only the title and the two-point warning text
     * differ, and both dialogs end in unshelveGood.
     */
    public void showUnshelveWarningDialog(final String gid) {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.setTitle("确定要下架商品吗？");
        dialog.setMessage("①下架商品后，再次提交出售需等待24小时,请慎重操作！\n②若只需修改出售价格，可点击“改价”操作。");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "下架", (dialog12, which) -> dismissAndUnshelve(gid, dialog12, which));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "暂不下架", (dialog1, which) -> dismissKeepShelfDialog(dialog1, which));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        setDefaultSystemDialogTextSize(dialog);
    }

    private void dismissAndUnshelve(String gid, DialogInterface dialog, int which) {
        dialog.dismiss();
        unshelveGood(gid);
    }

    private static void dismissKeepShelfDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissUnshelveDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Unlike the unshelve dialogs, confirmation here is the positive button, coloured black, with
     * cancel in grey.
     */
    public void showDeleteDialog(final String gid) {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.setTitle("提示");
        dialog.setMessage("删除后该记录无法恢复，是否确认删除？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (dialog12, which) -> deleteGoodRecord(gid, dialog12, which));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog1, which) -> dismissDeleteDialog(dialog1, which));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * Sends the id to confirmTransaction; success shows "删除成功", reloads and reports the change,
     * while a failed state toasts the server message.
     */
    private void deleteGoodRecord(String gid, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (mViewModel != null) {
            mViewModel.confirmTransaction(gid, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "删除成功");
                            initData();
                            markChanged();
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private static void dismissDeleteDialog(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }

    public void onChangePrice(String gid, String price) {

    }

    public void onEditGood(String gid) {

    }

    private static void onFailReasonClick(View v) {

    }

    /**
     * Same text and button layout as showDeleteDialog, and it ends in the same confirmTransaction
     * call.
     */
    public void showDeleteSaleDialog(final String gid) {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.setTitle("提示");
        dialog.setMessage("删除后该记录无法恢复，是否确认删除？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (dialog12, which) -> deleteSaleRecord(gid, dialog12, which));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog1, which) -> dismissSaleRecordDialog(dialog1, which));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * Handles the response the same way as deleteGoodRecord.
     */
    private void deleteSaleRecord(String gid, DialogInterface dialog1, int which) {
        dialog1.dismiss();
        if (mViewModel != null) {
            mViewModel.confirmTransaction(gid, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "删除成功");
                            initData();
                            markChanged();
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private static void dismissSaleRecordDialog(DialogInterface dialog12, int which) {
        dialog12.dismiss();
    }

    public void onShowUsageGuide() {

    }

    @Override
    public void onClick(View v) {
        // The buy button needs a passed login check and a loaded goodDetail. It sends goodId from
        // the arguments, not the id in the loaded data, and uses requestCode so a successful
        // purchase reloads the page.
        switch (v.getId()) {
            case R.id.btn_buy_good:
                if (checkAuditLogin()) {
                    if (goodDetail != null) {
                        String goodKey = goodId;
                        String goodPic = this.goodPic;
                        String goodName = goodDetail.getGoods_title();
                        String gameName = goodDetail.getGamename();
                        String goodPrice = goodDetail.getGoods_price();
                        String gameId = goodDetail.getGameid();
                        String gameType = goodDetail.getGame_type();
                        startForResult(AuditTransactionBuyFragment.newInstance(goodKey, goodPic, goodName, gameName, goodPrice, gameId, gameType), requestCode);
                    }
                }
                break;
        }
    }
}
