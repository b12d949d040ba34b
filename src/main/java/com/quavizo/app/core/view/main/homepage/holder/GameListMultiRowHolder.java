/*
 * Binds a home-page section as a colored title, an optional description, an optional "more" link
 * and a three-column grid of games. The title joins title and subtitle and colors each part by
 * range, but only when that part's color string is present. The more link takes its text, color
 * and jump target from the first additional-data entry only. Each bind builds a new grid manager
 * and an anonymous adapter that reads cells straight from the section's data list. Each cell's tag
 * shows the game's first label if it has one, and otherwise a discount value.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.quavizo.app.core.view.main.homepage.holderbean.GameListMultiRowHolderBean;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * The base holder inflates getLayoutResId, builds the holder with createViewHolder and calls
 * onBindViewHolder. mContext, _mFragment and appJump are inherited.
 */
public class GameListMultiRowHolder extends BaseItemHolder<GameListMultiRowHolderBean, GameListMultiRowHolder.ViewHolder> {


    public GameListMultiRowHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_game_list_multi_row;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListMultiRowHolderBean bean) {
        MainHomePageDataVo.DateBean dateBean = bean.getDateBean();
        // GONE collapses the title's space, so the content moves up when there is no title text.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String str = "";
            // Title then subtitle form one string. For example, "New" plus " today" gives "New
            // today", with title span 0..3 and subtitle span 9-6=3..9.
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                str += dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                str += dateBean.getSub_title();
            }
            SpannableString spannableString = new SpannableString(str);
            // A color is applied only when its string is non-empty. A string that fails to parse
            // is swallowed, so that part keeps the default color.
            if (!TextUtils.isEmpty(dateBean.getTitle()) && !TextUtils.isEmpty(dateBean.getTitle_color())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())), 0, dateBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title()) && !TextUtils.isEmpty(dateBean.getSub_title_color())) {
                try {
                    // The subtitle range is counted from the end, so it stays correct when the
                    // title is empty.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())), str.length() - dateBean.getSub_title().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            holder.titleView.setText(spannableString);
        }

        // An empty description is hidden with GONE rather than shown blank.
        if (!TextUtils.isEmpty(dateBean.getDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(dateBean.getDescription());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // This runs once per bind, so the more view always reflects this section, even with an empty list.
        if (dateBean.getAdditional_data() != null && dateBean.getAdditional_data().size() > 0) {
            holder.moreView.setVisibility(View.VISIBLE);
            // Only the first additional-data entry is used. Any further entries are ignored.
            holder.moreView.setText(dateBean.getAdditional_data().get(0).getTitle());
            // A missing or bad color string leaves the default text color.
            holder.moreView.setTextColor(holder.moreDefaultColors);
            try {
                if (!TextUtils.isEmpty(dateBean.getAdditional_data().get(0).getTitle_color())) {
                    holder.moreView.setTextColor(Color.parseColor(dateBean.getAdditional_data().get(0).getTitle_color()));
                }
            }catch (Exception e){}
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read again at tap time from the dateBean captured by this bind.
                    // Its page type and param go to appJump unchanged.
                    appJump(dateBean.getAdditional_data().get(0).getPage_type(), dateBean.getAdditional_data().get(0).getParam());
                }
            });
        } else {
            holder.moreView.setVisibility(View.GONE);
        }

        // Three columns, with a new manager made on each bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        holder.recyclerView.setLayoutManager(gridLayoutManager);

        // The anonymous adapter captures this bind's dateBean. Every cell and the item count come
        // from dateBean.getData(), and a new adapter replaces the old one on each bind.
        holder.recyclerView.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_game_collection_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, int position) {
                MyViewHolder viewHolder  = (MyViewHolder) itemHolder;

                // Cells map one-to-one onto the section's list, in order.
                GameInfoVo vo = dateBean.getData().get(position);

                GlideUtils.loadImage(mContext,vo.getGameicon(),viewHolder.iconView);
                String title = vo.getGamename();
                viewHolder.nameView.setText(title);

                // Labels take priority. If the game has any labels, the first one is shown, and
                // the discount fields are not consulted.
                if (vo.getLabels() == null || vo.getLabels().size() <= 0){
                    // 1: 普通折扣，2: 限时折扣
                    if (vo.showDiscount() == 1 || vo.showDiscount() == 2){
                        if (vo.showDiscount() == 1){
                            // A discount is shown only when it lies strictly between 0 and 10. A
                            // value of 0 or 10 or more hides the tag. Otherwise the value is shown
                            // followed by the "折" suffix.
                            if (vo.getDiscount() <=0 || vo.getDiscount() >=10 ){
                                viewHolder.tagView.setVisibility(View.GONE);
                            }else {
                                viewHolder.tagView.setVisibility(View.VISIBLE);
                                String label = vo.getDiscount()+"折";
                                viewHolder.tagView.setText(label);
                            }

                        }else if (vo.showDiscount() == 2) {
                            // Same range rule as the normal discount, applied to the flash
                            // discount.
                            if (vo.getFlash_discount() <=0 || vo.getFlash_discount() >=10 ){
                                viewHolder.tagView.setVisibility(View.GONE);
                            }else {
                                viewHolder.tagView.setVisibility(View.VISIBLE);
                                String label = vo.getFlash_discount()+"折";
                                viewHolder.tagView.setText(label);
                            }
                        }
                    }else {
                        // Any other showDiscount value hides the tag.
                        viewHolder.tagView.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                    viewHolder.tagView.setText(vo.getLabels().get(0));
                }

                // A new background is built for every bound cell. Corner pairs run top-left,
                // top-right, bottom-right, bottom-left, so only the bottom-left corner stays
                // square. The fill is a left-to-right gradient between two fixed colors.
                GradientDrawable drawable = new GradientDrawable();
                float radius = ScreenUtil.dp2px(mContext,100);
                drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                drawable.setColors(new int[]{
                        Color.parseColor("#4E76FF"),Color.parseColor("#7119C4")
                });

                viewHolder.tagView.setBackground(drawable);

                // Opens the game's detail only when a fragment is attached. Otherwise a tap does
                // nothing.
                viewHolder.itemView.setOnClickListener(v -> {
                    if (_mFragment != null) {
                        _mFragment.goGameDetail(vo.getGameid(),vo.getGame_type());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dateBean.getData().size();
            }

            // Caches the icon, tag and name views of one grid cell.
            class MyViewHolder extends RecyclerView.ViewHolder {

                private ImageView iconView;
                private TextView tagView;
                private TextView nameView;
                public MyViewHolder(@NonNull View itemView) {
                    super(itemView);

                    iconView = itemView.findViewById(R.id.iv_game_icon);
                    tagView = itemView.findViewById(R.id.iv_game_tag);
                    nameView = itemView.findViewById(R.id.tv_game_name);
                }
            }
        });
    }


    public class ViewHolder extends AbsHolder {


        private TextView titleView;
        private TextView descriptionView;
        private TextView moreView;
        private ColorStateList moreDefaultColors;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            // The layout's own text colors are captured before any bind changes them, so each bind
            // can reset the more link before applying a section color.
            moreDefaultColors = moreView.getTextColors();

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        }
    }
}
