/*
 * Builds the game pages at runtime from server data. Each public init...Page method clears a given
 * LinearLayout and appends one section view per entry, choosing a private builder by module id
 * and, for many ids, by the name variant a or b. Each builder inflates a section layout, sets or
 * hides its title with a fixed fallback, and fills a container with item views made by a GameItem
 * helper. Click handlers start fragments through the held fragment or activity, or jump through
 * GameItem, and some menu entries first require login via checkAuditLogin. The page methods return
 * early unless the activity is alive and fragment is non-null.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.aprajna.view.main.AopMoreGamelFragment;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder10;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder11;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder12;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder13;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder14;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder15;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder6;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder7;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder8;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder9;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.LifeUtil;
import com.quavizo.app.widget.banner.BannerViewInit;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the fragment and activity that every builder needs and keeps no other state, so one
 * instance can rebuild pages repeatedly; each public call replaces the target layout's children.
 */
public class GameCreator {
    /**
     * Used to start fragments from click handlers; the public page methods do nothing when it is
     * null.
     */
    private BaseFragment fragment;
    /**
     * Context for inflating every section and item view, subject of the lifecycle check, and host
     * for the more-entry navigation in trade blocks.
     */
    private BaseActivity activity;

    /**
     * Stores both references as given; neither is checked here, because the null and lifecycle
     * checks happen in each public page method.
     */
    public GameCreator(BaseFragment fragment, BaseActivity activity) {
        this.activity = activity;
        this.fragment = fragment;
    }


