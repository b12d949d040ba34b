package com.quavizo.app.core.view.community.task;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.newproject.R;

/** "每日任务": today's tasks with their points; a done task's points are taken with its button. */
public class DailyTaskFragment extends BaseFragment<CommunityViewModel> {

    private LinearLayout rows;

    public static DailyTaskFragment newInstance() {
        return new DailyTaskFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_rows;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("每日任务");
        rows = findViewById(R.id.ll_rows);
        loadTasks();
    }

    private void loadTasks() {
        mViewModel.getEverydayTasks(new OnBaseCallback<TaskItemVo>() {
            @Override
            public void onSuccess(TaskItemVo data) {
                showSuccess();
                rows.removeViews(1, rows.getChildCount() - 1);
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                for (TaskItemVo.DataBean task : data.getData()) {
                    addTaskRow(task);
                }
            }
        });
    }

    private void addTaskRow(TaskItemVo.DataBean task) {
        String text = task.getTitle() + " +" + task.getIntegral() + "积分\n" + task.getDescription();
        if (task.getStatus() == 2) {
            addTextRow(rows, text, "已领取");
        } else if (task.getStatus() == 1) {
            addTextRow(rows, text, "领取").setOnClickListener(v -> takeReward(task.getTid()));
        } else {
            addTextRow(rows, text, "去完成").setOnClickListener(v -> ToastT.show(_mActivity, task.getDescription()));
        }
    }

    private void takeReward(int tid) {
        mViewModel.getTaskReward(tid, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastT.success(_mActivity, data.getMsg());
                    loadTasks();
                } else if (data != null) {
                    ToastT.warning(_mActivity, data.getMsg());
                }
            }
        });
    }
}
