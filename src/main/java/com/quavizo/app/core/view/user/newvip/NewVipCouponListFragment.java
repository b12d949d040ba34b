package com.quavizo.app.core.view.user.newvip;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCouponListVo;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.newvip.holder.NewVipRechergeItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.newproject.R;

import java.util.List;

/** "游戏福利": the member coupons for games, paged, each with its claim button. */
public class NewVipCouponListFragment extends BaseListFragment<UserViewModel> {

    public static NewVipCouponListFragment newInstance() {
        return new NewVipCouponListFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(MemberIndexVo.CouponListItem.class, new NewVipRechergeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏福利");
        showSuccess();
        onRefresh();
    }

    @Override
    protected void loadPage(int page) {
        mViewModel.getMemberCouponList(page, new PageCallback<MemberCouponListVo>() {
            @Override
            public void onSuccess(MemberCouponListVo data) {
                if (data == null || !data.isStateOK()) {
                    ToastT.error(_mActivity, data == null ? null : data.getMsg());
                }
                super.onSuccess(data);
            }

            @Override
            protected List<?> rows(MemberCouponListVo data) {
                return data.getData();
            }
        });
    }

    /** Claims the coupon and marks it claimed (status 10) in the list. */
    public void receiveCoupon(int id) {
        if (!checkLogin() || !checkUserBindPhoneTips1()) {
            return;
        }
        mViewModel.receiveVipCoupon(String.valueOf(id), new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastT.success(_mActivity, "领取成功");
                    for (Object item : mDelegateAdapter.getDatas()) {
                        if (item instanceof MemberIndexVo.CouponListItem && ((MemberIndexVo.CouponListItem) item).getId() == id) {
                            ((MemberIndexVo.CouponListItem) item).setStatus(10);
                        }
                    }
                    notifyData();
                } else if (data != null) {
                    ToastT.error(_mActivity, data.getMsg());
                }
            }
        });
    }
}
