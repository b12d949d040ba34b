/*
 * Shows one row of game cards for an EveryBodyWatchingVo. Each bind clears the container and
 * builds one card per bean, with a cover image, the game name and one chip per genre. A click
 * hands the bean's page_type and param to appJump.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * 版本描述：大家都在玩
 */
public class EveryBodyWatchingItemHolder extends AuditBaseItemHolder<EveryBodyWatchingVo, EveryBodyWatchingItemHolder.ViewHolder> {

    public EveryBodyWatchingItemHolder(Context context) {
        super(context);
    }


    public class ViewHolder extends AbsHolder {
        /**
         * The lookup runs in a field initializer, after the super constructor has received
         * itemView.
         */
        private LinearLayout itemContainer = findViewById(R.id.ll_item_container);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EveryBodyWatchingVo data) {
        // Reused holders keep their earlier cards, so the container is emptied before the beans
        // are added in list order.
        holder.itemContainer.removeAllViews();
        for (int i = 0; i < data.getData().size(); i++) {
            holder.itemContainer.addView(buildItemView(data.getData().get(i)));
        }

    }

    private View buildItemView(EveryBodyWatchingVo.DataBean bean) {
        float density = ScreenUtil.getScreenDensity(mContext);

        // Inflated without a parent, so its size and margin are supplied below.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_everybody_watchjing, null);
        ImageView ivGameCover = itemView.findViewById(R.id.iv_game_image);
        LinearLayout ivGameTagColl = itemView.findViewById(R.id.ll_tag_collection);
        TextView tvGameDesc = itemView.findViewById(R.id.tv_game_tag);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);

        // The card width is 53.33% of the screen and its height is half that. A 1080 px screen
        // gives 575 × 287 px, plus a 10 dp right margin.
        int width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.5333);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) (width * 0.5));
        lp.rightMargin = (int) (10 * density);
        itemView.setLayoutParams(lp);

        GlideUtils.loadImage(mContext, bean.getPic(), ivGameCover);
        tvGameName.setText(bean.getGamename());

        ivGameTagColl.removeAllViews();
        // A null genre list leaves the card with no chips. Otherwise one chip is added per genre,
        // in list order.
        if (null != bean.getGenre_list()) {
            for (int i = 0; i < bean.getGenre_list().size(); i++) {
                String genre = bean.getGenre_list().get(i);
                TextView textView = new TextView(mContext);
                textView.setText(genre);
                textView.setTextColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
                // The single-argument setTextSize is in sp, so this is 11 sp text. Padding is 6 dp
                // at the sides and 2 dp above and below, which at density 3 is 18 px and 6 px.
                textView.setTextSize(11);
                textView.setIncludeFontPadding(false);
                int padding = (int) (6 * density);
                int padding2 = (int) (2 * density);
                textView.setPadding(padding, padding2, padding, padding2);
                // Each chip gets its own pill-shaped background, a 24 dp corner radius on a fixed
                // fill.
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor("#FF5B02"));
                shape.setCornerRadius(24 * density);
                textView.setBackground(shape);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The side padding value doubles as the gap to the next chip.
                layoutParams.setMargins(0, 0, padding, 0);
                ivGameTagColl.addView(textView, layoutParams);
            }
        }

        // The whole card is clickable, not just the cover image.
        itemView.setOnClickListener(v -> {
            onItemClicked(bean, v);
        });
        return itemView;
    }

    /**
     * 点击事件
     *
     * @param data item
     * @param view view
     */
    private void onItemClicked(EveryBodyWatchingVo.DataBean data, View view) {
        //点击事件
        appJump(data.getPage_type(), data.getParam());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_everybody_watching;
    }
}
