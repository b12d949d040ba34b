/*
 * Fills one ranking row from a GameInfoVo, with game name, play count, network icon and a
 * highlighted price or discount. Binding has two branches. In rent mode it shows an hourly price.
 * Otherwise it shows a discount, or the game summary when the discount is exactly 10. In the
 * styled text, the number is red and bold and the unit suffix is left unstyled.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.Setting;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AopMainGetAccRankingItemHolder extends AbsItemHolder<GameInfoVo, AopMainGetAccRankingItemHolder.ViewHolder>{

    public  AopMainGetAccRankingItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_ranking;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo vo) {
        holder.tv_game_name.setText(vo.getGamename());
        // The play count is concatenated as-is with a person-count suffix, e.g. 120 becomes
        // "120人".
        holder.tv_tip.setText(vo.getPlay_count() + "人");

        GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
        if(Setting.rentAccountMode){
            // The hourly price is need_rmb as a float times hirePriceRate. need_rmb must parse as
            // a float or Float.parseFloat throws.
            SpannableString spannableString=new SpannableString(Float.parseFloat(vo.getNeed_rmb())*Setting.hirePriceRate + "元/时");
            int color=Color.parseColor("#FF0018");
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);//创建改变颜色的对象
            // The span ends three characters short of the end, so it covers only the number and
            // leaves the three-character "元/时" suffix in the view's base colour.
            spannableString.setSpan(colorSpan,0,spannableString.length()-3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置加粗
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan,0,spannableString.length()-3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_server_info.setText(spannableString);
        }
        else {
            // A discount of exactly 10 counts as no discount and falls through to the game
            // summary. Any other value is styled, e.g. 3.5 shows "3.5折" with red bold on the first
            // three characters.
            if(vo.getDiscount() != 10f){
                SpannableString spannableString=new SpannableString(vo.getDiscount() + "折");
                int color=Color.parseColor("#FF0018");
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);//创建改变颜色的对象
                spannableString.setSpan(colorSpan,0,spannableString.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置加粗
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan,0,spannableString.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_server_info.setText(spannableString);
            }else {
                holder.tv_server_info.setText(vo.getGame_summary());
                // Only this branch resets the base colour to black. A recycled row that ran this
                // branch keeps black for the unstyled "折" in the discount branch.
                holder.tv_server_info.setTextColor(Color.parseColor("#000000"));
            }
        }

    }

    public class ViewHolder extends AbsHolder {
        private final TextView tv_game_name;
        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final ImageView gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_game_name = findViewById(R.id.tv_game_name);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_tip = findViewById(R.id.tv_tip);

            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
