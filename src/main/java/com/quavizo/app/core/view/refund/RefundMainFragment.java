package com.quavizo.app.core.view.refund;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.refund.RefundGameListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.newproject.R;

/** "游戏退款": the user's games with money to get back, each with its apply button. */
public class RefundMainFragment extends BaseFragment<CommunityViewModel> {

    private LinearLayout rows;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_rows;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏退款");
        rows = findViewById(R.id.ll_rows);
        loadGames();
    }

    private void loadGames() {
        mViewModel.getRefundGames(new OnBaseCallback<RefundGameListVo>() {
            @Override
            public void onSuccess(RefundGameListVo data) {
                showSuccess();
                rows.removeViews(1, rows.getChildCount() - 1);
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                for (RefundGameListVo.DataBean game : data.getData()) {
                    TextView button = addTextRow(rows, game.getGamename() + "\n可退金额：" + game.getAmount() + "元",
                            game.getStatus() == 1 ? "已申请" : "申请退款");
                    if (game.getStatus() == 0) {
                        button.setOnClickListener(v -> apply(game.getGameid()));
                    }
                }
            }
        });
    }

    private void apply(int gameid) {
        mViewModel.refund(gameid, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastT.success(_mActivity, data.getMsg());
                    loadGames();
                } else if (data != null) {
                    ToastT.warning(_mActivity, data.getMsg());
                }
            }
        });
    }
}
