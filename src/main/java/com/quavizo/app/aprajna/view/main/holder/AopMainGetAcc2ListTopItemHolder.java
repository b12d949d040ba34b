package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.Setting;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

//上
public class AopMainGetAcc2ListTopItemHolder extends AbsItemHolder<GameInfoVo, AopMainGetAcc2ListTopItemHolder.ViewHolder> {
    public AopMainGetAcc2ListTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_getacc2_pager_item;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }


    /**
     * Binds a GameInfoVo into the pager card: the icon from getGame_icon, the cover from
     * getNew_pic, the name, a joined tag line, and either the discount badge or the rent badge
     * depending on Setting.rentAccountMode.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo vo) {
        Log.d("tag1", "onBindViewHolder>>" + holder.itemView.toString() + "   " + holder.getLayoutPosition() + "  " + holder.getAdapterPosition());
        Glide.with(mContext)
                .asBitmap()
                .load(vo.getGame_icon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(holder.icon);

        Glide.with(mContext)
                .asBitmap()
                .load(vo.getNew_pic())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .error(R.mipmap.img_placeholder_v_2)
                .centerCrop()
                .into(holder.mIvImage);
        String gamename = vo.getGamename();
        // 标签名以“+”连接
        String tagFlow = "";
        // Example: labels "A" and "B" build "+A+B", and the leading "+" is cut below to give
        // "A+B". With no labels the string stays empty.
        if (vo.getGame_labels() != null && vo.getGame_labels().size() > 0) {
            for (GameInfoVo.GameLabelsBean la : vo.getGame_labels()) {
                tagFlow += "+" + la.getLabel_name();
            }
        }
        // The length check keeps substring(1) from throwing StringIndexOutOfBoundsException on an
        // empty string.
        if (tagFlow.length() > 0) {
            tagFlow = tagFlow.substring(1);
        }
        holder.findViewById(R.id.con_discount).setVisibility(vo.getDiscount() == 0.1f ? View.VISIBLE : View.INVISIBLE);
        holder.mTvGameName.setText(gamename);
        // This must run before tag_flow.setText so that the shown tags already carry the
        // replacements. The patterns are regular expressions, so the "." in the discount texts
        // matches any character. Example: "送X+0.1折" becomes "含X+".
        if (Setting.rentAccountMode) {
            tagFlow = tagFlow
                    .replaceAll("送", "含")
                    .replaceAll("0.1折", "")
                    .replaceAll("0.01折", "")
                    .replaceAll("0.05折", "")
                    .replaceAll("永久续充", "");
        }
        holder.tag_flow.setText(tagFlow);
        // Under Setting.rentAccountMode the discount badge is hidden and the rent badge shown. tv_rent text
        // changes only when BuildConfig.USE_DISCOUNT_HIRE_LABEL is set; otherwise the layout's text stays.
        if (Setting.rentAccountMode) {
            holder.findViewById(R.id.con_discount).setVisibility(View.INVISIBLE);
            holder.findViewById(R.id.con_rent).setVisibility(View.VISIBLE);
            if (BuildConfig.USE_DISCOUNT_HIRE_LABEL) {
                ((TextView) holder.findViewById(R.id.tv_rent)).setText("0.01折\n租号");
            }
        } else {
            // Outside Setting.rentAccountMode the rent badge is GONE. The discount badge follows the exact 0.1f
            // check and uses INVISIBLE, so it keeps its space.
            holder.findViewById(R.id.con_discount).setVisibility(vo.getDiscount() == 0.1f ? View.VISIBLE : View.INVISIBLE);
            holder.findViewById(R.id.con_rent).setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends AbsHolder {

        private final TextView mTvGameName;
        private final TextView tag_flow;
        private final ShapeableImageView icon;
        private final ImageView mIvImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mTvGameName = (TextView) itemView.findViewById(R.id.game_name);
            // The id comes from com.lihang's R class, and the view must be a ShapeableImageView or
            // the cast throws ClassCastException.
            icon = (ShapeableImageView) itemView.findViewById(com.lihang.R.id.icon);
            tag_flow = (TextView) itemView.findViewById(R.id.tag_flow);

        }
    }
}
