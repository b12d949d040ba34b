/*
 * Shows a paged list of comments fetched for one user id, twelve per page. A fixed header above
 * the list has a back button, an avatar and the nickname passed in. Paging state lives in the page
 * field: refreshes reset it to 1, load-more advances it, a failed load rolls it back, and -1 marks
 * that no pages remain. Likes are sent through the view model and, once the server accepts them,
 * applied to the matching row in place.
 */
package com.quavizo.app.audit2.view.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.data.community.AuditCommentInfoVo;
import com.quavizo.app.audit2.data.community.AuditUserCommentInfoVo;
import com.quavizo.app.audit2.view.community.holder.AuditCommentCenterItemHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.Iterator;

/**
 * @Description 用户点评列表
 */
public class AuditUserCommentListFragment extends BaseListFragment<AuditSubViewModel> {

    private int userId;
    private String nickname;

    /**
     * The 1-based page number of the latest request. -1 means the end was reached, and onLoadMore
     * then does nothing.
     */
    private int page = 1;
    private int pageSize = 12;

    public static AuditUserCommentListFragment newInstance(int userId, String nickname) {
        Bundle args = new Bundle();
        AuditUserCommentListFragment fragment = new AuditUserCommentListFragment();
        // initView reads these same keys back, so both places must use identical names.
        args.putInt("user_id", userId);
        args.putString("user_nickname", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(AuditCommentInfoVo.DataBean.class, new AuditCommentCenterItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            // The arguments are read before the header is built and the first load runs, and both
            // of those use them.
            userId = getArguments().getInt("user_id");
            nickname = getArguments().getString("user_nickname");
        }

        super.initView(state);
        addFixTopTitle();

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
        super.onLoadMore();
        // Once page has been set to -1, further load-more calls stop here until a refresh calls
        // initData.
        if (page < 0) {
            return;
        }
        // The page is advanced before the request, and onAfter steps it back if the request fails,
        // for example from 2 to 3 and back to 2.
        page = page + 1;
        loadComments();
    }

    private void initData() {
        page = 1;
        loadComments();
    }

    private void loadComments() {
        if (mViewModel != null) {
            mViewModel.loadSubCommentsByType(userId, page, pageSize, new OnBaseCallback<AuditUserCommentInfoVo>() {
                // A new callback is created for each request, so this flag tracks only that
                // request. It is set only on an OK response.
                private boolean loaded = false;

                @Override
                public void onSuccess(AuditUserCommentInfoVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()){
                            loaded = true;
                            if (vo.getData() != null) {

                                if (vo.getData().getList() != null){
                                    // The first page replaces the existing rows, and later pages
                                    // append to them.
                                    if (page == 1) {
                                        clearData();
                                    }
                                    addAllData(vo.getData().getList());
                                }else{
                                    // A missing list on page 1 shows an empty placeholder with 24
                                    // density-scaled pixels of top padding. On a later page it
                                    // marks the end by setting page to -1. Both cases turn off
                                    // further loading.
                                    if (page == 1) {
                                        clearData();
                                        addData(new EmptyDataVo(R.mipmap.img_empty_data_1).setLayout(2).setPaddingTop((int) (24 * density)));
                                    }else{
                                        page = -1;
                                    }
                                    setListNoMore(true);
                                    notifyData();
                                }
                            }
                        }else {
                            ToastT.error(_mActivity, vo.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // A failed later page is rolled back, so the next load-more retries the same
                    // page. Page 1 and the end marker -1 are left alone.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    // Both calls run after every request, successful or not, so the loading state
                    // always ends.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }
            });
        }

    }

    private void addFixTopTitle() {
        if (mFlListFixTop != null) {
            // The header is inflated without a parent and added only when the fixed top container
            // exists.
            View viewNavBar = LayoutInflater.from(_mActivity).inflate(R.layout.audit_user_comment_list_title, null);
            View mIvBack = viewNavBar.findViewById(trecyclerview.com.mvvm.R.id.iv_back);
            TextView mTvTitle = viewNavBar.findViewById(com.library.R.id.tv_title);

            ImageView profileImageView = viewNavBar.findViewById(R.id.profile_image);
            TextView textView = viewNavBar.findViewById(R.id.tv_user_nickname);

            mIvBack.setOnClickListener(v -> {
                onBackClick(v);
            });

            // The avatar comes from the logged-in user's info, while the nickname shown beside it
            // comes from the fragment arguments.
            String user_icon = LhhUserInfoModel.getInstance().getUserInfo().getUser_icon();
            GlideUtils.loadCircleImage(_mActivity, user_icon, profileImageView, R.mipmap.ic_user_login, 3, com.zpspace.sdk.R.color.white);

            textView.setText(nickname);

            mFlListFixTop.addView(viewNavBar);
        }
    }

    private void onBackClick(View view) {
        pop();
    }

    /**
     * Sends a like for commentId. The matching row changes only after the server reports OK, and a
     * null response changes nothing.
     */
    public void setCommentLike(int commentId) {
        if (mViewModel != null) {
            mViewModel.setCommentLike(commentId, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            updateLikeState(commentId, 1);
                        } else {
                            ToastT.error(_mActivity, vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void updateLikeState(int commentId, int isLiked) {
        // Nothing changes unless LhhUserInfoModel reports a logged-in user.
        if (mDelegateAdapter != null && LhhUserInfoModel.getInstance().isLogined()) {
            try {
                Iterator iterator = mDelegateAdapter.getItems().iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    // Each item is cast to DataBean. An item of another class, such as the empty
                    // placeholder, throws, and the catch ends the scan with the error printed.
                    AuditCommentInfoVo.DataBean dataVo = (AuditCommentInfoVo.DataBean) iterator.next();
                    if (dataVo.getCid() == commentId) {
                        dataVo.setMe_like(isLiked);
                        int likeCount = dataVo.getLike_count();
                        // The count always rises by one, for example from 5 to 6. Only row i is
                        // redrawn, and break stops the loop at the first match.
                        dataVo.setLike_count(++likeCount);
                        mDelegateAdapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
