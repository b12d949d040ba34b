/*
 * Shows one user's profile page: a collapsing header with avatar, nickname, stats and a follow
 * button, above a paged list of that user's comments split across two tabs. initView reads the
 * user id from the arguments and then binds the views. Binding clicks the first tab, which starts
 * the comment load, and initData then fetches the profile through the view model. Comment paging
 * is shared state: page, pageSize and commentFilter feed getCommentList, load-more advances page,
 * and a page of -1 marks the end. isFollowed, set from the profile, decides which request
 * toggleFollow sends and how the follow button is drawn.
 */
package com.quavizo.app.audit2.view.friend;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.sub.modle.SubCommunityInfoVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.view.community.holder.AuditSubCommentItemHolder;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.listener.MyAppBarStateChangeListener;

import java.util.List;

/**
 * The view model type parameter supplies mViewModel, which every request here goes through and
 * which is checked for null before each use.
 */
public class FriendDetailFragment extends BaseFragment<AuditSubViewModel> {

    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private ImageView profileImage;
    private TextView nicknameText;
    private TextView commentsCountText;
    private TextView qaCountText;
    private TextView likeCountText;


    private LinearLayout gameTitleLayout;
    private RelativeLayout titleBarLayout;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout followLayout;
    private TextView followText;
    private LinearLayout appBarContainer;

    // Tab related components
    private RelativeLayout tab1Layout;
    private TextView tab1Text;
    private View tab1Line;
    private TextView tab1CountText;

    private RelativeLayout tab2Layout;
    private TextView tab2Text;
    private View tab2Line;
    private TextView tab2CountText;


    /**
     * Read from the "friend_uid" argument in initView and stays 0 if no arguments were set; it is
     * sent with the profile, comment and follow requests.
     */
    private int friendUid; // Friend's uid parameter

    private XRecyclerView recyclerView;
    /**
     * Becomes 1 or 2 once a tab is clicked; refreshComments maps it to commentFilter and leaves
     * the filter unchanged for any other value.
     */
    private int tabIndex = 0;

    /**
     * Taken from the profile and flipped after each successful toggle; it picks the action code in
     * toggleFollow.
     */
    private boolean isFollowed = false;

    /**
     * Kept so the collapsed header can show the nickname as its title; null until the profile has
     * loaded.
     */
    private String userNickname;

    /**
     * Restarts the comment list from page 1, which also clears a -1 end marker so load-more works
     * again. Tab 1 sends filter 0 and tab 2 sends 100000 as the first argument of the range
     * request.
     */
    private void refreshComments() {
        page = 1;
        switch (tabIndex) {
            case 1:
                commentFilter = 0;
                break;
            case 2:
                commentFilter = 100000;
                break;
        }
        getCommentList();
    }

    /**
     * Run by the swipe-refresh gesture; reloads both the profile and the current tab's comments.
     */
    private void refreshAll() {
        loadData();
    }

    /**
     * The follow toggle is sent only when checkAuditLogin returns true.
     */
    private void onFollowClicked(View v) {
        if (checkAuditLogin()) {
            toggleFollow(friendUid);
        }
    }