    /**
     * Wraps a plain text block in its own inflated view; only initGroupPage uses it, to show the
     * group intro above the modules.
     */
    private View initTopDesc(String desc) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_text, null, false);
        TextView textView = view.findViewById(R.id.desc);
        textView.setText(desc);

        return view;
    }

    /**
     * Builds a row of up to four menu slots from menuList. Each menu gets an icon and a login rule
     * chosen by its id, then the list length decides which fixed slots are bound and how unused
     * slots are hidden. menuList must be non-null; the caller passes it only when it is non-empty.
     */
    private View initMenu(List<MainPage.Menu> menuList, String title, boolean isHideTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_menu, null, false);
        TextView titleView = view.findViewById(R.id.title);

        // Title rule shared by all section builders: hidden when isHideTitle is set, else the
        // given title, else a fixed fallback text for this kind of section.
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("栏目");
            }
        }

        // The layout provides exactly four fixed slots, each a clickable container with a label
        // and an icon.
        View item1 = view.findViewById(R.id.item1);
        TextView txt1 = view.findViewById(R.id.txt1);
        ImageView img1 = view.findViewById(R.id.img1);

        View item2 = view.findViewById(R.id.item2);
        TextView txt2 = view.findViewById(R.id.txt2);
        ImageView img2 = view.findViewById(R.id.img2);

        View item3 = view.findViewById(R.id.item3);
        TextView txt3 = view.findViewById(R.id.txt3);
        ImageView img3 = view.findViewById(R.id.img3);

        View item4 = view.findViewById(R.id.item4);
        TextView txt4 = view.findViewById(R.id.txt4);
        ImageView img4 = view.findViewById(R.id.img4);


        List<MenuItem> menuItems = new ArrayList<>();

        for (int i = 0; i < menuList.size(); i++) {
            MainPage.Menu menu = menuList.get(i);
            MenuItem menuItem = new MenuItem();
            menuItem.name = menu.name;
            menuItem.api = menu.api;
            // An api_flag of 1 marks an entry whose click opens the information list instead of
            // the game item list.
            menuItem.isApi = (menu.api_flag == 1);

            // Ids 1 to 4 get their own icon. Ids 2 and 3 also carry a fixed description passed to
            // the list screen, and only id 4 requires login. Any other id gets a placeholder icon
            // and keeps the field defaults, so it has no description and no login check.
            switch (menuList.get(i).id) {
                case 1:
                    menuItem.iconResId = R.mipmap.ic_aop_menu1;
                    menuItem.isCheckLogin = false;
                    break;
                case 2:
                    menuItem.iconResId = R.mipmap.ic_aop_menu2;
                    menuItem.description = "为您搜罗知名大神独家犀利测评；新游神预测，玩游戏，再也不花冤枉钱！更有省钱秘笈，带你上线满V，领无限元宝，享GM特权！";
                    menuItem.isCheckLogin = false;
                    break;
                case 3:
                    menuItem.iconResId = R.mipmap.ic_aop_menu3;
                    menuItem.description = "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！";
                    menuItem.isCheckLogin = false;
                    break;
                case 4:
                    menuItem.iconResId = R.mipmap.ic_aop_menu4;
                    menuItem.isCheckLogin = true;
                    break;
                default:
                    menuItem.iconResId = R.mipmap.ic_placeholder;
                    break;
            }
            menuItems.add(menuItem);
        }
        // Binds slots in order. With 3 items the fourth slot is INVISIBLE and keeps its space;
        // with 2 items slots three and four are GONE; with 1 item slot two is INVISIBLE and slots
        // three and four are GONE. For 0 or more than 4 items nothing is bound and every slot
        // keeps its layout-defined state.
        switch (menuItems.size()) {
            case 4:
                menuItems.get(0).set(fragment, activity, item1, txt1, img1);
                menuItems.get(1).set(fragment, activity, item2, txt2, img2);
                menuItems.get(2).set(fragment, activity, item3, txt3, img3);
                menuItems.get(3).set(fragment, activity, item4, txt4, img4);

                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.VISIBLE);
                item4.setVisibility(View.VISIBLE);
                break;
            case 3:
                menuItems.get(0).set(fragment, activity, item1, txt1, img1);
                menuItems.get(1).set(fragment, activity, item2, txt2, img2);
                menuItems.get(2).set(fragment, activity, item3, txt3, img3);

                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.VISIBLE);

                item4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                menuItems.get(0).set(fragment, activity, item1, txt1, img1);
                menuItems.get(1).set(fragment, activity, item2, txt2, img2);

                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);

                item3.setVisibility(View.GONE);
                item4.setVisibility(View.GONE);
                break;
            case 1:
                menuItems.get(0).set(fragment, activity, item1, txt1, img1);
                item1.setVisibility(View.VISIBLE);

                item2.setVisibility(View.INVISIBLE);

                item3.setVisibility(View.GONE);
                item4.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        return view;
    }

    /**
     * Plain holder for one menu entry's display and navigation settings, filled by initMenu and
     * then bound to a slot with set. It is an inner class so its click handler can call the
     * enclosing checkAuditLogin.
     */
    public class MenuItem {
        public String name;
        public int iconResId;
        public String description;
        public String api;
        public boolean isApi;
        public boolean isCheckLogin;

        /**
         * Sets the label and icon and installs the click handler. The handler reads isApi,
         * isCheckLogin, name and description at click time, so changes to those fields after set
         * still affect navigation.
         */
        public void set(BaseFragment fragment, BaseActivity activity, View view, TextView txt, ImageView img) {
            //传递参数
            HashMap<String, String> map = new HashMap<>();
            // The api value is copied into the map here at bind time, and AopGameItemListFragment
            // receives it under the key api.
            map.put("api", api);
            //设置参数
            txt.setText(name);
            img.setImageResource(iconResId);
            view.setOnClickListener(v -> {
                // API entries skip the login check and open the information list with no
                // arguments. All other entries open the item list, gated by login only when
                // isCheckLogin is set.
                if (isApi) {
                    fragment.startFragment(new AuditInformationListFragment());
                } else {
                    if (isCheckLogin) {
                        // When the user is not logged in, checkAuditLogin opens the login screen
                        // and nothing else happens; the user has to tap again after signing in.
                        if (checkAuditLogin(activity)) {
                            fragment.startFragment(AopGameItemListFragment.newInstance(name, description, map));
                        }
                    } else {
                        fragment.startFragment(AopGameItemListFragment.newInstance(name, description, map));
                    }
                }
            });
        }
    }


    /**
     * Returns true when LhhUserInfoModel reports a logged-in user. Otherwise it starts
     * AuditLoginActivity from the given activity and returns false, so callers should only proceed
     * on true.
     */
    public boolean checkAuditLogin(Activity activity) {
        if (!LhhUserInfoModel.getInstance().isLogined()) {
            Intent intent = new Intent(activity, AuditLoginActivity.class);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Banner variant a: every banner becomes a tile in a flexbox, built by one shared GameItem and
     * routed through GameItem.appJump1 on tap. bannerDataList must be non-null.
     */
    private View initBannerA(List<MainPageData.BannerData> bannerDataList, String title, boolean isHideTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView titleView = view.findViewById(R.id.title);

        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("人气看点");
            }
        }

        GameItem item = new GameItem();
        FlexboxLayout flexboxLayout = view.findViewById(R.id.flex_box_layout);

        for (int i = 0; i < bannerDataList.size(); i++) {
            MainPageData.BannerData bannerData = bannerDataList.get(i);
            View itemView = item.gameTutui(activity, bannerData);
            // Each listener captures its own bannerData, so a tile always jumps to the entry it
            // was built from.
            itemView.setOnClickListener(view1 -> GameItem.appJump1(activity, bannerData));
            flexboxLayout.addView(itemView);
        }
        return view;
    }

    /**
     * Banner variant b: hands the whole list to BannerViewInit, which drives the NewBannerView,
     * and clicks come back as a position in that same list.
     */
    private View initBannerB(List<MainPageData.BannerData> bannerDataList, String title, boolean isHideTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new, null, false);
        TextView titleView = view.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("人气看点");
            }
        }

        NewBannerView bannerView = view.findViewById(R.id.banner);
        BannerViewInit bannerViewInit = (new BannerViewInit(activity, bannerDataList, bannerView, false));
        bannerViewInit.setOnBannerItemClickListener(i -> {
            // The click position indexes bannerDataList directly, so the list must not change
            // after this call. A null entry at that position is ignored.
            MainPageData.BannerData bannerData = bannerDataList.get(i);
            if (bannerData != null) {
                GameItem.appJump1(activity, bannerData);
            }
        });
        return view;
    }

    /**
     * Game circle variant a: adds the game type items first, then the genre items, into one linear
     * container. Either list may be null, and a null list is skipped.
     */
    private View initGameA(List<ReGameCircleVo.GameTypeDataBean> gameTypeData, List<ReGameCircleVo.GenreDataBean> genreData, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("游戏圈·讨论");
            }
        }

        GameItem item = new GameItem();
        LinearLayout layout = v.findViewById(R.id.content_layout);
        if (gameTypeData != null) {
            for (ReGameCircleVo.GameTypeDataBean bean : gameTypeData) {
                layout.addView(item.createItemViewA1(activity, bean));
            }
        }
        if (genreData != null) {
            for (ReGameCircleVo.GenreDataBean bean : genreData) {
                layout.addView(item.createItemViewA2(activity, bean));
            }
        }
        return v;
    }

    /**
     * Game circle variant b keeps the same order as variant a, game types then genres, but builds
     * flexbox tiles with the other item factories. initGroupPage reuses it with gameTypeData null
     * to show genres only.
     */
    private View initGameB(List<ReGameCircleVo.GameTypeDataBean> gameTypeData, List<ReGameCircleVo.GenreDataBean> genreData, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("精选游戏圈");
            }
        }

        GameItem item = new GameItem();
        FlexboxLayout layout = v.findViewById(R.id.flex_box_layout);
        if (gameTypeData != null) {
            for (ReGameCircleVo.GameTypeDataBean bean : gameTypeData) {
                layout.addView(item.createItemView1(activity, bean));
            }
        }
        if (genreData != null) {
            for (ReGameCircleVo.GenreDataBean bean : genreData) {
                layout.addView(item.createItemView2(activity, bean));
            }
        }
        return v;
    }

    /**
     * Genre-only flexbox section used by group page module 2, variant a. A null genre list yields
     * a section with a title and no items.
     */
    private View initGameC(List<ReGameCircleVo.GenreDataBean> genreData, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("精选游戏圈");
            }
        }

        GameItem item = new GameItem();
        FlexboxLayout layout = v.findViewById(R.id.flex_box_layout);
        if (genreData != null) {
            for (ReGameCircleVo.GenreDataBean bean : genreData) {
                layout.addView(item.createItemViewC(activity, bean));
            }
        }
        return v;
    }

    /**
     * Flexbox section with one groupType tile per game type entry. Unlike the game circle builders
     * it does not check for null, so callers must pass a non-null list.
     */
    private View initGroupTypeA(List<ReGameCircleVo.GameTypeDataBean> dataBeans, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("精选圈子");
            }
        }

        GameItem item = new GameItem();
        FlexboxLayout layout = v.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < dataBeans.size(); i++) {
            layout.addView(item.groupType(activity, dataBeans.get(i)));
        }
        return v;
    }


    /**
     * Vertical list counterpart of initGroupTypeA, built from groupType2 rows; dataBeans must also
     * be non-null here.
     */
    private View initGroupTypeB(List<ReGameCircleVo.GameTypeDataBean> dataBeans, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz, null, false);
        LinearLayout layout = v.findViewById(R.id.content_layout);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("精选圈子");
            }
        }

        GameItem item = new GameItem();
        for (int i = 0; i < dataBeans.size(); i++) {
            layout.addView(item.groupType2(activity, dataBeans.get(i)));
        }

        return v;
    }

    /**
     * Adds one comment row per entry in the order given. initRecommendPage passes either the full
     * list or only its first two entries.
     */
    private View initComment(List<AuditCommentVo> commentVos, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz, null, false);
        LinearLayout layout = v.findViewById(R.id.content_layout);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("安利评测");
            }
        }

        GameItem item = new GameItem();
        for (int i = 0; i < commentVos.size(); i++) {
            layout.addView(item.gameComment(activity, commentVos.get(i)));
        }
        return v;
    }

    /**
     * News variant a: a vertical list where every third row is built with the flag true. With 7
     * items, indices 2 and 5 get true and the rest get false.
     */
    private View initInfoA(List<MainPage.Info> infoList, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz, null, false);
        LinearLayout layout = v.findViewById(R.id.content_layout);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("资讯看点");
            }
        }

        GameItem item = new GameItem();
        for (int i = 0; i < infoList.size(); i++) {
            // (i + 1) % 3 is zero for i = 2, 5, 8 and so on, which are the third, sixth and ninth
            // rows.
            if ((i + 1) % 3 == 0) {
                layout.addView(item.gameInfo(activity, infoList.get(i), true));
            } else {
                layout.addView(item.gameInfo(activity, infoList.get(i), false));
            }
        }
        return v;
    }

    /**
     * News variant b: splits the list into pages of four rows and places the pages side by side in
     * the content layout.
     */
    private View initInfoB(List<MainPage.Info> infoList, String title, boolean isHideTitle) {
        View v = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz2, null, false);

        TextView titleView = v.findViewById(R.id.title);
        if (isHideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("资讯看点");
            }
        }

        LinearLayout layout = v.findViewById(R.id.content_layout);

        List<View> views = new ArrayList<>();
        // r is the page count, the ceiling of size / 4. With 10 items, 10 / 4 is 2 and the
        // remainder of 2 adds one page, so r is 3. With 8 items r is 2, and with none r is 0,
        // leaving the section with only its title.
        int r = infoList.size() / 4;
        if (infoList.size() % 4 != 0) {
            r++;
        }
        for (int i = 0; i < r; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.common_v_item, null, false);
            // Every page except the last is 90 percent of the screen width, so part of the next
            // page shows beside it; the last page takes the full width. When there is a single
            // page, that page is full width.
            int width = (int) (ScreenUtil.getScreenWidth(activity) * 0.9);
            if (i == r - 1) {
                width = ScreenUtil.getScreenWidth(activity);
            }
            // -2 is LayoutParams.WRAP_CONTENT, so each page's height follows its rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -2);
            view.setLayoutParams(params);
            views.add(view);
        }

        GameItem item = new GameItem();
        // Item i goes into page i / 4. With 10 items, items 0 to 3 fill page 0, items 4 to 7 fill
        // page 1, and items 8 and 9 go to page 2, so only the last page can be short.
        for (int i = 0; i < infoList.size(); i++) {
            int v_i = i / 4;
            int c_i = i % 4;
            LinearLayout vContent = views.get(v_i).findViewById(R.id.v_content);
            vContent.addView(item.gameInfo(activity, infoList.get(i), false));
        }

        // Pages are attached only after all rows are added, in page order.
        for (int i = 0; i < views.size(); i++) {
            layout.addView(views.get(i));
        }

        return v;
    }

    /**
     * Builds one trade block for module ids 6 to 15. The block has a header with a title and a
     * more entry, plus a RecyclerView whose layout manager, header styling and item holder depend
     * on blockId. showPrice comes from the page data and decides where an item tap leads.
     */
    private View initInfoTrade(List<MainPage.BlockItemVo> blockItems, String title, int blockId, boolean showPrice) {
        View v = LayoutInflater.from(activity).inflate(R.layout.audit_item_main_trade4_base, null, false);
        ImageView moduleImg = v.findViewById(R.id.image);
        View moduleLine = v.findViewById(R.id.line);
        TextView moduleTitle = v.findViewById(R.id.title);
        RecyclerView rb = v.findViewById(R.id.recycler);
        View moreLayout = v.findViewById(R.id.ll_more);
        // The more entry opens AopMoreGamelFragment through the activity rather than the fragment.
        // It is hidden at the end when BuildConfig.HIDE_MORE_ENTRY is set.
        moreLayout.setOnClickListener(v1 -> {
            activity.start(new AopMoreGamelFragment());
        });
        TextView moreTextView = v.findViewById(R.id.more);
        ImageView moreImg = v.findViewById(R.id.iv_more);

        // In rent account mode two specific titles are replaced with other fixed text. Every other
        // title, and every title outside that mode, is shown as given.
        if (Setting.rentAccountMode) {
            if ("领号".equals(title)) {
                moduleTitle.setText("特价号");
            } else if ("热门领号".equals(title)) {
                moduleTitle.setText("热门租号");
            } else {
                moduleTitle.setText(title);
            }
        } else {
            moduleTitle.setText(title);
        }

        // One LinearLayoutManager is prepared for all cases and each case sets its orientation;
        // case 10 ignores it in favour of a two-column grid.
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        // Turning off nested scrolling stops the RecyclerView from handling scroll gestures on its
        // own inside a scrolling parent. The background is cleared so that only case 13 sets one.
        rb.setNestedScrollingEnabled(false);
        rb.setBackground(null);

        BaseRecyclerAdapter adapter = null;
        Log.d("GameCreator", "initInfoTrade:" + blockId);
        // blockId is switched on as a string, so only the exact texts 6 to 15 match. Any other id
        // leaves adapter null: the recycler gets no layout manager and no data, and no click
        // listener is installed.
        switch (blockId + "") {
            case "6":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleImg.setVisibility(View.INVISIBLE);
                moduleLine.setVisibility(View.VISIBLE);
                // Cases 6 to 11 show the divider line and hide the header image; cases 12 to 15 do
                // the opposite and show a block-specific image instead.
                moreTextView.setTextColor(Color.parseColor("#6B38FA"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more6);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line6);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder6(activity, showPrice))
                        .build();
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
            case "7":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                moduleImg.setVisibility(View.INVISIBLE);
                moduleLine.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#6B38FA"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more6);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line7);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder7(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                // Cases 7, 10 and 12 drop items whose game id parses to either of the two listed
                // values before filling the adapter; the other cases show blockItems unfiltered.
                // Every game id must be a decimal integer string, or Integer.parseInt throws.
                List<MainPage.BlockItemVo> blockItemVoList = new ArrayList<>();
                for (MainPage.BlockItemVo blockItemVo : blockItems) {
                    int id = Integer.parseInt(blockItemVo.getGameid());
                    if (id != 14447 && id != 15445) {
                        blockItemVoList.add(blockItemVo);
                    }
                }
                adapter.addAllData(blockItemVoList);
                adapter.notifyDataSetChanged();
                break;
            case "8":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                moduleImg.setVisibility(View.INVISIBLE);
                moduleLine.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#4E76FF"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more8);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line8);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder8(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
            case "9":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleImg.setVisibility(View.INVISIBLE);
                moduleLine.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#22B1ED"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more9);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line9);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder9(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
            case "10":
                moduleImg.setVisibility(View.INVISIBLE);
                moduleLine.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#000000"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more10);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line10);
                // Two-column grid layout; the shared lm is left unused in this case.
                rb.setLayoutManager(new GridLayoutManager(activity, 2));
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder10(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                List<MainPage.BlockItemVo> blockItemVoList2 = new ArrayList<>();
                for (MainPage.BlockItemVo blockItemVo : blockItems) {
                    int id = Integer.parseInt(blockItemVo.getGameid());
                    if (id != 14447 && id != 15445) {
                        blockItemVoList2.add(blockItemVo);
                    }
                }
                adapter.addAllData(blockItemVoList2);
                adapter.notifyDataSetChanged();
                break;
            case "11":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleImg.setVisibility(View.INVISIBLE);
                moduleLine.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#FF590F"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more11);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line11);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder11(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
            case "12":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleLine.setVisibility(View.INVISIBLE);
                moduleImg.setVisibility(View.VISIBLE);
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more6);
                moduleLine.setBackgroundResource(R.drawable.aop_ts_shape_base_item_line6);
                moduleImg.setImageResource(R.mipmap.audit_item_main_trade4_base_12);
                // Cases 8, 12 and 14 scroll their items horizontally; the other linear cases stack
                // them vertically.
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder12(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                List<MainPage.BlockItemVo> blockItemVoList3 = new ArrayList<>();
                for (MainPage.BlockItemVo blockItemVo : blockItems) {
                    int id = Integer.parseInt(blockItemVo.getGameid());
                    if (id != 14447 && id != 15445) {
                        blockItemVoList3.add(blockItemVo);
                    }
                }
                adapter.addAllData(blockItemVoList3);
                adapter.notifyDataSetChanged();
                break;
            case "13":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleLine.setVisibility(View.INVISIBLE);
                moduleImg.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#000000"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more10);
                moduleImg.setImageResource(R.mipmap.audit_item_main_trade4_base_13);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                // Only case 13 gives the recycler its own background drawable, replacing the null
                // set above.
                rb.setBackgroundResource(R.drawable.aop_ts_shape_10_faecd6_ffffff_shadow);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder13(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
            case "14":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleLine.setVisibility(View.INVISIBLE);
                moduleImg.setVisibility(View.VISIBLE);
                moreTextView.setTextColor(Color.parseColor("#000000"));
                moreImg.setImageResource(R.mipmap.audit_fragment_main_more10);
                moduleImg.setImageResource(R.mipmap.audit_item_main_trade4_base_14);
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder14(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
            case "15":
                rb.setLayoutManager(lm);
                lm.setSmoothScrollbarEnabled(true);
                moduleLine.setVisibility(View.INVISIBLE);
                moduleImg.setVisibility(View.VISIBLE);
                moduleImg.setImageResource(R.mipmap.audit_item_main_trade4_base_15);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new BaseRecyclerAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder15(activity, showPrice))
                        .build();
                rb.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(blockItems);
                adapter.notifyDataSetChanged();
                break;
        }
        if (adapter != null) {
            // The listener's third argument carries the clicked item and is checked to be a
            // BlockItemVo. With showPrice the tap opens the goods detail, passing the first
            // picture's path, or an empty string when there are no pictures. Otherwise it opens
            // the game detail with the game id parsed to int and the fixed second argument 1.
            adapter.setOnItemClickListener((view, position, viewType) -> {
                if (viewType instanceof MainPage.BlockItemVo) {
                    MainPage.BlockItemVo vo = (MainPage.BlockItemVo) viewType;
                    if (showPrice) {
                        if (vo.getPic() != null && !vo.getPic().isEmpty()) {
                            // The first pic entry is cast to PicListBean to read its path.
                            fragment.startFragment(AuditTransactionGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), ((MainPage.PicListBean) vo.getPic().get(0)).getPic_path()));
                        } else {
                            fragment.startFragment(AuditTransactionGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), ""));
                        }
                    } else {
                        fragment.startFragment(AopGameDetailInfoFragment.newInstance(Integer.parseInt(vo.getGameid()), 1));
                    }
                }
            });
        }
        // This runs after the click listener is set, so a hidden more entry simply cannot be
        // tapped.
        if (BuildConfig.HIDE_MORE_ENTRY) {
            v.findViewById(R.id.ll_more).setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Newest servers as flexbox tiles. The title is fixed and always shown, and newList must be
     * non-null.
     */
    private View initNew(List<ServerPage.ServerItem> newList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("最新开服");

        GameItem item = new GameItem();
        FlexboxLayout flexboxLayout = view.findViewById(R.id.flex_box_layout);

        for (int i = 0; i < newList.size(); i++) {
            flexboxLayout.addView(item.createServerItem3(activity, newList.get(i)));
        }

        return view;
    }

    /**
     * Today's servers as a vertical list of createServerItem1 rows, with a fixed title that is
     * always shown.
     */
    private View initToday(List<ServerPage.ServerItem> todayList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz2, null, false);

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("今日开服");

        GameItem item = new GameItem();
        LinearLayout layout = view.findViewById(R.id.content_layout);

        for (int i = 0; i < todayList.size(); i++) {
            layout.addView(item.createServerItem1(activity, todayList.get(i)));
        }
        return view;
    }

    /**
     * Tomorrow's servers as createServerItem2 rows with the flag false; initToday2 uses the same
     * rows with the flag true.
     */
    private View initTomorrow(List<ServerPage.ServerItem> tomorrowList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz2, null, false);

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("明日开服");

        GameItem item = new GameItem();
        LinearLayout layout = view.findViewById(R.id.content_layout);

        for (int i = 0; i < tomorrowList.size(); i++) {
            layout.addView(item.createServerItem2(activity, tomorrowList.get(i), false));
        }
        return view;
    }

    /**
     * Today's servers in the createServerItem2 style with the flag true; initServerPage2 uses it
     * instead of initToday.
     */
    private View initToday2(List<ServerPage.ServerItem> todayList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz2, null, false);

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("今日开服");

        GameItem item = new GameItem();
        LinearLayout layout = view.findViewById(R.id.content_layout);

        for (int i = 0; i < todayList.size(); i++) {
            layout.addView(item.createServerItem2(activity, todayList.get(i), true));
        }
        return view;
    }

    /**
     * Rebuilds the recommend page from data.module in order. Nothing happens if the activity is
     * not alive or fragment is null. Otherwise the layout is cleared first, so an empty module
     * list leaves it empty. Each module picks a builder by id and, for ids 1, 3, 4 and 5, by name
     * a or b. Other names add nothing, and module.name must be non-null for those ids.
     */
    public void initRecommendPage(LinearLayout pageLayout, MainPage data) {
        if (!LifeUtil.isAlive(activity) || fragment == null) {
            return;
        }
        pageLayout.removeAllViews();
        List<MainPage.Module> moduleList = data.module;

        if (moduleList == null || moduleList.size() <= 0) {
            return;
        }

        for (int j = 0; j < moduleList.size(); j++) {
            MainPage.Module module = moduleList.get(j);
            // Only the first module hides its title; later modules show theirs or the fallback.
            boolean isHide = (j == 0);
            switch (module.id) {
                case 1:
                    //图推
                    List<MainPageData.BannerData> tutui = data.tutui;
                    if (tutui != null && tutui.size() > 0) {
                        // Only the exact names a and b are handled; with any other name the banner
                        // section is skipped.
                        if (module.name.equals("a")) {
                            pageLayout.addView(initBannerA(data.tutui, module.title, isHide));
                        } else if (module.name.equals("b")) {
                            pageLayout.addView(initBannerB(data.tutui, module.title, isHide));
                        }
                    }
                    break;
                case 2:
                    List<MainPage.Menu> daohang = data.daohang;
                    if (daohang != null && daohang.size() > 0) {
                        pageLayout.addView(initMenu(data.daohang, module.title, isHide));
                    }
                    break;
                case 3:
                    //游戏分类
                    if (data.game_type_data == null && data.genre_data == null) {
                        break;
                    }

                    int gameSize = 0;
                    if (data.genre_data != null && data.genre_data.size() > 0) {
                        gameSize += data.genre_data.size();
                    }
                    if (data.game_type_data != null && data.game_type_data.size() > 0) {
                        gameSize += data.game_type_data.size();
                    }

                    if (gameSize > 0) {
                        if (module.name.equals("a")) {
                            pageLayout.addView(initGameA(data.game_type_data, data.genre_data, module.title, isHide));
                        } else if (module.name.equals("b")) {
                            pageLayout.addView(initGameB(data.game_type_data, data.genre_data, module.title, isHide));
                        }
                    }
                    break;
                case 4:
                    List<AuditCommentVo> vos = data.dianping;
                    if (vos != null && vos.size() > 0) {
                        // subList(0, Math.min(2, size)) keeps at most the first two comments: with
                        // 5 comments it shows 2, and with 1 it shows 1.
                        if (module.name.equals("a")) {
                            //精选2个
                            pageLayout.addView(initComment(data.dianping.subList(0, Math.min(2, data.dianping.size())), module.title, isHide));
                        } else if (module.name.equals("b")) {
                            pageLayout.addView(initComment(data.dianping, module.title, isHide));
                        }
                    }

                    break;
                case 5:
                    List<MainPage.Info> zixun = data.zixun;
                    if (zixun != null && zixun.size() > 0) {
                        if (module.name.equals("a")) {
                            pageLayout.addView(initInfoA(data.zixun, module.title, isHide));
                        } else if (module.name.equals("b")) {
                            pageLayout.addView(initInfoB(data.zixun, module.title, isHide));
                        }
                    }

                    break;

                // Trade blocks 6 to 15 are always added, even when the module has no items. Each
                // passes the module's own item list and id, plus the page-level show_price flag,
                // to initInfoTrade.
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    pageLayout.addView(initInfoTrade(module.getItems(), module.title, module.id, data.isShow_price()));
                    break;
            }
        }
    }

    /**
     * Rebuilds the group page: an optional intro text first, then sections for module ids 1 and 2.
     * It uses the same lifecycle guard and clearing as initRecommendPage, and other module ids add
     * nothing.
     */
    public void initGroupPage(LinearLayout pageLayout, MainPage data) {
        if (!LifeUtil.isAlive(activity) || fragment == null) {
            return;
        }
        pageLayout.removeAllViews();
        boolean isHide = true;
        List<MainPage.Module> moduleList = data.module;
        // When intro text is present it is added before the module check, so it shows even without
        // modules, and it keeps the first module's title visible.
        if (!TextUtils.isEmpty(data.group_text)) {
            pageLayout.addView(initTopDesc(data.group_text));
            isHide = false;
        }

        if (moduleList == null || moduleList.size() <= 0) {
            return;
        }

        for (int j = 0; j < moduleList.size(); j++) {
            MainPage.Module module = moduleList.get(j);
            // b is true only for the first module, and only when no intro text was added.
            boolean b = (j == 0) && isHide;
            switch (module.id) {
                case 1:
                    //游戏分类
                    List<ReGameCircleVo.GameTypeDataBean> groupTypeData = data.game_type_data;
                    // Module 1 shows game types as flexbox tiles in variant a or as vertical rows
                    // in variant b.
                    if (groupTypeData != null && groupTypeData.size() > 0) {
                        if (module.name.equals("a")) {
                            pageLayout.addView(initGroupTypeA(data.game_type_data, module.title, b));
                        } else if (module.name.equals("b")) {
                            pageLayout.addView(initGroupTypeB(data.game_type_data, module.title, b));
                        }
                    }

                    break;
                case 2:
                    //游戏分类
                    List<ReGameCircleVo.GenreDataBean> genreData = data.genre_data;
                    // Module 2 shows genres only: variant a goes through initGameC, and variant b
                    // goes through initGameB with no game type list.
                    if (genreData != null && genreData.size() > 0) {

                        if (module.name.equals("a")) {
                            pageLayout.addView(initGameC(data.genre_data, module.title, b));
                        } else if (module.name.equals("b")) {
                            pageLayout.addView(initGameB(null, data.genre_data, module.title, b));
                        }
                    }
                    break;


            }
        }
    }

    /**
     * Server page 1 shows today's list, then tomorrow's, each section added only when its list is
     * non-empty. After the same guard, the layout is cleared first.
     */
    public void initServerPage1(LinearLayout pageLayout, ServerPage data) {
        if (!LifeUtil.isAlive(activity) || fragment == null) {
            return;
        }
        pageLayout.removeAllViews();

        List<ServerPage.ServerItem> todayList = data.today;
        if (todayList != null && todayList.size() > 0) {
            pageLayout.addView(initToday(data.today));
        }
        List<ServerPage.ServerItem> tomorrowList = data.tomorrow;
        if (tomorrowList != null && tomorrowList.size() > 0) {
            pageLayout.addView(initTomorrow(data.tomorrow));
        }
    }

    /**
     * Server page 2 shows the newest servers, then today's in the createServerItem2 style. It uses
     * the same guard, clearing and empty-list skipping as initServerPage1.
     */
    public void initServerPage2(LinearLayout pageLayout, ServerPage data) {
        if (!LifeUtil.isAlive(activity) || fragment == null) {
            return;
        }
        pageLayout.removeAllViews();

        List<ServerPage.ServerItem> newList = data.newList;
        if (newList != null && newList.size() > 0) {
            pageLayout.addView(initNew(data.newList));
        }
        List<ServerPage.ServerItem> todayList = data.today;
        if (todayList != null && todayList.size() > 0) {
            pageLayout.addView(initToday2(data.today));
        }
    }
}
