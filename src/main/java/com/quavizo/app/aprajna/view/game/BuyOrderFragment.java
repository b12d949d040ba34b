/*
 * Shows an order screen for one game taken from the fragment arguments, lets the user pick a
 * rental option and a payment channel, and requests a payment link when they pay. initView(Bundle)
 * reads the game, binds views and listeners, then fills in prices and clicks the day option so it
 * starts selected. The option listeners keep the shown price and hire_hour in step. The pay button
 * requires the agreement toggle and sends the game id, hire_hour and PAY_TYPE to the view model. A
 * good reply opens the payment page in the in-app browser and shows a dialog that can lead to the
 * account screen.
 */
package com.quavizo.app.aprajna.view.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.view.main.AopMyAccountFragment;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.view.AbsPayBuyFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

public class BuyOrderFragment extends AbsPayBuyFragment<AuditGameViewModel> {

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvDiscount;
    private LinearLayout mLlHour;
    private TextView mTvHourTitle;
    private TextView mTvHourAmount;
    private LinearLayout mLlTenHour;
    private TextView mTvTenHourTitle;
    private TextView mTvTenHourAmount;
    private TextView mTvTenHourTips;
    private LinearLayout mLlDay;
    private TextView mTvDayTitle;
    private TextView mTvDayAmount;
    private TextView mTvDayTips;
    private LinearLayout mLlCount;
    private ImageView mIvDown;
    private TextView mTvCount;
    private ImageView mIvUp;
    private TextView mTvPrice;
    private TextView mTvActualPrice;
    private TextView mTvAgreement;
    private LinearLayout mLinAliPay;
    private ImageView mIvAliPay;
    private LinearLayout mLinWechatPay;
    private ImageView mIvWechatPay;
    private TextView mTvPay;
    private TextView tv_one_hour_tips;

