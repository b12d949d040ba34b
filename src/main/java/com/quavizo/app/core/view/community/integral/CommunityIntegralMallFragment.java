package com.quavizo.app.core.view.community.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.integral.MallProductListVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

/** "积分商城": the user's points and what they can buy; an exchange takes the points. */
public class CommunityIntegralMallFragment extends BaseFragment<CommunityViewModel> {

    private LinearLayout rows;
    private TextView balanceView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_rows;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("积分商城");
        rows = findViewById(R.id.ll_rows);
        balanceView = findViewById(R.id.tv_header);
        balanceView.setVisibility(View.VISIBLE);
        loadProducts();
    }

    private void loadProducts() {
        UserInfoVo.DataBean user = UserInfoModel.getInstance().getUserInfo();
        balanceView.setText("积分余额：" + (user == null ? 0 : user.getIntegral()));
        mViewModel.getMallProducts(new OnBaseCallback<MallProductListVo>() {
            @Override
            public void onSuccess(MallProductListVo data) {
                showSuccess();
                rows.removeViews(1, rows.getChildCount() - 1);
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                for (MallProductListVo.DataBean product : data.getData()) {
                    addTextRow(rows, product.getName() + "\n" + product.getIntegral() + "积分  剩余" + product.getStock(), "兑换")
                            .setOnClickListener(v -> exchange(product.getId()));
                }
            }
        });
    }

    private void exchange(int id) {
        if (!checkLogin()) {
            return;
        }
        mViewModel.exchangeProduct(id, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastT.success(_mActivity, data.getMsg());
                    mViewModel.refreshUser(new OnBaseCallback<BaseVo>() {
                        @Override
                        public void onSuccess(BaseVo user) {
                            loadProducts();
                        }
                    });
                } else if (data != null) {
                    ToastT.warning(_mActivity, data.getMsg());
                }
            }
        });
    }
}
