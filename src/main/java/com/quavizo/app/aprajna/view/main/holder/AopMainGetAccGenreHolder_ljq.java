/*
 * Binds one AopSelectVo as a genre label, using the same audit_item_main_getacc_genre layout as
 * AopMainGetAccGenreHolder. The isClick flag chooses bold white text on the
 * shape_000000_big_radius background, or normal #707070 text on the ts_shape_round_9d9d9d_line
 * drawable.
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

public class AopMainGetAccGenreHolder_ljq extends AbsItemHolder<AopSelectVo, AopMainGetAccGenreHolder_ljq.ViewHolder> {
    public AopMainGetAccGenreHolder_ljq(Context context) {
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

        // Each branch sets typeface, colour and background together; leaving one out would let a
        // recycled label keep the look of its previous selection state.
        if(vo.isClick()){
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            holder.label.setBackgroundResource(R.drawable.shape_000000_big_radius);
        }else{
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setTextColor(Color.parseColor("#707070"));
            holder.label.setBackgroundResource(R.drawable.ts_shape_round_9d9d9d_line);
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
