/*
 * Builds the video page by turning a VideoPage's ordered module list into section views stacked in
 * a LinearLayout. initVideoPage is the public entry: it clears the layout, walks the modules in
 * order and picks a section builder by module id and name. Each builder inflates a container, sets
 * or hides its title and fills it with item views from the createItemView* helpers or a banner.
 * Every item and banner click goes through jump, which opens a game detail screen or a video
 * player depending on whether the item has a video URL.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView2;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerViewInit;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.video.VideoPlayActivity;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.LifeUtil;

import java.util.List;

/**
 * Every inflate here passes a null parent, which drops the root's layout_* attributes; this is why
 * the sized flex items set their own FlexboxLayout params.
 */
@SuppressLint("InflateParams")
public class VideoCreator {

    /**
     * Set once in the constructor and used by all section builders for inflation and by jump for
     * navigation; initVideoPage renders nothing while it is not alive.
     */
    private BaseActivity activity;
    /**
     * Only checked for null in initVideoPage; a null fragment makes that call return without
     * rendering.
     */
    private BaseFragment fragment;

    public VideoCreator(BaseFragment fragment, BaseActivity activity) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Inflates one item row from layoutRes, which must contain views with ids pic, name and num or
     * the lookups return null and the setters throw. The play count text is always set; showNum
     * only decides whether it is shown.
     */
    private View createItemView(Activity activity, VideoPage.VideoItem item, int layoutRes, boolean showNum) {
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);

        ImageView pic = contentView.findViewById(R.id.pic);
        TextView name = contentView.findViewById(R.id.name);
        TextView num = contentView.findViewById(R.id.num);

