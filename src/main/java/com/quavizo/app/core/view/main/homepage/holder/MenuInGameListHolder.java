/*
 * Builds one home-page list item with a sectioned title, a paged grid of icon shortcuts with a dot
 * indicator, and a featured video or picture above a vertical game list. onBindViewHolder drives
 * everything: it colors the title, splits the additional data into pages of four, builds one row
 * view per page, and wires the ViewPager to the indicator. It then uses the first entry of the
 * data list to choose between a video player, a scaled picture, or nothing, and hands the whole
 * data list to a nested adapter. The ViewHolder keeps the page views and the pending picture
 * target across rebinds so they can be reset on each bind.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.quavizo.app.core.view.main.homepage.holderbean.MenuInGameListHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds MenuInGameListHolderBean items. It uses mContext, _mFragment and appJump from
 * BaseItemHolder for views, fragment tags and navigation.
 */
public class MenuInGameListHolder extends BaseItemHolder<MenuInGameListHolderBean, MenuInGameListHolder.ViewHolder> {

    /**
     * Draws one dot per page in a horizontal RecyclerView. The dot at selectedPosition gets the
     * blue drawable and all others get the dark one.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {

        private Drawable selectedDrawable;
        private Drawable unselectedDrawable;

        /**
         * Index of the highlighted dot. It is changed only through setPosition, which does not
         * redraw by itself.
         */
        private int selectedPosition = 0;
        private int itemCount;
        /**
         * Dot diameter in dp, converted with dp2px. At density 3, 6dp gives 18px dots with a 9px
         * corner radius, so the rectangle also renders as a circle.
         */
        private int indicatorSize = 6;
        private int spacing;

        public IndicatorAdapter(int itemCount) {
            this.itemCount = itemCount;
            this.spacing = dp2px(4);
            if (selectedDrawable == null) {
                // The selected dot is a rectangle whose corner radius is half its side, so it
                // matches the oval unselected dot in shape and differs only in color.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor("#1B9DFE"));
                gradientDrawable.setSize(dp2px(indicatorSize), dp2px(indicatorSize));
                gradientDrawable.setCornerRadius(dp2px(indicatorSize) / 2);

                selectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            }

            if (unselectedDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.parseColor("#232323"));
                gradientDrawable.setSize(dp2px(indicatorSize), dp2px(indicatorSize));
                gradientDrawable.setCornerRadius(dp2px(indicatorSize) / 2);

                unselectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Replaces the dot count and rebinds every dot. The selected index is kept as is, so
         * callers shrinking the count should also reset it.
         */
        public void notifyIndicator(int newSize) {
            this.itemCount = newSize;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView itemView = (ImageView) holder.itemView;

            // Each bind re-picks the drawable, so after setPosition a notifyDataSetChanged call is
            // enough to move the highlight.
            Drawable drawable = selectedPosition == position ? selectedDrawable : unselectedDrawable;
            itemView.setBackground(drawable);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is wrap_content, so its size comes from the 6dp size set on the background
            // drawable. The 4dp margin on every side spaces the dots apart.
            ImageView imageView = new ImageView(mContext);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            imageView.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }


        /**
         * Only stores the index; the caller must call notifyDataSetChanged afterwards to redraw,
         * as onPageSelected does.
         */
        public void setPosition(int selectedIndicator) {
            this.selectedPosition = selectedIndicator;
        }

    }


    /**
     * Serves a fixed list of prebuilt page views to a ViewPager. Each position always maps to the
     * same View instance from the list.
     */
    private class DynamicPagerAdapter extends PagerAdapter {
        private List<View> pages;                   //需要展示的所有页面
        private Map<Integer, View> viewsByPosition; //页面在当前显示的页面集合中的位置
        /**
         * Set to 1 by notifyDataSetChanged and back to 0 by instantiateItem. While it is 1,
         * getItemPosition reports every page as changed.
         */
        private int needsRefresh = 0;            //PagerAdapter的刷新设定

        public DynamicPagerAdapter(List<View> pages) {
            this.pages = pages;
            viewsByPosition = new HashMap<>();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Removes the page from the container. The View object itself stays in pages and can
            // be added again by instantiateItem.
            viewsByPosition.remove(position);
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE after a data change makes the ViewPager destroy and
            // re-instantiate every attached page. Otherwise it keeps the existing views.
            return needsRefresh == 0 ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //页面顺序的改变，都会调用instantiateItem方法重新生成页面
            needsRefresh = 0;
            // The list is the holder's pageViews, so a view is added to the container only while
            // it is not attached elsewhere.
            View root = pages.get(position);
            container.addView(root);
            viewsByPosition.put(position, root);
            return root;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            //页面顺序的改变，都必须先调用notifyDataSetChanged方法刷新adapter
            needsRefresh = 1;
            super.notifyDataSetChanged();
        }
    }

