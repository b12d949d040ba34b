/*
 * Response model whose data part carries two lists of traded-goods records, one for items on sale
 * and one for sold items, alongside whatever BaseVo holds. Both lists, and data itself, stay null
 * until set.
 */
package com.quavizo.app.audit.view.transaction.model;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class TradeMainVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean{
        private List<AuditTradeGoodInfoVo> onSaleList;
        private List<AuditTradeGoodInfoVo> soldList;

        public List<AuditTradeGoodInfoVo> getOnSaleList() {
            return onSaleList;
        }

        public List<AuditTradeGoodInfoVo> getSoldList() {
            return soldList;
        }

        public void setOnSaleList(List<AuditTradeGoodInfoVo> onSaleList) {
            this.onSaleList = onSaleList;
        }

        public void setSoldList(List<AuditTradeGoodInfoVo> soldList) {
            this.soldList = soldList;
        }
    }
}
