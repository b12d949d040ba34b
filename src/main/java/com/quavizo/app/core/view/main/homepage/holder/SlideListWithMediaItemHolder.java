/*
 * Binds a home-page section that pages through its games three at a time in a ViewPager, with a
 * dot indicator tracking the current page. onBindViewHolder colors the title, sizes the pager from
 * the screen width, splits the games into pages and builds every page view before handing the list
 * to DynamicPagerAdapter. Each page opens with a media header for its first game, a video player
 * with rounded clipping when both cover and video URL are set, otherwise an image, followed by one
 * normal game row per game on the page. Selecting a page moves the highlighted dot in
 * IndicatorAdapter, and header image taps open game detail through the fragment.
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
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import androidx.annotation.RequiresApi;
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
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.utilcode.SizeUtils;
import com.quavizo.app.core.view.main.homepage.holderbean.SlideListWithMediaHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideListWithMediaItemHolder extends BaseItemHolder<SlideListWithMediaHolderBean, SlideListWithMediaItemHolder.ViewHolder> {

    public SlideListWithMediaItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_jx_popularity_layout;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends AbsHolder {

        /**
         * Number of pages, not of games: the game count divided by three, rounded up.
         */
        private int rowCount;
        /**
         * Prebuilt page views, cleared and refilled on each bind; the same list object is handed
         * to DynamicPagerAdapter.
         */
        private List<View> pageViews = new ArrayList<>();

        private RecyclerView indicatorRecyclerView;
        private ViewPager viewPager;

        private TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            indicatorRecyclerView = findViewById(R.id.indicator_recycler_view);
            viewPager = findViewById(R.id.view_pager);

            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
        }

        /**
         * Needs a non-empty list because of get(0); onBindViewHolder only passes lists of one to
         * three games.
         */
        protected View createPage(List<MainHomePageDataVo.ImageDataBean> currentDatas) {
            LinearLayout linearLayout = new LinearLayout(SlideListWithMediaItemHolder.this.mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayout.removeAllViews();

            // The first game heads the page with its media view and is also listed again as the
            // first row below it.
            linearLayout.addView(createTopImageView(currentDatas.get(0)));

            for (int i = 0; i < currentDatas.size(); i++) {
                View normalGameView = createNormalGameView(currentDatas.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                linearLayout.addView(normalGameView, layoutParams);
            }


            return linearLayout;
        }
    }

    /**
     * Inflates one row and binds it through a local MainGameNormalItemHolder, whose
     * setTagsAndFragments runs before onBindViewHolder to hand it this holder's current fragment,
     * possibly null, under R.id.tag_fragment.
     */
    private View createNormalGameView(MainHomePageDataVo.ImageDataBean datasBean) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_game_normal, null);

        MainGameNormalItemHolder.ViewHolder viewHolder = new MainGameNormalItemHolder.ViewHolder(convertView);
        MainGameNormalItemHolder mainHomePageItemHolder = new MainGameNormalItemHolder(mContext, 50);
        HashMap<Integer, Object> tags = new HashMap<>();
        tags.put(R.id.tag_fragment, _mFragment);
        mainHomePageItemHolder.setTagsAndFragments(viewHolder, tags);
        mainHomePageItemHolder.onBindViewHolder(viewHolder, datasBean);
        return convertView;
    }


    private View createTopImageView(MainHomePageDataVo.ImageDataBean datasBean) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_game_top_image, null);

        ImageView imageView = convertView.findViewById(R.id.big_image);

        FrameLayout videoLayout = convertView.findViewById(R.id.fl_game_video);

        // The video branch needs both a cover and a video URL; a URL without a cover falls to the
        // last branch and shows only the placeholder.
        if (!TextUtils.isEmpty(datasBean.getVideo_pic()) && !TextUtils.isEmpty(datasBean.getVideo_url())) {
            //有视频
            videoLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            videoLayout.removeAllViews();
            View videoView = createVideoView(mContext, datasBean.getVideo_pic(), datasBean.getVideo_url());
            videoLayout.addView(videoView);
        } else if (!TextUtils.isEmpty(datasBean.getVideo_pic()) && TextUtils.isEmpty(datasBean.getVideo_url())) {
            //无视频
            imageView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            // Cover without video: the cover is loaded as a bitmap through GlideRoundTransformNew
            // at 5 dp into a custom target, which also sizes the image view once the bitmap
            // arrives.
            Glide.with(mContext)
                    .asBitmap()
                    .load(datasBean.getVideo_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                if (imageView.getLayoutParams() != null) {
                                    imageView.setImageBitmap(resource);
                                    // The cast requires big_image's parent in item_game_top_image
                                    // to be a RelativeLayout; any other parent type throws
                                    // ClassCastException here.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    // Width is the screen width minus 60 dp and height is width /
                                    // 1.7777778, e.g. a 1080 px screen at density 2 gives 960 by
                                    // 540 px, the same size createVideoView gives the player.
                                    layoutParams.width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                    layoutParams.height = (int) (layoutParams.width / 1.7777778f);
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }

                        }
                    });
        } else {
            // No cover: the placeholder resource itself goes through the same transform and
            // sizing, so the header keeps its size.
            videoLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(R.mipmap.img_placeholder_v_2)
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                if (imageView.getLayoutParams() != null) {
                                    imageView.setImageBitmap(resource);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    layoutParams.width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                    layoutParams.height = (int) (layoutParams.width / 1.7777778f);
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    });
        }

        // The image is GONE in the video case, so this detail click only takes effect in the two
        // image branches.
        imageView.setOnClickListener(v -> {
            onGameClick(datasBean, v);

        });

        return convertView;

    }


    /**
     * 构建视频播放器布局
     */
    private View createVideoView(Context context, String coverUrl, String url) {
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 60);
        JzvdStdVolumeAfterFullscreen myJzvdStd = new JzvdStdVolumeAfterFullscreen(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        myJzvdStd.setLayoutParams(layoutParams);

        //设置圆角矩形
        myJzvdStd.setClipToOutline(true);
        // The outline reads the view's size each time it is requested, so the rounded clip follows
        // any later size change.
        myJzvdStd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dp2px(context, 5));
            }
        });


        // An empty URL returns the player with no poster and no source; createTopImageView never
        // reaches this, since it only calls here with a non-empty URL.
        if (TextUtils.isEmpty(url)) {
            return myJzvdStd;
        }
        Glide.with(context)
                .asBitmap()
                .load(coverUrl)
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new GlideRoundTransformNew(context, ScreenUtil.dp2px(context, 5)))
                .into(myJzvdStd.posterImageView);


        Logger.e("视频链接：" + url);
        // Playback uses the URL returned by App's proxy for the original link, not the link
        // itself; both are logged at error level.
        String proxyUrl = App.getProxy(context).getProxyUrl(url);
        Logger.e("视频链接(proxyUrl)：" + proxyUrl);
        // The media engine must be set before setUp.
        myJzvdStd.setMediaInterface(JZExoPlayer.class);
        myJzvdStd.setUp(proxyUrl, "", 1);

        return myJzvdStd;
    }


    private void onGameClick(MainHomePageDataVo.ImageDataBean datasBean, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(datasBean.getGameid(), datasBean.getGame_type());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SlideListWithMediaHolderBean data) {
        MainHomePageDataVo.DateBean dateBean = data.getDateBean();

        // Empty title and subtitle make the title INVISIBLE so the section keeps its header
        // height; otherwise both parts are joined with no separator.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);

            String titleStr = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                titleStr = titleStr + dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                titleStr = titleStr + dateBean.getSub_title();
            }

            SpannableString spannableString = new SpannableString(titleStr);

            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color()));
                    // Each part is colored only if its color string parses; a parse exception is
                    // swallowed and that part keeps the default color.
                    spannableString.setSpan(colorSpan, 0, dateBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }

            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color()));
                    // The subtitle span covers the last sub_title.length() characters, e.g. "Hot"
                    // + " picks" spans 3 to 9.
                    spannableString.setSpan(colorSpan, titleStr.length() - dateBean.getSub_title().length(), titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(spannableString);
        }


        int dataSize = dateBean.getData().size();
        ViewGroup.LayoutParams layoutParams = holder.viewPager.getLayoutParams();
        if (layoutParams != null) {
            // Pager height is the image height converted to dp, plus a fixed 330 dp and 10 px
            // expressed in dp, converted back to px: at density 2 on a 1080 px screen, 540 px =
            // 270 dp, 10 px = 5 dp, 605 dp = 1210 px. Params are left alone if the pager has none.
            int height = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60)) / 1.7777778f);
            int imageHeight = SizeUtils.px2dp(mContext, height);
            int gameInfoHeight = 330;
            layoutParams.height = ScreenUtil.dp2px(mContext, gameInfoHeight + imageHeight + SizeUtils.px2dp(mContext, 10));
            holder.viewPager.setLayoutParams(layoutParams);
        }

        // Ceiling division: 7 games give 3 pages (3, 3 and 1), 6 give 2, and 0 give none, leaving
        // pager and indicator empty.
        holder.rowCount = dataSize % 3 == 0 ? dataSize / 3 : dataSize / 3 + 1;
        // The holder is rebound, so pages built from the previous data are dropped before
        // rebuilding.
        holder.pageViews.clear();

        //构建Viewpager数据源
        int itemCount = 0;
        for (int i = 0; i < holder.rowCount; i++) {
            List<MainHomePageDataVo.ImageDataBean> currentDatas = new ArrayList<>();
            // j advances only when a game is taken and itemCount runs across pages, so page i gets
            // games 3i to 3i+2; the break ends the last page early, e.g. with 7 games page 2 gets
            // only game 6.
            for (int j = 0; j < 3; ) {
                if (itemCount < dataSize) {
                    currentDatas.add(dateBean.getData().get(itemCount));
                    itemCount++;
                    j++;
                } else {
                    break;
                }
            }
            View pageView = holder.createPage(currentDatas);
            holder.pageViews.add(pageView);
        }

        List<MainHomePageDataVo.ImageDataBean> bgDatas = new ArrayList<>();
        for (int i = 0; i < holder.rowCount; i++) {
            // Index i*3 is the first game of page i and always below dataSize, since rowCount is
            // the rounded-up quotient.
            MainHomePageDataVo.ImageDataBean imageDataBean = dateBean.getData().get(i * 3);
            bgDatas.add(imageDataBean);
        }

