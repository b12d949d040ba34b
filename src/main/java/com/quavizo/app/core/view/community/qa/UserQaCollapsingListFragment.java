package com.quavizo.app.core.view.community.qa;

import android.os.Bundle;

import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.data.community.AuditUserQaCenterInfoVo;
import com.quavizo.app.audit2.view.community.holder.AuditQaCollapsingCenterItemHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.community.qa.QaCenterQuestionListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

/**
 * A user's questions (type 2: comment_my_question_list) or answered questions (type 1:
 * comment_my_answer_list), paged, each row collapsed to its game, date and answer count.
 */
public class UserQaCollapsingListFragment extends BaseListFragment<AuditSubViewModel> {

    private int type;
    private int userId;
    private int page = 1;

    public static UserQaCollapsingListFragment newInstance(int type, int userId) {
        UserQaCollapsingListFragment fragment = new UserQaCollapsingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditUserQaCenterInfoVo.AuditQaCenterQuestionVo.class, new AuditQaCollapsingCenterItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            userId = getArguments().getInt("user_id");
        }
        super.initView(state);
        initActionBackBarAndTitle(type == 1 ? "我的回答" : "我的提问");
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
    public void onLoadMore() {
        if (page < 0) {
            return;
        }
        page++;
        getData();
    }

    private void initData() {
        page = 1;
        getData();
    }

    private void getData() {
        mViewModel.loadSubCommentsByRange(type, userId, page, getPageCount(), new OnBaseCallback<QaCenterQuestionListVo>() {
            @Override
            public void onSuccess(QaCenterQuestionListVo vo) {
                if (!vo.isStateOK()) {
                    ToastT.error(_mActivity, vo.getMsg());
                    return;
                }
                if (!showPage(page, vo.getData(), R.mipmap.img_empty_data_1)) {
                    page = -1;
                }
            }

            @Override
            public void onAfter() {
                showSuccess();
                refreshAndLoadMoreComplete();
            }
        });
    }
}
