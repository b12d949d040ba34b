/*
 * Binds one AopSelectVo as a genre label in a selectable row: the text comes from getGenre_name
 * and the isClick flag picks the style. Selected labels are bold in #333333, and others are normal
 * weight in #6A6A68.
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

public class AopMainGetAccGenreHolder extends AbsItemHolder<AopSelectVo, AopMainGetAccGenreHolder.ViewHolder> {
    public AopMainGetAccGenreHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_genre;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopSelectVo vo) {
        holder.label.setText(vo.getGenre_name());
        // Both branches set typeface and colour, so a holder rebound with a different isClick
        // value never keeps the previous style.
        if(vo.isClick()){
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setTextColor(Color.parseColor("#333333"));
        }else{
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setTextColor(Color.parseColor("#6A6A68"));
        }
    }
    /**
     * Keeps the label view, found once by id.
     */
    public class ViewHolder extends AbsHolder {
        private final TextView label;
        public ViewHolder(View itemView) {
            super(itemView);
            label = findViewById(R.id.label);
        }
    }
}
