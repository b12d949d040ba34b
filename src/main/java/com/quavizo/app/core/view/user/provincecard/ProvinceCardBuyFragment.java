/*
 * Shows a purchase screen for a card: it lists the user name, order name and amount, lets the user
 * pick one of two pay rows, and on confirm checks identity and age before asking the view model
 * for payment data, which it hands to the inherited doPay. Arguments written by newInstance are
 * read back in initView before the base setup and view binding run. The inherited PAY_TYPE is the
 * state shared between the pay-row clicks and the buy request. After the base class reports
 * payment success, the card info is fetched again, and only an expiry later than the one passed in
 * posts event 20081 and closes the screen.
 */
package com.quavizo.app.core.view.user.provincecard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.model.user.MoneyCardInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.core.view.AbsPayBuyFragment;
import com.quavizo.app.core.view.user.CertificationFragment;
import com.quavizo.app.core.vm.user.VipMemberViewModel;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import org.greenrobot.eventbus.EventBus;

public class ProvinceCardBuyFragment extends AbsPayBuyFragment<VipMemberViewModel> {

    private TextView tvUsername;
    private TextView tvCard;
    private TextView tvAmount;
    private RelativeLayout rlPayAlipay;
    private ImageView ivPayAlipay;
    private RelativeLayout rlPayWechat;
    private ImageView ivPayWechat;
    private TextView tvConfirm;

    private int cardType;
    private String cardName;
    private int amount;
    /**
     * Baseline for checkCardExpiry; because the comparison is strictly greater, an unchanged
     * expiry counts as not yet bought.
     */
    private long cardExpiry;//购买前的省钱卡到期时间，支付后用于判断是否购买成功

    public ProvinceCardBuyFragment() {
    }

    /**
     * The bundle keys must match the ones read in initView, or the fields keep their defaults.
     */
    public static ProvinceCardBuyFragment newInstance(int cardType, String cardName, int amount, long cardExpiry) {
        ProvinceCardBuyFragment fragment = new ProvinceCardBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cardType", cardType);
        bundle.putString("cardName", cardName);
        bundle.putInt("amount", amount);
        bundle.putLong("cardExpiry", cardExpiry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_province_card_buy;
    }

    @Override
    protected String getUmengPageName() {
        return "购买省钱卡";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments the fields stay 0 and null, so the order label reads "订单：null" and the
        // amount shows 0.
        if (getArguments() != null) {
            cardType = getArguments().getInt("cardType");
            cardName = getArguments().getString("cardName");
            amount = getArguments().getInt("amount");
            cardExpiry = getArguments().getLong("cardExpiry");
        }

        super.initView(savedInstanceState);
        initActionBackBarAndTitle("购买省钱卡");
        showSuccess();

        bindView();
    }

    /**
     * Asks the view model for current card info and ignores null, non-OK or data-less replies, so
     * a failed lookup leaves the screen open with no message.
     */
    private void checkCardExpiry() {
        if (mViewModel != null) {
            mViewModel.getMoneyCardInfo(new OnBaseCallback<MoneyCardInfoVo>() {
                @Override
                public void onSuccess(MoneyCardInfoVo moneyCardInfoVo) {
                    if (moneyCardInfoVo != null && moneyCardInfoVo.isStateOK() && moneyCardInfoVo.getData() != null) {
                        // Example: the baseline is 1000; a reply of 1000 does nothing, while 1500
                        // posts the event and pops.
                        if (moneyCardInfoVo.getData().getUser_card_expiry_time() > cardExpiry) {
                            //当前到期时间大于购买前的到期时间, 表明购买成功
                            EventBus.getDefault().post(new EventCenter<>(20081));
                            pop();
                        }
                    }
                }
            });
        }
    }

    /**
     * A missing cached user does nothing; a blank ID card or real name opens certification first;
     * only an adult value of exactly "yes" goes on to request payment.
     */
    private void checkAndPurchase(View v) {
        UserInfoVo.DataBean dataBean = UserInfoModel.getInstance().getUserInfo();
        if (dataBean != null) {
            if (TextUtils.isEmpty(dataBean.getId_card()) || TextUtils.isEmpty(dataBean.getReal_name())) {
                startFragment(CertificationFragment.newInstance());
            } else {
                if ("yes".equals(dataBean.getAdult())) {
                    requestPayInfo();
                } else {
                    ToastT.warning("满18岁用户才能购买！");
                }
            }
        }
    }

    private void bindView() {
        tvUsername = findViewById(R.id.tv_username);
        tvCard = findViewById(R.id.tv_card);
        tvAmount = findViewById(R.id.tv_amount);
        rlPayAlipay = findViewById(R.id.rl_pay_alipay);
        ivPayAlipay = findViewById(R.id.iv_pay_alipay);
        rlPayWechat = findViewById(R.id.rl_pay_wechat);
        ivPayWechat = findViewById(R.id.iv_pay_wechat);
        tvConfirm = findViewById(com.quavizo.app.core.R.id.tv_confirm);

        UserInfoVo.DataBean dataBean = UserInfoModel.getInstance().getUserInfo();
        if (dataBean != null) {
            tvUsername.setText("用户名：" + dataBean.getUsername());
        }

        tvCard.setText("订单：" + cardName);
        // The int is concatenated to text because TextView.setText(int) would treat it as a string
        // resource ID.
        tvAmount.setText("" + amount);
        // Each row sets PAY_TYPE and swaps both icons, so only one row ever looks selected.
        rlPayAlipay.setOnClickListener(v -> {
            PAY_TYPE = 1;//支付宝
            ivPayAlipay.setImageResource(R.mipmap.ic_buy_selected);
            ivPayWechat.setImageResource(R.mipmap.ic_buy_unselect);
        });

        rlPayWechat.setOnClickListener(v -> {
            PAY_TYPE = 2;//微信
            ivPayAlipay.setImageResource(R.mipmap.ic_buy_unselect);
            ivPayWechat.setImageResource(R.mipmap.ic_buy_selected);
        });

        // Confirm uses whatever PAY_TYPE was last set; the performClick below makes 1 the starting
        // value.
        tvConfirm.setOnClickListener(v -> {
            checkAndPurchase(v);
        });

        //初始 默认支付宝选中
        rlPayAlipay.performClick();
    }

    /**
     * The loading view is shown in onBefore and cleared in onAfter. A non-OK reply shows the
     * server message, while an OK reply with null data is dropped silently.
     */
    private void requestPayInfo() {
        if (mViewModel != null) {
            mViewModel.buyMoneyCard(cardType, PAY_TYPE, new OnBaseCallback<PayInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onSuccess(PayInfoVo payInfoVo) {
                    if (payInfoVo != null) {
                        if (payInfoVo.isStateOK()) {
                            if (payInfoVo.getData() != null) {
                                doPay(payInfoVo.getData());
                            }
                        } else {
                            ToastT.error(_mActivity, payInfoVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getPayAction() {
        return 3;//购买省钱卡
    }

    @Override
    protected void onPaySuccess() {
        // The base handling runs first, then the expiry re-check confirms the purchase against the
        // server instead of trusting the payment result alone.
        super.onPaySuccess();
        //支付成功后查询到期时间, 判断是否购买成功
        checkCardExpiry();
    }
}
