/*
 * Shows a paged game list, 12 per page, fetched with caller-supplied query parameters, with an
 * optional description header above the games. Title, description and parameter map come from the
 * arguments. Each request copies the map, adds page and pagecount, and calls loadGamesByParams.
 * Page 1 replaces the rows, header first, while later pages append. A later page with no data sets
 * page to -1, which onLoadMore honors until a refresh resets it to 1.
 */
package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.holder.AuditGameCollectionHeaderItemHolder;
import com.quavizo.app.audit.view.game.holder.GameItemHolder;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AopGameItemListFragment extends BaseListFragment<AuditGameViewModel> {

    /**
     * Page to request next: 1 after any refresh, -1 once a later page returns no data.
     */
    private int page = 1;
    /**
     * Rows per page, sent as pagecount and reported by getPageCount.
     */
    private int pageCount = 12;

    private String description;
    private String title_name;


    /**
     * Filter parameters from the arguments; copied into a new map for every request.
     */
    private HashMap<String,String> params;

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_GAME_ITEM_LIST;
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // A TreeMap copy leaves the argument map unchanged and orders keys; page and pagecount
            // are put after the copy so they replace same-named keys. Example: {type:"3"} on page
            // 2 sends {page:"2", pagecount:"12", type:"3"}.
            Map<String, String> params = new TreeMap<>();
            if (this.params!=null){
                for (String key : this.params.keySet()) {
                    params.put(key,this.params.get(key));
                }
            }
            params.put("page", String.valueOf(page));
            params.put("pagecount", String.valueOf(pageCount));
            mViewModel.loadGamesByParams(params, new OnBaseCallback<AuditGameItemListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();

                }

                @Override
                public void onSuccess(AuditGameItemListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // Only the first page clears old rows and adds the header, so
                                // later pages append below existing ones.
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                }
                                addAllData(data.getData());
                            } else {
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                    // An empty first page shows the header, if any, above the
                                    // empty placeholder.
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    // -1 is the end marker that makes onLoadMore return without a
                                    // request.
                                    page = -1;
                                    setListNoMore(true);
                                }
                            }
                        } else {
                            // A non-OK response only shows the server message; rows and page stay
                            // as they were.
                            ToastT.show(data.getMsg());
                        }
                    }

                }
            });
        }

    }

    /**
     * 新增头部布局
     */
    private void addHeadView() {
        // The header row is added only when a description was passed.
        if (!TextUtils.isEmpty(description)) {
            AuditGameCollectionHeaderVo aopGameListHeaderVo = new AuditGameCollectionHeaderVo();
            aopGameListHeaderVo.setDescription(description);
            addData(aopGameListHeaderVo);
        }
    }

    public static AopGameItemListFragment newInstance(String title_name, HashMap<String,String> params) {
        return newInstance(title_name,null,params);
    }

    /**
     * An empty description and null params are left out of the bundle, so initView reads them back
     * as null.
     */
    public static AopGameItemListFragment newInstance(String title_name,String description, HashMap<String,String> params) {
        AopGameItemListFragment fragment = new AopGameItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title_name);
        if (!TextUtils.isEmpty(description)){
            bundle.putString("description", description);
        }
        if (params!=null) {bundle.putSerializable("params",params);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditGameCollectionHeaderVo.class, new AuditGameCollectionHeaderItemHolder(_mActivity))
                .bind(AuditGameItemListVo.DataBean.class, new GameItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            title_name = getArguments().getString("title_name");
            description = getArguments().getString("description");
            params = (HashMap<String, String>) getArguments().getSerializable("params");
        }
        super.initView(state);
        showSuccess();
        if (TextUtils.isEmpty(title_name)) {
            // A missing or empty title falls back to a fixed default.
            title_name = "默认标题";
        }
        initActionBackBarAndTitle(title_name);
        setRefresh();
        setOnItemClickListener((view, viewType, data) -> {
            // Only game rows open the detail page; header and empty rows are ignored.
            if (data!=null && data instanceof AuditGameItemListVo.DataBean){
                AuditGameItemListVo.DataBean bean = (AuditGameItemListVo.DataBean) data;
                start(AopGameDetailInfoFragment.newInstance(bean.getGameid(), bean.getGame_type()));
            }
        });
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to page 1 also clears any -1 end marker.
        page = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once the end marker is set, load more makes no request.
        if (page < 0) {
            return;
        }
        // page is advanced before the fetch so the request asks for the next page.
        page++;
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        page = 1;
        getNetWorkData();
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

}
