package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.user.AuditUserInfoFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * The Aop user centre: the member's icon, name and points (community_user_center), links to the
 * profile, welfare centre, claimed accounts, own reviews, customer service and account settings,
 * and the latest point changes (community_integral_balance). Without a log-in every link opens
 * the log-in page.
 */
public class AopUserMainFragment extends BaseFragment<AopCommunityViewModel> {

    private ImageView profileImage;
    private TextView tvNickname;
    private TextView tvIntegral;
    private LinearLayout llIntegralList;

    /** As a tab of the main page (no back arrow). */
    public static AopUserMainFragment newInstance() {
        AopUserMainFragment fragment = new AopUserMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_user_main;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        boolean isMain = getArguments() != null && getArguments().getBoolean("isMain");
        initActionBackBarAndTitle("我的", !isMain);
        profileImage = findViewById(R.id.profile_image);
        tvNickname = findViewById(R.id.tv_user_nickname);
        tvIntegral = findViewById(R.id.tv_integral);
        llIntegralList = findViewById(R.id.ll_integral_list);

        findViewById(R.id.ll_user_header).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                startFragment(new AuditUserInfoFragment());
            }
        });
        findViewById(R.id.tv_task_center).setOnClickListener(v -> startFragment(AopTaskCenterFragment.newInstance(false)));
        findViewById(R.id.tv_my_account).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                startFragment(new AopMyAccountFragment());
            }
        });
        findViewById(R.id.tv_my_comment).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                openCommentCenter();
            }
        });
        findViewById(R.id.tv_kefu).setOnClickListener(v -> goKefuCenter());
        findViewById(R.id.tv_setting).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                startFragment(new AuditUserMainFragment());
            }
        });
        showSuccess();
        loadData();
    }

    /** The user's reviews and questions. */
    protected void openCommentCenter() {
        startFragment(AopMyCommentCenterFragment.newInstance(0, 1));
    }

    @Override
    protected void onAuditUserReLogin() {
        loadData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        showSuccess();
        loadData();
    }

    private void loadData() {
        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        llIntegralList.removeAllViews();
        if (user == null) {
            tvNickname.setText("点击登录");
            tvIntegral.setText("");
            profileImage.setImageResource(R.mipmap.ic_user_login);
            return;
        }
        tvNickname.setText(user.getUser_nickname());
        GlideUtils.loadImage(_mActivity, user.getUser_icon(), profileImage, R.mipmap.ic_user_login);
        if (mViewModel == null) {
            return;
        }
        mViewModel.getCommunityUserData(user.getUid(), new OnBaseCallback<CommunityUserVo>() {
            @Override
            public void onSuccess(CommunityUserVo data) {
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                if (data.getData().getCommunity_info() != null) {
                    tvNickname.setText(data.getData().getCommunity_info().getUser_nickname());
                    GlideUtils.loadImage(_mActivity, data.getData().getCommunity_info().getUser_icon(), profileImage, R.mipmap.ic_user_login);
                }
                tvIntegral.setText("积分：" + data.getData().getIntegral());
            }
        });
        mViewModel.getIntegralListData(0, 1, 12, new OnBaseCallback<IntegralDetailListVo>() {
            @Override
            public void onSuccess(IntegralDetailListVo data) {
                llIntegralList.removeAllViews();
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                for (IntegralDetailListVo.DataBean item : data.getData()) {
                    TextView row = new TextView(_mActivity);
                    row.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
                    row.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getAdd_time() * 1000) + "  " + item.getTitle()
                            + "  " + (item.getIntegral() > 0 ? "+" : "") + item.getIntegral());
                    llIntegralList.addView(row);
                }
            }
        });
    }
}
