/*
 * Binds a game list item that adds a media area under the base item content, in one of three
 * states chosen from the item's video picture and video URL. When both are present, a newly built
 * video player is placed in the container. When there is a picture but no URL, a rounded big image
 * is shown, sized to the screen width, and a tap on it opens the game detail. In every other case
 * the area is hidden. The ViewHolder keeps the Glide target of the last big-image load so that the
 * next bind can cancel it before choosing a state.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

/**
 * @Description: 游戏列表item
 */
public class HtmlGameItemHolder extends GameNormalItemHolder {

    public HtmlGameItemHolder(Context context) {
        super(context);
    }

    //Item布局
    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal_html;
    }

    /**
     * The base class binds the common item fields first; this method then only decides what the
     * media area shows.
     */
    @Override
    public void onBindViewHolder(@NonNull GameNormalItemHolder.ViewHolder holder, @NonNull GameInfoVo data) {
        super.onBindViewHolder(holder, data);
        // A recycled holder may still have a big-image load running from its previous item;
        // clearing it here stops that late bitmap from being set on bigImage2 or resizing it for
        // the new item.
        Glide.with(mContext).clear(((ViewHolder) holder).bigImageTarget);
        // True when either field is empty, so the else branch below is reached only when both the
        // picture and the URL are present.
        if (TextUtils.isEmpty(data.getVideo_pic()) || TextUtils.isEmpty(data.getVideo_url())) {
            // Hides the area when the picture is empty or a URL exists; for example, pic "a.png"
            // with an empty URL makes the outer test true and this test false, so the big image is
            // shown.
            if (TextUtils.isEmpty(data.getVideo_pic()) || !TextUtils.isEmpty(data.getVideo_url())) {
                //隐藏视频
                ((ViewHolder) holder).videoContainer.setVisibility(View.GONE);
                ((ViewHolder) holder).bigImage2.setVisibility(View.GONE);
                ((ViewHolder) holder).findViewById(R.id.rl_video).setVisibility(View.GONE);
            } else {
                //只有图片，显示大图
                ((ViewHolder) holder).bigImage2.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).videoContainer.setVisibility(View.GONE);
                ((ViewHolder) holder).findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
                ((ViewHolder) holder).bigImageTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(data.getVideo_pic())
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(mContext, ScreenUtil.dp2px(mContext, 5f)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The layout params are needed below, so the resize is skipped
                                // when the view has none yet.
                                if (resource != null && ((ViewHolder) holder).bigImage2.getLayoutParams() != null) {
                                    ((ViewHolder) holder).bigImage2.setImageBitmap(resource);

                                    // The cast holds only while big_image sits directly in a
                                    // RelativeLayout in item_game_normal_html.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewHolder) holder).bigImage2.getLayoutParams();

                                    // The width is the screen width minus the pixel value
                                    // ScreenUtil returns for 60; with a 1080 screen and 180 for
                                    // the margin, the width is 900.
                                    int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);
                                    // Keeps the bitmap's aspect ratio: a 600x400 bitmap at width
                                    // 900 gives 900*400/600 = 600 for the height.
                                    int height = width * resource.getHeight() / resource.getWidth();
                                    layoutParams.width = width;
                                    layoutParams.height = height;
                                    ((ViewHolder) holder).bigImage2.setLayoutParams(layoutParams);
                                }
                            }
                        });

                ((ViewHolder) holder).bigImage2.setOnClickListener((v) -> {
                    openGameDetail(data,v);
                });
            }
        } else {
            ((ViewHolder) holder).videoContainer.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).bigImage2.setVisibility(View.GONE);
            ((ViewHolder) holder).findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
            ((ViewHolder) holder).videoContainer.removeAllViews();
            // The container was emptied just above so a recycled holder never stacks a second
            // player; each bind that reaches this branch builds a fresh one.
            View view = createVideoView(mContext, data.getVideo_pic(), data.getVideo_url());//创建新的播放器
            ((ViewHolder) holder).videoContainer.addView(view);
        }
    }

    /**
     * The casts in onBindViewHolder work because createViewHolder below returns this subclass for
     * every item.
     */
    public class ViewHolder extends GameNormalItemHolder.ViewHolder {
        private FrameLayout videoContainer;
        private ImageView bigImage2;
        /**
         * Holds the target of the latest big-image request so the next bind can clear it; it is
         * only assigned in the picture-only branch.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            videoContainer = itemView.findViewById(R.id.fl_game_video);
            bigImage2 = itemView.findViewById(R.id.big_image);
        }
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Builds a player whose width matches the big image and whose height gives a 16:9 box, with
     * rounded corners; the poster and source are set only when a URL is given.
     */
    private View createVideoView(Context context, String videoPic, String videoUrl) {
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 60);
        JzvdStdVolumeAfterFullscreen jzvd = new JzvdStdVolumeAfterFullscreen(context);
        // Dividing by 1.7777778 gives the 16:9 height: a width of 900 gives 506.25, which is
        // truncated to 506.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        jzvd.setLayoutParams(params);
        // Clipping uses the outline provider set next, which reads the view's size each time the
        // outline is built, so the corners follow the final laid-out size.
        jzvd.setClipToOutline(true);
        //设置圆角
        jzvd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dp2px(context, 5));
            }
        });
        // When the URL is empty, the player is returned with no poster and no source;
        // onBindViewHolder only calls this with a non-empty URL.
        if (!TextUtils.isEmpty(videoUrl)) {
            //显示视频
            Glide.with(context)
                    .asBitmap()
                    .load(videoPic)
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(context, ScreenUtil.dp2px(context, 5)))
                    .into(jzvd.posterImageView);
            Logger.e("视频链接：" + videoUrl);
            // The player is given the URL returned by the app's proxy, not the raw video URL, and
            // both are logged.
            String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
            Logger.e("视频链接(proxyUrl)：" + proxyUrl);
            // The media interface must be set before setUp.
            jzvd.setMediaInterface(JZExoPlayer.class);
            jzvd.setUp(proxyUrl, "", 1);
        }
        return jzvd;
    }

    /**
     * A tap does nothing when the holder has no fragment set; the view argument is not read.
     */
    private void openGameDetail(GameInfoVo dataBean, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(dataBean.getGameid(),dataBean.getGame_type());
        }
    }
}
