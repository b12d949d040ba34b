/*
 * Paged list of games filtered by caller-supplied key/value params, with a title and an optional
 * description header. Each request copies the params into a fresh TreeMap, adds "page" and
 * "pagecount" (12), and sends it through AuditGameViewModel.loadGamesByParams. Refresh and state
 * refresh reset page to 1; load-more increments it first. page = -1 marks the end of the data and
 * stops further loading until the next refresh. A page-1 result rebuilds the list from scratch,
 * while later pages append. Tapping a game row opens its detail page.
 */
package com.quavizo.app.audit.view.game;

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

import java.util.Map;
import java.util.TreeMap;

public class AuditGameItemListFragment extends BaseListFragment<AuditGameViewModel> {

    /**
     * One-based number of the page requested or shown. -1 means the server has no more pages.
     */
    private int page = 1;
    /**
     * Sent as "pagecount" in each request and also reported to the base list through getPageCount.
     */
    private int pageCount = 12;
    private String title_name;
    private String description;
    private boolean isShowPopAction;
    /**
     * Extra query params supplied by the caller; null when none were given. Each request copies
     * them, so this map is never modified.
     */
    private TreeMap<String, String> params;

    public static AuditGameItemListFragment newInstance(String title_name, String description, TreeMap<String, String> params) {
        return newInstanceWithPopAction(title_name, description, params, false);
    }

    public static AuditGameItemListFragment newInstanceWithPopAction(String title_name, String description, TreeMap<String, String> params, boolean isShowPopAction) {
        AuditGameItemListFragment fragment = new AuditGameItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title_name);
        // An empty description is not stored, so it reads back as null and no header row is shown.
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("description", description);
        }
        if (params != null) {
            bundle.putSerializable("params", params);
        }
        // Fragments built through these factories always carry this key, so the true default at
        // read time only applies to arguments built some other way.
        bundle.putSerializable("isShowPopAction", isShowPopAction);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * 根据参数key=value跳转，不要描述，不需要显示pop
     */
    public static AuditGameItemListFragment newInstanceWithParams(String title_name, TreeMap<String, String> params) {
        // Passes a null description, so no header is shown, and passes false for the pop action.
        return newInstance(title_name, null, params);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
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
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_GAME_ITEM_LIST_STATE;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            title_name = getArguments().getString("title_name");
            description = getArguments().getString("description");
            // Unchecked cast of the serialized map; null when the caller passed no params.
            params = (TreeMap) getArguments().getSerializable("params");
            isShowPopAction = getArguments().getBoolean("isShowPopAction", true);
        }

        super.initView(state);

        showSuccess();

        // Falls back to a fixed placeholder title when the caller gave none.
        if (TextUtils.isEmpty(title_name)) {
            title_name = "默认标题";
        }
        initActionBackBarAndTitle(title_name, isShowPopAction);
        setRefresh();

        //点击监听
        setOnItemClickListener((view, position, item) -> {
            // Only game rows respond to taps; the header and empty-data rows are ignored.
            if (item != null && item instanceof AuditGameItemListVo.DataBean) {
                AuditGameItemListVo.DataBean bean = (AuditGameItemListVo.DataBean) item;
                //跳转到游戏详情
                goAuditGameDetail(bean.getGameid(), bean.getGame_type());
            }
        });
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means the last request found no more data, so load-more does nothing
        // until a refresh resets page to 1.
        if (page < 0) {
            return;
        }
        // The page is advanced before the request; if the request fails, the failure branch rolls
        // it back.
        page = page + 1;
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        page = 1;
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // A fresh map is built on each call, so the caller's params map is not changed by the
            // paging keys.
            Map<String, String> map = new TreeMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    map.put(key, params.get(key));
                }
            }
            // The paging keys are put after the caller's params, so any "page" or "pagecount" in
            // params is overwritten.
            map.put("page", String.valueOf(page));
            map.put("pagecount", String.valueOf(pageCount));
            ((AuditGameViewModel) mViewModel).loadGamesByParams(map, new OnBaseCallback<AuditGameItemListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Only ends the refresh and load-more indicators; the rows are handled in
                    // onSuccess.
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditGameItemListVo infoVo) {
                    if (infoVo != null) {
                        if (infoVo.isStateOK()) {
                            if (infoVo.getData() != null) {
                                // On page 1 the list is cleared and the header re-added, so after
                                // a refresh the description is still the top row.
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                }
                                addAllData(infoVo.getData());
                            } else {
                                // With no data on page 1, the list shows the header plus an
                                // empty-data image. With no data on a later page, paging stops
                                // instead.
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                    //数据为空，显示空数据图片
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    // -1 blocks onLoadMore until onRefresh or onStateRefresh sets
                                    // page back to 1.
                                    page = -1;
                                    setListNoMore(true);
                                }
                            }
                        } else {
                            ToastT.show(_mActivity, infoVo.getMsg());
                            // Undoes the increment from onLoadMore. For example, if page 3 fails,
                            // page returns to 2, so the next load-more asks for page 3 again. A
                            // failed page 1 stays at 1.
                            if (page > 1) {
                                page = page - 1;
                            }
                        }
                    }
                }
            });
        }
    }

    private void addHeadView() {
        // No header is added when the description is null or empty.
        if (!TextUtils.isEmpty(description)) {
            AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
            headerVo.setDescription(description);
            addData(headerVo);
        }
    }
}
