/*
 * Binds one home-page section row: a colored title made from title and subtitle, an optional media
 * area, and a vertical list of the section's items. Only the first item decides the media area.
 * With both a cover and a video URL, a new player view is built and put in the container. With
 * only a cover, the cover is loaded into an image view sized to the bitmap's aspect ratio, and
 * tapping it opens that game's detail. Otherwise the media area is hidden. A tag on the cover view
 * records which section was last bound, so a late image load on a reused row is dropped.
 * IndicatorAdapter is a separate dot-strip adapter that uses the holder's dp2px and context.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.CommonListWithMediaHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

/**
 * The base holder inflates getLayoutResId, wraps it with createViewHolder and calls
 * onBindViewHolder. mContext and _mFragment are inherited from BaseItemHolder.
 */
public class CommonListWithMediaItemHolder extends BaseItemHolder<CommonListWithMediaHolderBean, CommonListWithMediaItemHolder.ViewHolder> {

    public CommonListWithMediaItemHolder(Context context) {
        super(context);
    }


    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_slide_with_media_layout;
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonListWithMediaHolderBean bean) {
        // The section's getData list drives both the media area and the list below, and its first
        // element is used for both.
        MainHomePageDataVo.DateBean date = bean.getDateBean();
        // Marks which section this row currently shows, so a cover load from an earlier bind is
        // ignored.
        holder.bigImageView.setTag(R.id.big_image, date);
        // INVISIBLE keeps the title's space in the layout, so the media and list sit at the same
        // height whether or not a title is shown.
        if (TextUtils.isEmpty(date.getTitle()) && TextUtils.isEmpty(date.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // Title and subtitle are joined into one string so each part can get its own color by
            // character range. For example, title "Hot" and subtitle " picks" give "Hot picks",
            // with the title span at 0..3 and the subtitle span at 9-6=3..9.
            String str = "";
            if (!TextUtils.isEmpty(date.getTitle())) {
                str += date.getTitle();
            }
            if (!TextUtils.isEmpty(date.getSub_title())) {
                str += date.getSub_title();
            }
            SpannableString spannableString = new SpannableString(str);
            if (!TextUtils.isEmpty(date.getTitle())) {
                // Color.parseColor throws on a null or unparseable string. The catch then leaves
                // that part in the view's default text color.
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(date.getTitle_color())), 0, date.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(date.getSub_title())) {
                try {
                    // The subtitle range is counted back from the end, so it is right whether or
                    // not a title came first.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(date.getSub_title_color())), str.length() - date.getSub_title().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            holder.titleView.setText(spannableString);
        }

        if (date.getData().size() > 0) {
            MainHomePageDataVo.ImageDataBean _dataBean = date.getData().get(0);
            // Both a cover and a URL are needed to show the player. The first item is still passed
            // to the list below as well.
            if (!TextUtils.isEmpty(_dataBean.getVideo_pic()) && !TextUtils.isEmpty(_dataBean.getVideo_url())) { //视频

                holder.videoContainer.setVisibility(View.VISIBLE);
                holder.bigImageView.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);



                // Each bind creates a new player view. Clearing the container first keeps a reused
                // row from stacking players from earlier binds.
                holder.videoContainer.removeAllViews();

                View view = createVideoView(mContext, _dataBean.getVideo_pic(), _dataBean.getVideo_url());

                holder.videoContainer.addView(view);
            } else if (!TextUtils.isEmpty(_dataBean.getVideo_pic()) && TextUtils.isEmpty(_dataBean.getVideo_url())) { //视频封面图
                holder.bigImageView.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
                // The placeholder is set before the async load so a reused row doesn't briefly
                // show another section's cover.
                holder.bigImageView.setImageResource(R.mipmap.img_placeholder_v_2);
                Glide.with(mContext)
                        .asBitmap()
                        .load(_dataBean.getVideo_pic())
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The reference comparison with the tag drops a bitmap whose row
                                // has since been rebound to a different section. Missing layout
                                // params also abort, because the resize below needs them.
                                if (resource == null || holder.bigImageView.getLayoutParams() == null
                                        || holder.bigImageView.getTag(R.id.big_image) != date) {
                                    return;
                                }
                                holder.bigImageView.setImageBitmap(resource);

                                RelativeLayout.LayoutParams coverImageParams = (RelativeLayout.LayoutParams) holder.bigImageView.getLayoutParams();
                                // The width is the screen width minus 60dp, and the height keeps
                                // the bitmap's ratio. For example, a 1080px screen at density 3
                                // gives 1080-180=900. A 600x400 bitmap then gives 400*900/600=600.
                                // Multiplying before dividing keeps integer precision.
                                int screenWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                int screenHeight = resource.getHeight() * screenWidth / resource.getWidth();
                                coverImageParams.width = screenWidth;
                                coverImageParams.height = screenHeight;
                                holder.bigImageView.setLayoutParams(coverImageParams);
                            }
                        });
                // The click listener is set only in this cover-only branch.
                holder.bigImageView.setOnClickListener(view -> onGameClick(_dataBean, view));
            } else {
                // A first item with no cover hides the whole media area, including its wrapper.
                holder.videoContainer.setVisibility(View.GONE);
                holder.bigImageView.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            }
            // A new layout manager and adapter are made on every bind, so nothing from a previous
            // section's list survives in a reused row.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(MainHomePageDataVo.ImageDataBean.class, new MainGameNormalItemHolder(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment)
                    .setTag(R.id.tag_sub_fragment, _mFragment);

            holder.recyclerView.setAdapter(adapter);

            adapter.setDatas(date.getData());

        } else {
            // With no items, the media area is hidden and the list is emptied. The title above
            // has already been bound.
            holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            holder.recyclerView.setAdapter(null);
        }


    }

    /**
     * Returns a detached player view sized for the container. The caller adds it to the
     * FrameLayout that holds these layout params.
     */
    private View createVideoView(final Context context, String videoCover, final String videoUrl) {

        int screenWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 60);//视频宽度为屏幕宽度减去60dp

        JzvdStdVolumeAfterFullscreen jzvd = new JzvdStdVolumeAfterFullscreen(context);
        // The height is width / (16/9). For example, 900px wide gives 506 after the cast truncates
        // 506.25.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / 1.7777778f));
        layoutParams.setMargins(0, 0, 0, 0);
        // The view is centered vertically inside the FrameLayout container, with no margins.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        jzvd.setLayoutParams(layoutParams);
        /**圆角裁切*/
        jzvd.setClipToOutline(true);
        jzvd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is read from the view's current size, so the 5dp rounded clip
                // follows any later layout change.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ScreenUtil.dp2px(context, 5));
            }
        });

        // onBindViewHolder only calls this with a non-empty URL. Without one, the view would come
        // back with no poster and no source set.
        if (!TextUtils.isEmpty(videoUrl)) {

            // The poster loads into the player's own poster view, with the same 5dp rounding as
            // the cover-only branch.
            Glide.with(context)
                    .asBitmap()
                    .load(videoCover)
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(context, ScreenUtil.dp2px(context, 5)))
                    .into(jzvd.posterImageView);

            Logger.e("视频链接：" + videoUrl);
            // The player is given the URL returned by the app proxy, not the raw URL.
            String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
            Logger.e("视频链接(proxyUrl)：" + proxyUrl);
            // The player decodes through the app's media engine.
            jzvd.setMediaInterface(JZExoPlayer.class);
            jzvd.setUp(proxyUrl, "", 1);
        }

        return jzvd;
    }

    /**
     * Uses the system display metrics, not the context's, and truncates. For example, 4dp at
     * density 2.75 gives 11px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * Looks up the views once per inflated row. titleView's id comes from the core module's R, not
     * the app module's.
     */
    public class ViewHolder extends AbsHolder {

        private TextView titleView;
        private RecyclerView recyclerView;

        private FrameLayout videoContainer;
        private ImageView bigImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);

            recyclerView = findViewById(R.id.recycler_view);

            videoContainer = findViewById(R.id.fl_game_video);

            bigImageView = findViewById(R.id.big_image);

        }
    }





    /**
     * Shows itemCount dots. The dot at selectedPosition is a 22dp-wide rounded bar, and the others
     * are round dots dotHeight dp across.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter{

        private int selectedPosition = 0;
        private int dotSpacing;
        private Drawable selectedDrawable;
        private Drawable normalDrawable;
        /**
         * Held in dp and converted with dp2px wherever a size is set.
         */
        private int dotHeight = 6;
        private int itemCount;

        public IndicatorAdapter(int count) {
            this.itemCount = count;
            this.dotSpacing = dp2px(4);
            // Both fields are null in a new instance, so both drawables are built on every
            // construction. They are then shared by all dots of this adapter.
            if (selectedDrawable == null){

                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(Color.parseColor("#0052FE"));
                drawable.setSize(dp2px(22),dp2px(dotHeight));
                // A radius of half the height rounds the ends fully. For example, 6dp at density 3
                // is 18px, so the radius is 9.
                drawable.setCornerRadius(dp2px(dotHeight) / 2);

                selectedDrawable = new LayerDrawable(new GradientDrawable[]{drawable});

            }

            if (normalDrawable == null){
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(Color.parseColor("#ECECEC"));
                drawable.setSize(dp2px(dotHeight),dp2px(dotHeight));
                drawable.setCornerRadius(dp2px(dotHeight) / 2);

                normalDrawable = new LayerDrawable(new GradientDrawable[]{drawable});
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Dots are built in code. With wrap_content, the view's size comes from the background
            // drawable's set size.
            ImageView view = new ImageView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 4dp on every side puts 8dp between neighboring dots.
            params.setMargins(dotSpacing, dotSpacing, dotSpacing, dotSpacing);
            view.setLayoutParams(params);

            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;

            Drawable drawable = normalDrawable;
            if (selectedPosition == position){
                drawable = selectedDrawable;
            }

            imageView.setBackground(drawable);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Replaces the count and rebinds every dot, which also applies any position set earlier.
         */
        public void notifyIndicator(int count){
            this.itemCount = count;
            notifyDataSetChanged();
        }

        /**
         * Only stores the index. The dots change only on a later rebind, such as one triggered by
         * notifyIndicator.
         */
        public void setPosition(int position) {
            this.selectedPosition = position;
        }
    }

    /**
     * Does nothing when no fragment is attached to this holder.
     */
    private void onGameClick(MainHomePageDataVo.ImageDataBean dataBean, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }
}
