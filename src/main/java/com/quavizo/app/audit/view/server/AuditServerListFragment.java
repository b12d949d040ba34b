/*
 * Shows a paged list of servers for one game type and date key, filled through the view model's
 * loadServerList. A refresh, a state retry or the first lazy load resets to page 1, while
 * load-more advances the page; every request goes through requestList. Its callback clears the
 * list for page 1, appends results, and shows an empty placeholder or marks the end of the list.
 * Afterwards it rolls the page back when a later page failed to load. The shared pageNumber field
 * is the paging cursor, with -1 meaning there are no more pages.
 */
package com.quavizo.app.audit.view.server;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.view.server.holder.AuditServerListHolder;
import com.quavizo.app.audit.vm.server.AuditServerViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

public class AuditServerListFragment extends BaseListFragment<AuditServerViewModel> {
    int gameType;
    String dateKey;

    private int pageNumber = 1;
    private final int pageSize = 12;

    public static AuditServerListFragment newInstance(int gameType,String dateKey) {
        AuditServerListFragment fragment = new AuditServerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", gameType);
        bundle.putString("dt",dateKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Arguments are read before super.initView, so gameType and dateKey are already set
            // when the base setup runs.
            gameType = bundle.getInt("game_type");
            dateKey = bundle.getString("dt");
        }
        super.initView(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditServerListVo.DataBean.class, new AuditServerListHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment,this);
    }

    @Override
    protected int getPageCount() {
        return pageSize;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    private void loadNextPage() {
        // A page number of -1, set when a later page came back empty, stops any further load-more
        // requests.
        if (pageNumber < 0) {
            return;
        }
        if (mViewModel != null) {
            ++pageNumber;
            requestList();
        }
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            pageNumber = 1;
            requestList();
        }
    }

    private void requestList() {
        // Captured so that onAfter can tell whether this request's page is still the current one.
        final int requestedPage = pageNumber;
        mViewModel.loadServerList(gameType,dateKey,pageNumber, pageSize, new OnBaseCallback<AuditServerListVo>() {
            private boolean loaded;

            @Override
            public void onSuccess(AuditServerListVo listVo) {
                if (listVo != null) {
                    if (listVo.isStateOK()) {
                        loaded = true;
                        if (listVo.getData() != null && !listVo.getData().isEmpty()) {
                            // This checks the shared field, so a first-page result replaces the
                            // list while later pages append to it.
                            if (pageNumber == 1) {
                                clearData();
                            }
                            for (AuditServerListVo.DataBean vo : listVo.getData()) {
                                // Each row is stamped with this fragment's game type so that the
                                // bound item carries it.
                                vo.setGame_type(gameType);
                            }
                            addAllData(listVo.getData());
                        } else {
                            if (pageNumber == 1) {
                                clearData();
                                addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                pageNumber = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        }
                    } else {
                        ToastT.show(_mActivity, listVo.getMsg());
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // A later page that got no reply, a null body or a non-OK state is rolled back.
                // For example, if page 3 fails and no refresh has moved the cursor, pageNumber
                // returns to 2, so the next load-more asks for page 3 again.
                if (!loaded && requestedPage > 1 && pageNumber == requestedPage) {
                    pageNumber = requestedPage - 1;
                }
                refreshAndLoadMoreComplete();
                showSuccess();
            }
        });
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_SERVER_LIST;
    }

    @Override
    protected String getStateEventTag() {
        // The tag joins the game type and date key; for example, 3 and "x" give "3&x". Instances
        // created with different arguments therefore get different tags.
        return gameType + "&" + dateKey;
    }
}
