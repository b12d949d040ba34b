package com.quavizo.app.core.view.community.integral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.message.holder.MessageItemInfoHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

/** "积分明细": the user's point changes, paged, newest first. */
public class IntegralDetailFragment extends BaseListFragment<CommunityViewModel> {

    private int page = 1;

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
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("积分明细");
        showSuccess();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    private void load() {
        mViewModel.getIntegralLog(page, new OnBaseCallback<IntegralDetailListVo>() {
            @Override
            public void onSuccess(IntegralDetailListVo data) {
                if (data == null || !data.isStateOK()) {
                    return;
                }
                if (page == 1) {
                    clearData();
                }
                if (data.getData() == null || data.getData().isEmpty()) {
                    if (page == 1) {
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                    setListNoMore(true);
                } else {
                    addAllData(data.getData());
                }
            }

            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }
        });
    }
}
