package com.quavizo.app.core.pay;

/**
 * The order a payment is for, handed back to the pay callback.
 */
public class PayResultVo {
    private final String out_trade_no;
    private final String amount;
    private String resultStatus;

    public PayResultVo(String outTradeNo, String amount) {
        this.out_trade_no = outTradeNo;
        this.amount = amount;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
