/*
 * Binds one home-feed block from a MainBTPageGameVo: an optional title, a swipeable strip of game
 * icons split four per page with a dot indicator, a vertical list of the same games, and a media
 * area chosen by the first game. onBindViewHolder rebuilds the pages and all three adapters on
 * every bind, because the ViewHolder is recycled across different data. The ViewHolder carries the
 * page views and the pending Glide picture target between binds, so a new bind can cancel a load
 * started by an earlier one. Selecting a page moves the indicator's highlight and writes the page
 * index back into the data object.
 */
package com.quavizo.app.core.view.main.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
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
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.bt.MainBTPageGameVo;
import com.quavizo.app.core.tool.ScreenUtil;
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
 * Row holder whose layout comes from getLayoutResId and whose views are looked up once in
 * ViewHolder, then refilled by onBindViewHolder each time the row is bound.
 */
public class GameJXBoutiqueItemHolder extends BaseItemHolder<MainBTPageGameVo, GameJXBoutiqueItemHolder.ViewHolder> {

    public GameJXBoutiqueItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_jx_boutique;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainBTPageGameVo data) {

        if (TextUtils.isEmpty(data.getMainTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.getMainTitle());
        }

        /*游戏图标区域*/
        int dataCount = data.getGameInfoVoList().size();
        // Ceiling division into pages of four: 9 games gives 9 % 4 = 1, so 9 / 4 + 1 = 3 pages; 8
        // games gives exactly 2; an empty list gives 0 pages.
        holder.pageCount = dataCount % 4 == 0 ? dataCount / 4 : dataCount / 4 + 1;
        // The holder is recycled, so pages from the previous bind must be dropped before new ones
        // are appended.
        holder.pageViews.clear();
        int sum = 0;
        for (int i = 0; i < holder.pageCount; i++) {
            List<GameInfoVo> gameInfoVoList = new ArrayList<>();
            // j caps each page at four games while sum carries on across pages, so 9 games fill
            // pages of 4, 4 and 1.
            for (int j = 0; j < 4 && sum < dataCount; j++, sum++) {
                gameInfoVoList.add(data.getGameInfoVoList().get(sum));
            }
            View rowLayout = holder.createRowLayout(gameInfoVoList);
            holder.pageViews.add(rowLayout);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        // The layout manager is replaced on every bind, as is the indicator adapter below, so no
        // state survives from an earlier bind.
        holder.indicatorRecyclerView.setLayoutManager(layoutManager);

        //指示器
        IndicatorAdapter adapter = new IndicatorAdapter(holder.pageCount);
        holder.indicatorRecyclerView.setAdapter(adapter);

        // The pager adapter keeps a reference to the holder's own pageViews list rather than a
        // copy of it.
        DynamicPagerAdapter pagerAdapter = new DynamicPagerAdapter(holder.pageViews);
        holder.viewPager.setAdapter(pagerAdapter);
        //页面变化监听
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Maps the pager position onto an indicator index; the full refresh that follows
                // redraws every dot, so the previously selected one goes back to the plain circle.
                adapter.setPosition(position % holder.pageCount);
                adapter.notifyDataSetChanged();
                // Stores the raw pager position on the data object; nothing in this class reads it
                // back.
                data.pageIndex = position;
            }
        });

        // Keeps every page attached. With a limit equal to the page count, swiping never makes the
        // pager call destroyItem on these prebuilt views.
        holder.viewPager.setOffscreenPageLimit(holder.pageViews.size());

        /*游戏图标区域*/

        holder.gameRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The vertical list shows the whole game list, including the games already shown in the
        // icon pages. The fragment is tagged under both fragment ids so GameNormalItemHolder can
        // reach it.
        BaseRecyclerAdapter baseAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameInfoVo.class, new GameNormalItemHolder(mContext))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, _mFragment);
        holder.gameRecyclerView.setAdapter(baseAdapter);
        baseAdapter.setDatas(data.getGameInfoVoList());

        // Cancels a picture load still pending from an earlier bind of this recycled row.
        Glide.with(mContext).clear(holder.bigImageTarget);
        // Reset so that only the picture-only branch below leaves a target behind for the next
        // bind to cancel.
        holder.bigImageTarget = null;
        //判断是否需要显示视频
        if (data.getGameInfoVoList().size() > 0) {
            // Only the first game decides what the media area shows.
            GameInfoVo gameInfoVo = data.getGameInfoVoList().get(0);
            // Picture and url both present gives the video player; picture without url gives a
            // static picture; any other case, including a url with no picture, hides the area.
            if (!TextUtils.isEmpty(gameInfoVo.getVideo_pic()) && !TextUtils.isEmpty(gameInfoVo.getVideo_url())) {
                holder.videoContainer.setVisibility(View.VISIBLE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);

                // Without this, each rebind of a recycled row would stack another player in the
                // container.
                holder.videoContainer.removeAllViews();
                View view = createVideoView(mContext, gameInfoVo.getVideo_pic(), gameInfoVo.getVideo_url());
                holder.videoContainer.addView(view);
            } else if (!TextUtils.isEmpty(gameInfoVo.getVideo_pic()) && TextUtils.isEmpty(gameInfoVo.getVideo_url())) {
                holder.bigImage.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);

                holder.bigImageTarget = Glide.with(mContext).asBitmap()
                        .load(gameInfoVo.getVideo_pic())
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5f)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The guard stops the callback when no bitmap arrives or when the
                                // picture view has no layout params to resize.
                                if (resource == null || holder.bigImage.getLayoutParams() == null) {
                                    return;
                                }
                                holder.bigImage.setImageBitmap(resource);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60f);
                                // Keeps the bitmap's aspect ratio at the fixed width. For example,
                                // a 1080 px screen at density 3 gives 1080 - 180 = 900; a 600x400
                                // bitmap then gives 400 * 900 / 600 = 600. Multiplying before
                                // dividing avoids losing precision in the integer division.
                                int height = resource.getHeight() * width / resource.getWidth();
                                lp.width = width;
                                lp.height = height;
                                holder.bigImage.setLayoutParams(lp);
                            }
                        });
                // Only the static picture opens game details; the video branch sets no click
                // listener.
                holder.bigImage.setOnClickListener(view -> openGameDetail(gameInfoVo, view));
            } else {
                holder.videoContainer.setVisibility(View.GONE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            }

        } else {
            holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
        }
        // The load flag is set after every bind, whichever media branch ran.
        data.setLoad(true);
    }

    /**
     * Builds one icon cell: a 66x50 dp icon centred above a one-line bold 12 sp name, 66 dp wide,
     * that is cut off with an ellipsis when too long.
     */
    private View createGameItemView(GameInfoVo gameInfoVo) {
        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView gameIconImageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 66f), ScreenUtil.dp2px(mContext, 50f));
        layoutParams.gravity = Gravity.CENTER;
        rowLayout.addView(gameIconImageView, layoutParams);

        GlideUtils.loadImage(mContext, gameInfoVo.getGameicon(), gameIconImageView);

        TextView gameNameTextView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 66f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.topMargin = ScreenUtil.dp2px(mContext, 3f);
        gameNameTextView.setText(gameInfoVo.getGamename());
        gameNameTextView.setIncludeFontPadding(false);
        gameNameTextView.setMaxLines(1);
        gameNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        gameNameTextView.setTextSize(12);
        gameNameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        rowLayout.addView(gameNameTextView, layoutParams2);


        return rowLayout;
    }


    /**
     * Draws one dot per page; the dot whose index equals position gets the selected pill and every
     * other dot gets a grey circle.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int itemCount;

        private Drawable selectedDrawable;
        private Drawable normalDrawable;

        private int position = 0;
        /**
         * This value is in dp and always goes through dp2px before use.
         */
        private int indicatorHeight = 6;
        private int itemMargin;

        public IndicatorAdapter(int itemCount) {
            this.itemCount = itemCount;
            itemMargin = dp2px(4);

            if (selectedDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor("#0052FE"));
                // The selected pill is dp2px(6 * 2 + 10) = dp2px(22) wide and dp2px(6) high.
                gradientDrawable.setSize(dp2px(indicatorHeight * 2 + 10), dp2px(indicatorHeight));
                // A radius of half the height gives fully round ends; integer division means
                // density 3 gives 18 / 2 = 9 px.
                gradientDrawable.setCornerRadius(dp2px(indicatorHeight) / 2);

                selectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            }

            if (normalDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // The unselected dot is a 6x6 dp oval, so it is shorter than the pill's width.
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.parseColor("#ECECEC"));
                gradientDrawable.setSize(dp2px(indicatorHeight), dp2px(indicatorHeight));
                gradientDrawable.setCornerRadius(dp2px(indicatorHeight) / 2);

                normalDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Replaces the dot count and redraws every dot; the selected position is left unchanged.
         */
        public void notifyIndicator(int itemCount) {
            this.itemCount = itemCount;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView indicatorItem = (ImageView) holder.itemView;
            // Compares the adapter's selected index with the index being bound.
            Drawable drawable = (this.position == position ? selectedDrawable : normalDrawable);
            indicatorItem.setBackground(drawable);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView indicatorItem = new ImageView(mContext);
            // The ImageView has no image, so at wrap_content its size comes from the background
            // drawable's set size.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 4 dp margin on every side spaces the dots apart.
            lp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            indicatorItem.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(indicatorItem) {
            };
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    protected int dp2px(int dp) {
        // Uses the system display metrics rather than mContext's, and the cast truncates toward
        // zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public class ViewHolder extends AbsHolder {

        private List<View> pageViews = new ArrayList<>();
        private RecyclerView indicatorRecyclerView;//指示器
        private ViewPager viewPager;//分页
        private int pageCount;//分页总数
        private TextView titleView;//标题
        private RecyclerView gameRecyclerView;//游戏
        private FrameLayout videoContainer;//视频容器
        private ImageView bigImage;//视频图片代替
        /**
         * The pending picture load from the last bind, kept so the next bind can clear it before
         * starting another.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public ViewHolder(View itemView) {
            super(itemView);


            indicatorRecyclerView = findViewById(R.id.indicator_recycler_view);
            viewPager = findViewById(R.id.view_pager);
            // The title id comes from a different R class than the other view ids.
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
            gameRecyclerView = findViewById(R.id.recycler_view);
            videoContainer = findViewById(R.id.fl_game_video);
            bigImage = findViewById(R.id.big_image);

        }

        protected View createRowLayout(List<GameInfoVo> gameInfoVoList) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLayout.setLayoutParams(params);
            rowLayout.removeAllViews();
            for (int j = 0; j < gameInfoVoList.size(); j++) {
                View gameItem = createGameItemView(gameInfoVoList.get(j));
                // Each cell is a quarter of the screen width minus 60 dp, the same width as the
                // media area: 900 / 4 = 225 px in the earlier example. A short last page keeps
                // quarter-width cells, so its games are not stretched.
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60f)) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemParams.gravity = Gravity.CENTER;
                rowLayout.addView(gameItem, itemParams);
            }
            return rowLayout;
        }
    }

    private View createVideoView(Context context, String pic, String video) {
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 60f);
        JzvdStdVolumeAfterFullscreen jzvdStd = new JzvdStdVolumeAfterFullscreen(context);
        // 16:9 height from the width: 900 / 1.7777778 = 506.25, cast to 506.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        lp.setMargins(ScreenUtil.dp2px(context, 10f), 0, 0, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        jzvdStd.setLayoutParams(lp);
        jzvdStd.setClipToOutline(true);//设置圆角
        // Clips the player to a rounded rectangle whose 5 dp radius matches the rounding applied
        // to the poster and the static picture.
        jzvdStd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(),
                        view.getHeight(), ScreenUtil.dp2px(context, 5));
            }
        });

        // With an empty url, the player comes back with no poster and no source. onBindViewHolder
        // only calls this with a non-empty url, so there the method always continues.
        if (TextUtils.isEmpty(video)) {
            return jzvdStd;
        }

        Glide.with(context).asBitmap()
                .load(pic)
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new GlideRoundTransformNew(context, ScreenUtil.dp2px(context, 5f)))
                .into(jzvdStd.posterImageView);

        Logger.e("视频链接：" + video);
        // The player receives the url returned by the app's proxy, not the raw video url.
        String proxyUrl = App.getProxy(context).getProxyUrl(video);
        Logger.e("视频链接(proxyUrl)：" + proxyUrl);
        // The player decodes through the app's media engine.
        jzvdStd.setMediaInterface(JZExoPlayer.class);

        // Configures the player with the proxied url and an empty title.
        jzvdStd.setUp(
                proxyUrl, "", 1);

        return jzvdStd;
    }

    /**
     * 打开游戏详情
     */
    private void openGameDetail(GameInfoVo gameInfoVo, View v) {
        // With no fragment attached, tapping does nothing.
        if (_mFragment != null) {
            _mFragment.goGameDetail(gameInfoVo.getGameid(), gameInfoVo.getGame_type());
        }
    }

    /**
     * Serves the prebuilt page views directly, so each page object is the View itself.
     */
    private class DynamicPagerAdapter extends PagerAdapter {
        private List<View> views;
        /**
         * Records the views currently attached, keyed by position; each entry is removed when its
         * page is destroyed.
         */
        private Map<Integer, View> viewMap;
        //数据是否已改变
        private int dataChanged = 0;

        public DynamicPagerAdapter(List<View> views) {
            this.views = views;
            viewMap = new HashMap<>();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // After notifyDataSetChanged sets the flag, the pager treats every page as gone and
            // asks for it again. instantiateItem clears the flag, so later queries report the
            // pages as unchanged.
            return dataChanged == 0 ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public int getCount() {
            return this.views == null ? 0 : this.views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            dataChanged = 0;//标记不需要更新
            View view = this.views.get(position);
            // A page view must have no parent when it is added here; otherwise Android's addView
            // throws. destroyItem removes the view so the same object can be added again later.
            container.addView(view);
            viewMap.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            viewMap.remove(position);
        }

        @Override
        public void notifyDataSetChanged() {
            // The flag must be set before the superclass notification, because that notification
            // is what makes the pager call getItemPosition.
            dataChanged = 1;//标记需要更新
            super.notifyDataSetChanged();
        }
    }
}
