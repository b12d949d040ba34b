/*
 * Binds one row of a game list, with two layouts chosen by game_type. For type 1, the row shows an
 * outlined badge from first_label, the genre text, filled label chips in a FlexboxLayout, and a
 * two-line detail text chosen by max_rate. For any other type, the row shows a discount badge
 * picked by showDiscount, the genre, size, and a line of outlined tags built from game_labels plus
 * first_label, together with the summary. Rent-account mode changes the detail text and hides
 * several views. After either branch, the detail button gets an oval background stroked in the
 * configured button color, and the name's maximum width is cut by the dp width reserved for a
 * visible badge. Labels without a usable color take one from the color_list resource, cycled by
 * their index.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransform;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Describe 游戏列表Item
 */
public class AuditGameNormalItemHolder extends AuditBaseItemHolder<AuditGameInfoVo, AuditGameNormalItemHolder.ViewHolder> {
    private float scale;
    /**
     * Width budget for the game name, in dp. It is multiplied by scale only at the end of
     * onBindViewHolder.
     */
    protected int baseWidth = 194;//基础宽度
    /**
     * Fallback color strings read from the color_list string array, used by getColor.
     */
    protected List<String> colorList;

    public AuditGameNormalItemHolder(Context context) {
        super(context);
        this.scale = ScreenUtil.getScreenDensity(context);
        colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_normal;
    }

