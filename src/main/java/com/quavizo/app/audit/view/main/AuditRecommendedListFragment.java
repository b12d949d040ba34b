/*
 * Fetches the recommended page, turns its JSON into a flat list of rows and shows them in one
 * vertical list. Both pull-to-refresh and a state reload call getNetWorkData. Its success callback
 * passes the raw JSON to parseRecommendedData, which clears the list and sends each entry's
 * sub_data to a parser chosen by the entry's type string. The parsers mostly append with addData
 * or addAllData, and notifyData runs once at the end. createAdapter pairs each item class with a
 * holder, so the classes the parsers add must match the classes bound there.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.main.holder.AmwayWallItemHolder;
import com.quavizo.app.audit.view.main.holder.EveryBodyWatchingItemHolder;
import com.quavizo.app.audit.view.main.holder.InformationItemHolder;
import com.quavizo.app.audit.view.main.holder.InformationTitleItemHolder;
import com.quavizo.app.audit.view.main.holder.LoadMoreItemHolder;
import com.quavizo.app.audit.view.main.holder.RecommendedGameCircleItemHolder;
import com.quavizo.app.audit.view.main.holder.RecommendedMenuItemHolder;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐页
 *
 */
public class AuditRecommendedListFragment extends AuditBaseListFragment<AuditMainViewModel> {

    /**
     * Maps the whole sub_data object onto one ReGameCircleVo with Gson and appends it as a single
     * row. A null object adds nothing.
     */
    private void parseGameCircleSection(JSONObject array) {
        if (null != array) {
            String json = array.toString();
            ReGameCircleVo model = new Gson().fromJson(json, new TypeToken<ReGameCircleVo>() {
            }.getType());
            addData(model);
        }
    }

    /**
     * Collects one bean per array element into a single AmwayWallVo, so the whole section is one
     * row. Each element is parsed inside its own try. For example, if the second of three elements
     * is a plain number, it is caught and skipped, and the wrapper holds two beans. A null or
     * empty array adds nothing. A non-empty array whose elements all fail still adds an empty
     * wrapper.
     */
    private void parseAmwayWallSection(JSONArray array) {
        if (null != array && array.length() > 0) {
            AmwayWallVo recommendedVo = new AmwayWallVo();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String json1 = jsonObject.toString();
                    AmwayWallVo.DataBean dataBean = gson.fromJson(json1, new TypeToken<AmwayWallVo.DataBean>() {
                    }.getType());
                    recommendedVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(recommendedVo);
        }
    }

    /**
     * Each InformationVo becomes its own row, with a title row before them and a load-more row
     * after. For example, two entries add four rows: title, item, item, load-more.
     */
    private void parseInformationSection(JSONArray array) {
        if (null != array && array.length() > 0) {
            String json = array.toString();
            List<InformationVo> model = new Gson().fromJson(json, new TypeToken<List<InformationVo>>() {
            }.getType());

            addData(new InformationTitleVo());
            addAllData(model);
            addDataWithNotifyData(new LoadMoreVo());
        }
    }

    private void parseUnusedSection(JSONArray array) {

    }

