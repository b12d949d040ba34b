/*
 * Builds the header views of the trade page from a TransPage: a banner from tutui, a row of hot
 * goods from hotlist and a grid of new goods from newList. initTop2 clears the given container and
 * adds each section whose list is non-empty, while initTop1 adds only the banner. Tapping a goods
 * item opens the goods detail page through the owning fragment's startForResult. Tapping a banner
 * hands its entry to GameItem.appJump.
 */
package com.quavizo.app.aprajna.view.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.view.game.creator.GameItem;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.aprajna.view.trade.view.AopTransBannerView;
import com.quavizo.app.aprajna.view.trade.view.AopTransBannerViewInit;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.LifeUtil;

import java.util.List;

public class Creator {
    public BaseActivity activity;
    public BaseFragment fragment;

    public Creator(BaseActivity activity,BaseFragment fragment){
        this.activity =activity;
        this.fragment =fragment;
    }

    private void jump(AuditTradeGoodInfoVo info){
        // The request code 0x566 equals the value AopTransactionMain3Fragment compares in
        // onFragmentResult.
        fragment.startForResult(AuditTransactionGoodDetailFragment.newInstance(info.getGid(), info.getGameid(), info.getGoods_pic()), 0x566); // 进入详情页
    }

    /**
     * Inflates the banner section with its title hidden. A click looks up the banner by position
     * in the same list passed here, and a null entry does nothing.
     */
    public View init(List<MainPageData.BannerData> data){
        View view  = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new3,null,false);
        TextView title = view.findViewById(R.id.title);
        title.setVisibility(View.GONE);

        AopTransBannerView bannerView = view.findViewById(R.id.banner);
        AopTransBannerViewInit bannerViewInit = new AopTransBannerViewInit(activity, data,bannerView,false);
        bannerViewInit.init(position -> {
            MainPageData.BannerData bannerData = data.get(position);
            if(bannerData!=null){
                GameItem.appJump(activity, bannerData);
            }
        });
        return view;
    }

    /**
     * Adds one inflated row per hot goods entry to the section's content layout; data must be
     * non-null.
     */
    public View initHot(List<AuditTradeGoodInfoVo> data){
        View view  = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz3,null,false);
        TextView title = view.findViewById(R.id.title);
        title.setText("热门交易商品");
        LinearLayout layout = view.findViewById(R.id.content_layout);

        for(int i=0;i< data.size();i++){
            AuditTradeGoodInfoVo info = data.get(i);
            View item  = LayoutInflater.from(activity).inflate(R.layout.aop_item_trade1,null);
            ImageView game_icon = item.findViewById(R.id.game_icon);
            TextView game_name = item.findViewById(R.id.game_name);
            TextView money = item.findViewById(R.id.money);
            TextView info1 = item.findViewById(R.id.info);

            // When the build flag is set, the icon comes from a local resource keyed by the game
            // id. Integer.parseInt must be able to parse that id, or a NumberFormatException is
            // thrown. Otherwise Glide loads gameicon with a placeholder.
            if (BuildConfig.REPLACE_GAME_ICON) {
                int imgResId = GameIconUtils.replaceGameIcon(activity, Integer.parseInt(info.getGameid()));
                game_icon.setImageResource(imgResId);
            } else {
                GlideUtils.loadImage(activity, info.gameicon, game_icon, R.mipmap.ic_placeholder);
            }

            game_name.setText(info.getGamename());

            money.setText("¥"+info.getGoods_price());

            info1.setText("小号累充"+CommonUtils.formatMoney(info.getXh_pay_total())+"元");
            // The accumulated-recharge text is filled in but set INVISIBLE, so it keeps its space
            // in the row without showing.
            info1.setVisibility(View.INVISIBLE);

            item.setOnClickListener(v -> {
                jump(info);
            });

            layout.addView(item);

        }
        return view;
    }

    /**
     * Adds one item per new goods entry to a flexbox, each sized to about a quarter of the screen
     * width so several fit per line.
     */
    public View initNew(List<AuditTradeGoodInfoVo> data){
        View view  = LayoutInflater.from(activity).inflate(R.layout.aop_common,null,false);
        TextView title = view.findViewById(R.id.title);
        title.setText("最新上架游戏动态");
        FlexboxLayout layout = view.findViewById(R.id.flex_box_layout);
        for(int i=0;i< data.size();i++){
            AuditTradeGoodInfoVo info = data.get(i);
            View item  = LayoutInflater.from(activity).inflate(R.layout.aop_item_trade2,null);
            ImageView game_icon = item.findViewById(R.id.game_icon);
            TextView game_name = item.findViewById(R.id.game_name);
            TextView money = item.findViewById(R.id.good_price);

            if (BuildConfig.REPLACE_GAME_ICON) {
                int imgResId = GameIconUtils.replaceGameIcon(activity, Integer.parseInt(info.getGameid()));
                game_icon.setImageResource(imgResId);
            } else {
                GlideUtils.loadImage(activity, info.gameicon, game_icon, R.mipmap.ic_placeholder);
            }

            game_name.setText(info.getGamename());

            money.setText("¥"+info.getGoods_price());

            item.setOnClickListener(v -> {
                jump(info);
            });
            // Quarter of the screen width minus a 10dp margin. For example, on a 1080 px screen
            // where 10dp is 30 px, each item is 270 - 30 = 240 px wide.
            int width = ScreenUtil.getScreenWidth(activity)/4 - ScreenUtil.dp2px(activity,10.0F);
            item.setLayoutParams(new FlexboxLayout.LayoutParams(width,FlexboxLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(item);
        }
        return view;
    }

    public void initTop1(LinearLayout container, TransPage page){
        // Does nothing when LifeUtil.isAlive reports the activity as gone or when page is null,
        // leaving the container as it was. Otherwise it replaces the container's views with the
        // banner only.
        if (!LifeUtil.isAlive(activity)) return ;
        if(page==null) return;
        container.removeAllViews();
        List<MainPageData.BannerData> tutui  = page.tutui;
        if(tutui!=null &&tutui.size()>0){
            container.addView(init(page.tutui));
        }

    }

    public void initTop2(LinearLayout container,TransPage page){
        // Same guards as initTop1. removeAllViews before adding means a repeated call replaces the
        // header rather than stacking a second copy. Sections are added in banner, hot, new order,
        // and each null or empty list is skipped.
        if (!LifeUtil.isAlive(activity)) return ;
        if(page==null) return;
        container.removeAllViews();
        List<MainPageData.BannerData> tutui  = page.tutui;
        if(tutui!=null &&tutui.size()>0){
            container.addView(init(page.tutui));
        }

        List<AuditTradeGoodInfoVo> hotlist =  page.hotlist;
        if(hotlist!=null &&hotlist.size()>0){
            container.addView(initHot(page.hotlist));
        }

        List<AuditTradeGoodInfoVo> newList =  page.newList;
        if(newList!=null &&newList.size()>0){
            container.addView(initNew(page.newList));
        }

    }


}