    /**
     * Factory method to create fragment instance
     *
     * @param friendUid Friend's user id
     * @return Fragment instance
     */
    public static FriendDetailFragment newInstance(int friendUid) {
        FriendDetailFragment fragment = new FriendDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one read in initView, or friendUid stays 0.
        args.putInt("friend_uid", friendUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        // Same id as the CoordinatorLayout bound in bindViews.
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_friend_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Get friend's uid parameter
        Bundle arguments = getArguments();
        if (arguments != null) {
            friendUid = arguments.getInt("friend_uid");
        }

        // friendUid is read before the base setup and view binding, because bindViews already
        // starts the first comment request with it.
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("");

        // bindViews ends by clicking tab 1, so the first comment page is requested before the
        // profile request below.
        bindViews();

        initData();

    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        // After a new login only the profile is fetched again, which refreshes the follow state;
        // the comment list is left as it is.
        initData();
    }

    private void loadData() {
        initData();
        // The profile and comment requests run independently; only the profile callback turns off
        // the swipe-refresh spinner.
        refreshComments();
    }

    private void selectTab1() {
        // The active tab gets bold text and a visible underline; the other underline is made
        // INVISIBLE rather than GONE, so it keeps its layout space.
        tab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab1Line.setVisibility(View.VISIBLE);

        tab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab2Line.setVisibility(View.INVISIBLE);
    }

    private void selectTab2() {
        tab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab1Line.setVisibility(View.INVISIBLE);

        tab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab2Line.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh rounded border on each call, with a 24dp corner radius and a 1dp stroke
     * converted by the screen density, e.g. 72px and 3px at density 3. Followed shows 已关注 with no
     * icon; not followed shows 关注 with the add icon on the left, and each state has its own stroke
     * and text colour.
     */
    private void updateFollowButton(boolean isFollowing) {
        GradientDrawable followDrawable = new GradientDrawable();
        float density = ScreenUtil.getDensity(_mActivity);
        followDrawable.setCornerRadius(24 * density);

        if (isFollowing) {
            // Following state
            followDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cecece));
            followText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            followText.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_888888));
            followText.setText("已关注");
        } else {
            // Not following state, show plus icon
            followDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_ff5400));

            // Add plus icon
            Drawable drawable = _mActivity.getResources().getDrawable(R.mipmap.audit_ic_add_friend);
            followText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            followText.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff5400));
            followText.setText("关注");
        }
        followLayout.setBackground(followDrawable);
    }

    private void bindViews() {
        // Bind views by IDs
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = findViewById(R.id.ll_content_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing);

        // User Info Section
        profileImage = findViewById(R.id.profile_image);
        nicknameText = findViewById(R.id.tv_user_nickname);
        commentsCountText = findViewById(R.id.tv_user_comments_count);
        qaCountText = findViewById(R.id.tv_user_qa_count);
        likeCountText = findViewById(R.id.tv_user_like_count);

        // Navigation Header Section
        gameTitleLayout = findViewById(R.id.ll_game_title);
        // The title bar, back button and title text use library resource ids rather than this
        // app's R.
        titleBarLayout = findViewById(trecyclerview.com.mvvm.R.id.rl_title_bar);

        backButton = findViewById(trecyclerview.com.mvvm.R.id.iv_back);
        titleText = findViewById(com.library.R.id.tv_title);
        followLayout = findViewById(R.id.ll_layout_follow);
        followText = findViewById(R.id.tv_follow);
        appBarContainer = findViewById(R.id.ll_appbar);

        // Tabs Section
        tab1Layout = findViewById(R.id.rl_tab_1);
        tab1Text = findViewById(R.id.tv_tab_1);
        tab1Line = findViewById(R.id.tab_line1);
        tab1CountText = findViewById(R.id.tv_tab_count_1);

        tab2Layout = findViewById(R.id.rl_tab_2);
        tab2Text = findViewById(R.id.tv_tab_2);
        tab2Line = findViewById(R.id.tab_line2);
        tab2CountText = findViewById(R.id.tv_tab_count_2);

        // Comment List
        recyclerView = findViewById(R.id.xrecyclerView);

        // Event Listeners
        backButton.setOnClickListener(v -> {
            pop();
        });

        // Ties the header's title and background to the collapse state, and the swipe refresh to
        // the scroll offset.
        appBarLayout.addOnOffsetChangedListener(new MyAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded gives a transparent bar and no title, collapsed gives a solid bar and
                // the nickname, and in between the title is cleared while onOffsetChanged fades
                // the bar.
                switch (state) {
                    case EXPANDED:
                        setExpandedTitleView();
                        break;
                    case COLLAPSED:
                        setCollapsedTitleView();
                        break;
                    case IDLE:
                        setTitle("");
                        break;
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 处理下拉刷新开关
                if (verticalOffset >= 0) {
                    // Refresh is allowed only at offset 0, the fully expanded header; while the
                    // header is partly collapsed, a downward drag expands the app bar instead of
                    // starting a refresh.
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

                // 处理渐变触发百分比
                float headerPer = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // Calculate transparency
                int alpha = Math.round(headerPer * 255);

                // Alpha grows from 0 when expanded to 255 when fully collapsed; e.g. offset -100
                // of a 200 scroll range gives 0.5, alpha 128, hex 80 and colour #80FFFFFF. Values
                // below 16 give one hex digit, so a 0 is prepended to keep the #AARRGGBB form that
                // parseColor expects.
                String hex = Integer.toHexString(alpha).toUpperCase();
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                String colorStr = "#" + hex + "FFFFFF";

                // A parse failure is only printed, and the background keeps its previous colour.
                try {
                    gameTitleLayout.setBackgroundColor(Color.parseColor(colorStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The base listener still receives the offset, so its own handling keeps running.
                super.onOffsetChanged(appBarLayout, verticalOffset);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshAll();
        });


        // Recycler list
        initList();

        // Tab listeners
        tab1Layout.setOnClickListener(v -> {
            selectTab1();
            tabIndex = 1;
            refreshComments();
        });

        tab2Layout.setOnClickListener(v -> {
            selectTab2();
            tabIndex = 2;
            refreshComments();
        });

        // Clicking tab 1 in code is what sets tabIndex and requests the first comment page;
        // without it the list stays empty until a tab is tapped.
        tab1Layout.performClick();
    }


    /**
     * Each part is skipped when its bean is null. The follow click listener is attached only here,
     * so the follow button reacts only after a profile with community info has loaded. The comment
     * count appears both in the header and on tab 1, while tab 2 shows the faxian count.
     */
    private void showUserInfo(final SubCommunityUserVo.DataBean data) {
        if (data != null) {
            final SubCommunityInfoVo communityInfoVo = data.getCommunity_info();
            if (communityInfoVo != null) {
                GlideUtils.loadImageWithPlaceholder(_mActivity, communityInfoVo.getUser_icon(), profileImage, R.mipmap.ic_user_login);
                userNickname = communityInfoVo.getUser_nickname();
                nicknameText.setText(userNickname);

                isFollowed = communityInfoVo.isFriend();
                updateFollowButton(isFollowed);

                followLayout.setOnClickListener(v -> onFollowClicked(v));
            }
            SubCommunityUserVo.CommunityStatBean stat_info = data.getCommunity_stat();
            if (stat_info != null) {
                commentsCountText.setText(String.valueOf(stat_info.getComment_verify_count()));
                qaCountText.setText(String.valueOf(stat_info.getAnswer_verify_count()));
                likeCountText.setText(String.valueOf(stat_info.getBe_praised_count()));

                tab1CountText.setText(String.valueOf(stat_info.getComment_verify_count()));
                tab2CountText.setText(String.valueOf(stat_info.getFaxian_count()));
            }
        }
    }

    /**
     * Set by refreshComments from the selected tab.
     */
    private int commentFilter;
    private BaseRecyclerAdapter commentAdapter;
    /**
     * Last requested comment page; becomes -1 after an empty later page, which stops load-more
     * until refreshComments resets it to 1.
     */
    private int page = 1;
    /**
     * Also the end threshold: a reply shorter than this is treated as the last page.
     */
    private int pageSize = 12;

    /**
     * Requests one page using the current filter, uid, page and pageSize. The callbacks read the
     * page field when they run, not the value that was sent.
     */
    private void getCommentList() {
        if (mViewModel != null) {
            mViewModel.loadSubPageListByRange(commentFilter, friendUid, page, pageSize, new OnBaseCallback<AuditCommentListVo>() {
                // Set only by an OK reply, empty or not; onAfter uses it to tell a failed request
                // from a successful one.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // A failed later page is requested again on the next load-more.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    // Closes the load-more footer after either outcome of onSuccess.
                    showSuccess();
                    recyclerView.loadMoreComplete();
                }

                @Override
                public void onSuccess(AuditCommentListVo auditCommentListVo) {
                    if (auditCommentListVo != null) {
                        if (auditCommentListVo.isStateOK()) {
                            loaded = true;
                            List<AuditCommentVo> list = auditCommentListVo.getData();
                            if (list == null || auditCommentListVo.getData().isEmpty()) {
                                // For an OK but empty reply, page 1 turns the list into a single
                                // empty placeholder, while a later page sets page to -1 so
                                // onLoadMore stops asking. In both cases the footer shows no more.
                                if (page == 1) {
                                    commentAdapter.clear();
                                    commentAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                } else {
                                    page = -1;
                                }
                                recyclerView.setNoMore(true);
                                commentAdapter.notifyDataSetChanged();
                                return;
                            }
                            if (page == 1) {
                                commentAdapter.clear();
                            }
                            commentAdapter.addAllData(auditCommentListVo.getData());
                            commentAdapter.notifyDataSetChanged();
                            // Fewer items than pageSize marks the end: with pageSize 12, a reply
                            // of 7 sets no-more, and a reply of 12 leaves load-more on.
                            recyclerView.setNoMore(
                                    auditCommentListVo.getData().size() >= pageSize ? false : true
                            );
                        } else {
                            // A non-OK reply only shows its message; loaded stays false, so
                            // onAfter steps a later page back.
                            ToastT.error(_mActivity, auditCommentListVo.getMsg());
                        }
                    }
                }
            });
        }
    }


    /**
     * Fetches the profile and stats; a non-OK reply is shown as a toast and leaves the header
     * untouched.
     */
    private void initData() {
        if (mViewModel != null) {
            mViewModel.getCommunityUserData(friendUid, new OnBaseCallback<SubCommunityUserVo>() {
                @Override
                public void onSuccess(SubCommunityUserVo subCommunityUserVo) {
                    if (subCommunityUserVo != null) {
                        if (subCommunityUserVo.isStateOK()) {
                            showUserInfo(subCommunityUserVo.getData());
                        } else {
                            ToastT.show(subCommunityUserVo.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    // Stops the swipe-refresh spinner; the null check covers a callback arriving
                    // when the view is not bound.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }

    }

    /**
     * Initialize comment list
     */
    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);


        commentAdapter = new BaseRecyclerAdapter.Builder<>()
                //Used to place placeholder holders
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))

                //The holder of the comment item
                .bind(AuditCommentVo.class, new AuditSubCommentItemHolder(_mActivity))

                .build()
                .setTag(R.id.tag_fragment, this);
        // Pull-to-refresh belongs to the surrounding SwipeRefreshLayout, so the list's own is
        // turned off and onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is -1 once an empty later page has arrived, so no further request is made.
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Collapsed header: a solid title bar, an opaque status bar colour and the nickname as the
     * title.
     */
    private void setCollapsedTitleView() {
        gameTitleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        setStatusBar(0xffcccccc);
        setTitle(userNickname);
    }

    private void setExpandedTitleView() {
        gameTitleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        // 0x00cccccc is the same colour as the collapsed one but with zero alpha.
        setStatusBar(0x00cccccc);
        setTitle("");
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Switch follow/unfollow status
     *
     * @param uid User uid to follow/unfollow
     */
    public void toggleFollow(final int uid) {
        if (mViewModel != null) {
            // 1 follows and 2 unfollows, chosen from the current isFollowed.
            final int action = isFollowed ? 2 : 1;

            mViewModel.loadSubPageList(uid, action, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            // The button is redrawn from the action that was sent, and then the
                            // flag is flipped; after a failed reply both stay as they were.
                            updateFollowButton(action == 1);

                            isFollowed = !isFollowed;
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