        // Glide throws when asked to load into a destroyed activity, so the cover load is skipped
        // when the activity is no longer alive and the image view keeps whatever the layout gives
        // it.
        if (LifeUtil.isAlive(activity)) {
            // Loads the cover as a bitmap with rounded corners through GlideRoundTransformNew
            // (radius argument 5) and shows img_placeholder_v_1 until the image arrives.
            Glide.with(activity)
                    .asBitmap()
                    .load(item.pic)
                    .dontAnimate()
                    .transform(new GlideRoundTransformNew(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        name.setText(item.getGamename());

        num.setText(CommonUtils.formatCount(item.play_count));
        if (showNum) {
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }

        // The whole row is the click target; it routes to jump so the item opens a detail screen
        // or the player.
        contentView.setOnClickListener(v -> {
            jump(item);
        });
        return contentView;
    }

    /**
     * Variant of createItemView with the fixed layout aop_play_6, which adds a description line
     * and always shows the play count.
     */
    private View createItemViewDesc(Activity activity, VideoPage.VideoItem item) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.aop_play_6, null);

        ImageView pic = contentView.findViewById(R.id.pic);
        TextView name = contentView.findViewById(R.id.name);
        TextView num = contentView.findViewById(R.id.num);
        TextView desc = contentView.findViewById(R.id.desc);

        if (LifeUtil.isAlive(activity)) {
            Glide.with(activity)
                    .asBitmap()
                    .load(item.pic)
                    .dontAnimate()
                    .transform(new GlideRoundTransformNew(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        name.setText(item.getGamename());

        // Appends the 播放 (plays) label directly after the formatted count, unlike the other item
        // builders, which show the bare count.
        num.setText(CommonUtils.formatCount(item.play_count) + "播放");
        // TextUtils.isEmpty is true for both null and "", so items without a summary collapse the
        // description instead of showing an empty line.
        if (TextUtils.isEmpty(item.game_summary)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(item.game_summary);
            desc.setVisibility(View.VISIBLE);
        }
        num.setVisibility(View.VISIBLE);
        contentView.setOnClickListener(v -> {
            jump(item);
        });
        return contentView;
    }

    /**
     * Same row as createItemView, but sized for a FlexboxLayout so that spanCount items fit side
     * by side in one row.
     */
    private View createItemViewFlex(Activity activity, VideoPage.VideoItem item, int layoutRes, boolean showNum, int spanCount, int marginValue) {
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);

        ImageView pic = contentView.findViewById(R.id.pic);
        TextView name = contentView.findViewById(R.id.name);
        TextView num = contentView.findViewById(R.id.num);

        if (LifeUtil.isAlive(activity)) {
            Glide.with(activity)
                    .asBitmap()
                    .load(item.pic)
                    .dontAnimate()
                    .transform(new GlideRoundTransformNew(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        name.setText(item.getGamename());

        num.setText(CommonUtils.formatCount(item.play_count));
        if (showNum) {
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }

        contentView.setOnClickListener(v -> {
            jump(item);
        });
        // Width is the screen width split into spanCount columns minus the margin converted by
        // dp2px; integer division truncates. Example: a 1080 px wide screen with spanCount 3 gives
        // 360, and if dp2px turns 10 into 30, each item is 330 px wide. A spanCount of 0 would
        // throw ArithmeticException.
        int w = (ScreenUtil.getScreenWidth(activity) / spanCount) - ScreenUtil.dp2px(activity, marginValue);
        // Explicit FlexboxLayout params are needed because inflating with a null parent left the
        // view without params that match its future container.
        contentView.setLayoutParams(new FlexboxLayout.LayoutParams(w, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return contentView;
    }

    /**
     * Banner section using AopBannerView with the flag false and init. When the module is first on
     * the page the title is hidden; otherwise it shows the module title, falling back to 人气看点 when
     * that title is null or empty.
     */
    private View initBannerA(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new1, null, false);
        // The title id comes from com.lihang.R, so every section layout inflated here must contain
        // a view with that id.
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        AopBannerView aopBannerView = headView.findViewById(R.id.banner);
        AopBannerViewInit initBanner = new AopBannerViewInit(activity, list, aopBannerView, false);
        // The banner reports a position, which is mapped back into the same list that fed it, so
        // the position must stay within list's bounds.
        initBanner.init(position -> {
            VideoPage.VideoItem videoItem = list.get(position);
            jump(videoItem);
        });
        return headView;
    }

    /**
     * Same as initBannerA but with layout aop_banner_view_new2, an AopBannerView2, the flag true
     * and init2 instead of init.
     */
    private View initBannerB(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new2, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        AopBannerView2 aopBannerView = headView.findViewById(R.id.banner);
        AopBannerViewInit initBanner = new AopBannerViewInit(activity, list, aopBannerView, true);
        initBanner.init2(position -> {
            VideoPage.VideoItem videoItem = list.get(position);
            jump(videoItem);
        });
        return headView;
    }

    //推荐1 A布局
    private View initTuijian1A(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Horizontal container aop_common_hz filled with aop_play_4 rows in list order, play
        // counts hidden.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        LinearLayout contentLayout = headView.findViewById(R.id.content_layout);
        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemView(activity, list.get(i), R.layout.aop_play_4, false));
        }
        return headView;
    }

    //推荐1 B布局
    private View initTuijian1B(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Flex grid with three items per row (spanCount 3, margin 10) using aop_play_3, play
        // counts shown.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        FlexboxLayout contentLayout = headView.findViewById(R.id.flex_box_layout);

        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemViewFlex(activity, list.get(i), R.layout.aop_play_3, true, 3, 10));
        }
        return headView;
    }

    //推荐2
    private View initTuijian2(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Flex grid with two wider items per row (spanCount 2, margin 15) using aop_play_1, play
        // counts shown.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        FlexboxLayout contentLayout = headView.findViewById(R.id.flex_box_layout);

        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemViewFlex(activity, list.get(i), R.layout.aop_play_1, true, 2, 15));
        }
        return headView;
    }

