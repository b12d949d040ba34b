/*
 * Shows the game-circle page as a four-column vertical staggered grid. A pull-to-refresh or a
 * state refresh fetches market group data through the view model. The list is then rebuilt with
 * one GameTypeVo entry followed by the genre rows, and the refresh indicator is ended. Tapping a
 * genre row opens a game list for that genre. That page is started from the parent fragment when
 * there is one, otherwise from this fragment.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.main.holder.GameGenreItemHolder;
import com.quavizo.app.audit.view.main.holder.GameTypeItemHolder;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

import java.util.List;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AuditGameListFragment extends BaseListFragment<AuditMainViewModel> {

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Tags the adapter with the parent fragment under tag_fragment; the value is null when
        // this fragment has no parent.
        BaseFragment fragment = (BaseFragment) getParentFragment();
        // Each data class maps to one holder: the single GameTypeVo wrapper and each GenreDataBean
        // row.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(GameTypeVo.class, new GameTypeItemHolder(_mActivity))
                .bind(ReGameCircleVo.GenreDataBean.class, new GameGenreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, fragment);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        showSuccess();
        setPullRefreshEnabled(true);
        // Load-more is off because each response replaces the whole list in one go, with no
        // paging.
        setLoadingMoreEnabled(false);
        // Starts a refresh as soon as the view is built, rather than waiting for the user to pull.
        setRefresh();

        setOnItemClickListener((view, position, data) -> {
            if (data == null) return;
            if (data instanceof ReGameCircleVo.GenreDataBean) {
                ReGameCircleVo.GenreDataBean bean = (ReGameCircleVo.GenreDataBean) data;
                // TreeMap keeps the request parameters sorted by key, so api comes before
                // genre_id.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("api", "gamelist");
                map.put("genre_id", bean.getGanere_id());
                start(AuditGameItemListFragment.newInstanceWithParams(bean.getGenre_name(), map));
            }
        });
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // With no parent, this falls back to starting the page from this fragment itself.
        SupportFragment fragment = (BaseFragment) getParentFragment();
        if (fragment != null) {
            fragment.start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_GAME_LIST;
    }

    /**
     * Does nothing when the view model is absent. On success the list is replaced, not appended
     * to, because clearData runs before any add.
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getMarketGroupPageData(new OnBaseCallback<ReGameCircleDataVo>() {

                @Override
                public void onSuccess(ReGameCircleDataVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                List<ReGameCircleVo.GameTypeDataBean> gameTypeData = data.getData().getGame_type_data();
                                List<ReGameCircleVo.GenreDataBean> genreDataBeanList = data.getData().getGenre_data();
                                // Clearing happens only inside the OK branch with non-null data,
                                // so an error response or null data leaves the previous list on
                                // screen.
                                clearData();
                                // An empty or null game-type list adds no header. Otherwise all
                                // types go into one GameTypeVo item, so five types still make a
                                // single entry ahead of the genres.
                                if (gameTypeData != null && !gameTypeData.isEmpty()) {
                                    addData(new GameTypeVo(gameTypeData));
                                }
                                if (genreDataBeanList != null) {
                                    addAllData(genreDataBeanList);
                                }
                                notifyData();
                            }
                        } else {
                            // A response that is not OK shows the server's message and keeps the
                            // old list.
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the refresh and load-more state once the request has finished.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }
}