    /**
     * Reads each entry as an int into a local list. A non-integer entry throws a JSONException,
     * which is caught and ends the loop.
     */
    private void parseIntegerListSection(JSONArray array) {
        if (null != array && array.length() > 0) {
            try {
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(Integer.valueOf(array.getInt(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds the whole list from one response. The order of the data array sets the order of
     * sections on screen. An entry whose type matches none of the codes below is passed over.
     */
    private void parseRecommendedData(String jsonResult) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResult);
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            //清空列表
            clearData();

            // A response without a data array still clears the list and notifies, which leaves the
            // list empty.
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws on a non-object entry. The JSONException is caught at
                    // the end of the method, so later entries are not parsed and notifyData is not
                    // reached.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String type = jsonObject.optString("type");
                    if ("1".equals(type)) {
                        parseRecommendedMenuSection(jsonObject.optJSONArray("sub_data"));
                    } else if ("2".equals(type)) {
                        parseEveryBodyWatchingSection(jsonObject.optJSONArray("sub_data"));
                    } else if ("3".equals(type)) {
                        // This section's sub_data is read as an object rather than an array, hence
                        // optJSONObject.
                        parseGameCircleSection(jsonObject.optJSONObject("sub_data"));
                    } else if ("4".equals(type)) {
                        parseAmwayWallSection(jsonObject.optJSONArray("sub_data"));
                    } else if ("5".equals(type)) {
                        parseInformationSection(jsonObject.optJSONArray("sub_data"));
                    } else if ("6".equals(type)) {
                        parseUnusedSection(jsonObject.optJSONArray("sub_data"));
                    } else if ("7".equals(type)) {
                        parseIntegerListSection(jsonObject.optJSONArray("sub_data"));
                    }
                }
            }
            // A single notification covers every row the parsers appended with addData.
            notifyData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推荐页数据
     */
    private void getNetWorkData() {
        if (null != mViewModel) {
            mViewModel.getMarketRecommendPageData(new OnBaseCallback<AuditBaseVo>() {
                @Override
                public void onSuccess(AuditBaseVo data) {
                    // Only a non-null result that passes isStateOK replaces the list. Otherwise
                    // the current rows stay.
                    if (null != data && data.isStateOK()) {
                        String jsonResult = data.getJsonResult();
                        Logger.e("jsonResult = " + jsonResult);
                        parseRecommendedData(jsonResult);
                    }
                }

                // Ending the refresh and load-more state sits in onAfter, apart from onSuccess, so
                // it does not depend on the state check above.
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    /**
     * 获取攻略数据
     */
    private void loadInformationList() {
        if (null != mViewModel) {
            mViewModel.getInformationListData(new OnBaseCallback<InformationListVo>() {
                @Override
                public void onSuccess(InformationListVo data) {
                    if (null != data && data.isStateOK()) {

                        Logger.e("jsonResult = " + new Gson().toJson(data));

                        // Appends after the existing rows without clearing them first: a title,
                        // each item, then a load-more row, as parseInformationSection does. A null
                        // or empty list adds nothing.
                        if (null != data.getData() && !data.getData().isEmpty()) {

                            addData(new InformationTitleVo());
                            addAllData(data.getData());
                            addDataWithNotifyData(new LoadMoreVo());
                        }
                    }
                }
            });
        }
    }

    /**
     * 主功能入口
     */
    private void parseRecommendedMenuSection(JSONArray array) {
        // Uses the same per-element pattern as the amway wall section. Each element becomes a
        // RecommendedMenuVo.DataBean, a failing element is skipped, and the filled wrapper is
        // added as one row.
        if (null != array && array.length() > 0) {
            RecommendedMenuVo recommendedVo = new RecommendedMenuVo();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String json1 = jsonObject.toString();
                    RecommendedMenuVo.DataBean dataBean = gson.fromJson(json1, new TypeToken<RecommendedMenuVo.DataBean>() {
                    }.getType());
                    recommendedVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(recommendedVo);
        }
    }

    /**
     * 大家都在玩
     */
    private void parseEveryBodyWatchingSection(JSONArray array) {
        // Uses the same per-element pattern, collecting EveryBodyWatchingVo.DataBean beans into
        // one wrapper row.
        if (null != array && array.length() > 0) {
            EveryBodyWatchingVo recommendedVo = new EveryBodyWatchingVo();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String json1 = jsonObject.toString();
                    EveryBodyWatchingVo.DataBean dataBean = gson.fromJson(json1, new TypeToken<EveryBodyWatchingVo.DataBean>() {
                    }.getType());
                    recommendedVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(recommendedVo);
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The cast requires the parent fragment to be a BaseFragment. It is stored on the adapter
        // under tag_fragment.
        BaseFragment fragment = (BaseFragment) getParentFragment();
        return new BaseRecyclerAdapter.Builder<>()
                .bind(RecommendedMenuVo.class, new RecommendedMenuItemHolder(_mActivity)) //推荐页主功能
                .bind(EveryBodyWatchingVo.class, new EveryBodyWatchingItemHolder(_mActivity)) //大家都在玩
                .bind(ReGameCircleVo.class, new RecommendedGameCircleItemHolder(_mActivity)) //游戏圈子
                .bind(AmwayWallVo.class, new AmwayWallItemHolder(_mActivity)) //安利墙
                .bind(InformationTitleVo.class, new InformationTitleItemHolder(_mActivity)) //攻略标题
                .bind(InformationVo.class, new InformationItemHolder(_mActivity)) // 攻略
                .bind(LoadMoreVo.class, new LoadMoreItemHolder(_mActivity)) //加载更多

                .build()
                .setTag(R.id.tag_fragment,fragment);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The default orientation is vertical. Each section wrapper is one row, and its holder
        // lays out its own cards inside it.
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_RECOMMENDED;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        // Paging by load-more is off, so pull-to-refresh is the only reload gesture. setRefresh
        // runs after those settings are in place.
        showSuccess();
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);

        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Refetches and rebuilds the whole page rather than appending to it.
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

        // A state reload takes the same full-page path as pull-to-refresh.
        getNetWorkData();
    }
}
