package com.quavizo.app.audit.sub;

import android.os.Bundle;

import com.quavizo.app.audit.sub.holder.SubCommunityItemHolder;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

/**
 * Community tab of the sub shell: the paged review feed of sub_community_page_data, newest
 * first, each row with its game, which the user can follow (favourite) or unfollow.
 */
public class SubCommunityFragment extends BaseListFragment<AuditSubViewModel> {

    private int page = 1;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(SubCommunityDataVo.DataBean.class, new SubCommunityItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("社区", getParentFragment() == null);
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

    @Override
    protected void onAuditUserReLogin() {
        // The follow marks belong to the logged-in user.
        initData();
    }

    private void initData() {
        page = 1;
        getData();
    }

    private void getData() {
        mViewModel.loadSubDetailByKeyword(page, getPageCount(), "newest", new OnBaseCallback<SubCommunityDataVo>() {
            @Override
            public void onSuccess(SubCommunityDataVo vo) {
                if (!vo.isStateOK()) {
                    ToastT.error(_mActivity, vo.getMsg());
                    return;
                }
                if (!showPage(page, vo.getData(), R.mipmap.img_empty_data_2)) {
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

    /**
     * Follows (type 1: game_favorite) or unfollows (type -1: game_favorite_cancel) the game; every
     * row of that game shows the new state.
     */
    public void followGame(int gameid, int type) {
        mViewModel.loadSubReplies(gameid, type, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (!vo.isStateOK()) {
                    ToastT.error(_mActivity, vo.getMsg());
                    return;
                }
                for (Object item : mDelegateAdapter.getItems()) {
                    if (item instanceof SubCommunityDataVo.DataBean) {
                        SubCommunityDataVo.SubGameInfoVo game = ((SubCommunityDataVo.DataBean) item).getGame_info();
                        if (game != null && game.getGameid() == gameid) {
                            game.setUser_followed(type == 1 ? 1 : 0);
                        }
                    }
                }
                notifyData();
                ToastT.success(_mActivity, type == 1 ? "关注成功" : "已取消关注");
            }
        });
    }
}
