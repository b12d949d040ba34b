/*
 * Binds an EmptyDataVo into a placeholder row that shows an icon and an optional coloured message.
 * Before sizing the row, it lets the item's layout listener adjust the holder. The item's
 * getLayoutWidth value chooses the row's size: 2 wraps the content and applies the item's top
 * padding, and any other value fills the parent with no padding. When the list uses a staggered
 * grid, the row is stretched across every column.
 */
package com.quavizo.app.core.view.user.welfare.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.newproject.R;

public class EmptyItemHolder extends AbsItemHolder<EmptyDataVo, EmptyItemHolder.ViewHolder> {

    public EmptyItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyDataVo item) {
        // A null or empty message hides the description view. If setting the text or resolving the
        // colour resource throws, the view is hidden instead of being left half styled.
        if (TextUtils.isEmpty(item.getEmptyWord())) {
            holder.errorDesc.setVisibility(View.GONE);
        } else {
            holder.errorDesc.setVisibility(View.VISIBLE);
            try {
                holder.errorDesc.setText(item.getEmptyWord());
                holder.errorDesc.setTextColor(ContextCompat.getColor(mContext, item.getResEmptyWordColor()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.errorDesc.setVisibility(View.GONE);
            }
        }
        try {
            holder.errorIcon.setImageResource(item.getEmptyResourceId());
            // The listener runs before the sizing below, so any width, height or top padding it
            // sets on rootLayout is overwritten afterwards.
            if (item.getOnLayoutListener() != null) {
                item.getOnLayoutListener().onLayout(holder);
            }
            int top = 0;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // For example, a value of 2 with paddingTop 40 gives height WRAP_CONTENT and a top
            // padding of 40, while a value of 1 or 5 gives MATCH_PARENT and 0.
            switch (item.getLayoutWidth()) {
                case 1:
                    break;
                case 2:
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    top = item.getPaddingTop();
                    break;
                default:
                    break;
            }
            // The parent's own kind of layout params is kept: a plain ViewGroup.LayoutParams
            // would fail the parent's cast when it measures the row.
            ViewGroup.LayoutParams params = holder.rootLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            holder.rootLayout.setLayoutParams(params);
            // Padding is set on every bind so that a recycled row does not keep the previous
            // item's top offset.
            holder.rootLayout.setPadding(0, top, 0, 0);
        } catch (Exception e) {
            // Any failure in this block skips the remaining sizing steps but leaves the bind
            // itself intact.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 填充 瀑布式流式布局
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Linear and plain grid managers supply other params types, so the cast to the staggered
        // type is guarded. Full span lets the placeholder occupy all columns.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.empty_data_view;
    }

    public class ViewHolder extends AbsHolder {

        private LinearLayout rootLayout;
        private ImageView errorIcon;
        private TextView errorDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(trecyclerview.com.mvvm.R.id.ll_rootView);
            errorIcon = itemView.findViewById(R.id.iv_error_icon);
            errorDesc = itemView.findViewById(R.id.tv_error_desc);
            // The background is made transparent once, at creation, and every bind reuses it.
            rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, com.quavizo.app.core.R.color.transparent));
        }
    }
}
