package com.quavizo.app.aprajna.data;

import com.google.gson.annotations.SerializedName;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * Data of marketv2_trading_page: the banner, the hot goods and the newest goods of the trade home.
 */
public class TransPage {
    public List<MainPageData.BannerData> tutui;
    public List<AuditTradeGoodInfoVo> hotlist;
    @SerializedName("new")
    public List<AuditTradeGoodInfoVo> newList;
}
