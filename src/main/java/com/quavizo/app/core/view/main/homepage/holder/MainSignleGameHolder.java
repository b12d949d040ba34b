/*
 * Binds a home-page card that shows a title and a media header taken from the first entry of the
 * data list, followed by every entry as a vertical list of MainGameNormalItemHolder rows. The
 * header shows a video player when the entry has both a picture and a video URL. It shows a
 * rounded, width-fitted image when there is only a picture, and nothing when the picture is
 * missing. The image load is kept in the ViewHolder so the next bind can cancel it before starting
 * another. Clicking the image routes the entry's game id and type to the fragment's goGameDetail.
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
import android.text.TextUtils;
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
import com.quavizo.app.core.view.main.homepage.holderbean.MainSignleGameHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

public class MainSignleGameHolder extends BaseItemHolder<MainSignleGameHolderBean, MainSignleGameHolder.ViewHolder> {


    public MainSignleGameHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_signle_game;
    }


    /**
     * Builds a fresh player view each time it is called. Its width is the screen width minus 60 dp
     * and its height is that width divided by 1.7777778. For example, on a 1080 px screen where 60
     * dp is 180 px, the width is 900 and the height is (int)(900 / 1.7777778) = 506.
     */
    private View createVideoView(Context context, String videoPicUrl, String videoUrl) {
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 60);
        JzvdStdVolumeAfterFullscreen jzvdStd=new JzvdStdVolumeAfterFullscreen(context);
        FrameLayout.LayoutParams rvBackgroundLayoutParams = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        rvBackgroundLayoutParams.setMargins(0, 0, 0, 0);
        rvBackgroundLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        jzvdStd.setLayoutParams(rvBackgroundLayoutParams);

        // Clipping to the outline makes the video surface and poster follow the 5 dp rounded
        // rectangle. The outline is read from the view's current size, so it tracks the laid-out
        // dimensions.
        jzvdStd.setClipToOutline(true);
        jzvdStd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dp2px(context, 5));
            }
        });

        // With no video URL the player is returned bare, with no poster and no data source.
        if (TextUtils.isEmpty(videoUrl)){
            return jzvdStd;
        }

        Glide.with(context)
                .asBitmap()
                .load(videoPicUrl)
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new GlideRoundTransformNew(context, ScreenUtil.dp2px(context, 5)))
                .into(jzvdStd.posterImageView);

        Logger.e("视频链接："+videoUrl);

        // The player is given the URL returned by the app's proxy, not the raw link; both are
        // logged.
        String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
        Logger.e("视频链接(proxyUrl)："+proxyUrl);

        // The player decodes through the app's media engine.
        jzvdStd.setMediaInterface(JZExoPlayer.class);
        // Sets the source with an empty title. This must come after setMediaInterface so the
        // chosen media class is in place when playback is prepared.
        jzvdStd.setUp(proxyUrl, "", 1);
        return jzvdStd;
    }

    /**
     * Converts with the system display metrics rather than the context's and truncates toward
     * zero. For example, 4 dp at density 2.75 gives 11 px.
     */
    protected int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainSignleGameHolderBean data) {
        MainHomePageDataVo.DateBean dataBean = data.getDateBean();
        // A pending load from an earlier bind is cancelled first, so a late bitmap cannot land in
        // a recycled row showing other data.
        if (holder.bigImageTarget != null) {
            Glide.with(mContext).clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        // Only the first element drives the header media. An empty list hides the whole rl_video
        // block and empties the list.
        if (dataBean.getData().size() > 0) {
            // The element is cast to ImageDataBean. A null first element returns early, which
            // leaves the title, media and list from the previous bind untouched.
            MainHomePageDataVo.ImageDataBean bean = (MainHomePageDataVo.ImageDataBean) dataBean.getData().get(0);
            if (bean == null) {
                return;
            }
            holder.titleView.setText(bean.getTitle());

            // Three cases: picture plus URL shows video, picture alone shows an image, and
            // anything else hides the rl_video block.
            if (!TextUtils.isEmpty(bean.getVideo_pic()) && !TextUtils.isEmpty(bean.getVideo_url())){
                holder.videoContainer.setVisibility(View.VISIBLE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);

                // Old players are removed before the new one is added, so rebinding never stacks
                // several players in the container.
                holder.videoContainer.removeAllViews();
                View videoView = createVideoView(mContext, bean.getVideo_pic(), bean.getVideo_url());
                holder.videoContainer.addView(videoView);

            }else if (!TextUtils.isEmpty(bean.getVideo_pic()) && TextUtils.isEmpty(bean.getVideo_url())){//图片
                holder.bigImage.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);

                // The returned target is stored so the next bind can clear it.
                holder.bigImageTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(bean.getVideo_pic())
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Skips sizing when the image has no layout params yet. The cast
                                // below requires bigImage's parent to be a RelativeLayout.
                                if (resource != null && holder.bigImage.getLayoutParams()!=null){
                                    holder.bigImage.setImageBitmap(resource);

                                    //控制图片大小
                                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                    int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                    // The height keeps the bitmap's aspect ratio at the fixed
                                    // width. For example, a width of 900 with a 600×400 bitmap
                                    // gives 900*400/600 = 600.
                                    int height = width*resource.getHeight()/resource.getWidth();
                                    layoutParams.width=width;
                                    layoutParams.height=height;
                                    holder.bigImage.setLayoutParams(layoutParams);
                                }
                            }
                        });

                // Only the image branch sets a click listener; the video branch leaves clicks to
                // the player.
                holder.bigImage.setOnClickListener(view -> onGameClick(bean, view));

            } else {
                holder.videoContainer.setVisibility(View.GONE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            }

            // A new layout manager and adapter are made on every bind. The adapter gets the whole
            // list, first element included, and both fragment tags point at the same _mFragment.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(MainHomePageDataVo.ImageDataBean.class, new MainGameNormalItemHolder(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment)
                    .setTag(R.id.tag_sub_fragment, _mFragment);
            holder.recyclerView.setAdapter(adapter);
            adapter.setDatas(dataBean.getData());

        } else {
            // With an empty list the header is hidden and the adapter is dropped, so the rows of
            // an earlier bind disappear.
            holder.findViewById(R.id.rl_video).setVisibility(View.GONE);
            holder.recyclerView.setAdapter(null);
        }
    }

    /**
     * Does nothing when no fragment is attached.
     */
    private void onGameClick(MainHomePageDataVo.ImageDataBean bean, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(bean.getGameid(), bean.getGame_type());
        }
    }

    /**
     * Dot-indicator adapter where the item at selectedPosition gets a 22×6 dp pill and every other
     * item gets a 6 dp circle. setPosition only stores the index, so the caller must notify for
     * the dots to redraw.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private Drawable selectedDrawable;
        private Drawable normalDrawable;
        private int itemCount;
        private int selectedPosition = 0;
        private int spacing;
        private int dotSize = 6;

        public IndicatorAdapter(int itemCount) {
            this.itemCount = itemCount;
            spacing = dp2px(4);
            if (selectedDrawable == null) {
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.RECTANGLE);
                shapeDrawable.setColor(Color.parseColor("#0052FE"));
                // The pill is 22 dp wide and 6 dp tall. A corner radius of half the height rounds
                // its ends; the division is integer, so an odd pixel height loses half a pixel.
                shapeDrawable.setSize(dp2px(22), dp2px(dotSize));
                shapeDrawable.setCornerRadius(dp2px(dotSize) / 2);

                selectedDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
            }

            if (normalDrawable == null) {
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.OVAL);
                shapeDrawable.setColor(Color.parseColor("#ECECEC"));
                shapeDrawable.setSize(dp2px(dotSize), dp2px(dotSize));
                shapeDrawable.setCornerRadius(dp2px(dotSize) / 2);

                normalDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Replaces the dot count and redraws every dot.
         */
        public void notifyIndicator(int itemCount) {
            this.itemCount = itemCount;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ImageView v = (ImageView) holder.itemView;
            v.setBackground(selectedPosition == pos ? selectedDrawable : normalDrawable);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is an ImageView with only a background. WRAP_CONTENT lets the drawable's
            // intrinsic size set the dot size, with equal spacing on all four sides.
            ImageView view = new ImageView(mContext);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            view.setLayoutParams(layoutParams);

            return new RecyclerView.ViewHolder(view) {
            };
        }

        public void setPosition(int pos) {
            this.selectedPosition = pos;
        }
    }

    /**
     * The fields are looked up in initializers, which Java runs after super(itemView), so
     * findViewById already has the item view to search.
     */
    public class ViewHolder extends AbsHolder {

        private TextView titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
        private RecyclerView recyclerView = findViewById(R.id.recycler_view);
        private FrameLayout videoContainer = findViewById(R.id.fl_game_video);
        private ImageView bigImage = findViewById(R.id.big_image);
        /**
         * The Glide target of the image load in flight, or null when nothing is pending.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
