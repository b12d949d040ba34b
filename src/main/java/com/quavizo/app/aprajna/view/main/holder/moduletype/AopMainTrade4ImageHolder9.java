/*
 * Binds a picture entry of a main-page block to the audit_item_main_trade1_one_image9 layout,
 * choosing between two image views by the row's layout position. The AbsItemHolder base asks for
 * the layout and the holder, then calls onBindViewHolder with each picture. The picture path goes
 * to GlideUtils for loading.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class AopMainTrade4ImageHolder9 extends AbsItemHolder<MainPage.PicListBean, AopMainTrade4ImageHolder9.ViewHolder> {


    public AopMainTrade4ImageHolder9(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade1_one_image9;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MainPage.PicListBean picListBean) {
        // Position 0 loads into the big view and hides the icon view, and every other position
        // does the reverse. Both visibilities are set on each bind, so a recycled row shows the
        // right view.
        if (viewHolder.getLayoutPosition() == 0) {
            GlideUtils.loadImage(mContext, picListBean.getPic_path(), viewHolder.big);
            viewHolder.big.setVisibility(View.VISIBLE);
            viewHolder.gameIconIV.setVisibility(View.GONE);
        } else {
            viewHolder.big.setVisibility(View.GONE);
            viewHolder.gameIconIV.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, picListBean.getPic_path(), viewHolder.gameIconIV);
        }

    }


    public class ViewHolder extends AbsHolder {

        /**
         * These initializers run right after super(itemView) returns, so the lookup has the item
         * view to search.
         */
        private final ClipRoundImageView big = findViewById(R.id.big);
        private final ClipRoundImageView gameIconIV = findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
