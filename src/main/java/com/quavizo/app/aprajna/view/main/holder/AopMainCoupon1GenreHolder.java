/*
 * Binds one genre tab from an AopSelectVo in the audit_item_main_coupon1_genre layout. The label
 * shows the genre name, and isClick() picks either a selected style or a normal style. Both
 * branches set the underline visibility, the typeface and the colour, so a tab that goes from
 * selected to unselected loses all three.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

public class AopMainCoupon1GenreHolder extends AbsItemHolder<AopSelectVo, AopMainCoupon1GenreHolder.ViewHolder> {


    public AopMainCoupon1GenreHolder(Context context) {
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
        // A selected tab shows the underline with bold #FF1A1A text. An unselected tab hides the
        // line with INVISIBLE, which keeps its space so the label does not shift, and uses normal
        // #252525 text.
        if (vo.isClick()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setTextColor(Color.parseColor("#FF1A1A"));
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setTextColor(Color.parseColor("#252525"));
        }
    }

    public class ViewHolder extends AbsHolder {
        private final TextView label;
        private final View line;

        public ViewHolder(View itemView) {
            super(itemView);
            label = findViewById(R.id.label);
            // The line id comes from a library's R class rather than the app's R.
            line = findViewById(com.xuexiang.xui.R.id.line);
        }
    }
}
