/*
 * Binds one game's detail card: an optional video player, a strip of rounded screenshots, the
 * icon, name, genre, price and play count, and a grid of liked games. onBindViewHolder drives
 * everything, building the video and screenshot views anew on each bind and wiring their clicks. A
 * screenshot opens the image previewer at its own index, and a liked game opens the detail
 * fragment through the hosting _mFragment. The voucher and gift areas forward clicks to the
 * ViewClListener given to setListener, which stays null until then.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.ArrayList;
import java.util.List;

public class AuditGameDesItemHolder2 extends AbsItemHolder<AuditGameInfoVo, AuditGameDesItemHolder2.ViewHolder> {

    /**
     * Pixels per dp, read when the field initializers run, which is after the superclass
     * constructor has returned; every dp size in this class is multiplied by it.
     */
    private float scale = ScreenUtil.getScreenDensity(mContext);

    public AuditGameDesItemHolder2(Context context) {
        super(context);
    }

    /**
     * Builds the thumbnail for screenshotList[index] with 10 dp rounded corners. Its click passes
     * the whole list and this index, so the previewer opens on the tapped picture and can page
     * through the rest.
     */
    private View createScreenshotView(List<String> screenshotList, int index) {
        final String url = screenshotList.get(index);
        ShapeableImageView imageView = new ShapeableImageView(mContext);
        int defaultIcon = R.mipmap.img_placeholder_h;
        GlideUtils.loadImage(mContext, url, imageView, defaultIcon);
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .placeholder(defaultIcon)
                .into(imageView);

        //切圆角
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
        // The radius is in pixels, so at density 3 the corners are 30 px.
        builder.setAllCorners(CornerFamily.ROUNDED, scale * 10);
        imageView.setShapeAppearanceModel(builder.build());
        imageView.setClipToOutline(true);

        imageView.setOnClickListener(v -> {
            previewImages(screenshotList, index, v);
        });
        return imageView;
    }

    /**
     * Creates a player as wide as the screen with a 16:9 height. 16 / 9f is float division, so at
     * width 1080 the height is 1080 / 1.777… = 607.5, truncated to 607.
     */
    private View createVideoView(String videoCoverUrl, String videoUrl) {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        JzvdStdVolumeAfterFullscreen videoView = new JzvdStdVolumeAfterFullscreen(mContext);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) ((float) screenWidth / (float) (16 / 9f)));
        params.gravity = Gravity.CENTER_VERTICAL;
        videoView.setLayoutParams(params);
        // With no video URL the sized player is returned with no cover and no source;
        // onBindViewHolder only calls this with a non-empty URL.
        if (TextUtils.isEmpty(videoUrl)) {
            return videoView;
        }
        GlideUtils.loadImage(mContext, videoCoverUrl, videoView.posterImageView, R.mipmap.img_placeholder_v_2);

        Logger.e("视频链接：" + videoUrl);
        // The player is set up with the proxy's URL for the video, not the raw one; both are
        // logged.
        String proxyUrl = App.getProxy(mContext).getProxyUrl(videoUrl);
        Logger.e("视频链接(proxyUrl)：" + proxyUrl);
        videoView.setUp(proxyUrl, "", 1);
        return videoView;
    }

    /**
     * Turns each URL into an Image entry and opens the previewer at position. Nothing opens when
     * the list is null or no fragment is attached, because the activity is taken from _mFragment.
     */
    private void previewImages(List datas, int position, View view) {
        if (datas == null) {
            return;
        }
        ArrayList<Image> list = new ArrayList<>();
        for (String url : (List<String>) datas) {
            Image image = new Image();
            image.k(1);
            image.f(url);
            image.h(url);
            list.add(image);
        }
        if (_mFragment != null) {
            PreviewActivity.w(_mFragment.getActivity(), list, true, position, true);
        }
    }


    /**
     * Receives gift and voucher clicks; it is null until setListener is called, so every use
     * checks it first.
     */
    ViewClListener listener = null;

    private void handleLiBaoClick(View v) {
        if (listener != null) {
            listener.onLiBao();
        }
    }

    /**
     * Click handler for the liked-games grid. Items that are not AuditGameInfoVo are ignored; the
     * others open the detail fragment by game id and game type.
     */
    private void openGameDetail(View v, int position, Object data) {
        if (data instanceof AuditGameInfoVo) {
            _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(((AuditGameInfoVo) data).getGameid(), ((AuditGameInfoVo) data).getGame_type()));
        }
    }

    /**
     * Each thumbnail is 144 dp wide with an 8 dp right margin, so each takes 152 dp. The strip
     * adds a quarter of that (38 dp). For 3 screenshots at density 2: 912 + 76 = 988 px. A null or
     * empty list empties the strip and leaves its size unchanged.
     */
    private void fillScreenshots(ViewHolder holder, List<String> list) {
        // Clearing first matters because the holder is reused; without it, screenshots from a
        // previously bound game would stay in the strip.
        holder.screenshotLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (152 * list.size() * scale) + (int) (152 * scale / 4), ViewGroup.LayoutParams.MATCH_PARENT);
            holder.screenshotLayout.setLayoutParams(params);
            for (int i = 0; i < list.size(); i++) {
                View itemView = createScreenshotView(list, i);
                ViewGroup.MarginLayoutParams p = new LinearLayout.LayoutParams((int) (144 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
                p.setMargins(0, 0, (int) (8 * scale), 0);
                holder.screenshotLayout.addView(itemView, p);
            }
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_detail_des2;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameInfoVo data) {
        // Listeners are reattached on every bind and read the listener field at click time, so a
        // listener set after binding still receives the clicks.
        holder.voucherLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDaiJinQuan();
            }
        });
        holder.giftLayout.setOnClickListener(v -> handleLiBaoClick(v));
        // Both areas are hidden on every bind, and nothing in this method shows them again.
        holder.voucherLayout.setVisibility(View.GONE);
        holder.giftLayout.setVisibility(View.GONE);
        final String videoCoverUrl = data.getVideo_pic();
        final String videoUrl = data.getVideo_url();

        //视频播放
        holder.videoLayout.removeAllViews();
        // The old player is removed and the container hidden first, so a recycled holder whose new
        // game has no video shows nothing. A new player is built only for a non-empty URL.
        holder.videoLayout.setVisibility(View.GONE);
        if (videoUrl != null && !videoUrl.isEmpty()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            View view = createVideoView(videoCoverUrl, videoUrl);
            holder.videoLayout.addView(view);
        }

        //游戏截图
        AuditGameDesVo gameDesVo = data.getGameDesVo();
        // The strip is filled only when the screenshot container was found; fillScreenshots itself
        // handles a null or empty list.
        if (holder.screenshotLayout != null) {
            fillScreenshots(holder, gameDesVo.getScreenshot());
        }

        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.gameIcon);
        holder.gameName.setText(data.getGamename1());
        holder.gameType.setText(data.getGenre_str());

        // The discount text shows need_rmb as it is, while tv_price, looked up again on each bind,
        // shows the same value with a 元 suffix, e.g. 30 becomes 30元.
        holder.discountText.setText(String.valueOf(data.getNeed_rmb()));

        TextView price = holder.findViewById(R.id.tv_price);
        price.setText(String.format("%s元", data.getNeed_rmb()));

        final int popularValue = data.getPlay_count();
        // Appending an empty string turns the int play count into text; setText with a bare int
        // would be read as a string resource id.
        holder.hotText.setText(popularValue + "");
        //猜你喜欢列表
        if (data.getLike_game_list() != null && data.getLike_game_list().size() > 0) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            // With HORIZONTAL orientation the span count of 3 means three rows, filled column by
            // column and scrolled sideways.
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.HORIZONTAL, false);
            holder.likeRecycler.setLayoutManager(mLayoutManager);
            // A new adapter is built on every bind, with the hosting fragment stored on it under
            // tag_fragment; AuditGameLikeListHolder binds each liked game.
            BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(AuditGameInfoVo.class, new AuditGameLikeListHolder(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment);
            holder.likeRecycler.setAdapter(mAdapter);
            mAdapter.addAllData(data.getLike_game_list());
            mAdapter.setOnItemClickListener((view, position1, data1) -> openGameDetail(view, position1, data1));
            mAdapter.notifyDataSetChanged();
        } else {
            // An absent or empty list hides the whole section.
            holder.likeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the card's views by id once per inflated item, so each bind reuses them instead of
     * searching the view tree.
     */
    public class ViewHolder extends AbsHolder {
        private View voucherLayout;
        private View giftLayout;

        private LinearLayout videoLayout;
        private LinearLayout screenshotLayout;
        private LinearLayout likeLayout;
        private ImageView gameIcon;
        private TextView gameName;
        private TextView gameType;
        private ConstraintLayout discountLayout;
        private TextView discountText;
        private TextView hotText;
        private RecyclerView likeRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            giftLayout = findViewById(R.id.con_lb);
            voucherLayout = findViewById(R.id.con_djq);

            videoLayout = findViewById(R.id.lin_video);
            screenshotLayout = findViewById(R.id.ll_game_info_pic);
            likeLayout = findViewById(R.id.lin_like);
            gameIcon = findViewById(R.id.game_icon);
            gameName = findViewById(R.id.game_name);
            gameType = findViewById(R.id.game_type);
            discountLayout = findViewById(R.id.con_discount);
            discountText = findViewById(R.id.tv_discount);
            hotText = findViewById(R.id.hot);
            likeRecycler = findViewById(R.id.like_recycler);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off both the gift and the voucher
     * callbacks.
     */
    public void setListener(ViewClListener listener) {
        this.listener = listener;
    }

    /**
     * onLiBao fires from the gift area (con_lb) and onDaiJinQuan from the voucher area (con_djq).
     */
    public interface ViewClListener {
        void onLiBao();

        void onDaiJinQuan();
    }
}