    public MenuInGameListHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_jx_boutique;
    }


    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Caches the item's child views plus per-item state that must survive RecyclerView reuse.
     */
    public class ViewHolder extends AbsHolder {

        /**
         * Rebuilt on every bind after clear(), so pages from a previous item never leak into the
         * next.
         */
        private List<View> pageViews = new ArrayList<>();

        private RecyclerView indicatorRecyclerView;
        private ViewPager viewPager;

        private TextView titleView;

        private RecyclerView recyclerView;

        /**
         * Number of ViewPager pages, the ceiling of the additional-data count divided by 4.
         */
        private int pageCount;

        private FrameLayout videoContainer;
        private ImageView bigImage;
        /**
         * Holds the in-flight Glide load for the picture. It is cleared on rebind so a late result
         * from the old item cannot land on this reused holder.
         */
        private SimpleTarget<Bitmap> bigImageTarget;
        private RelativeLayout openGameLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            indicatorRecyclerView = findViewById(R.id.indicator_recycler_view);
            viewPager = findViewById(R.id.view_pager);
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
            recyclerView = findViewById(R.id.recycler_view);
            videoContainer = findViewById(R.id.fl_game_video);
            bigImage = findViewById(R.id.big_image);
            openGameLayout = findViewById(R.id.rl_open_game);
        }


        /**
         * Lays out up to four item views side by side. Each cell is a quarter of the content
         * width, so a short last page leaves empty space instead of stretching its items.
         */
        protected View createRowView(List<MainHomePageDataVo.AdditoionalDataBean> list) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            linearLayout.removeAllViews();


            for (int i = 0; i < list.size(); i++) {
                MainHomePageDataVo.AdditoionalDataBean bean = list.get(i);

                View createAdditionalItemView = createAdditionalItemView(bean);

                // The content width is the screen width minus 60dp. For example, a 1080px screen
                // at density 3 gives 1080-180=900px, so each cell is 225px.
                int w = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                LinearLayout.LayoutParams rankItemLayoutParams = new LinearLayout.LayoutParams(w / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                rankItemLayoutParams.gravity = Gravity.CENTER;
                linearLayout.addView(createAdditionalItemView, rankItemLayoutParams);
            }
            return linearLayout;
        }


    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MenuInGameListHolderBean bean) {

        // Fills the title, pager, indicator, featured media and game list in that order. The pager
        // and indicator are rebuilt from scratch on every call.
        MainHomePageDataVo.DateBean data = bean.getDateBean();

        // The title view is hidden only when both the title and the subtitle are empty.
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

            // The subtitle is appended directly after the title. For title "Hot" and subtitle
            // "Games" the text is "HotGames"; the title span covers 0–3 and the subtitle span
            // covers 3–8.
            SpannableString content = new SpannableString(title);
            if (!TextUtils.isEmpty(data.getTitle())) {
                // If the color string cannot be parsed, the exception is swallowed and that part
                // keeps the view's default text color.
                try {
                    int mTitleColor = Color.parseColor(data.getTitle_color());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mTitleColor);
                    content.setSpan(colorSpan, 0, data.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }

            if (!TextUtils.isEmpty(data.getSub_title())) {
                try {
                    int mSubTitleColor = Color.parseColor(data.getSub_title_color());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mSubTitleColor);
                    content.setSpan(colorSpan, title.length() - data.getSub_title().length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }

            holder.titleView.setText(content);
        }

        // With 10 items, 10%4 is not 0, so there are 10/4+1=3 pages holding 4, 4 and 2 items. With
        // 8 items there are exactly 2 pages, and with 0 items there are none.
        int size = data.getAdditional_data().size();
        holder.pageCount = size % 4 == 0 ? size / 4 : size / 4 + 1;

        // 创建页面视图列表并设置适配器
        holder.pageViews.clear();
        // The index runs across all pages, so each page continues where the previous one stopped.
        int count = 0;
        for (int i = 0; i < holder.pageCount; i++) {
            List<MainHomePageDataVo.AdditoionalDataBean> rowDataList = new ArrayList<>();
            for (int j = 0; j < 4 && count < size; j++, count++) {
                MainHomePageDataVo.AdditoionalDataBean additoionalDataBean = (MainHomePageDataVo.AdditoionalDataBean) data.getAdditional_data().get(count);
                rowDataList.add(additoionalDataBean);
            }
            View view = holder.createRowView(rowDataList);
            holder.pageViews.add(view);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        holder.indicatorRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is created per bind, so the highlight starts at dot 0 and matches the
        // ViewPager's fresh adapter.
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(holder.pageCount);
        holder.indicatorRecyclerView.setAdapter(indicatorAdapter);
        // A single page needs no indicator, so the dots show only when there are at least two
        // pages.
        if (holder.pageCount > 1) {
            holder.indicatorRecyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorRecyclerView.setVisibility(View.GONE);
        }

        DynamicPagerAdapter pagerAdapter = new DynamicPagerAdapter(holder.pageViews);
        holder.viewPager.setAdapter(pagerAdapter);
        // Keeps the dots in step with swipes. Only onPageSelected adds behavior; onPageScrolled
        // just calls super.
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The modulo keeps the index within the dot range. It runs only after a page
                // exists, so pageCount is not zero here.
                indicatorAdapter.setPosition(position % holder.pageCount);
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        // 这里根据实际情况，设置 OffscreenPageLimit 的值
        holder.viewPager.setOffscreenPageLimit(holder.pageViews.size());


        // The first entry of the data list picks the featured media. The whole list, including
        // that first entry, still feeds the game list below.
        if (data.getData().size() > 0) {


            // Hides the open-game bar, cancels the previous picture load and clears the image
            // before choosing a branch, so a reused holder never shows stale media.
            holder.openGameLayout.setVisibility(View.GONE);
            Glide.with(mContext).clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
            holder.bigImage.setImageDrawable(null);
            MainHomePageDataVo.ImageDataBean imageDataBean = (MainHomePageDataVo.ImageDataBean) data.getData().get(0);

            // With both a cover and a video URL, a fresh player replaces any previous one in the
            // container, and the open-game bar leads to the game detail.
            if (!TextUtils.isEmpty(imageDataBean.getVideo_pic()) && !TextUtils.isEmpty(imageDataBean.getVideo_url())) {

                holder.videoContainer.setVisibility(View.VISIBLE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
                holder.videoContainer.removeAllViews();

                View videoView = createVideoView(mContext, imageDataBean.getVideo_pic(), imageDataBean.getVideo_url());
                holder.videoContainer.addView(videoView);
                holder.openGameLayout.setVisibility(View.VISIBLE);

                holder.openGameLayout.setOnClickListener(v -> onVideoClick(imageDataBean, v));

            } else if (!TextUtils.isEmpty(imageDataBean.getVideo_pic()) && TextUtils.isEmpty(imageDataBean.getVideo_url())) {
                // With a cover but no video URL, a rounded bitmap is shown instead and the
                // bitmap's aspect ratio sets the view height.
                holder.bigImage.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);

                // Keeps the returned target so the next bind can clear this request.
                holder.bigImageTarget = Glide.with(mContext).asBitmap()
                        .load(imageDataBean.getVideo_pic())
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // The size is applied only when the view already has layout
                                // params, because they are cast to RelativeLayout params and
                                // edited.
                                if (bitmap != null && holder.bigImage.getLayoutParams() != null) {
                                    holder.bigImage.setImageBitmap(bitmap);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                    int w = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                    // The height keeps the bitmap's aspect ratio. For w=900 and a
                                    // 1200x600 bitmap, h = 900*600/1200 = 450.
                                    int h = w * bitmap.getHeight() / bitmap.getWidth();
                                    layoutParams.width = w;
                                    layoutParams.height = h;
                                    holder.bigImage.setLayoutParams(layoutParams);
                                }

                            }
                        });
                holder.bigImage.setOnClickListener(v -> onBigImageClick(imageDataBean, v));
            } else {
                // Without a cover, the whole video area is hidden even if a video URL exists.
                holder.videoContainer.setVisibility(View.GONE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            }


            // A new single-type adapter is built per bind. It renders every data entry with
            // MainGameNormalItemHolder and receives the fragment under both tags.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(MainHomePageDataVo.ImageDataBean.class, new MainGameNormalItemHolder(mContext))//单款游戏
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment)
                    .setTag(R.id.tag_sub_fragment, _mFragment);
            holder.recyclerView.setAdapter(baseRecyclerAdapter);
            baseRecyclerAdapter.setDatas(data.getData());


        } else {

            // With no data, the media area is hidden and the list adapter is detached so old rows
            // disappear.
            holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            holder.recyclerView.setAdapter(null);
        }
    }

    /**
     * Builds a player sized to the content width at about 16:9, with 5dp rounded corners, and
     * loads the cover into its poster view.
     */
    private View createVideoView(Context context, String cover, String video_url) {

        int w = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 60);

        JzvdStdVolumeAfterFullscreen jzvdStdVolumeAfterFullscreen = new JzvdStdVolumeAfterFullscreen(context);
        // The height is the width divided by 1.77777778, so w=900 gives 506.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) w, (int) ((float) w / 1.77777778f));

        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        jzvdStdVolumeAfterFullscreen.setLayoutParams(layoutParams);

        // The outline is recomputed from the view's current size, so the rounded clip follows any
        // later resize.
        jzvdStdVolumeAfterFullscreen.setClipToOutline(true);
        jzvdStdVolumeAfterFullscreen.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, ScreenUtil.dp2px(context, 5));
            }
        });

        // Without a URL, the sized player is returned with no poster and no setUp call.
        if (TextUtils.isEmpty(video_url)) {
            return jzvdStdVolumeAfterFullscreen;
        }

        Glide.with(context).asBitmap()
                .load(cover)
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new GlideRoundTransformNew(context, ScreenUtil.dp2px(context, 5)))
                .into(jzvdStdVolumeAfterFullscreen.posterImageView);
        Logger.e("视频链接：" + video_url);
        // The player receives the URL returned by the app's proxy, not the raw video URL.
        String proxyUrl = App.getProxy(context).getProxyUrl(video_url);
        Logger.e("视频链接(proxyUrl)：" + proxyUrl);
        // The media engine is set on every video bind before setUp.
        jzvdStdVolumeAfterFullscreen.setMediaInterface(JZExoPlayer.class);
        jzvdStdVolumeAfterFullscreen.setUp(proxyUrl, "", 1);

        return jzvdStdVolumeAfterFullscreen;
    }

    /**
     * Builds one grid cell with a 66x50dp icon above a single-line bold 12sp title. A click on the
     * cell triggers the item's jump.
     */
    private View createAdditionalItemView(MainHomePageDataVo.AdditoionalDataBean additoionalData) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);


        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 66), ScreenUtil.dp2px(mContext, 50));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(imageView, layoutParams);
        // ScaleType.FIT_CENTER：表示尽量放大图片，同时保持完整的图片高度和宽度。但是由于图片长宽比例与view不一样，所以 可能会有上下或者左右空出来的部分
        // ScaleType.CENTER_CROP: 表示图片是完整的并且是等比放大，裁剪多余的部分
        // ScaleType.FIT_XY : 表示图片尺寸根据ImageView的宽高去匹配，宽高不一致图片可能扭曲变形
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.loadImage(mContext, additoionalData.getIcon(), imageView);


        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 66), LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER);
        layoutParamsBottom.topMargin = ScreenUtil.dp2px(mContext, 5);
        textView.setText(additoionalData.getTitle());
        textView.setIncludeFontPadding(false);
        // Long titles are cut to one line ending in an ellipsis, so every cell keeps the same
        // height.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(12);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout.addView(textView, layoutParamsBottom);

        linearLayout.setOnClickListener(v -> onAdditionalItemClick(additoionalData, v));

        return linearLayout;
    }

    /**
     * Navigates through appJump using the item's page type and param.
     */
    private void onAdditionalItemClick(MainHomePageDataVo.AdditoionalDataBean additoionalData, View v) {
        appJump(additoionalData.getPage_type(), additoionalData.getParam());
    }

    /**
     * Opens the game detail only while a fragment is attached; otherwise the click does nothing.
     */
    private void onVideoClick(MainHomePageDataVo.ImageDataBean imageDataBean, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(imageDataBean.getGameid(), imageDataBean.getGame_type());
        }
    }

    private void onBigImageClick(MainHomePageDataVo.ImageDataBean imageDataBean, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(imageDataBean.getGameid(), imageDataBean.getGame_type());
        }
    }


    /**
     * Converts dp to pixels with the DIP unit and the system display metrics, not mContext's. At
     * density 3, 4dp gives 12px.
     */
    protected int dp2px(int i) {
        return (int) TypedValue.applyDimension(1, (float) i, Resources.getSystem().getDisplayMetrics());
    }
}
