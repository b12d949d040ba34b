package com.quavizo.app.core.view.community.integral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.message.holder.MessageItemInfoHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

import java.util.List;

/** "积分明细": the user's point changes, paged, newest first. */
public class IntegralDetailFragment extends BaseListFragment<CommunityViewModel> {

    /** One change: what it was for, the points (signed) and when. */
    private static class ItemHolder extends AbsItemHolder<IntegralDetailListVo.DataBean, MessageItemInfoHolder.ViewHolder> {
        ItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_message_info;
        }

        @Override
        public MessageItemInfoHolder.ViewHolder createViewHolder(View view) {
            return new MessageItemInfoHolder.ViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull MessageItemInfoHolder.ViewHolder holder, @NonNull IntegralDetailListVo.DataBean data) {
            holder.bind(data.getTitle(), (data.getIntegral() > 0 ? "+" : "") + data.getIntegral(),
                    TimeUtils.formatTime(data.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(IntegralDetailListVo.DataBean.class, new ItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("积分明细");
        showSuccess();
        onRefresh();
    }

    @Override
    protected void loadPage(int page) {
        mViewModel.getIntegralLog(page, new PageCallback<IntegralDetailListVo>() {
            @Override
            protected List<?> rows(IntegralDetailListVo data) {
                return data.getData();
            }
        });
    }
}
