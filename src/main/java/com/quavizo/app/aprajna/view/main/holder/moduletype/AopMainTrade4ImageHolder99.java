/*
 * Binds a picture entry to the audit_item_main_trade1_one_image99 layout by loading its path
 * through GlideUtils into one rounded image view. Unlike the position-aware holder, every row
 * looks the same, so binding is a single load.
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

public class AopMainTrade4ImageHolder99 extends AbsItemHolder<MainPage.PicListBean, AopMainTrade4ImageHolder99.ViewHolder> {


    public AopMainTrade4ImageHolder99(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade1_one_image99;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MainPage.PicListBean picListBean) {
        GlideUtils.loadImage(mContext, picListBean.getPic_path(), viewHolder.gameIconIV);
    }

    public class ViewHolder extends AbsHolder {
        /**
         * Looked up in a field initializer, which runs after super(itemView), so the view exists
         * when it is bound.
         */
        private final ClipRoundImageView gameIconIV = findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
