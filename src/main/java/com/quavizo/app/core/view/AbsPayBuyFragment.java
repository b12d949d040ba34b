package com.quavizo.app.core.view;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.inner.AbsAliPayCallback;
import com.quavizo.app.core.pay.PayResultVo;
import com.quavizo.app.core.pay.alipay.AliPayInstance;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.newproject.R;

/**
 * A page that sells something: PAY_TYPE is the chosen way to pay (1 Alipay, 2 WeChat), doPay pays
 * the order the server made, and onPaySuccess follows a completed payment.
 */
public abstract class AbsPayBuyFragment<VM extends AbsViewModel> extends BaseFragment<VM> {

    protected int PAY_TYPE = 1;

    /** What the page buys (1 an account's rent, 3 a card). */
    protected abstract int getPayAction();

    /**
     * An order with act "jump", or one not paid by Alipay, is paid on its pay page in the browser;
     * otherwise pay_str goes to Alipay through the SDK interface the order's version names.
     */
    protected void doPay(PayInfoVo.DataBean data) {
        if ("jump".equals(data.getAct()) || PAY_TYPE != 1) {
            BrowserActivity.start(_mActivity, data.getPay_url());
            return;
        }
        PayResultVo payResultVo = new PayResultVo(data.getOut_trade_no(), null);
        AbsAliPayCallback callback = new AbsAliPayCallback() {
            @Override
            public void c(PayResultVo result) {
                ToastT.success(_mActivity, getString(R.string.core_pay_success));
                onPaySuccess();
            }

            @Override
            public void onFailure(String resultStatus) {
                ToastT.error(_mActivity, getString(R.string.core_pay_failed));
            }

            @Override
            public void onCancel() {
                ToastT.show(_mActivity, getString(R.string.core_pay_cancel));
            }
        };
        if ("v1".equalsIgnoreCase(data.getVersion())) {
            AliPayInstance.d().f(_mActivity, payResultVo, data.getPay_str(), callback);
        } else {
            AliPayInstance.d().g(_mActivity, payResultVo, data.getPay_str(), callback);
        }
    }

    /** The payment went through. */
    protected void onPaySuccess() {
    }
}