    //推荐3 A布局
    private View initTuijian3A(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Horizontal container with aop_play_2 rows and play counts shown.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        LinearLayout contentLayout = headView.findViewById(R.id.content_layout);
        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemView(activity, list.get(i), R.layout.aop_play_2, true));
        }
        return headView;
    }

    //推荐3 B布局
    private View initTuijian3B(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Horizontal container with aop_play_5 rows and play counts hidden.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        LinearLayout contentLayout = headView.findViewById(R.id.content_layout);
        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemView(activity, list.get(i), R.layout.aop_play_5, false));
        }
        return headView;
    }

    //推荐4 A布局
    private View initTuijian4A(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Flex container filled through the two-argument createItemViewFlex, so items carry only a
        // name and no image, count or fixed width.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        FlexboxLayout contentLayout = headView.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemViewFlex(activity, list.get(i)));
        }
        return headView;
    }

    //推荐4 B布局
    private View initTuijian4B(List<VideoPage.VideoItem> list, String moduleTitle, boolean isHeadPage) {
        // Vertical container aop_common_vz with one described row per item from
        // createItemViewDesc.
        View headView = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz, null, false);
        TextView titleTextView = headView.findViewById(com.lihang.R.id.title);
        if (isHeadPage) {
            titleTextView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                titleTextView.setText(moduleTitle);
            } else {
                titleTextView.setText("人气看点");
            }
        }
        LinearLayout contentLayout = headView.findViewById(R.id.content_layout);
        for (int i = 0; i < list.size(); i++) {
            contentLayout.addView(createItemViewDesc(activity, list.get(i)));
        }
        return headView;
    }

    /**
     * A null or empty video_url opens the game detail fragment inside FragmentHolderActivity using
     * gameid and game_type; otherwise the player starts with video_url and video_pic. Both use the
     * activity field, not the one passed to the item builders.
     */
    private void jump(VideoPage.VideoItem videoItem) {
        if (TextUtils.isEmpty(videoItem.video_url)) {
            FragmentHolderActivity.start(activity, AopGameDetailInfoFragment.newInstance(videoItem.gameid, videoItem.game_type));
        } else {
            VideoPlayActivity.start(activity, videoItem.video_url, videoItem.video_pic);
        }
    }

    public void initVideoPage(LinearLayout layout, VideoPage item) {
        // Returns before clearing, so when the activity is not alive or there is no fragment the
        // layout keeps its earlier content.
        if (!LifeUtil.isAlive(activity) || fragment == null) {
            return;
        }
        // Clearing first makes a repeated call replace the page rather than append a second copy
        // of every section.
        layout.removeAllViews();

        List<MainPage.Module> list = item.module;
        // A null or empty module list leaves the layout empty.
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MainPage.Module module = list.get(i);
                boolean isHeadPage = false;
                // Only the module at index 0 counts as the head page, even if it adds no view
                // because its data list is empty; the next section then still shows its title.
                if (i == 0) {
                    isHeadPage = true;
                }
                // Module id picks the data list: 1 banner, 2 to 5 the four recommendation lists. A
                // section is added only when its list is non-empty; name "a" or "b" picks the
                // variant and any other name adds nothing. name must be non-null because equals is
                // called on it. Id 3 ignores the name, and unknown ids are skipped.
                switch (module.id) {
                    case 1:
                        if (item.lunbo != null && item.lunbo.size() > 0) {
                            if (module.name.equals("a")) {
                                layout.addView(initBannerA(item.lunbo, module.title, isHeadPage));
                            } else if (module.name.equals("b")) {
                                layout.addView(initBannerB(item.lunbo, module.title, isHeadPage));
                            }
                        }
                        break;
                    case 2:
                        if (item.tuijian1 != null && item.tuijian1.size() > 0) {
                            if (module.name.equals("a")) {
                                layout.addView(initTuijian1A(item.tuijian1, module.title, isHeadPage));
                            } else if (module.name.equals("b")) {
                                layout.addView(initTuijian1B(item.tuijian1, module.title, isHeadPage));
                            }
                        }
                        break;
                    case 3:
                        if (item.tuijian2 != null && item.tuijian2.size() > 0) {
                            layout.addView(initTuijian2(item.tuijian2, module.title, isHeadPage));
                        }
                        break;
                    case 4:
                        if (item.tuijian3 != null && item.tuijian3.size() > 0) {
                            if (module.name.equals("a")) {
                                layout.addView(initTuijian3A(item.tuijian3, module.title, isHeadPage));
                            } else if (module.name.equals("b")) {
                                layout.addView(initTuijian3B(item.tuijian3, module.title, isHeadPage));
                            }
                        }
                        break;
                    case 5:
                        if (item.tuijian4 != null && item.tuijian4.size() > 0) {
                            if (module.name.equals("a")) {
                                layout.addView(initTuijian4A(item.tuijian4, module.title, isHeadPage));
                            } else if (module.name.equals("b")) {
                                layout.addView(initTuijian4B(item.tuijian4, module.title, isHeadPage));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Minimal flex item from aop_play_0 holding only the game name (id game_name) and the click
     * handler. Unlike the sized overload it sets no layout params, so the FlexboxLayout applies
     * its defaults.
     */
    private View createItemViewFlex(Activity activity, VideoPage.VideoItem item) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.aop_play_0, null);

        TextView name = contentView.findViewById(R.id.game_name);
        name.setText(item.getGamename());
        contentView.setOnClickListener(v -> {
            jump(item);
        });
        return contentView;
    }

}