    /**
     * Wraps the index around the list. Example: with 5 colors, position 7 gives 7 % 5 = 2, the
     * third color. Indices below the size are returned directly.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout rootView;
        private RelativeLayout topTitleLayout;
        private ImageView gameIcon, speedTag;
        private TextView gameName, tagView, btTypeView;
        private FlexboxLayout flexLayout;

        private LinearLayout discountLayout;
        private TextView sizeView, typeView, introView, detailView;
        private View midLine;
        private LinearLayout tagContainer;
        private FrameLayout detailLayout;
        private View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_rootview);

            gameIcon = (ImageView) itemView.findViewById(R.id.gameIconIV);
            speedTag = (ImageView) itemView.findViewById(R.id.iv_speed_tag);

            topTitleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top_title);
            gameName = (TextView) itemView.findViewById(R.id.tv_game_name);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            btTypeView = (TextView) itemView.findViewById(R.id.tv_game_bt_type);
            flexLayout = (FlexboxLayout) itemView.findViewById(R.id.flex_box_layout);

            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_game_discount);
            sizeView = (TextView) itemView.findViewById(R.id.tv_game_size);
            midLine = itemView.findViewById(R.id.view_mid_line);
            typeView = (TextView) itemView.findViewById(R.id.tv_game_type);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.ll_game_tag_container);
            introView = (TextView) itemView.findViewById(R.id.tv_game_intro);

            detailLayout = (FrameLayout) itemView.findViewById(R.id.fl_game_detail);
            detailView = (TextView) itemView.findViewById(R.id.tv_game_detail);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AuditGameInfoVo vo) {

        // The icon is loaded with a GlideRoundTransform of 5 and no animation, so recycled rows
        // swap icons at once.
        Glide.with(mContext).asBitmap().load(vo.getGameicon()).placeholder(R.mipmap.ic_placeholder).transform(new GlideRoundTransform(mContext, 5)).dontAnimate().into(holder.gameIcon); //游戏ICON

        final int game_type = vo.getGame_type();

        // The row is made visible on every bind because a recycled view may come in hidden.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.rootView.setOnClickListener(v -> onGameClick(vo, game_type, v));


        String gameName = vo.getGamename();

        holder.gameName.setText(gameName);
        holder.tagView.setVisibility(View.VISIBLE);

        // The dp width reserved for the badge stays 0 when no badge is configured. It is only
        // subtracted at the end if tagView is actually visible then.
        float tagWidth = 0;
        if (game_type == 1) {
            holder.speedTag.setVisibility(View.GONE); //加速标签
            // The badge color comes from first_label's bgcolor. A parse failure hides the badge,
            // and tagWidth keeps its value, which is ignored because of the visibility check at
            // the end.
            if (vo.getFirst_label() != null) {
                try {
                    int mColor = Color.parseColor(vo.getFirst_label().getBgcolor());
                    String lableName = vo.getFirst_label().getLabel_name();
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(24 * scale);
                    drawable.setStroke((int) (0.5 * scale), mColor);
                    holder.tagView.setBackground(drawable);
                    holder.tagView.setText(lableName);
                    holder.tagView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
                    holder.tagView.setTextColor(mColor);
                    holder.tagView.setVisibility(View.VISIBLE);
                    // Reserves 60 dp of the name's width for this badge.
                    tagWidth = 30 * 2;
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tagView.setVisibility(View.GONE);
                }
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
            holder.btTypeView.setVisibility(View.VISIBLE);
            holder.btTypeView.setText(vo.getGenre_str());
            holder.discountLayout.setVisibility(View.GONE);
            holder.flexLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first, so a recycled row does not add this item's labels to
            // the previous item's.
            holder.flexLayout.removeAllViews();
            if (vo.getGame_labels() != null && vo.getGame_labels().size() > 0) {

                int index = 0;
                for (AuditGameInfoVo.GameLabelsBean item : vo.getGame_labels()) {
                    // The running index selects the fallback color, so chips without a color step
                    // through color_list in order.
                    View itemView = createLabelView(item, index);
                    // Each chip is 14 dp tall, with 3 dp above and 3 dp to its right.
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (14 * scale));
                    layoutParams.setMargins(0, (int) (3 * scale), (int) (3 * scale), 0);
                    itemView.setPadding((int) (4 * scale), 0, (int) (4 * scale), 0);
                    holder.flexLayout.addView(itemView, layoutParams);
                    index++;
                }
            }


            try {
                // A max_rate above zero picks the first two-line text; zero or less picks the
                // second.
                if (vo.getMax_rate() > 0) {
                    holder.detailView.setText("申请\n返利");
                } else {
                    holder.detailView.setText("福利\n详情");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // This branch handles every game_type other than 1.
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.flexLayout.setVisibility(View.GONE);
            holder.btTypeView.setVisibility(View.GONE);

            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(vo.getGenre_str());
            holder.midLine.setVisibility(View.VISIBLE);
            // showDiscount 0 hides the badge. 1 shows getDiscount on a solid fill, and 2 shows
            // getFlash_discount on a left-to-right gradient. Any other value also hides it, though
            // the drawable is still set.
            if (vo.showDiscount() == 0) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.tagView.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(24 * scale);


                holder.tagView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
                holder.tagView.setTextColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));

                if (vo.showDiscount() == 1) {
                    holder.tagView.setText(vo.getDiscount() + "折");
                    drawable.setColor(Color.parseColor("#FF3600"));
                    // Reserves 40 dp of the name's width for a discount badge.
                    tagWidth = 20 * 2;
                } else if (vo.showDiscount() == 2) {
                    holder.tagView.setText(vo.getFlash_discount() + "折");
                    drawable.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    tagWidth = 20 * 2;
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
                holder.tagView.setBackground(drawable);
            }


            if (game_type == 3) {
                holder.sizeView.setVisibility(View.GONE);
                holder.midLine.setVisibility(View.GONE);
            }

            holder.tagContainer.removeAllViews();
            // game_labels come first and first_label is appended last, so first_label is always
            // the rightmost tag when present.
            List<AuditGameInfoVo.GameLabelsBean> tagsLabelList = new ArrayList<>();
            tagsLabelList.clear();
            if (vo.getGame_labels() != null)
                tagsLabelList.addAll(vo.getGame_labels());
            if (vo.getFirst_label() != null)
                tagsLabelList.add(vo.getFirst_label());

            int tagCount = tagsLabelList.size();
            // With three or more tags, rows whose type is not 3 hide the genre and the divider to
            // make room. Type 3 keeps its genre, since its divider and size are already hidden.
            if (tagCount >= 3) {
                if (game_type != 3) {
                    holder.midLine.setVisibility(View.GONE);
                    holder.typeView.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < tagCount; i++) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag but the last gets a 4 dp right gap, so the row ends flush. Example:
                // with 3 tags, indices 0 and 1 get the gap and index 2 gets 0.
                param.setMargins(0, 0, i == tagCount - 1 ? 0 : (int) (4 * scale), 0);
                param.gravity = Gravity.CENTER_VERTICAL;
                holder.tagContainer.addView(createTagView(tagsLabelList.get(i), i), param);
            }

            holder.introView.setText(vo.getGame_summary());

            // Runs after the tag loop and the first badge block, so in rent mode these settings
            // win: size, divider, badge and summary all end hidden. The detail text depends on
            // BuildConfig.SHOW_DISCOUNT_RENT.
            if (Setting.rentAccountMode) {
                if (BuildConfig.SHOW_DISCOUNT_RENT) {
                    holder.detailView.setText("0.01折\n租号");
                } else {
                    holder.detailView.setText("租号");
                }
                holder.sizeView.setVisibility(View.GONE);
                holder.midLine.setVisibility(View.GONE);
                holder.tagView.setVisibility(View.GONE);
                holder.introView.setVisibility(View.GONE);
            } else {
                holder.detailView.setText("详情");
                holder.introView.setVisibility(View.VISIBLE);

                // For types other than 3, this turns the divider back on even when the three-tag
                // rule above hid it. The genre stays as that rule left it.
                if (game_type == 3) {
                    holder.sizeView.setVisibility(View.GONE);
                    holder.midLine.setVisibility(View.GONE);
                } else {
                    holder.sizeView.setVisibility(View.VISIBLE);
                    holder.midLine.setVisibility(View.VISIBLE);
                }
                // Repeats the badge logic above and overwrites its result in the same way,
                // including tagWidth.
                if (vo.showDiscount() == 0) {
                    holder.tagView.setVisibility(View.GONE);
                } else {
                    holder.tagView.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(24 * scale);


                    holder.tagView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
                    holder.tagView.setTextColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));

                    if (vo.showDiscount() == 1) {
                        holder.tagView.setText(vo.getDiscount() + "折");
                        drawable.setColor(Color.parseColor("#FF3600"));
                        tagWidth = 20 * 2;
                    } else if (vo.showDiscount() == 2) {
                        holder.tagView.setText(vo.getFlash_discount() + "折");
                        drawable.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        tagWidth = 20 * 2;
                    } else {
                        holder.tagView.setVisibility(View.GONE);
                    }
                    holder.tagView.setBackground(drawable);
                }
            }
        }

        // Detail button background: a white oval with a 1 dp stroke. It applies to both game_type
        // branches.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
        drawable.setCornerRadius(250 * scale);
        try {
            // An empty BUTTON_GAME_COLOR uses color_ff8f19 directly. A non-empty but unparseable
            // value throws into the catch, which applies the same fallback to both stroke and
            // text.
            if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)) {
                drawable.setStroke((int) (1 * scale), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                holder.detailView.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
            } else {
                drawable.setStroke((int) (1 * scale), ContextCompat.getColor(mContext, R.color.color_ff8f19));
                holder.detailView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            }
        } catch (Exception e) {
            e.printStackTrace();
            drawable.setStroke((int) (1 * scale), ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.detailView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        }
        holder.detailView.setBackground(drawable);

        // Example: a visible discount badge gives 194 - 40 = 154 dp, and at density 3.0 a max
        // width of 462 px. A hidden badge gives the full 194 dp, even if tagWidth was set earlier.
        int titleWidth = baseWidth - (holder.tagView.getVisibility() == View.VISIBLE ? (int) tagWidth : 0);
        holder.gameName.setMaxWidth((int) (titleWidth * scale));
    }

    /**
     * Builds one outlined tag: 10sp single-line text, a white fill, and a 1 dp border. The border
     * and text share the label's bgcolor, or the color_list entry for pos when bgcolor is empty or
     * fails to parse. In rent-account mode one exact label name and any name containing a given
     * substring are shown as replacement texts; other names pass through unchanged.
     */
    private View createTagView(AuditGameInfoVo.GameLabelsBean labelsBean, int pos) {
        TextView textView = new TextView(mContext);
        textView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        if (Setting.rentAccountMode) {
            if ("代金券".equals(labelsBean.getLabel_name())) {
                textView.setText("特价租");
            } else if (labelsBean.getLabel_name().contains("首发")) {
                textView.setText("1秒租号");
            } else {
                textView.setText(labelsBean.getLabel_name());
            }
        } else {
            textView.setText(labelsBean.getLabel_name());
        }
        textView.setSingleLine(true);


        GradientDrawable drawable = new GradientDrawable();

        // An empty color skips parsing and goes straight to the cycled fallback.
        if (TextUtils.isEmpty(labelsBean.getBgcolor())) {
            drawable.setStroke((int) (1 * scale), Color.parseColor(getColor(pos)));
        } else {
            try {
                int mColor = Color.parseColor(labelsBean.getBgcolor());
                drawable.setStroke((int) (1 * scale), mColor);
            } catch (Exception e) {
                e.printStackTrace();
                drawable.setStroke((int) (1 * scale), Color.parseColor(getColor(pos)));
            }
        }
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setCornerRadius(2 * scale);
        textView.setBackground(drawable);
        // Parses bgcolor a second time, for the text color, so an empty or invalid value lands in
        // the catch here too.
        try {
            textView.setTextColor(Color.parseColor(labelsBean.getBgcolor()));
        } catch (Exception e) {
            // missing or invalid label color: use the same fallback as the stroke
            textView.setTextColor(Color.parseColor(getColor(pos)));
        }
        return textView;
    }