    /**
     * Game read from the arguments; null when none were passed, in which case initData skips
     * filling text and the pay button does nothing.
     */
    private AuditGameInfoVo gameBean;
    /**
     * Rental length sent to loadGameRecords; every option listener overwrites it, so after
     * initData's default click it holds 10 rather than 1.
     */
    private int hire_hour = 1;
    /**
     * Quantity for the hourly option, kept between 1 and 5 by the arrow listeners; hire_hour
     * follows it only while the hourly option is chosen.
     */
    private int count = 1;
    /**
     * Agreement toggle state, flipped on each tap of the agreement text; paying is refused while
     * it is false.
     */
    private boolean isChecked = false;

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_buy_order;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return "";
    }

    @Override
    protected int getPayAction() {
        return 1;
    }

    @Override
    public void initView(Bundle state) {
        // Runs before the superclass setup and initData, since initData and the listeners read
        // gameBean.
        if (getArguments() != null) {
            gameBean = (AuditGameInfoVo) getArguments().getSerializable("gameInfoVo");
        }
        super.initView(state);
        showSuccess();
        // Views and their listeners are set up before initData, because initData writes into the
        // views and fires the day option's click listener.
        initView();
        initData();
    }

    private void initData() {
        if (gameBean != null) {
            GlideUtils.loadImage(_mActivity, gameBean.getGameicon(), mIvIcon);
            mTvName.setText(gameBean.getGamename());
            mTvDiscount.setText(String.format("%.2f", gameBean.getNeed_rmb()));
            mTvPrice.setText(String.format("%.2f", gameBean.getNeed_rmb()));
            mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb()));

            // Each amount is need_rmb times a multiplier, shown with two decimals: with need_rmb
            // 2.5 these rows read 2.50, 12.50 and 25.00.
            mTvHourAmount.setText(String.format("%.2f", gameBean.getNeed_rmb()) + "元");
            mTvTenHourAmount.setText(String.format("%.2f", gameBean.getNeed_rmb() * 5) + "元");
            mTvDayAmount.setText(String.format("%.2f", gameBean.getNeed_rmb() * 10) + "元");
            // With the build flag on, the struck-out reference prices use larger multipliers:
            // need_rmb 2.5 gives 250.00, 1250.00 and 4800.00. Otherwise only the last two rows are
            // set, to 25.00 and 60.00.
            if (BuildConfig.LARGE_ORIGINAL_PRICE) {
                tv_one_hour_tips.setText(String.format("%.2f", gameBean.getNeed_rmb() * 1 * 100) + "元");
                mTvTenHourTips.setText(String.format("%.2f", gameBean.getNeed_rmb() * 5 * 100) + "元");
                mTvDayTips.setText(String.format("%.2f", gameBean.getNeed_rmb() * 24 * 80) + "元");
            } else {
                mTvTenHourTips.setText(String.format("%.2f", gameBean.getNeed_rmb() * 10) + "元");
                mTvDayTips.setText(String.format("%.2f", gameBean.getNeed_rmb() * 24) + "元");
            }
            // setPaintFlags replaces the whole flag set with strike-through only, so these draw as
            // crossed-out prices.
            tv_one_hour_tips.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTenHourTips.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDayTips.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Simulates a tap so the day option starts selected; its listener shows need_rmb times 10
        // and sets hire_hour to 10.
        mLlDay.performClick();
        // The Alipay row starts chosen; initPayView then marks its icon.
        PAY_TYPE = 1;
        initPayView();
    }

    /**
     * Swaps the selected and unselected icons between the two pay rows: PAY_TYPE 1 marks the
     * Alipay row, 2 the WeChat row, and any other value leaves both icons as they were.
     */
    private void initPayView() {
        if (PAY_TYPE == 1) {
            mIvAliPay.setImageResource(R.mipmap.aop_ic_pay_selected);
            mIvWechatPay.setImageResource(R.mipmap.aop_ic_pay_unselect);
        } else if (PAY_TYPE == 2) {
            mIvAliPay.setImageResource(R.mipmap.aop_ic_pay_unselect);
            mIvWechatPay.setImageResource(R.mipmap.aop_ic_pay_selected);
        }
    }

    /**
     * Asks the view model for a payment link using the current game id, hire_hour and PAY_TYPE,
     * showing the loading state until either callback restores the content.
     */
    private void marketGetAccount() {
        showLoading();
        if (mViewModel != null) {
            mViewModel.loadGameRecords(gameBean.getGameid(), hire_hour, PAY_TYPE, new OnBaseCallback<PayInfoVo>() {
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastT.show(msg);
                }

                @Override
                public void onSuccess(PayInfoVo data) {
                    showSuccess();
                    // The browser and tips dialog open only when the reply is marked OK and
                    // carries data. An OK reply without data does nothing; a non-OK reply toasts
                    // its message.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                BrowserActivity.openUrl(_mActivity, data.getData().getPay_url(), false, true);
                                showTipsDialog();
                            }
                        } else {
                            ToastT.showWithContext(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the game under the same key that initView(Bundle) reads, so the two keys must be
     * changed together.
     */
    public static BuyOrderFragment newInstance(AuditGameInfoVo gameInfoVo) {
        BuyOrderFragment fragment = new BuyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameInfoVo", gameInfoVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a centered, full-width dialog from its layout. Confirm dismisses it and opens the
     * account fragment only if checkAuditLogin passes; cancel just dismisses it.
     */
    private void showTipsDialog() {
        CustomDialog dialog = new CustomDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.aop_dialog_pay_tips, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        dialog.findViewById(com.library.R.id.tv_confirm)
                .setOnClickListener(view -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (checkAuditLogin()) {
                        _mActivity.start(new AopMyAccountFragment());
                    }
                });

        dialog.findViewById(R.id.tv_cancel)
                .setOnClickListener(view -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void initView() {
        findViewById(trecyclerview.com.mvvm.R.id.iv_back).setOnClickListener(view -> pop());
        mIvIcon = findViewById(R.id.iv_game_icon);
        mTvName = findViewById(R.id.tv_game_name);
        mTvDiscount = findViewById(R.id.tv_discount);
        mLlHour = findViewById(R.id.ll_hour);
        mTvHourTitle = findViewById(R.id.tv_hour_title);
        mTvHourAmount = findViewById(R.id.tv_hour_amount);
        mLlTenHour = findViewById(R.id.ll_ten_hour);
        mTvTenHourTitle = findViewById(R.id.tv_ten_hour_title);
        mTvTenHourAmount = findViewById(R.id.tv_ten_hour_amount);
        mTvTenHourTips = findViewById(R.id.tv_ten_hour_tips);
        tv_one_hour_tips = findViewById(R.id.tv_one_hour_tips);
        mLlDay = findViewById(R.id.ll_day);
        mTvDayTitle = findViewById(R.id.tv_day_title);
        mTvDayAmount = findViewById(R.id.tv_day_amount);
        mTvDayTips = findViewById(R.id.tv_day_tips);
        mLlCount = findViewById(R.id.ll_count);
        mIvDown = findViewById(R.id.iv_down);
        mTvCount = findViewById(R.id.tv_count);
        mIvUp = findViewById(R.id.iv_up);
        mTvPrice = findViewById(R.id.tv_price);
        mTvActualPrice = findViewById(R.id.tv_actual_price);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mLinAliPay = findViewById(R.id.ll_pay_alipay);
        mIvAliPay = findViewById(R.id.iv_pay_alipay);
        mLinWechatPay = findViewById(R.id.ll_pay_wechat);
        mIvWechatPay = findViewById(R.id.iv_pay_wechat);
        mTvPay = findViewById(R.id.tv_pay);

        // The two pay rows only change PAY_TYPE and the icons; the value is read when the pay
        // request is sent.
        mLinAliPay.setOnClickListener(view -> {
            PAY_TYPE = 1;
            initPayView();
        });

        mLinWechatPay.setOnClickListener(view -> {
            PAY_TYPE = 2;
            initPayView();
        });

        // Hourly option: shows the count stepper and charges need_rmb times count. For example,
        // 2.5 with count 3 gives 7.50 and sends hire_hour 3.
        mLlHour.setOnClickListener(view -> {
            mLlCount.setVisibility(View.VISIBLE);
            mLlHour.setBackgroundResource(R.drawable.shape_eff3ff_10_radius_white_line_4e76ff);
            mLlTenHour.setBackgroundResource(R.drawable.shape_fafbfb_10_radius_white_line_d9d9d9);
            mLlDay.setBackgroundResource(R.drawable.shape_fafbfb_10_radius_white_line_d9d9d9);
            mTvPrice.setText(String.format("%.2f", gameBean.getNeed_rmb() * count));
            mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb() * count));
            hire_hour = count;
        });

        // Charges five times need_rmb and sends hire_hour 5, hiding the stepper; count keeps its
        // value for when the hourly row is chosen again.
        mLlTenHour.setOnClickListener(view -> {
            mLlCount.setVisibility(View.GONE);
            mLlHour.setBackgroundResource(R.drawable.shape_fafbfb_10_radius_white_line_d9d9d9);
            mLlTenHour.setBackgroundResource(R.drawable.shape_eff3ff_10_radius_white_line_4e76ff);
            mLlDay.setBackgroundResource(R.drawable.shape_fafbfb_10_radius_white_line_d9d9d9);
            mTvPrice.setText(String.format("%.2f", gameBean.getNeed_rmb() * 5));
            mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb() * 5));
            hire_hour = 5;
        });

        // Charges ten times need_rmb and sends hire_hour 10; this is the default selection made by
        // initData.
        mLlDay.setOnClickListener(view -> {
            mLlCount.setVisibility(View.GONE);
            mLlHour.setBackgroundResource(R.drawable.shape_fafbfb_10_radius_white_line_d9d9d9);
            mLlTenHour.setBackgroundResource(R.drawable.shape_fafbfb_10_radius_white_line_d9d9d9);
            mLlDay.setBackgroundResource(R.drawable.shape_eff3ff_10_radius_white_line_4e76ff);
            mTvPrice.setText(String.format("%.2f", gameBean.getNeed_rmb() * 10));
            mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb() * 10));
            hire_hour = 10;
        });

        // Lowers count no further than 1. The arrows sit inside the stepper, which is only visible
        // while the hourly row is chosen, so updating price and hire_hour here matches that
        // option.
        mIvDown.setOnClickListener(view -> {
            if (count > 1) {
                mTvCount.setText(String.valueOf(--count));
                mTvPrice.setText(String.format("%.2f", gameBean.getNeed_rmb() * count));
                mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb() * count));
                hire_hour = count;
            }
        });

        // Raises count up to 5; a tap at 5 instead shows a toast saying hourly rental is limited
        // to five hours.
        mIvUp.setOnClickListener(view -> {
            if (count < 5) {
                mTvCount.setText(String.valueOf(++count));
                mTvPrice.setText(String.format("%.2f", gameBean.getNeed_rmb() * count));
                mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb() * count));
                hire_hour = count;
            } else {
                ToastT.show("时租最多5小时");
            }
        });

        final String agreementSpannable = "我已阅读并同意《平台服务协议》";
        SpannableString spannableString = new SpannableString(agreementSpannable);
        // updateDrawState sets only the colour and does not call super, so the link text is grey
        // with no underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserActivity.openUrl(_mActivity, "https://mobile.platform.example/index.php/Index/view/?id=189742", false, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#808080"));
            }
        };
        // the agreement title after the leading text opens the agreement page
        spannableString.setSpan(clickableSpan, 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannableString);
        // LinkMovementMethod lets the clickable span receive taps.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Each tap toggles isChecked and swaps the left checkbox drawable to match.
        mTvAgreement.setOnClickListener(view -> {
            isChecked = !isChecked;
            if (isChecked) {
                mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(_mActivity.getResources().getDrawable(R.mipmap.ic_login_check), null, null, null);
            } else {
                mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(_mActivity.getResources().getDrawable(R.mipmap.ic_login_un_check), null, null, null);
            }
        });

        // Shows the starting count of 1 before any arrow tap.
        mTvCount.setText(String.valueOf(count));

        // Paying needs a game and the ticked agreement. Without a game it returns silently;
        // without the agreement it shows a toast asking the user to accept it first.
        mTvPay.setOnClickListener(view -> {
            if (gameBean == null) {
                return;
            }
            if (!isChecked) {
                ToastT.show("请先阅读并同意协议");
                return;
            }
            marketGetAccount();
        });
    }
}
