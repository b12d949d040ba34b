/*
 * Shows the logged-in user's community counts for comments, Q&A answers and praises on a
 * pull-to-refresh screen, and reacts to taps on each count. initView reads the uid argument, binds
 * the views and requests the stats through the AuditSubViewModel. The same request runs again on
 * pull-to-refresh and after a re-login. A successful reply writes each count into its TextView and
 * its row's tag, and installs tap listeners that read that tag back. When the host is
 * Audit2MainActivity, fragments opened from here go into a FragmentHolderActivity instead of this
 * activity's stack.
 */
package com.quavizo.app.audit2.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.view.community.AuditUserCommentListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.qa.UserQaCollapsingListFragment;
import com.quavizo.app.newproject.R;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

public class Audit2MessageFragment extends BaseFragment<AuditSubViewModel> {

    /**
     * Set from the uid argument, then overwritten with the logged-in uid by each stats request
     * that gets past its checks and by each self-user tap, so later reads see the logged-in user.
     */
    private int userId;
    // Whether the shown user is the logged-in user
    private boolean isSelfUser = true;

    /** The messages of the user uid (the counters are always the logged-in user's). */
    public static Audit2MessageFragment newInstance(int uid) {
        Audit2MessageFragment fragment = new Audit2MessageFragment();
        Bundle args = new Bundle();
        // The key "uid" must match the one initView reads; a missing key falls back to 0 there.
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_message;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    private SwipeRefreshLayout refreshLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments, isSelfUser keeps its default of true and userId stays 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("uid", 0);
            isSelfUser = LhhUserInfoModel.getInstance().isCurrentUser(userId);
        }

        super.initView(savedInstanceState);
        initActionBackBarAndTitle("我的消息", !(_mActivity instanceof Audit2MainActivity));
        showSuccess();

