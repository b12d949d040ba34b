/*
 * Shows a GameTypeVo as a full-width block of game-type cells in a FlexboxLayout. Each bind clears
 * the flexbox and adds one inflated cell per GameTypeDataBean, with a local icon chosen from the
 * bean's icon key. Tapping a cell starts an AuditGameMainFragment for that game type from the
 * holder's _mFragment. When the list uses a StaggeredGridLayoutManager, the row is stretched
 * across all spans as it attaches.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

/**
 * 游戏类型
 */
public class GameTypeItemHolder extends AbsItemHolder<GameTypeVo, GameTypeItemHolder.ViewHolder> {

    public GameTypeItemHolder(Context context) {
        super(context);
    }

    public class ViewHolder extends AbsHolder {

        private FlexboxLayout flexBoxLayout = findViewById(R.id.flex_box_layout);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameTypeVo data) {
        // If the layout has no flex_box_layout, the item stays empty. A null data list leaves only
        // the cleared flexbox.
        if (null != holder.flexBoxLayout) {
            holder.flexBoxLayout.removeAllViews();
            if (null != data.getData()) {
                for (ReGameCircleVo.GameTypeDataBean dataBean : data.getData()) {
                    View itemBTView = buildItemView(dataBean);
                    holder.flexBoxLayout.addView(itemBTView);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Under a StaggeredGridLayoutManager the row takes the full width of all spans. With any
        // other layout manager the instanceof check fails and nothing changes.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (null != layoutParams && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
            //占一行
            p.setFullSpan(true);
        }
    }

    private View buildItemView(ReGameCircleVo.GameTypeDataBean bean) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_game_circle, null);
        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameName.setText(bean.getGame_type_name());

        // getIcon must not be null, because a String switch on null throws NullPointerException.
        // Any key outside the four listed falls back to the placeholder.
        switch (bean.getIcon()) {
            case "game_type_1":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_bt);
                break;
            case "game_type_2":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_discount);
                break;
            case "game_type_3":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_h5);
                break;
            case "game_type_4":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_single);
                break;
            default:
                ivGameIcon.setImageResource(R.mipmap.ic_placeholder);
                break;
        }
        itemView.setOnClickListener(v -> onItemClicked(bean, v));

        // Each cell gets a quarter of the screen width, so on a 1080 px screen it is 270 px and
        // four cells fill one screen width.
        int width = ScreenUtil.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);

        return itemView;
    }

    private void onItemClicked(ReGameCircleVo.GameTypeDataBean data, View view) {
        // With no _mFragment the click does nothing. Otherwise the new fragment is pushed with
        // start.
        if(null != _mFragment){
            AuditGameMainFragment fragment = AuditGameMainFragment.newInstance(data.getGame_type());
            _mFragment.start(fragment);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_type;
    }
}
