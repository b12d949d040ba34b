package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.main.holder.AopTaskGameNormalItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopTaskSignAdapter;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The welfare centre: the points balance, this week's sign-in strip with the sign button
 * (community_sign_page_v2 / community_sign_v2), the newbie tasks and their rewards
 * (community_newbie_tasklist / community_task_reward), and a list of hot games.
 */
public class AopTaskCenterFragment extends BaseFragment<AopMainGetAccountViewModel> {

    private TextView tvIntegral;
    private TextView tvSignDays;
    private TextView tvSign;
    private LinearLayout llTaskList;
    private final List<TaskSignInfoV2Vo.DataBean.SignListBean> signList = new ArrayList<>();
    private AopTaskSignAdapter signAdapter;
    private BaseRecyclerAdapter gameAdapter;

    /** isMain: shown as a tab of the main page (no back arrow). */
    public static AopTaskCenterFragment newInstance(boolean isMain) {
        AopTaskCenterFragment fragment = new AopTaskCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain", isMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_task_center;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        boolean isMain = getArguments() != null && getArguments().getBoolean("isMain");
        initActionBackBarAndTitle("福利中心", !isMain);
        tvIntegral = findViewById(R.id.tv_integral);
        tvSignDays = findViewById(R.id.tv_sign_days);
        tvSign = findViewById(R.id.tv_sign);
        llTaskList = findViewById(R.id.ll_task_list);

        RecyclerView rvSign = findViewById(R.id.rv_sign);
        rvSign.setLayoutManager(new GridLayoutManager(_mActivity, 7));
        signAdapter = new AopTaskSignAdapter(_mActivity, signList);
        rvSign.setAdapter(signAdapter);

        RecyclerView rvGame = findViewById(R.id.rv_game);
        rvGame.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvGame.setNestedScrollingEnabled(false);
        gameAdapter = new BaseRecyclerAdapter.Builder()
                .bind(GameInfoVo.class, new AopTaskGameNormalItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        rvGame.setAdapter(gameAdapter);

        tvSign.setOnClickListener(v -> sign());
        loadData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        loadData();
    }

    @Override
    protected void onAuditUserReLogin() {
        loadData();
    }

    private void loadData() {
        if (mViewModel == null) {
            return;
        }
        if (LhhUserInfoModel.getInstance().isLogined()) {
            getSignData();
            getTaskList();
        } else {
            tvIntegral.setText("登录后可签到领积分");
            tvSignDays.setText("");
            tvSign.setText("登录");
            signList.clear();
            signAdapter.notifyDataSetChanged();
            llTaskList.removeAllViews();
        }
        getGameList();
    }

    private void getSignData() {
        mViewModel.getSignDataV2(new OnBaseCallback<TaskSignInfoV2Vo>() {
            @Override
            public void onSuccess(TaskSignInfoV2Vo data) {
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                TaskSignInfoV2Vo.DataBean bean = data.getData();
                tvIntegral.setText("我的积分：" + bean.getIntegral());
                tvSignDays.setText("本周已签到" + bean.getSign_days() + "天");
                tvSign.setText(bean.isSigned() ? "今日已签到" : "签到");
                signList.clear();
                if (bean.getSign_list() != null) {
                    signList.addAll(bean.getSign_list());
                }
                signAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sign() {
        if (!checkAuditLogin()) {
            return;
        }
        mViewModel.userSignV2(new OnBaseCallback<TaskSignResultVo>() {
            @Override
            public void onSuccess(TaskSignResultVo data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {
                    ToastT.success(_mActivity, "签到成功，积分+" + (data.getData() == null ? 0 : data.getData().getIntegral()));
                    getSignData();
                } else {
                    ToastT.warning(_mActivity, data.getMsg());
                }
            }
        });
    }

    private void getTaskList() {
        mViewModel.getTaskNewData(new OnBaseCallback<TaskItemVo>() {
            @Override
            public void onSuccess(TaskItemVo data) {
                showSuccess();
                llTaskList.removeAllViews();
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                for (TaskItemVo.DataBean task : data.getData()) {
                    llTaskList.addView(createTaskView(task));
                }
            }
        });
    }

    /** One task row: title with its points, description, and the button for its state. */
    private View createTaskView(TaskItemVo.DataBean task) {
        LinearLayout row = new LinearLayout(_mActivity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        row.setPadding(0, pad, 0, pad);
        TextView info = new TextView(_mActivity);
        info.setText(task.getTitle() + " +" + task.getIntegral() + "积分\n" + task.getDescription());
        row.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(_mActivity);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        if (task.getStatus() == 2) {
            button.setText("已领取");
        } else if (task.getStatus() == 1) {
            button.setText("领取");
            button.setOnClickListener(v -> getTaskReward(task.getTid()));
        } else {
            button.setText("去完成");
            button.setOnClickListener(v -> ToastT.show(_mActivity, task.getDescription()));
        }
        row.addView(button);
        return row;
    }

    private void getTaskReward(int tid) {
        mViewModel.getTaskReward(tid, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {
                    ToastT.success(_mActivity, data.getMsg());
                    getSignData();
                    getTaskList();
                } else {
                    ToastT.warning(_mActivity, data.getMsg());
                }
            }
        });
    }

    private void getGameList() {
        Map<String, String> map = new TreeMap<>();
        map.put("page", "1");
        map.put("pagecount", "10");
        map.put("order", "hot");
        mViewModel.getGameListVo(map, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                if (!LhhUserInfoModel.getInstance().isLogined()) {
                    showSuccess();
                }
                gameAdapter.clear();
                if (data != null && data.getData() != null) {
                    gameAdapter.addAllData(data.getData());
                }
                gameAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }
        });
    }
}
