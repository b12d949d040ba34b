/*
 * Builds standalone Android item views for game listing screens and sends the user onward when one
 * is tapped. Each view method inflates a layout with no parent, fills its text and image from one
 * data bean, and attaches a click listener that opens a fragment in FragmentHolderActivity, opens
 * BrowserActivity, or builds an AppBaseJumpInfoBean and passes it to AppJumpAction through the
 * static appJump helper. Several builders also set FlexboxLayout params whose width is a fixed
 * share of the screen, so the caller must add the returned view to a matching parent. The class
 * keeps no state, so every call builds a fresh view.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.LifeUtil;
import com.quavizo.app.utils.TimeUtils;
import com.quavizo.app.utils.compat.ResCompat;

import java.util.HashMap;

public class GameItem {

    /**
     * Copies game_list_id, game_type, gameid, newsid and target_url from bean.param into the jump
     * parameters only when param exists; otherwise the jump carries an empty ParamBean with just
     * bean.page_type. bean itself must not be null. The bean is built even when mActivity is null,
     * but the jump then does nothing.
     */
    public static void appJump(Activity mActivity, MainPageData.BannerData bean) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();
        if (bean.param != null) {
            paramBean.setGame_list_id(bean.param.game_list_id);
            paramBean.setGame_type(bean.param.game_type);
            paramBean.setGameid(bean.param.gameid);
            paramBean.setNewsid(bean.param.newsid);
            paramBean.setTarget_url(bean.param.target_url);
        }
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bean.page_type, paramBean);
        if (mActivity != null) {
            new AppJumpAction(mActivity).jump(jumpInfoBean);
        }
    }

    /**
     * Routes the banner through the same jump path as appJump, but sets only the target URL, and
     * takes it from bean.servername rather than bean.param. page_type still decides what kind of
     * jump AppJumpAction performs.
     */
    public static void appJump1(Activity mActivity, MainPageData.BannerData bean) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();
        paramBean.setTarget_url(bean.servername);
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bean.page_type, paramBean);
        if (mActivity != null) {
            new AppJumpAction(mActivity).jump(jumpInfoBean);
        }
    }


    /**
     * Inflates through the application context rather than an Activity, so it can be called
     * without one. It returns the whole inflated item and not just the TextView, and colours the
     * text with the main audit colour over the aop_sec_btn background.
     */
    public static View createSmallTagSet(String dataBean) {
        View itemView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_game_main_tag_small, null);
        TextView tvName = itemView.findViewById(R.id.tag_text);
        tvName.setText(dataBean);
        tvName.setTextColor(ResCompat.getColor(R.color.audit_main_color));
        tvName.setBackgroundResource(R.drawable.aop_sec_btn);
        return itemView;
    }

    /**
     * Gives tvName a filled shape in the main audit colour with white text. The 250 dp corner
     * radius is converted to pixels with the activity's screen density, so at density 3 it becomes
     * 750 px.
     */
    public static void setSolidStyle(Activity activity, TextView tvName) {
        final float density = ScreenUtil.getDensity(activity);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ResCompat.getColor(R.color.audit_main_color));
        drawable.setCornerRadius(250f * density);

        tvName.setTextColor(ResCompat.getColor(com.zpspace.sdk.R.color.white));
        tvName.setBackground(drawable);
    }

    /**
     * The reverse of setSolidStyle: a white fill with a stroke in the main colour and text in the
     * main colour. The stroke width is density times 1 cast to int, so it is 3 px at density 3 and
     * 1 px at density 1.5, because the cast truncates 1.5 down to 1.
     */
    public static void setStrokeStyle(Activity activity, TextView tvName) {
        final float density = ScreenUtil.getDensity(activity);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ResCompat.getColor(com.zpspace.sdk.R.color.white));
        drawable.setCornerRadius(density * 250f);
        drawable.setStroke((int) (density * 1f), ResCompat.getColor(R.color.audit_main_color));
        tvName.setTextColor(ResCompat.getColor(R.color.audit_main_color));
        tvName.setBackground(drawable);
    }

    /**
     * Shows a game-type entry as a quarter-width cell for a FlexboxLayout row. Tapping it opens
     * AuditGameMainFragment for that game type.
     */
    public View createItemView1(Activity activity, ReGameCircleVo.GameTypeDataBean dataBean) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_sub_game_circle, null);

        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameName.setText(dataBean.getGame_type_name());

        // map the icon key to a local drawable
        int resId;
        switch (dataBean.getIcon()) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGameIcon.setImageResource(resId);
        itemView.setOnClickListener(v -> FragmentHolderActivity.start(activity, AuditGameMainFragment.newInstance(dataBean.getGame_type())));

        // Integer division is applied before the margin is subtracted. On a 1080 px wide screen,
        // 1080 / 4 = 270, and if dpToPx turns 10 dp into 30 px, each cell is 240 px wide, which
        // leaves room for four cells plus spacing.
        int width = ScreenUtil.getScreenWidth(activity) / 4 - ScreenUtil.dpToPx(activity, 10);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);


        return itemView;
    }

    /**
     * The genre counterpart of createItemView1. Its icon is a remote URL loaded with rounded
     * corners, and a tap opens AopGameItemListFragment titled with the genre name.
     */
    public View createItemView2(Activity activity, ReGameCircleVo.GenreDataBean dataBean) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_sub_game_circle, null);


        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameName.setText(dataBean.getGenre_name());
        GlideUtils.loadRoundImage(activity,dataBean.getIcon(),ivGameIcon,R.mipmap.ic_placeholder,4,R.color.color_f2f2f2);
        itemView.setOnClickListener(v -> {
            // These request parameters go to AopGameItemListFragment. The map is built inside the
            // listener, so each tap starts from a new map holding the "gamelist" api key and this
            // genre's id from getGanere_id.
            HashMap<String, String> map = new HashMap<>();
            map.put("api", "gamelist");
            map.put("genre_id", dataBean.getGanere_id());
            FragmentHolderActivity.start(activity, AopGameItemListFragment.newInstance(dataBean.getGenre_name(), map));
        });

        int width = ScreenUtil.getScreenWidth(activity) / 4 - ScreenUtil.dpToPx(activity, 10);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        return itemView;
    }

    /**
     * Same data and click target as createItemView1, but it uses the aop_quan1 layout and its pic
     * and tag views. It sets no layout params, so its size comes from whatever parent the caller
     * adds it to.
     */
    public View createItemViewA1(Activity activity, ReGameCircleVo.GameTypeDataBean dataBean) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_quan1, null);

        ImageView ivGameIcon = itemView.findViewById(R.id.pic);
        TextView tvGameName = itemView.findViewById(R.id.tag);
        tvGameName.setText(dataBean.getGame_type_name());

        // Uses the same icon-key mapping as createItemView1. A null key throws, and any key not
        // listed gets the placeholder.
        int resId;
        switch (dataBean.getIcon()) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGameIcon.setImageResource(resId);
        itemView.setOnClickListener(v -> FragmentHolderActivity.start(activity, AuditGameMainFragment.newInstance(dataBean.getGame_type())));


        return itemView;
    }

    /**
     * Same as createItemView2 on the aop_quan1 layout, again with no layout params, so the parent
     * decides its width.
     */
    public View createItemViewA2(Activity activity, ReGameCircleVo.GenreDataBean dataBean) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_quan1, null);


        ImageView ivGameIcon = itemView.findViewById(R.id.pic);
        TextView tvGameName = itemView.findViewById(R.id.tag);
        tvGameName.setText(dataBean.getGenre_name());
        GlideUtils.loadRoundImage(activity,dataBean.getIcon(),ivGameIcon,R.mipmap.ic_placeholder,4,R.color.color_f2f2f2);
        itemView.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("api", "gamelist");
            map.put("genre_id", dataBean.getGanere_id());
            FragmentHolderActivity.start(activity, AopGameItemListFragment.newInstance(dataBean.getGenre_name(), map));
        });


        return itemView;
    }
    /**
     * Identical to createItemViewA2 except that it is sized as a third-width Flexbox cell. On a
     * 1080 px screen, 1080 / 3 = 360, and if 15 dp becomes 45 px, the width is 315 px.
     */
    public View createItemViewC(Activity activity, ReGameCircleVo.GenreDataBean dataBean) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_quan1, null);

        ImageView ivGameIcon = itemView.findViewById(R.id.pic);
        TextView tvGameName = itemView.findViewById(R.id.tag);
        tvGameName.setText(dataBean.getGenre_name());
        GlideUtils.loadRoundImage(activity,dataBean.getIcon(),ivGameIcon,R.mipmap.ic_placeholder,4,R.color.color_f2f2f2);
        itemView.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("api", "gamelist");
            map.put("genre_id", dataBean.getGanere_id());
            FragmentHolderActivity.start(activity, AopGameItemListFragment.newInstance(dataBean.getGenre_name(), map));
        });

        int width = ScreenUtil.getScreenWidth(activity) / 3 - ScreenUtil.dpToPx(activity, 15);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        return itemView;
    }

    /**
     * Builds a server-opening row showing the game name, genre string, server name and opening
     * hour. Tapping it opens AopGameDetailInfoFragment with the item's gameid and game_type.
     */
    public View createServerItem1(Activity ctx, ServerPage.ServerItem data) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.aop_server_item_1, null);
        ImageView gameIcon = view.findViewById(R.id.game_icon);
        TextView gameName = view.findViewById(R.id.game_name);
        TextView type = view.findViewById(R.id.type);
        TextView server = view.findViewById(R.id.server_name);
        TextView date = view.findViewById(R.id.date);
        gameName.setText(data.getGamename());
        server.setText(data.servername);

        type.setText(data.genre_str);
        // begintime is in seconds and is multiplied by a long literal, so the product is computed
        // in long arithmetic. For example, 3600 becomes 3,600,000 milliseconds, and only its hour
        // and minute are shown.
        date.setText(TimeUtils.format(data.begintime * 1000L, "HH:mm"));
        GlideUtils.loadImage(ctx, data.gameicon, gameIcon, R.mipmap.ic_placeholder);

        view.setOnClickListener(v -> FragmentHolderActivity.start(ctx, AopGameDetailInfoFragment.newInstance(data.gameid, data.game_type)));

        return view;
    }

    /**
     * Shows the opening time and server name in a single text view. The caller decides through
     * today which day label is shown, because this method does not check the date itself.
     */
    public View createServerItem2(Activity ctx, ServerPage.ServerItem data, boolean today) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.aop_server_item_2, null);
        ImageView gameIcon = view.findViewById(R.id.game_icon);
        TextView gameName = view.findViewById(R.id.game_name);
        TextView type = view.findViewById(R.id.type);
        TextView server = view.findViewById(R.id.server_name);
        gameName.setText(data.getGamename());

        type.setText(data.genre_str);
        // The chosen label is prepended to the "HH:mm" pattern handed to TimeUtils.format,
        // followed by a space and the server name. The label therefore appears before the hour and
        // minute in the one string.
        String suffix = today ? "今日-" : "明日-";
        server.setText(TimeUtils.format(data.begintime * 1000L, suffix + "HH:mm") + " " + data.servername);
        GlideUtils.loadImage(ctx, data.gameicon, gameIcon, R.mipmap.ic_placeholder);

        view.setOnClickListener(v -> FragmentHolderActivity.start(ctx, AopGameDetailInfoFragment.newInstance(data.gameid, data.game_type)));

        return view;
    }

    /**
     * Unlike createServerItem2, it works out the day label from the timestamp and is sized as a
     * third-width Flexbox cell, using the same width rule as createItemViewC.
     */
    public View createServerItem3(Activity ctx, ServerPage.ServerItem item) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.aop_server_item_3, null);
        ImageView gameIcon = view.findViewById(R.id.game_icon);
        TextView gameName = view.findViewById(R.id.game_name);
        TextView server = view.findViewById(R.id.server_name);
        TextView date = view.findViewById(R.id.date);
        gameName.setText(item.getGamename());
        server.setText(item.servername);

        long time = item.begintime * 1000L;
        // 0 = today, 1 = tomorrow, otherwise a later day
        int day = TimeUtils.getDayOffset(time);

        // Offsets 0 and 1 show a day label with hour and minute. Any other offset, including a
        // negative one for a past time, shows month and day only.
        if (day == 0) {
            date.setText(TimeUtils.format(time, "今日-HH:mm"));
        } else if (day == 1) {
            date.setText(TimeUtils.format(time, "明日-HH:mm"));
        } else {
            date.setText(TimeUtils.format(time, "MM月dd日"));
        }
        GlideUtils.loadImage(ctx, item.gameicon, gameIcon, R.mipmap.ic_placeholder);

        view.setOnClickListener(v -> FragmentHolderActivity.start(ctx, AopGameDetailInfoFragment.newInstance(item.gameid, item.game_type)));

        int width = ScreenUtil.getScreenWidth(ctx) / 3 - ScreenUtil.dpToPx(ctx, 15);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * Fills a comment card with the play count, genre, comment text, game name and icon, and the
     * commenter's avatar and nickname. No click listener is attached here. getCommunity_info() is
     * dereferenced twice without a check, so it must not be null.
     */
    public View gameComment(Activity mActivity, AuditCommentVo dataX) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.aop_main_comment, null, false);
        TextView gameNum = view.findViewById(R.id.game_num);
        TextView gameTag = view.findViewById(R.id.game_tag);
        TextView comment = view.findViewById(R.id.comment);
        ImageView gameIcon = view.findViewById(R.id.game_icon);
        TextView gameName = view.findViewById(R.id.game_name);
        ImageView userHead = view.findViewById(R.id.user_head);
        TextView userName = view.findViewById(R.id.user_name);
        gameNum.setText(CommonUtils.formatCount(dataX.play_count));
        // A separator is appended right after the genre string, presumably so it sits between the
        // genre and the play count in the layout. It is added even when the genre string is empty.
        gameTag.setText(dataX.getGenre_str()+"·");
        comment.setText(dataX.getContent());
        gameName.setText(dataX.getGamename());
        GlideUtils.loadCircleImage(mActivity,dataX.getCommunity_info().getUser_icon(),userHead,R.mipmap.ic_user_login);
        GlideUtils.loadImage(mActivity,dataX.getGameicon(),gameIcon,R.mipmap.ic_placeholder);
        userName.setText(dataX.getCommunity_info().getUser_nickname());


        return view;
    }

    /**
     * pos chooses the layout: true gives aop_news_2 and false gives aop_news_1. Both layouts must
     * contain a title view, a pic view and a num view. Tapping the card opens info.url in
     * BrowserActivity.
     */
    public View gameInfo(Activity mActivity, MainPage.Info info,boolean pos){
        int layoutid;
        if (pos){
            layoutid = R.layout.aop_news_2;
        }else {
            layoutid = R.layout.aop_news_1;
        }
        View view = LayoutInflater.from(mActivity).inflate(layoutid, null, false);
        // The title id is taken from the com.lihang R class rather than the app's own R. The two
        // layouts must therefore use that id for this view, or findViewById returns null.
        TextView title = view.findViewById(com.lihang.R.id.title);
        ImageView pic = view.findViewById(R.id.pic);
        TextView num = view.findViewById(R.id.num);
        // Glide.with on a destroyed Activity throws, so the image load is skipped when the
        // activity is no longer alive. In that case pic keeps whatever the layout gives it. The
        // load uses a 5-unit rounded transform and a vertical placeholder.
        if (LifeUtil.isAlive(mActivity)) {
            Glide.with(mActivity)
                    .asBitmap()
                    .load(info.pic)
                    .dontAnimate()
                    .transform(new GlideRoundTransformNew(mActivity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        title.setText(info.title);
        // The formatted count is followed by a reader suffix. For example, whatever
        // CommonUtils.formatCount returns for info.num is shown with that suffix appended.
        num.setText(CommonUtils.formatCount(info.num)+"人阅读");

        view.setOnClickListener(view1 -> {
            BrowserActivity.start(mActivity,info.url);
        });
        return view;

    }

    /**
     * Builds a half-width recommended-game card from banner data. The count view is always hidden.
     * Tapping the card goes through appJump, so where it leads depends on the banner's page_type
     * and param fields.
     */
    public View gameTutui(Activity mActivity, MainPageData.BannerData bean) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.aop_play_1, null, false);
        TextView num = view.findViewById(R.id.num);
        ImageView pic = view.findViewById(R.id.pic);
        TextView name = view.findViewById(R.id.name);
        if (LifeUtil.isAlive(mActivity)) {
            Glide.with(mActivity)
                    .asBitmap()
                    .load(bean.pic)
                    .dontAnimate()
                    .transform(new GlideRoundTransformNew(mActivity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        num.setVisibility(View.GONE);
        // The global Setting.isMaskName flag is read on each call. A card built before the flag
        // changes keeps the name form it was built with.
        if (Setting.isMaskName){
            name.setText(CommonUtils.maskName(bean.gamename));
        }else {
            name.setText(bean.gamename);
        }

        view.setOnClickListener(view1 -> {
            appJump(mActivity, bean);
        });

        // Half the screen width minus 15 dp. On a 1080 px screen with 45 px for 15 dp, that is 540
        // - 45 = 495 px, which leaves two cards per Flexbox row.
        int width = ScreenUtil.getScreenWidth(mActivity) / 2 - ScreenUtil.dpToPx(mActivity, 15);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * A half-width game-type tile on the aop_group_type1 layout. It uses the same icon mapping and
     * click target as createItemView1, with the same 495 px example width as gameTutui.
     */
    public View groupType(Activity mActivity, ReGameCircleVo.GameTypeDataBean data) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.aop_group_type1, null);

        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameName.setText(data.getGame_type_name());

        int resId;
        // Throws NullPointerException on a null icon key. Any key not listed falls back to the
        // placeholder image.
        switch (data.getIcon()) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGameIcon.setImageResource(resId);
        itemView.setOnClickListener(v -> FragmentHolderActivity.start(mActivity, AuditGameMainFragment.newInstance(data.getGame_type())));

        int width = ScreenUtil.getScreenWidth(mActivity) / 2 - ScreenUtil.dpToPx(mActivity, 15);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * A full-width game-type row on the aop_group_type2 layout. Its LinearLayout params match the
     * parent's width and wrap the content's height.
     */
    public View groupType2(Activity mActivity, ReGameCircleVo.GameTypeDataBean data) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.aop_group_type2,null);

        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameName.setText(data.getGame_type_name());

        int resId;
        // Repeats the icon mapping used by the other game-type builders. Any change to the key
        // list has to be made in every copy for the icons to stay the same across screens.
        switch (data.getIcon()) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGameIcon.setImageResource(resId);
        // These params are LinearLayout params, unlike the Flexbox params used elsewhere, so the
        // returned row is meant for a LinearLayout parent. A parent of another type may replace or
        // reject them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        itemView.setOnClickListener(v -> FragmentHolderActivity.start(mActivity, AuditGameMainFragment.newInstance(data.getGame_type())));

        return itemView;
    }
}