        // bindViews must run before initData, because the reply handlers and the spinner stop
        // write into the views it looks up.
        bindViews();
        initData();
    }

    private void reload() {
        initData();
    }

    private LinearLayout qaLayout;
    private TextView qaCountView;

    private LinearLayout commentLayout;
    private TextView commentCountView;

    private LinearLayout likeLayout;
    private TextView likeCountView;

    /**
     * Runs only when checkAuditLogin passes. For the logged-in user with loaded info, it opens
     * that user's comment list under userName. Otherwise it toasts the count stored in the row's
     * tag: a tag of 3 gives a toast quoting 3, and a tag of 0 gives the empty message. The cast
     * relies on showCommunityStats setting an Integer tag before it installs this listener.
     */
    private void onCommentClicked(String userName, View v) {
        if (checkAuditLogin()){
            if (isSelfUser && LhhUserInfoModel.getInstance().getUserInfo()!=null){
                userId = LhhUserInfoModel.getInstance().getUserInfo().getUid();
                startFragment(AuditUserCommentListFragment.newInstance(userId,userName));
            }else{
                int count = (int) v.getTag();
                if (count>0){
                    ToastT.show(_mActivity,"TA有"+count+"个点评哦");
                }else{
                    ToastT.show(_mActivity,"暂未点评");
                }
            }
        }
    }

    /**
     * Branches the same way as onCommentClicked, but the self case opens
     * UserQaCollapsingListFragment with 2 and the logged-in uid.
     */
    private void onQaClicked(View v) {
        if (checkAuditLogin()){
            if (isSelfUser && LhhUserInfoModel.getInstance().getUserInfo()!=null){
                userId = LhhUserInfoModel.getInstance().getUserInfo().getUid();
                startFragment(UserQaCollapsingListFragment.newInstance(2,userId));
            }else{
                int count = (int) v.getTag();
                if (count>0){
                    ToastT.show(_mActivity,"TA有"+count+"个问答哦");
                }else{
                    ToastT.show(_mActivity,"暂未问答");
                }
            }
        }
    }

    /**
     * Has no self-user branch: every viewer only gets a toast with the praise count from the tag.
     */
    private void onLikeClicked(View v) {
        if (checkAuditLogin()){
            int count = (int) v.getTag();
            if (count>0){
                ToastT.show(_mActivity,"被赞"+count+"次，真棒！");
            }else{
                ToastT.show(_mActivity,"暂未收到赞哦~");
            }
        }
    }

    /**
     * Resets all three counts to 0 and removes the tap listeners, so no tap handler runs again
     * until fresh stats arrive.
     */
    private void clearCommunityStats(){
        commentCountView.setText(String.valueOf(0));
        qaCountView.setText(String.valueOf(0));
        likeCountView.setText(String.valueOf(0));
        commentLayout.setOnClickListener(null);
        qaLayout.setOnClickListener(null);
        likeLayout.setOnClickListener(null);
    }
    private void showCommunityStats(SubCommunityUserVo.DataBean data){
        // A null data body leaves the previous counts and listeners untouched; only a missing
        // community_stat clears them.
        if (data!=null){
            SubCommunityUserVo.CommunityStatBean communityStat = data.getCommunity_stat();
            if (communityStat!=null){
                commentCountView.setText(String.valueOf(communityStat.getComment_verify_count()));
                qaCountView.setText(String.valueOf(communityStat.getAnswer_verify_count()));
                likeCountView.setText(String.valueOf(communityStat.getBe_praised_count()));

                // The tags carry the boxed counts that the click handlers unbox, and they are set
                // before the listeners that read them.
                commentLayout.setTag(communityStat.getComment_verify_count());
                qaLayout.setTag(communityStat.getAnswer_verify_count());
                likeLayout.setTag(communityStat.getBe_praised_count());


                // The nickname is read once here and captured by the comment listener, so a later
                // change is only picked up on the next reload.
                String name = LhhUserInfoModel.getInstance().getUserInfo().getUser_nickname();
                commentLayout.setOnClickListener(v -> onCommentClicked(name,v));
                qaLayout.setOnClickListener(v -> onQaClicked(v));
                likeLayout.setOnClickListener(v -> onLikeClicked(v));
            }else{
                clearCommunityStats();
            }
        }
    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.swipe_refresh_layout);

        qaLayout = findViewById(R.id.ll_community_qa);
        qaCountView = findViewById(R.id.tv_qa_count);

        commentLayout = findViewById(R.id.ll_community_comment);
        commentCountView = findViewById(R.id.tv_comment_count);

        likeLayout = findViewById(R.id.ll_community_like);
        likeCountView = findViewById(R.id.tv_like_count);

        refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh reruns the same stats request as the first load.
        refreshLayout.setOnRefreshListener(this::reload);

        // Until stats load, a tap only runs the login check.
        commentLayout.setOnClickListener(v -> checkAuditLogin());
        qaLayout.setOnClickListener(v -> checkAuditLogin());
        likeLayout.setOnClickListener(v -> checkAuditLogin());
    }

    /**
     * Requests stats for the logged-in uid, never for the uid argument.
     */
    private void getCommunityUserData(){
        // Each early return skips the request, so onAfter never runs and the refresh spinner is
        // stopped here instead.
        if (mViewModel == null) {
            stopRefreshing();
            return;
        }
        if (!checkAuditLogin()){
            stopRefreshing();
            return;
        }
        if (LhhUserInfoModel.getInstance().getUserInfo()==null){
            stopRefreshing();
            return;
        }
        userId = LhhUserInfoModel.getInstance().getUserInfo().getUid();
        mViewModel.getCommunityUserData(userId, new OnBaseCallback<SubCommunityUserVo>() {
            @Override
            public void onSuccess(SubCommunityUserVo data) {
                if (data != null) {
                    // A reply that is not OK only shows its message; the previous counts and
                    // listeners stay.
                    if (data.isStateOK()){
                        showCommunityStats(data.getData());
                    }else{
                        ToastT.showError(data.getMsg());
                    }
                } else {
                    // A null reply clears the counts and listeners.
                    clearCommunityStats();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Once the request finishes, the page is shown as loaded and the spinner is
                // stopped, mirroring the early returns above.
                showSuccess();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {
        getCommunityUserData();
    }

    private void stopRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        // After a re-login, the stats are fetched again for the newly logged-in uid.
        initData();
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // Inside Audit2MainActivity the target is cast to BaseFragment and routed through
        // startFragment, so it must be a BaseFragment there.
        if (_mActivity instanceof Audit2MainActivity) {
            BaseFragment baseFragment = (BaseFragment) toFragment;
            startFragment(baseFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void startFragment(BaseFragment fragment) {
        // In Audit2MainActivity the fragment opens in a FragmentHolderActivity via
        // startFragmentInActivity; other hosts use BaseFragment's own startFragment.
        SupportActivity activity = _mActivity;
        if (activity instanceof Audit2MainActivity) {
            FragmentHolderActivity.startFragmentInActivity(activity, fragment);
        } else {
            super.startFragment(fragment);
        }
    }

}
