/*
 * Builds one unpaged list of circles from a single view-model call. The list is a title row, then
 * the joined circles or an empty row, then a second title row, then the recommended circles. Each
 * load clears the list and rebuilds it. The same load runs on first display, pull-to-refresh,
 * state refresh and after the audit user logs in again. The adapter pairs each of the three item
 * classes with its own holder.
 */
package com.quavizo.app.audit2.view.community;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.data.circle.AuditCircleEmptyVo;
import com.quavizo.app.audit2.data.circle.AuditCircleGameVo;
import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.audit2.data.circle.AuditCircleVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.community.holder.AuditCircleEmptyItemHolder;
import com.quavizo.app.audit2.view.community.holder.AuditCircleGameItemHolder;
import com.quavizo.app.audit2.view.community.holder.AuditCircleTitleItemHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

import java.util.List;

public class AuditCircleListFragment extends BaseListFragment<AuditSubViewModel> {

    private void initData() {
        if (mViewModel != null) {
            // Rows are replaced only when the response is non-null and reports OK. A null response
            // leaves the current rows untouched. A non-OK response keeps them and shows the server
            // message.
            mViewModel.getModuleCircleData(new OnBaseCallback<AuditCircleVo>() {
                @Override
                public void onSuccess(AuditCircleVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            // Clearing first makes every reload rebuild the whole list instead of
                            // appending to the rows from the previous load.
                            clearData();
                            //添加“我加入的圈子”标题
                            addData(new AuditCircleTitleVo("我加入的圈子"));
                            // With no data object, the list ends as the first title followed by
                            // one empty row, and the recommended title is never added.
                            if (vo.getData() != null) {
                                List<AuditCircleGameVo> userVoList = vo.getData().getUser();
                                List<AuditCircleGameVo> recommendedVoList = vo.getData().getRecommended();
                                // A null joined list and an empty one both give one empty row
                                // under the first title, so this section never shows only its
                                // title.
                                if (userVoList != null && !userVoList.isEmpty()) {
                                    addAllData(userVoList);
                                } else {
                                    //添加空数据视图
                                    addData(new AuditCircleEmptyVo());
                                }

                                //添加“推荐圈子”标题
                                addData(new AuditCircleTitleVo("推荐圈子"));

                                // Unlike the joined section, an empty recommended list adds no
                                // empty row, so the second title then ends the list.
                                if (recommendedVoList != null && !recommendedVoList.isEmpty()) {
                                    addAllData(recommendedVoList);
                                }

                            } else {
                                //添加空数据视图
                                addData(new AuditCircleEmptyVo());
                            }
                        } else {
                            ToastT.error(_mActivity, vo.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after success or failure, so the refresh indicator stops even when no
                    // rows were added.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditCircleTitleVo.class, new AuditCircleTitleItemHolder(_mActivity))
                .bind(AuditCircleEmptyVo.class, new AuditCircleEmptyItemHolder(_mActivity))
                .bind(AuditCircleGameVo.class, new AuditCircleGameItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();

        // The second argument is true only when the host activity is not Audit2MainActivity.
        initActionBackBarAndTitle("圈子", !(_mActivity instanceof Audit2MainActivity));

        // Paging is off because one call returns every row this list shows.
        setLoadingMoreEnabled(false);

        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        initData();
    }
}
