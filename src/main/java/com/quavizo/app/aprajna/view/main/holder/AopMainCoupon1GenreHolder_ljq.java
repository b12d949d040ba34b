/*
 * Binds one genre tab from an AopSelectVo into the same audit_item_main_coupon1_genre layout. It
 * marks selection with a background and a text colour instead of an underline and bold type. The
 * line view stays INVISIBLE in both states, so it keeps its space but never shows.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

public class AopMainCoupon1GenreHolder_ljq extends AbsItemHolder<AopSelectVo, AopMainCoupon1GenreHolder_ljq.ViewHolder> {


    public AopMainCoupon1GenreHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_coupon1_genre;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopSelectVo vo) {
        holder.label.setText(vo.getGenre_name());
        // A selected tab gets the shape_white_big_radius background with #FF4F5B text, and an
        // unselected one gets white #ffffff text on shape_white_radius_line. Both branches set
        // both properties, so a change of state fully replaces the previous style; the typeface is
        // never changed here.
        if (vo.isClick()) {
            holder.line.setVisibility(View.INVISIBLE);
            holder.label.setBackgroundResource(R.drawable.shape_white_big_radius);
            holder.label.setTextColor(Color.parseColor("#FF4F5B"));

        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            holder.label.setBackgroundResource(R.drawable.shape_white_radius_line);

        }
    }

    public class ViewHolder extends AbsHolder {
        private final TextView label;
        private final View line;

        public ViewHolder(View itemView) {
            super(itemView);
            label = findViewById(R.id.label);
            line = findViewById(com.xuexiang.xui.R.id.line);
        }
    }
}
