package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeItemHolder;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * 成交动态: the goods sold lately (trade_goods_list, scene "trends"), paged with the r_time of the
 * first page; a row opens the goods.
 */
public class AuditTransactionDynamicFragment extends BaseListFragment<AuditTransactionViewModel> {

    private int page = 1;
    private String refreshTime = "";

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("成交动态");
        showSuccess();
        setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) data;
                start(AuditTransactionGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()));
            }
        });
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadGoods();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (page < 0) {
            return;
        }
        page++;
        loadGoods();
    }

    private void loadGoods() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("scene", "trends");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(getPageCount()));
        if (page > 1 && !TextUtils.isEmpty(refreshTime)) {
            params.put("r_time", refreshTime);
        }
        mViewModel.submitTransactionOrder(params, new ListCallback<AuditTradeGoodInfoListVo>() {
            private boolean loaded;

            @Override
            public void onAfter() {
                // A failed later page is requested again on the next load-more.
                if (!loaded && page > 1) {
                    page--;
                }
                super.onAfter();
            }

            @Override
            public void onSuccess(AuditTradeGoodInfoListVo data) {
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.error(_mActivity, data.getMsg());
                    return;
                }
                loaded = true;
                if (page == 1) {
                    refreshTime = data.getMsg();
                    clearData();
                }
                if (data.getData() != null && !data.getData().isEmpty()) {
                    for (AuditTradeGoodInfoVo vo : data.getData()) {
                        vo.setIsSelled(2);
                    }
                    addAllData(data.getData());
                } else {
                    if (page == 1) {
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        page = -1;
                    }
                    setListNoMore(true);
                }
            }
        });
    }
}