    /**
     * Builds one filled chip for the type-1 layout: white text on a fill taken from bgcolor, or
     * from the color_list entry for position when bgcolor is empty or fails to parse.
     */
    private View createLabelView(AuditGameInfoVo.GameLabelsBean labelsBean, int position) {
        TextView textView = new TextView(mContext);
        textView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setText(labelsBean.getLabel_name());
        textView.setGravity(Gravity.CENTER);


        GradientDrawable drawable = new GradientDrawable();

        if (TextUtils.isEmpty(labelsBean.getBgcolor())) {
            drawable.setColor(Color.parseColor(getColor(position)));
        } else {
            try {
                int mColor = Color.parseColor(labelsBean.getBgcolor());
                drawable.setColor(mColor);
            } catch (Exception e) {
                e.printStackTrace();
                drawable.setColor(Color.parseColor(getColor(position)));
            }
        }
        // The corner radius here is 4 raw pixels, not multiplied by scale as the other sizes are.
        drawable.setCornerRadius(4);
        textView.setBackground(drawable);
        textView.setTextColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
        return textView;
    }

    /**
     * 游戏点击
     */
    private void onGameClick(AuditGameInfoVo vo, int game_type, View v) {
        // The clicked view is not used; only the game id and the game_type captured at bind time
        // are passed to goGameDetail.
        goGameDetail(vo.getGameid(), game_type);
    }
}