//        构建indicator圆点布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.indicatorRecyclerView.setLayoutManager(manager);
        // A new adapter each bind starts with dot 0 highlighted and one dot per page.
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(holder.rowCount);
        holder.indicatorRecyclerView.setAdapter(indicatorAdapter);

        DynamicPagerAdapter dynamicPagerAdapter = new DynamicPagerAdapter(holder.pageViews);
        holder.viewPager.setAdapter(dynamicPagerAdapter);
        // setOnPageChangeListener keeps a single listener, so rebinding replaces the previous one
        // rather than adding another.
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // setPosition only stores the index, so the full notifyDataSetChanged is what
                // redraws the dots; page positions already lie in 0 to rowCount − 1, so the modulo
                // leaves them unchanged.
                indicatorAdapter.setPosition(position % holder.rowCount);
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        // The limit equals the page count, so the ViewPager keeps every prebuilt page attached
        // instead of destroying and re-adding them while swiping.
        holder.viewPager.setOffscreenPageLimit(holder.pageViews.size());

    }

    /**
     * Uses the system display metrics rather than mContext and truncates, e.g. 4 dp at density 2
     * gives 8 px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * One dot per page, each an image-less ImageView whose background is the selected drawable at
     * the stored position and the normal drawable elsewhere; callers set the position, then notify
     * to redraw.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {

        private int position = 0;
        private int count;
        /**
         * Dot size in dp; at density 2 the shapes are 12 px square with a 6 px corner radius, and
         * dotMargin of 4 dp gives 8 px on each side.
         */
        private int dotSize = 6;
        private int dotMargin = 0;
        private Drawable selectedDrawable;
        private Drawable normalDrawable;

        public IndicatorAdapter(int count) {
            this.count = count;
            dotMargin = dp2px(4);

            if (selectedDrawable == null) {
                GradientDrawable selectedShape = new GradientDrawable();
                selectedShape.setShape(GradientDrawable.RECTANGLE);
                selectedShape.setColor(Color.parseColor("#1B9DFE"));
                selectedShape.setSize(dp2px(dotSize), dp2px(dotSize));
                selectedShape.setCornerRadius(dp2px(dotSize) / 2);
                selectedDrawable = new LayerDrawable(new Drawable[]{selectedShape});
            }

            if (normalDrawable == null) {
                GradientDrawable normalShape = new GradientDrawable();
                normalShape.setShape(GradientDrawable.OVAL);
                normalShape.setColor(Color.parseColor("#232323"));
                normalShape.setSize(dp2px(dotSize), dp2px(dotSize));
                normalShape.setCornerRadius(dp2px(dotSize) / 2);
                normalDrawable = new LayerDrawable(new Drawable[]{normalShape});
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Without an image, the wrap-content dot measures to its background's set size.
            ImageView imageView = new ImageView(mContext);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            imageView.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
            ImageView view = (ImageView) holder.itemView;
            if (position == p) {
                view.setBackground(selectedDrawable);
            } else {
                view.setBackground(normalDrawable);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }

        public void notifyIndicator(int count) {
            this.count = count;
            notifyDataSetChanged();

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }


    //动态PagerAdapter
    private class DynamicPagerAdapter extends PagerAdapter {
        private List<View> pageViews;
        /**
         * Set to 1 by notifyDataSetChanged and reset to 0 by the next instantiateItem; while it is
         * 1, getItemPosition returns POSITION_NONE, so the ViewPager removes and re-instantiates
         * each page instead of keeping it.
         */
        private int dataChanged = 0;
        /**
         * Maps each instantiated position to its view, added in instantiateItem and removed in
         * destroyItem.
         */
        private Map<Integer, View> activeViews;

        public DynamicPagerAdapter(List<View> pageViews) {
            super();
            // Keeps a reference to the given list, not a copy, so it sees onBindViewHolder
            // clearing and refilling holder.pageViews.
            this.pageViews = pageViews;
            activeViews = new HashMap<>();
        }

        @Override
        public void notifyDataSetChanged() {
            dataChanged = 1;
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (dataChanged == 0) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches a page to its view.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            dataChanged = 0;
            View view = pageViews.get(position);
            // Pages are prebuilt views that can have only one parent, so destroyItem must remove a
            // view before it is added again here.
            container.addView(view);
            activeViews.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            activeViews.remove(position);
        }
    }
}
