/*
 * Binds one game entry (a GameInfoVo) into the item_game_normal_new layout: icon, name, suffix,
 * genre, up to three small tag chips or a summary line, a status badge or play count, and one
 * discount badge. The nested ViewHolder looks up every child view once, and onBindViewHolder then
 * refreshes all of them on each bind, resetting visibility before deciding what to show. bindTags
 * must run before a row is clicked, because the click handler navigates through the fragment that
 * bindTags reads from the item view's tags. The width offset passed at construction narrows the
 * game name's maximum width.
 */
package com.quavizo.app.core.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewGameNormalItemHolder extends AbsItemHolder<GameInfoVo, NewGameNormalItemHolder.ViewHolder> {
    /**
     * Palette loaded from R.array.color_list in the constructor; getColor indexes into it
     * cyclically.
     */
    protected List<String> colorList;
    private boolean showTags;
    /**
     * Holds the value of ScreenUtil.getScreenDensity taken once at construction.
     */
    private float screenWidth;
    /**
     * Dp amount subtracted from the 240 dp base width of the game name; it stays 0 unless the int
     * constructor is used.
     */
    private int widthOffset;
    private int maxTextWidth;
    /**
     * Like _mFragment, this is a holder-wide field overwritten by every bindTags call, so it
     * reflects the most recently bound item view's tag.
     */
    private BaseFragment subFragment;

    public NewGameNormalItemHolder(Context context) {
        this(context,false);
    }

    /**
     * Chains to the boolean constructor with showTags false, so the density and palette are
     * initialised before widthOffset is set.
     */
    public NewGameNormalItemHolder(Context context,int widthOffset) {
        this(context,false);
        this.widthOffset=widthOffset;
    }

    public NewGameNormalItemHolder(Context context,boolean showTags) {
        super(context);
        this.showTags=showTags;
        screenWidth= ScreenUtil.getScreenDensity(mContext);
        colorList= Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal_new;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Copies every map entry onto the item view as a keyed tag, then reads the fragment references
     * back from the view. A null or empty map copies nothing, and the fragments still come from
     * whatever tags the view already carries.
     */
    public void bindTags(ViewHolder holder, HashMap<Integer, Object> objectHashMap) {
        if (objectHashMap != null && objectHashMap.size() > 0) {
            for (Integer i : objectHashMap.keySet()) {
                holder.itemView.setTag(i, objectHashMap.get(i));
            }
        }
        // If no fragment tag exists the result is null, and clicks then skip navigation but still
        // report events.
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo gameInfoVo) {
        // For example, widthOffset 40 gives 200, which the last step of this method converts from
        // dp to pixels as the name's max width.
        maxTextWidth=240-widthOffset;
        GlideUtils.loadGameIcon(mContext, gameInfoVo.getGameicon(),holder.gameIcon);
        final int game_type = gameInfoVo.getGame_type();
        holder.rootView.setVisibility(View.VISIBLE);
        // The listener captures this bind's gameInfoVo and game_type, so a rebound view gets a
        // fresh listener and never reports for the old game.
        holder.rootView.setOnClickListener(view -> {
            if (_mFragment != null) {
                _mFragment.goGameDetail(gameInfoVo.getGameid(), game_type);
            }
            int eventPosition=gameInfoVo.getEventPosition();
            List<Integer> events=gameInfoVo.getEventList();
            // Reports each listed event id once, passing the game type as the first argument. Game
            // types other than 1 to 4 match no case and report nothing, and a null or empty list
            // skips reporting.
            if(events!=null&&events.size()>0){
                for(Integer eventId:events){
                    switch (game_type){
                        case 1:
                            JiuYaoStatisticsApi.getInstance().reportEvent(1,eventId,eventPosition);
                            break;
                        case 2:
                            JiuYaoStatisticsApi.getInstance().reportEvent(2,eventId,eventPosition);
                            break;
                        case 3:
                            JiuYaoStatisticsApi.getInstance().reportEvent(3,eventId,eventPosition);
                            break;
                        case 4:
                            JiuYaoStatisticsApi.getInstance().reportEvent(4,eventId,eventPosition);
                            break;
                    }
                }
            }
        });

        String gameName = gameInfoVo.getGamename();
        holder.gameName.setText(gameName);

        //设置标签
        holder.tagLayout.removeAllViews();
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.summaryText.setVisibility(View.GONE);
        boolean hasTag=false;
        if (gameInfoVo.getLabels() != null && !gameInfoVo.getLabels().isEmpty()) {
            List<String> tags;
            // At most the first two labels become chips; subList returns a view over the model's
            // list rather than a copy.
            if (gameInfoVo.getLabels().size() > 2) {
                tags = gameInfoVo.getLabels().subList(0, 2);
            } else {
                tags = gameInfoVo.getLabels();
            }

            for (String label:tags){
                FlexboxLayout.LayoutParams params= new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The right margin is 4 dp expressed in pixels by multiplying by the density, e.g.
                // 4 × 3.0 = 12 px.
                params.rightMargin=(int)(ScreenUtil.getScreenDensity(mContext)*4);
                View view=createTagView(label);
                holder.tagLayout.addView(view,params);
            }
            hasTag=true;
        }
        // The accelerate chip is added after the labels, so a row can show up to three chips; it
        // needs both the global hideAccelerate setting not equal to 1 and a non-zero
        // accelerate_status.
        if(Setting.hideAccelerate!=1&&gameInfoVo.getAccelerate_status()!=0){
            FlexboxLayout.LayoutParams params= new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin=(int)(ScreenUtil.getScreenDensity(mContext)*4);
            View view=createTagView("可加速");
            holder.tagLayout.addView(view,params);
            hasTag=true;
        }
        // With neither labels nor the accelerate chip, the summary text takes the chip row's
        // place.
        if(!hasTag){
            holder.tagLayout.setVisibility(View.GONE);
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(gameInfoVo.getGame_summary());
        }

        //设置游戏名称后缀
        if (!TextUtils.isEmpty(gameInfoVo.getOtherGameName())) {
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(gameInfoVo.getOtherGameName());
        } else {
            holder.suffixText.setVisibility(View.GONE);
        }

        holder.genreText.setText(gameInfoVo.getGenre_str());

        //设置游戏标签首发、切出
        holder.firstTag.setVisibility(View.GONE);
        holder.switchTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);

        // The text is set even when the view ends up hidden, so only visibility decides whether it
        // appears.
        holder.playCount.setText(CommonUtils.formatCount(gameInfoVo.getPlay_count())+"人玩过");

        // Precedence: reservation status hides first/switch badges and play count; otherwise first
        // and switch may both show and also hide the play count; only when neither applies is the
        // count shown, and only if it is above zero.
        if (gameInfoVo.isIs_reserve_status()) {
            holder.firstTag.setVisibility(View.GONE);
            holder.switchTag.setVisibility(View.GONE);
            holder.playCount.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);
        } else {
            holder.reserveTag.setVisibility(View.GONE);
            if (gameInfoVo.getIs_first() == 1 || gameInfoVo.getSwitch_2() == 1) {
                holder.playCount.setVisibility(View.GONE);
                if (gameInfoVo.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                }
                if (gameInfoVo.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                }
            } else {
                holder.firstTag.setVisibility(View.GONE);
                holder.switchTag.setVisibility(View.GONE);
                if (gameInfoVo.getPlay_count() > 0) {
                    holder.playCount.setVisibility(View.VISIBLE);
                } else {
                    holder.playCount.setVisibility(View.GONE);
                }
            }
        }
        updateDiscountViews(holder, gameInfoVo);

        // Applied last, after the suffix visibility is settled, using the width computed at the
        // start of this bind.
        holder.gameName.setMaxWidth(ScreenUtil.dp2px(mContext,maxTextWidth));
    }

    /**
     * Wraps the position into the palette, e.g. with five colours position 7 returns index 7 % 5 =
     * 2.
     */
    public String getColor(int pos){
        if(pos<colorList.size()){
            return colorList.get(pos);
        }else{
            return colorList.get(pos%colorList.size());
        }
    }

    /**
     * Builds a 9.5sp chip with 4 dp horizontal and 2 dp vertical padding and a 2 dp rounded, 0.5
     * dp outlined background. The style is chosen by comparing the text to "可加速", so a server
     * label with that exact text also gets the accelerate colours.
     */
    private View createTagView(String label){
        TextView tv=new TextView(mContext);
        tv.setText(label);
        tv.setIncludeFontPadding(false);
        tv.setTextSize(9.5f);
        if(!"可加速".equals(label)){
            tv.setTextColor(Color.parseColor("#666666"));
            GradientDrawable gd=new GradientDrawable();
            gd.setCornerRadius(ScreenUtil.dp2px(mContext,2f));
            gd.setStroke(ScreenUtil.dp2px(mContext,0.5f),Color.parseColor("#9E9E9E"));
            tv.setBackground(gd);
        }else{
            tv.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable gd=new GradientDrawable();
            gd.setCornerRadius(ScreenUtil.dp2px(mContext,2f));
            gd.setStroke(ScreenUtil.dp2px(mContext,0.5f),Color.parseColor("#F6AB3E"));
            tv.setBackground(gd);
        }

        tv.setPadding(ScreenUtil.dp2px(mContext,4f),ScreenUtil.dp2px(mContext,2f),ScreenUtil.dp2px(mContext,4f),ScreenUtil.dp2px(mContext,2f));

        return tv;
    }

    /**
     * Shows at most one discount badge. Every layout plus discountText3 is hidden first, then
     * precedence is free, unshared, selected, plain.
     */
    private void updateDiscountViews(@NonNull ViewHolder holder, @NonNull GameInfoVo model) {
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);
        holder.discountText3.setVisibility(View.GONE);

        // A type of 1 reads getDiscount and a type of 2 reads getFlash_discount; any other value
        // falls to the final else as if there were no discount.
        int discountType = model.showDiscount();
        if (discountType == 1 || discountType == 2) {//显示折扣类型
            if (discountType == 1) {//一般折扣
                //过滤无效折扣数据
                if (model.getDiscount() <= 0.0f || model.getDiscount() >= 10.0f) {
                    if (model.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        // discountText4 is not reset at the top, so each branch using
                        // discountLayout4 sets its visibility explicitly, hiding the number here.
                        holder.discountText4.setVisibility(View.GONE);
                    } else if (model.getUnshared() == 1) {
                        holder.discountLayout6.setVisibility(View.VISIBLE);
                    } else if (model.getSelected_game() == 1) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (model.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        // For example, a discount of 8.5 on a free game shows discountLayout4 with
                        // "8.5折".
                        holder.discountText4.setText(model.getDiscount() + "折");
                    } else if (model.getUnshared() == 1) {
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(model.getDiscount()));
                    } else if (model.getSelected_game() == 1) {
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        // Selected games with a discount use discountLayout3, whose number goes
                        // into discountText2.
                        holder.discountText2.setText(String.valueOf(model.getDiscount()));
                        holder.discountText3.setVisibility(View.GONE);
                    } else {
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(model.getDiscount()));
                    }
                }
            } else if (discountType == 2) {//闪充
                //过滤无效折扣数据
                if (model.getFlash_discount() <= 0.0f || model.getFlash_discount() >= 10.0f) {
                    if (model.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    } else if (model.getUnshared() == 1) {
                        holder.discountLayout6.setVisibility(View.VISIBLE);
                    } else if (model.getSelected_game() == 1) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (model.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        holder.discountText4.setText(model.getFlash_discount() + "折");
                    } else if (model.getUnshared() == 1) {
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(model.getFlash_discount()));
                    } else if (model.getSelected_game() == 1) {
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(String.valueOf(model.getFlash_discount()));
                        holder.discountText3.setVisibility(View.GONE);
                    } else {
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(model.getFlash_discount()));
                    }
                }
            }
        } else {
            // No-discount path: free, unshared and selected games get their plain badges, and only
            // when none applies is discountText3 shown.
            if (model.getFree() == 1) {
                holder.discountLayout4.setVisibility(View.VISIBLE);
                holder.discountText4.setVisibility(View.GONE);
            } else if (model.getUnshared() == 1) {
                holder.discountLayout6.setVisibility(View.VISIBLE);
            } else if (model.getSelected_game() == 1) {
                holder.discountLayout2.setVisibility(View.VISIBLE);
            } else {
                holder.discountText3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches each child view by id when constructed so binding does no lookups. Private fields
     * remain accessible to the enclosing holder because this class is nested in it.
     */
    public static class ViewHolder extends AbsHolder {
        public ImageView gameIcon;
        public TextView gameName;
        public LinearLayout rootView;
        public FlexboxLayout tagLayout;
        public TextView summaryText;
        private TextView firstTag;
        private TextView switchTag;
        private TextView suffixText;
        public TextView playCount;
        public TextView genreText;

        public LinearLayout reserveTag;
        //折扣
        public LinearLayout discountLayout1;
        public LinearLayout discountLayout2;
        public LinearLayout discountLayout3;
        public LinearLayout discountLayout4;
        public LinearLayout discountLayout5;
        public LinearLayout discountLayout6;
        public TextView discountText1;
        public TextView discountText2;
        public TextView discountText3;
        public TextView discountText4;
        public TextView discountText5;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            gameName = itemView.findViewById(R.id.tv_game_name);
            genreText = itemView.findViewById(R.id.tv_info_middle);
            tagLayout = itemView.findViewById(R.id.flex_box_layout);
            summaryText = itemView.findViewById(R.id.tv_info_bottom);

            firstTag = itemView.findViewById(R.id.tv_game_first_tag);
            switchTag = itemView.findViewById(R.id.tv_game_switch_tag);
            suffixText = itemView.findViewById(R.id.tv_game_suffix);

            playCount = itemView.findViewById(R.id.tv_play_count);
            reserveTag = itemView.findViewById(R.id.ll_game_reserve_tag);

            discountLayout1 = itemView.findViewById(R.id.ll_discount_1);
            discountLayout2 = itemView.findViewById(R.id.ll_discount_2);
            discountLayout3 = itemView.findViewById(R.id.ll_discount_3);
            discountLayout4 = itemView.findViewById(R.id.ll_discount_4);
            discountLayout5 = itemView.findViewById(R.id.ll_discount_5);
            discountLayout6 = itemView.findViewById(R.id.ll_discount_6);

            discountText1 = itemView.findViewById(R.id.tv_discount_1);
            discountText2 = itemView.findViewById(R.id.tv_discount_2);
            discountText3 = itemView.findViewById(R.id.tv_discount_3);
            discountText4 = itemView.findViewById(R.id.tv_discount_4);
            discountText5 = itemView.findViewById(R.id.tv_discount_5);
        }
    }
}
