/*
 * A paged list of information articles loaded through the view model. Pull-to-refresh and the
 * state-view retry reset pageIndex to 1, and load-more increments it. Each request's callback
 * either replaces the list (page 1) or appends to it, shows an empty placeholder when page 1 has
 * no data, and marks the end of the data with pageIndex -1. In onAfter, a request that did not
 * succeed gives its page number back, so the same page is requested again next time.
 */
package com.quavizo.app.audit.view.information;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.main.holder.InformationItemHolder;
import com.quavizo.app.audit.vm.information.InformationViewModel;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

public class AuditInformationListFragment extends BaseListFragment<InformationViewModel> {

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        // The back bar is shown unless the host activity is Audit2MainActivity.
        initActionBackBarAndTitle("攻略", !(_mActivity instanceof Audit2MainActivity));
        showSuccess();
        setRefresh();
    }


    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    /**
     * Pages start at 1; -1 means the last page was reached, and load-more does nothing until a
     * refresh resets it.
     */
    int pageIndex = 1;
    int pageSize = 12;

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (pageIndex < 0) {
            return;
        }
        pageIndex++;
        getNetWorkData();
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        pageIndex = 1;
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.loadInformationFeed(pageIndex, pageSize, new OnBaseCallback<InformationListVo>() {
                // Each request has its own callback object, so this flag describes only that
                // request when onAfter reads it.
                private boolean succeeded;

                @Override
                public void onSuccess(InformationListVo data) {
                    if (data != null) {
                        Logger.e("jsonResult = " + new Gson().toJson(data));
                        if (data.isStateOK()) {
                            succeeded = true;
                            if (data.getData() != null) {
                                // Page 1 clears first, so a refresh replaces the list instead of
                                // adding to it.
                                if (pageIndex == 1) {
                                    clearData();
                                }
                                addAllData(data.getData());
                                setListNoMore(false);
                            } else {
                                // An empty first page shows the empty-data image; an empty later
                                // page only sets the end marker.
                                if (pageIndex == 1) {
                                    clearData();
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    pageIndex = -1;
                                }
                                setListNoMore(true);
                                notifyData();
                            }
                        } else {
                            // A response that is not OK shows its message and leaves succeeded
                            // false, so onAfter rolls the page back.
                            ToastT.show(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Example: at page 3, load-more moves to 4 and the request fails, so pageIndex
                    // returns to 3 and the next load-more asks for 4 again. Page 1 and the -1
                    // marker are not changed.
                    if (!succeeded && pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    @Override
    public Object getStateEventKey() {
        return Constants.AUDIT_INFORMATION_STATE_KEY;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Maps article items and the empty placeholder to their holders; the holders receive this
        // fragment under tag_fragment.
        return new BaseRecyclerAdapter.Builder()
                .bind(InformationVo.class, new InformationItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder((_mActivity)))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * Reports the request size of 12 items per page.
     */
    @Override
    public int getPageCount() {
        return pageSize;
    }

}
