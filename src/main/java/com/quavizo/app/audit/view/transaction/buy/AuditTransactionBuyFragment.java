/*
 * Runs the purchase screen for one goods item. The newInstance factories pack the item details
 * into arguments, and initView reads them, binds the views, fills them and preselects Alipay
 * through onClick. The confirm button calls startPay, which uses the real-name state for the
 * current user either to request an order right away or to ask the server through checkRealName.
 * Users who are not verified are sent to the certification fragment. requestPayOrder hands the
 * server's pay data to launchPay, which opens a browser or the Alipay SDK call. Success returns
 * result -1 and pops the fragment, while failure or cancel asks the view model to cancel the
 * transaction by outTradeNo.
 */
package com.quavizo.app.audit.view.transaction.buy;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.core.data.model.RealNameCheckVo;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.inner.AbsAliPayCallback;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.pay.PayResultVo;
import com.quavizo.app.core.pay.alipay.AliPayInstance;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sp.SPUtils;

/**
 *
 * 描述：交易购买页
 */
public class AuditTransactionBuyFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    private ImageView goodsImage;
    private TextView titleView;
    private TextView gameNameView;
    private TextView priceView;
    private LinearLayout alipayLayout;
    private TextView alipayPriceView;
    private ImageView alipaySelectIcon;
    private LinearLayout wechatLayout;
    private TextView wechatPriceView;
    private ImageView wechatSelectIcon;
    private TextView tipsView;
    private Button confirmButton;


    /**
     * Stays 0 when created through newInstance; only newInstanceWithBuyAgain sets another value.
     */
    private int buyAgain;

    private String goodsId;
    private String goodsPic;
    private String goodsTitle;
    private String gameName;
    private String goodsPrice;
    private String gameId;
    private String gameType;



    /**
     * Set in launchPay from the server's pay data and later passed on by onPayFailed.
     */
    private String outTradeNo;
    private boolean payInProgress = false;
    /**
     * Built in initView from the user's uid, so it must exist before the confirm button can start
     * a payment.
     */
    private String realNameStateKey;

    /**
     * Flags the payment as finished and asks the view model to cancel the transaction with this
     * trade number. Nothing is sent when there is no view model.
     */
    private void queryOrder(String outTradeNo) {
        payInProgress = true;
        if (null != mViewModel) {
            mViewModel.cancelTransaction(outTradeNo);
        }

    }


    /**
     * Asks the view model for a transaction record for goodsId and the chosen pay type. On success
     * the type is passed on as text, so 1 becomes "1", which is the string launchPay checks for
     * Alipay.
     */
    private void requestPayOrder(int checkPayType) {
        if (null != mViewModel) {
            mViewModel.loadTransactionRecord(goodsId, checkPayType, new OnBaseCallback<PayBeanVo>() {
                @Override
                public void onSuccess(PayBeanVo beanVo) {
                    launchPay(String.valueOf(checkPayType), beanVo);
                }
            });
        }
    }

    /**
     * Shows loading before the server check and hides it afterwards. A verified result goes
     * straight on to order the payment, a tip result opens certification, and any other result
     * shows the server message.
     */
    private void checkRealName(final int payType) {
        if (null == mViewModel) {
            return;
        }

        mViewModel.auditRealNameCheck(new OnBaseCallback<RealNameCheckVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                loading();
            }

            @Override
            public void onSuccess(RealNameCheckVo data) {
                // A null response makes no pay attempt and shows no message.
                if (data == null) {
                    return;
                }

                if (data.isStateOK()) {
                    //已实名认证
                    requestPayOrder(payType);
                    // 1 is one of the values startPay accepts for paying directly.
                    AppConfig.m(realNameStateKey, 1);
                } else if (data.isStateTip()) {
                    // Without a data body the tip result neither stores a state nor opens
                    // certification.
                    if (data.getData() != null) {
                        int realNameState = data.getData().realname_state;
                        AppConfig.m(realNameStateKey, realNameState);
                        //未实名认证/审核异常
                        startFragment(AuditCertificationFragment.newEmptyInstance());//去实名认证
                    }
                } else {
                    ToastT.error(_mActivity, data.getMsg());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingComplete();
            }
        });
    }

    /**
     * Acts only on an OK response with data, and otherwise shows the server message. Within that,
     * only pay type "1" enters the Alipay branch.
     */
    private void launchPay(String payType, final PayBeanVo data) {
        if (data.isStateOK() && data.getData() != null) {
            final PayInfoVo.DataBean payDataBean = data.getData();
            if (payType.equals("1")) {

                //支付宝支付
                outTradeNo = payDataBean.getOut_trade_no();
                // The trade number and displayed price go with the SDK call so that its callbacks
                // receive them back.
                final PayResultVo payResultVo = new PayResultVo(outTradeNo, goodsPrice);

                // Success pops the screen with a result, while failure and cancel both lead to
                // onPayFailed and the cancel request.
                AbsAliPayCallback mOnAliPayCallback = new AbsAliPayCallback() {
                    @Override
                    public void c(PayResultVo payResultVo) {
                        ToastT.success(_mActivity, "支付成功");
                        onPaySucceeded();
                    }

                    @Override
                    public void onFailure(String resultStatus) {
                        Logger.e("resultStatus:" + resultStatus);
                        ToastT.show(_mActivity, "支付失败");
                        onPayFailed();
                    }

                    @Override
                    public void onCancel() {
                        ToastT.show(_mActivity, "支付取消");
                        onPayFailed();
                    }
                };


                // A "jump" act opens pay_url in the in-app browser and returns, so none of these
                // callbacks fire on that path.
                if ("jump".equals(payDataBean.getAct())) {
                    BrowserActivity.start(_mActivity, payDataBean.getPay_url());
                    return;
                }

                // The version is matched case-insensitively: "v1" uses f, "v2" uses g, and any
                // other version starts no payment.
                if ("v1".equalsIgnoreCase(payDataBean.getVersion())) {
                    AliPayInstance.d().f(_mActivity, payResultVo, payDataBean.getPay_str(), mOnAliPayCallback);
                } else if ("v2".equalsIgnoreCase(payDataBean.getVersion())) {
                    AliPayInstance.d().g(_mActivity, payResultVo, payDataBean.getPay_str(), mOnAliPayCallback);
                }
            }
        } else {
            ToastT.error(_mActivity, data.getMsg());
        }
    }

    /**
     * Chooses the route from the stored real-name state. With state 1 or 2 the order is requested
     * at once, and with state 3 (the fallback passed to AppConfig.c) the server check runs first.
     * Any other value does nothing, so a stored state such as 0 leaves the button without effect.
     */
    private void startPay(int payType) {
        new SPUtils("SP_COMMON_NAME");

        int realNameState = AppConfig.c(realNameStateKey, 3);

        if (realNameState == 2 || realNameState == 1) {
            requestPayOrder(payType);
        } else if (realNameState == 3) {
            checkRealName(payType);
        }


    }


    public static AuditTransactionBuyFragment newInstance(String goodsId, String goodPic, String goodTitle, String gameName, String goodPrice, String gameId, String gameType) {
        return newInstanceWithBuyAgain(goodsId, goodPic, goodTitle, gameName, goodPrice, gameId, gameType, 0);
    }

    /**
     * The bundle keys here must match the ones initView reads back.
     */
    public static AuditTransactionBuyFragment newInstanceWithBuyAgain(String goodsId, String goodPic, String goodTitle, String gameName,
                                                                      String goodPrice, String gameId, String gameType, int buyAgain) {
        AuditTransactionBuyFragment fragment = new AuditTransactionBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", goodsId);
        bundle.putString("good_pic", goodPic);
        bundle.putString("good_title", goodTitle);
        bundle.putString("gamename", gameName);
        bundle.putString("good_price", goodPrice);
        bundle.putString("gameid", gameId);
        bundle.putString("game_type", gameType);
        bundle.putInt("buyAgain", buyAgain);

        fragment.setArguments(bundle);
        return fragment;
    }


    private void onPayFailed() {
        // Passes whatever outTradeNo launchPay last stored.
        queryOrder(outTradeNo);
    }

    /**
     * Result code -1 with no data goes to the fragment that started this one, and then this
     * fragment closes.
     */
    private void onPaySucceeded() {
        payInProgress = true;
        setFragmentResult(-1, null);
        AuditTransactionBuyFragment.this.pop();
    }

    /**
     * Needs bindViews to have run first, since every line touches the bound views.
     */
    private void populateData() {
        //带入默认的购买方式与价格
        GlideUtils.loadNormalImage(_mActivity, goodsPic, goodsImage, R.mipmap.ic_placeholder);
        gameNameView.setText(gameName);
        titleView.setText(goodsTitle);
        priceView.setText(goodsPrice);
        // Both pay rows show the price with a minus sign, so "30" is shown as "-30".
        wechatPriceView.setText("-" + goodsPrice);
        alipayPriceView.setText("-" + goodsPrice);
        // Simulates a tap on the Alipay row, which sets payType to 1 and shows its price and
        // selected icon.
        onClick(alipayLayout);
    }

    private void styleGameName() {
        GradientDrawable shape = new GradientDrawable();
        // Sizes scale with density. At density 3 the corner is 48px and the stroke is 1px, while
        // at 1.5 the stroke is cast from 0.75 down to 0.
        shape.setCornerRadius(16 * density);
        shape.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_eeeeee));
        gameNameView.setBackground(shape);
    }

    private void setClickListeners() {
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Looks up every view and wires the pay-row and confirm clicks, so onClick can update the
     * views once this has run.
     */
    private void bindViews() {
        goodsImage = findViewById(R.id.iv_transaction_image);
        titleView = findViewById(R.id.tv_transaction_title);
        gameNameView = findViewById(R.id.tv_transaction_game_name);
        priceView = findViewById(R.id.tv_transaction_price);
        alipayLayout = findViewById(R.id.ll_transaction_pay_way_alipay);
        alipayPriceView = findViewById(R.id.tv_price_alipay);
        alipaySelectIcon = findViewById(R.id.iv_select_alipay);
        wechatLayout = findViewById(R.id.ll_transaction_pay_way_wechat);
        wechatPriceView = findViewById(R.id.tv_price_wechat);
        wechatSelectIcon = findViewById(R.id.iv_select_wechat);
        tipsView = findViewById(R.id.tv_tips);
        confirmButton = findViewById(R.id.btn_confirm_pay);

        styleGameName();
        setClickListeners();

        tipsView.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_transaction_pay_tips)));
    }


    // 0 支付方式未选择, 1 支付宝, 3 微信
    private int payType = 1;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_buy;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            // 商品id
            goodsId = getArguments().getString("gid");
            // 商品图片
            goodsPic = getArguments().getString("good_pic");
            // 商品标题
            goodsTitle = getArguments().getString("good_title");
            // 游戏名
            gameName = getArguments().getString("gamename");
            // 商品价格
            goodsPrice = getArguments().getString("good_price");
            // 游戏id
            gameId = getArguments().getString("gameid");
            // 游戏类型
            gameType = getArguments().getString("game_type");

            buyAgain = getArguments().getInt("buyAgain");

        }
        super.initView(state);

        // The user's uid as suffix keeps a separate cached state for each user.
        realNameStateKey = "AUDIT_TRANSACTION_BUYSP_AUDIT_REAL_NAME_STATE" + LhhUserInfoModel.getInstance().getUserInfo().getUid();

        // Views are bound and filled only after the arguments are read, because populateData uses
        // those values.
        initActionBackBarAndTitle("购买商品");

        showSuccess();

        bindViews();

        //数据预加载与赋值
        populateData();

    }


    /**
     * One handler serves both pay rows and the confirm button. A row tap switches the visible
     * price, the icons and payType, and confirm starts payment with the current payType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_transaction_pay_way_alipay:
                //支付宝支付
                alipayPriceView.setVisibility(View.VISIBLE);
                wechatPriceView.setVisibility(View.GONE);
                alipaySelectIcon.setImageResource(R.mipmap.ic_transaction_pay_select);
                wechatSelectIcon.setImageResource(R.mipmap.ic_transaction_pay_normal);
                payType = 1;
                break;

            case R.id.ll_transaction_pay_way_wechat:
                //微信支付
                alipayPriceView.setVisibility(View.GONE);
                wechatPriceView.setVisibility(View.VISIBLE);
                alipaySelectIcon.setImageResource(R.mipmap.ic_transaction_pay_normal);
                wechatSelectIcon.setImageResource(R.mipmap.ic_transaction_pay_select);
                payType = 3;
                break;

            case R.id.btn_confirm_pay:
                if (payType == 0) {
                    ToastT.warning(_mActivity, "请选择正确的支付方式");
                    return;
                }
                //确认支付
                startPay(payType);
                break;

            default:
                break;
        }
    }
}
