package com.quavizo.app.audit.view.transaction.sell;

import android.os.Bundle;

import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeChooseGameXhItemHolder;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

/**
 * 选择小号: the user's sub-accounts in one game (trade_user_xhlist); the one tapped goes back as
 * "xh_id" and "xh_showname".
 */
public class AuditTransactionChooseXhFragment extends BaseListFragment<AuditTransactionViewModel> {

    private String gameId;
    private String selectedId;

    public static AuditTransactionChooseXhFragment newInstance(String gameId, String selectedId) {
        AuditTransactionChooseXhFragment fragment = new AuditTransactionChooseXhFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);
        bundle.putString("xh_id", selectedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Whether the row of this sub-account shows as chosen. */
    public boolean isSelected(String id) {
        return id != null && id.equals(selectedId);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameXhInfoVo.DataBean.class, new AuditTradeChooseGameXhItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameId = getArguments().getString("gameid");
            selectedId = getArguments().getString("xh_id");
        }
        super.initView(state);
        initActionBackBarAndTitle("选择小号");
        showSuccess();
        setLoadingMoreEnabled(false);
        setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditGameXhInfoVo.DataBean) {
                AuditGameXhInfoVo.DataBean xh = (AuditGameXhInfoVo.DataBean) data;
                selectedId = xh.getId();
                notifyData();
                Bundle result = new Bundle();
                result.putString("xh_id", xh.getId());
                result.putString("xh_showname", xh.getXh_showname());
                setFragmentResult(RESULT_OK, result);
                pop();
            }
        });
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadTransactionDetail(gameId, new ListCallback<AuditGameXhInfoVo>() {
            @Override
            public void onSuccess(AuditGameXhInfoVo data) {
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.error(_mActivity, data.getMsg());
                    return;
                }
                clearData();
                if (data.getData() == null || data.getData().isEmpty()) {
                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                } else {
                    addAllData(data.getData());
                }
            }
        });
    }
}
