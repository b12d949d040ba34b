package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.view.transaction.holder.AuditSearchGameItemHolder;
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
 * 交易游戏筛选: searches games by name (gamelist with kw); the game picked is handed back to the
 * page that opened this one as "gamename" and "gameid".
 */
public class AuditTransactionSearchFragment extends BaseListFragment<AuditTransactionViewModel> {

    private EditText searchEdit;
    private String keyword = "";
    private int page = 1;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, new AuditSearchGameItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏筛选");
        showSuccess();
        View bar = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_transaction_search_bar, mFlListFixTop, false);
        mFlListFixTop.addView(bar);
        searchEdit = bar.findViewById(R.id.et_search);
        bar.findViewById(R.id.tv_search).setOnClickListener(v -> {
            keyword = searchEdit.getText().toString().trim();
            hideSoftInput();
            setRefresh();
        });
        setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditGameInfoVo) {
                AuditGameInfoVo game = (AuditGameInfoVo) data;
                Bundle result = new Bundle();
                result.putString("gamename", game.getGamename());
                result.putString("gameid", String.valueOf(game.getGameid()));
                setFragmentResult(RESULT_OK, result);
                pop();
            }
        });
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadGames();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (page < 0) {
            return;
        }
        page++;
        loadGames();
    }

    private void loadGames() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("kw", keyword);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(getPageCount()));
        mViewModel.submitTransactionFeedback(params, new ListCallback<AuditGameListVo>() {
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
            public void onSuccess(AuditGameListVo data) {
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.error(_mActivity, data.getMsg());
                    return;
                }
                loaded = true;
                if (page == 1) {
                    clearData();
                }
                if (data.getData() != null && !data.getData().isEmpty()) {
                    addAllData(data.getData());
                } else {
                    if (page == 1) {
                        addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        page = -1;
                    }
                    setListNoMore(true);
                }
                notifyData();
            }
        });
    }
}
