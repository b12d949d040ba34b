/*
 * Binds a home-page section that pairs one featured game with a small menu grid. The heading is
 * built from title and sub-title as in the other list holders. The first entry of the section's
 * data becomes a large rounded image whose height follows the bitmap's aspect ratio, and that
 * image and the info block open the game's detail page through the hosting fragment. Up to three
 * extra-data entries fill a three-column grid drawn by HotGameMenuListHolder. The ViewHolder keeps
 * the pending image target so each bind can clear the previous load.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.HotGameWithMenuHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

public class HotGameWithMenuListHolder extends BaseItemHolder<HotGameWithMenuHolderBean, HotGameWithMenuListHolder.ViewHolder> {

    public HotGameWithMenuListHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_hot_game_with_menu;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HotGameWithMenuHolderBean bean) {
        MainHomePageDataVo.DateBean data = bean.getDateBean();

        if (TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String title = "";
            if (!TextUtils.isEmpty(data.getTitle())) {
                title += data.getTitle();
            }
            if (!TextUtils.isEmpty(data.getSub_title())) {
                title += data.getSub_title();
            }
            SpannableString spannableString = new SpannableString(title);
            // The color strings go straight to Color.parseColor. If it throws, the exception is
            // swallowed and the part keeps the default text color.
            if (!TextUtils.isEmpty(data.getTitle())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(data.getTitle_color())), 0, data.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(data.getSub_title())) {
                try {
                    // The sub-title span runs from the total length minus the sub-title length to
                    // the end. For example, "Top" + "Picks" gives 3 to 8.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(data.getSub_title_color())), title.length() - data.getSub_title().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }

            holder.titleView.setText(spannableString);
        }

        // Holders are recycled, so the previous item's image request is cleared first. Otherwise a
        // late bitmap from that request could land in this row.
        Glide.with(mContext).clear(holder.bigImageTarget);
        holder.bigImageTarget = null;
        // Only the first data entry is shown as the featured game.
        if (data.getData().size() > 0) {
            MainHomePageDataVo.ImageDataBean dataBean = data.getData().get(0);
            if (dataBean != null) {
                holder.gameNameView.setText(dataBean.getGamename());

                holder.bigImageTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(dataBean.getPic())
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(mContext, 5))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The width is the screen width minus 60dp, and the height keeps
                                // the bitmap's aspect ratio. For example, a 1080px screen at
                                // density 3 gives w = 1080 - 180 = 900, and a 600x300 bitmap gives
                                // h = 300 * 900 / 600 = 450. Multiplying before dividing keeps
                                // integer precision.
                                if (resource != null) {
                                    if (holder.bigImageView.getLayoutParams() != null) {
                                        holder.bigImageView.setImageBitmap(resource);
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bigImageView.getLayoutParams();
                                        int w = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                        int h = resource.getHeight() * w / resource.getWidth();
                                        layoutParams.width = w;
                                        layoutParams.height = h;
                                        holder.bigImageView.setLayoutParams(layoutParams);
                                    }
                                }
                            }
                        });

                holder.bigImageView.setOnClickListener(v -> onGameClick(dataBean, v));
            }
        } else {
            // With no entries, the text, image and click listener are cleared so a recycled row
            // shows none of the previous item.
            holder.gameNameView.setText("");
            holder.bigImageView.setImageDrawable(null);
            holder.bigImageView.setOnClickListener(null);
        }

        // The game-info block opens the same first game, and its handler checks for entries itself
        // when tapped.
        holder.findViewById(R.id.ll_game_info).setOnClickListener(v -> onGameInfoClick(data, v));

        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        BaseRecyclerAdapter adapter =
                new BaseRecyclerAdapter.Builder<>()
                        .bind(MainHomePageDataVo.AdditoionalDataBean.class, new HotGameMenuListHolder(mContext))
                        .build()
                        .setTag(R.id.tag_fragment, _mFragment)
                        .setTag(R.id.tag_sub_fragment, _mFragment);
        holder.recyclerView.setAdapter(adapter);
        // The grid has three columns and takes at most the first three extra entries, which fills
        // one row.
        if (data.getAdditional_data().size() > 3) {
            adapter.setDatas(data.getAdditional_data().subList(0, 3));
        } else {
            adapter.setDatas(data.getAdditional_data());
        }
    }

    /**
     * Nothing happens when no fragment is set on this holder.
     */
    private void onGameClick(MainHomePageDataVo.ImageDataBean dataBean, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }

    /**
     * The first entry is read at click time, so the tap follows whatever data the section holds
     * then. Nothing happens without a fragment or with no entries.
     */
    private void onGameInfoClick(MainHomePageDataVo.DateBean data, View view) {
        if (_mFragment != null && data.getData().size() > 0) {
            MainHomePageDataVo.ImageDataBean dataBean = data.getData().get(0);
            _mFragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }

    /**
     * Converts dp to whole pixels with the system display metrics, and the cast drops the
     * fraction. For example, 10dp at density 2.75 gives 27.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public class ViewHolder extends AbsHolder {

        private TextView titleView;
        private RecyclerView recyclerView;
        private TextView gameNameView;
        private ImageView bigImageView;
        /**
         * Holds the running featured-image load so the next bind can clear it. It is set in
         * onBindViewHolder, not in the constructor.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
            recyclerView = findViewById(R.id.recycler_view);
            gameNameView = findViewById(R.id.tv_gamename);
            bigImageView = findViewById(R.id.big_image);
        }
    }

}
