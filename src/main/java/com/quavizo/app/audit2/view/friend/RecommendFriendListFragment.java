/*
 * Shows a paged list of users with follow buttons, in one of two modes set by the type argument.
 * Type 0 loads recommended users and any other value loads followed users, each through its own
 * view model request. Refresh and load-more from the base list call initData, which restarts at
 * page 1, or getData, which fetches the current page. Both modes page the same way: a failed later
 * page steps back, an empty later page sets page to -1 so load-more stops, and an empty first page
 * shows a placeholder. toggleFriend sends a follow or unfollow request for one item and flips that
 * item's flag in the adapter on success.
 */
package com.quavizo.app.audit2.view.friend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.audit2.view.friend.holder.RecommendFriendListItemHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.List;

public class RecommendFriendListFragment extends BaseListFragment<AuditSubViewModel> {

    /**
     * Read from the "type" argument. A title is set only for 0 and 1, but any value other than 0
     * loads the followed list.
     */
    private int type;//0=推荐关注用户列表 1=我关注的用户列表
    /**
     * Current page; becomes -1 after an empty later page and is reset to 1 by initData.
     */
    private int page = 1;
    private int pageSize = 12;

    public static RecommendFriendListFragment newInstance(int type) {
        RecommendFriendListFragment fragment = new RecommendFriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                //Used to place placeholder holders
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                //The holder of the friend item
                .bind(AuditFriendListVo.DataBean.class, new RecommendFriendListItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Skips the request once the end marker -1 is set; a refresh resets it through initData.
        if (page < 0) {
            return;
        }
        page++;

        getData();
    }

    @Override
    public int getPageCount() {
        // Reported to the base list as the page size, matching the size sent with each request.
        return pageSize;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the current type, 0, when the key is missing.
            type = getArguments().getInt("type", type);
        }
        super.initView(savedInstanceState);

        if (type == 0) {
            initActionBackBarAndTitle("推荐关注");
        } else if (type == 1) {
            initActionBackBarAndTitle("我的关注");
        }

        initData();
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        // Reloads the list from page 1 after a new login.
        initData();
    }

    private void initData() {
        page = 1;
        getData();
    }

    /**
     * Picks the request by type and sends the current page and pageSize; both callbacks read the
     * page field again when they run.
     */
    private void getData() {
        if (mViewModel != null) {
            if (type == 0) {
                mViewModel.loadSubSection(page, pageSize, new OnBaseCallback<AuditFriendListVo>() {
                    // Set only by an OK reply; onAfter uses it to step back a failed later page,
                    // e.g. a failed page 3 returns page to 2, so the next load-more asks for 3
                    // again.
                    private boolean loaded;

                    @Override
                    public void onSuccess(AuditFriendListVo auditFriendListVo) {
                        if (auditFriendListVo != null) {
                            if (auditFriendListVo.isStateOK()) {
                                loaded = true;
                                List<AuditFriendListVo.DataBean> list = auditFriendListVo.getData();
                                if (list == null || auditFriendListVo.getData().isEmpty()) {
                                    // On page 1 an empty reply shows one placeholder item with its
                                    // own text and colour; on a later page it marks the end with
                                    // -1.
                                    if (page == 1) {
                                        clearData();
                                        addData(new EmptyDataVo(R.mipmap.audit_img_empty_data_friends).setEmptyWord("暂时没有内容").setEmptyWordColor(R.color.color_3d3d3d));
                                    } else {
                                        page = -1;
                                    }
                                    setListNoMore(true);
                                    notifyData();
                                    return;
                                }
                                if (page == 1) {
                                    clearData();
                                    // Only the first page of recommendations gets ranks: its first
                                    // three users get 1, 2 and 3. A first page of two users ranks
                                    // just those two, and later pages add no ranks.
                                    int orderNum = 1;
                                    for (AuditFriendListVo.DataBean dataBean : auditFriendListVo.getData()) {
                                        if (orderNum > 3) {
                                            break;
                                        }
                                        dataBean.setRanking(orderNum);
                                        orderNum++;
                                    }
                                }
                                addAllData(auditFriendListVo.getData());

                            } else {
                                ToastT.error(_mActivity, auditFriendListVo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (!loaded && page > 1) {
                            page--;
                        }
                        showSuccess();
                        refreshAndLoadMoreComplete();
                    }
                });
            } else {
                // Same paging rules as the recommended list, but without ranking.
                mViewModel.loadSubDetail(page, pageSize, new OnBaseCallback<AuditFriendListVo>() {
                    private boolean loaded;

                    @Override
                    public void onSuccess(AuditFriendListVo auditFriendListVo) {
                        if (auditFriendListVo != null) {
                            if (auditFriendListVo.isStateOK()) {
                                loaded = true;
                                List<AuditFriendListVo.DataBean> list = auditFriendListVo.getData();
                                if (list == null || auditFriendListVo.getData().isEmpty()) {
                                    if (page == 1) {
                                        clearData();
                                        addData(new EmptyDataVo(R.mipmap.audit_img_empty_data_friends).setEmptyWord("暂时没有内容").setEmptyWordColor(R.color.color_3d3d3d));
                                    } else {
                                        page = -1;
                                    }
                                    setListNoMore(true);
                                    notifyData();
                                    return;
                                }
                                if (page == 1) {
                                    clearData();
                                }
                                addAllData(auditFriendListVo.getData());

                            } else {
                                ToastT.error(_mActivity, auditFriendListVo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (!loaded && page > 1) {
                            page--;
                        }
                        showSuccess();
                        refreshAndLoadMoreComplete();
                    }
                });
            }


        }
    }

    /**
     * Switch friend follow/unfollow status
     */
    public void toggleFriend(final AuditFriendListVo.DataBean item) {
        if (mViewModel != null) {
            if (item == null) return;

            final int friendId = item.getUid();
            // 2 unfollows an item already marked as a friend; 1 follows otherwise.
            final int action = item.isFriend() ? 2 : 1;

            mViewModel.loadSubPageList(friendId, action, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            // The adapter item is matched by identity or by uid, and its is_friend
                            // is set to the opposite of the item's flag. The loop stops at the
                            // first match, and notifyData then redraws the list.
                            List<AuditFriendListVo.DataBean> list = mDelegateAdapter.getItems();
                            if (list != null && !list.isEmpty()) {
                                for (AuditFriendListVo.DataBean dataBean : list) {
                                    if (item == dataBean || item.getUid() == dataBean.getUid()) {
                                        dataBean.setIs_friend(item.isFriend() ? 0 : 1);
                                        break;
                                    }
                                }
                            }
                            notifyData();
                            ToastT.success(_mActivity, action == 1 ? "关注成功" : "已取消关注");
                        } else {
                            ToastT.error(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }
}
