/*
 * Fills one ranking row from a GameInfoVo. It differs from the plain ranking holder in two ways: a
 * build flag can switch the icon to a local resource, and the non-rental branch writes a built-in
 * discount onto the item before reading its discount. The row shows the game name and play count.
 * It then shows an hourly rental price in rent mode, or a red bold discount, or the game summary
 * when the discount is exactly 10.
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
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * @function aop主页排行
 */
public class AopMainGetAccRankingItemHolder_ljq extends AbsItemHolder<GameInfoVo, AopMainGetAccRankingItemHolder_ljq.ViewHolder>{

    public  AopMainGetAccRankingItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_ranking_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo vo) {
        holder.tv_game_name.setText(vo.getGamename());
        holder.tv_tip.setText(vo.getPlay_count() + "人");



        // With the flag set, GameIconUtils maps the game id to a local drawable. Otherwise Glide
        // loads the icon URL from the item.
        if(BuildConfig.REPLACE_GAME_ICON){
            //替换游戏图标
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext,vo.getGameid()));
        }else{
            //从网络加载图标
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
        }

        if(Setting.rentAccountMode){
            // The price is need_rmb parsed as a float times hirePriceRate, e.g. "2" at a rate of 1
            // shows "2.0元/时". need_rmb must parse, or parseFloat throws.
            SpannableString spannableString=new SpannableString(Float.parseFloat(vo.getNeed_rmb())*Setting.hirePriceRate + "元/时");
            int color=Color.parseColor("#FF0018");
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);//创建改变颜色的对象
            // The span stops three characters before the end, so only the number is red and the
            // "元/时" suffix keeps the base colour.
            spannableString.setSpan(colorSpan,0,spannableString.length()-3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置加粗
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan,0,spannableString.length()-3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_server_info.setText(spannableString);
        }
        else {
            // This writes 0.01 into the bound item's built-in discount before getDiscount is read.
            // It runs on every non-rental bind, so each such item carries this value after being
            // displayed.
            vo.setBuilt_in_discount(0.01F);
            if(vo.getDiscount() != 10f){
                // Any discount other than exactly 10 is shown with the "折" suffix excluded from
                // the span, e.g. 5.0 gives "5.0折" with the first three characters styled.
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
                // The black base colour is set only here. A recycled row that later takes the
                // discount branch keeps black for its unstyled suffix.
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
