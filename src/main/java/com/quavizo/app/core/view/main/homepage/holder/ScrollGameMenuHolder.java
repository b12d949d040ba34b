/*
 * Binds one home-page section made of a header and a grid of up to four game cells, each cell with
 * a corner tag. onBindViewHolder reads the section's DateBean from the bean and shows or hides
 * each header view depending on whether its field is empty. It then installs a fresh four-column
 * GridLayoutManager and an anonymous adapter over the DateBean's game list. Tapping "more" goes
 * through jumpToAdditional to appJump using the first additional entry, and tapping a game calls
 * goGameDetail on _mFragment when one is set. ViewHolder looks its views up once and keeps the
 * "more" view's original text colors so every bind can restore them.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.ScrollGameMenuHolderBean;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class ScrollGameMenuHolder extends BaseItemHolder<ScrollGameMenuHolderBean, ScrollGameMenuHolder.ViewHolder> {
    public ScrollGameMenuHolder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScrollGameMenuHolderBean data) {
        MainHomePageDataVo.DateBean dateBean = data.getDateBean();

        // An icon URL shows the icon. Without one, INVISIBLE rather than GONE keeps the icon's
        // space in the layout.
        if (!TextUtils.isEmpty(dateBean.getTitle_icon())) {
            holder.titleIcon.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, dateBean.getTitle_icon(), holder.titleIcon);
        } else {
            holder.titleIcon.setVisibility(View.INVISIBLE);
        }

        // 主标题+次标题
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // Title and subtitle are joined with no separator, so "Hot" and "Games" give
            // "HotGames". The title then occupies the leading characters and the subtitle the
            // trailing ones, which the two spans below rely on.
            String titleContent = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                titleContent += dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                titleContent += dateBean.getSub_title();
            }
            SpannableString spannableString = new SpannableString(titleContent);
            if (!TextUtils.isEmpty(dateBean.getTitle()) && !TextUtils.isEmpty(dateBean.getTitle_color())) {
                // Color.parseColor throws on an unparsable string. The catch then skips the span,
                // and the title keeps the view's default color.
                try {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color()));
                    spannableString.setSpan(foregroundColorSpan, 0, dateBean.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ignored) {}
            }

            if (!TextUtils.isEmpty(dateBean.getSub_title()) && !TextUtils.isEmpty(dateBean.getSub_title_color())) {
                try {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color()));
                    // The subtitle span is measured back from the end, so it is right whether or
                    // not a title precedes it. For "HotGames" (length 8) with subtitle "Games"
                    // (length 5), the span covers [3, 8).
                    spannableString.setSpan(foregroundColorSpan, titleContent.length() - dateBean.getSub_title().length(), titleContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ignored) {}
            }
            holder.titleView.setText(spannableString);
        }

        // 描述
        if (!TextUtils.isEmpty(dateBean.getDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(dateBean.getDescription());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // 更多
        if (dateBean.getAdditional_data() != null && dateBean.getAdditional_data().size() > 0) {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setText(dateBean.getAdditional_data().get(0).getTitle());
            // The default colors are restored first because the view is reused across binds.
            // Otherwise a color from an earlier section would stay when this entry has no color or
            // an unparsable one.
            holder.moreView.setTextColor(holder.moreDefaultColors);
            try {
                if (!TextUtils.isEmpty(dateBean.getAdditional_data().get(0).getTitle_color())) {
                    holder.moreView.setTextColor(Color.parseColor(dateBean.getAdditional_data().get(0).getTitle_color()));
                }
            } catch (Exception ignored) {
            }
            // Only the first additional_data entry is used, both for the label and for the jump
            // target.
            holder.moreView.setOnClickListener(v -> jumpToAdditional(dateBean, v));
        } else {
            holder.moreView.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are created on every bind. The adapter captures this
        // bind's dateBean, so it always reflects the current section.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(new RecyclerView.Adapter() {

            @Override
            public int getItemCount() {
                // The count is capped at 4, exactly one row of the 4-span grid. getData() is
                // dereferenced directly here, so the section must carry a non-null game list.
                if (dateBean.getData().size() > 4) {
                    return 4;
                } else {
                    return dateBean.getData().size();
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_game_collection_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                GameInfoVo gameInfoVo = dateBean.getData().get(position);

                GlideUtils.loadGameIcon(mContext, gameInfoVo.getGameicon(), myViewHolder.gameIcon);
                String gameName = gameInfoVo.getGamename();
                myViewHolder.nameView.setText(gameName);

                // Tag priority: the first label wins if there is one. Otherwise showDiscount mode
                // 1 uses getDiscount and mode 2 uses getFlash_discount, and the value is shown
                // with "折" only when strictly between 0 and 10. For example, 5 shows "5折", while 0
                // or 10 hide the tag. Any other mode hides it.
                if (gameInfoVo.getLabels() != null && gameInfoVo.getLabels().size() > 0) {
                    myViewHolder.tagView.setVisibility(View.VISIBLE);
                    myViewHolder.tagView.setText(gameInfoVo.getLabels().get(0));
                } else {
                    if (gameInfoVo.showDiscount() == 1 || gameInfoVo.showDiscount() == 2) {
                        if (gameInfoVo.showDiscount() == 1) {
                            if (gameInfoVo.getDiscount() <= 0 || gameInfoVo.getDiscount() >= 10) {
                                myViewHolder.tagView.setVisibility(View.GONE);
                            } else {
                                myViewHolder.tagView.setVisibility(View.VISIBLE);
                                myViewHolder.tagView.setText(gameInfoVo.getDiscount() + "折");
                            }
                        } else if (gameInfoVo.showDiscount() == 2) {
                            if (gameInfoVo.getFlash_discount() <= 0 || gameInfoVo.getFlash_discount() >= 10) {
                                myViewHolder.tagView.setVisibility(View.GONE);
                            } else {
                                myViewHolder.tagView.setVisibility(View.VISIBLE);
                                myViewHolder.tagView.setText(gameInfoVo.getFlash_discount() + "折");
                            }
                        }
                    } else {
                        myViewHolder.tagView.setVisibility(View.GONE);
                    }
                }

                GradientDrawable gradientDrawable = new GradientDrawable();
                float radius = ScreenUtil.dp2px(mContext, 100);
                // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. The 100dp radius therefore rounds three corners and leaves the
                // bottom-left square.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // The background is rebuilt on every cell bind as a left-to-right gradient between
                // two fixed colors, whether or not the tag is visible.
                int[] colors = new int[]{Color.parseColor("#4E76FF"), Color.parseColor("#7119C4")};
                gradientDrawable.setColors(colors);

                myViewHolder.tagView.setBackground(gradientDrawable);

                myViewHolder.itemView.setOnClickListener(v -> {
                    // With no fragment attached, a tap on the cell does nothing.
                    if (_mFragment != null) {
                        _mFragment.goGameDetail(gameInfoVo.getGameid(), gameInfoVo.getGame_type());
                    }
                });
            }

            // Caches the cell's icon, tag and name views so binding avoids repeated findViewById
            // lookups.
            class MyViewHolder extends RecyclerView.ViewHolder {
                private ImageView gameIcon;
                private TextView tagView;
                private TextView nameView;

                public MyViewHolder(@NonNull View itemView) {
                    super(itemView);
                    gameIcon = itemView.findViewById(R.id.iv_game_icon);
                    tagView = itemView.findViewById(R.id.iv_game_tag);
                    nameView = itemView.findViewById(R.id.tv_game_name);
                }
            }
        });
    }

    /**
     * The listener is attached only when additional_data is non-empty, so get(0) exists for that
     * list. The View argument is not read.
     */
    private void jumpToAdditional(MainHomePageDataVo.DateBean dateBean, View v) {
        appJump(dateBean.getAdditional_data().get(0).getPage_type(), dateBean.getAdditional_data().get(0).getParam());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_scroll_game_menu;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Holds the header views and the nested grid for one section. It is created through
     * createViewHolder from the item_main_scroll_game_menu layout.
     */
    public class ViewHolder extends AbsHolder {
        private ImageView titleIcon;
        private TextView titleView;
        private TextView moreView;
        private ColorStateList moreDefaultColors;
        private TextView descriptionView;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleIcon = itemView.findViewById(R.id.iv_title_image);
            // The title id is resolved from the core module's R class, while the other ids come
            // from the app's R.
            titleView = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);
            // This is captured at construction, before any bind changes the color, so it holds the
            // color list defined in the layout.
            moreDefaultColors = moreView.getTextColors();
            descriptionView = itemView.findViewById(R.id.tv_description);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
