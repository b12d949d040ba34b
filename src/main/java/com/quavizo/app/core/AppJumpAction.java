package com.quavizo.app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameCollectionListFragment;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.activity.AnnouncementListFragment;
import com.quavizo.app.core.view.activity.UpdataLogFragment;
import com.quavizo.app.core.view.activity.WelfareActiviFragment;
import com.quavizo.app.core.view.bipartition.BipartitionListFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.game.MyReportListFragment;
import com.quavizo.app.core.view.message.MessageMainFragment;
import com.quavizo.app.core.view.user.newvip.NewUserVipFragment1;
import com.quavizo.app.core.view.user.newvip.NewVipCouponListFragment;
import com.quavizo.app.core.view.user.newvip.OpenVipFragment;
import com.quavizo.app.core.view.user.welfare.GameWelfareTabFragment;

/**
 * Opens the page a server jump entry names (banners, menus, ads): page_type picks the page and
 * param carries its arguments. Pages open in their own FragmentHolderActivity.
 */
public class AppJumpAction {

    /** A game's detail page: param gameid, game_type. */
    public static final String PAGE_GAME_DETAIL = "game_detail";
    /** A game collection: param game_list_id. */
    public static final String PAGE_GAME_LIST = "game_list";
    /** The member pages: the VIP home, buying a card, the member coupons for games. */
    public static final String PAGE_VIP = "vip";
    public static final String PAGE_OPEN_VIP = "open_vip";
    public static final String PAGE_VIP_COUPON = "vip_coupon";
    /** The welfare activities, the update log, the message centre, my games, the dual space. */
    public static final String PAGE_WELFARE_ACTIVITY = "welfare_activity";
    public static final String PAGE_UPDATE_LOG = "update_log";
    public static final String PAGE_MESSAGE = "message";
    public static final String PAGE_MY_GAME = "my_game";
    public static final String PAGE_BIPARTITION = "bipartition";
    /** The announcements, and the user's reports of games found elsewhere. */
    public static final String PAGE_ANNOUNCEMENT = "announcement";
    public static final String PAGE_MY_REPORT = "my_report";

    private final Activity activity;

    public AppJumpAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any other page type with a target_url opens that web address in the in-app browser; otherwise nothing happens.
     */
    public void jump(AppBaseJumpInfoBean jumpInfo) {
        if (jumpInfo == null || activity == null) {
            return;
        }
        AppBaseJumpInfoBean.ParamBean param = jumpInfo.getParam();
        if (param == null) {
            param = new AppBaseJumpInfoBean.ParamBean();
        }
        String pageType = jumpInfo.getPage_type();
        if (PAGE_GAME_DETAIL.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity,
                    AopGameDetailInfoFragment.newInstance(param.getGameid(), param.getGame_type()));
        } else if (PAGE_GAME_LIST.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity,
                    AopGameCollectionListFragment.newInstance(param.getGame_list_id()));
        } else if (PAGE_VIP.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, NewUserVipFragment1.newInstance(true));
        } else if (PAGE_OPEN_VIP.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, new OpenVipFragment());
        } else if (PAGE_VIP_COUPON.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, NewVipCouponListFragment.newInstance());
        } else if (PAGE_WELFARE_ACTIVITY.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, WelfareActiviFragment.newInstance("福利活动"));
        } else if (PAGE_UPDATE_LOG.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, UpdataLogFragment.newInstance("更新日志"));
        } else if (PAGE_MESSAGE.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, new MessageMainFragment());
        } else if (PAGE_MY_GAME.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, GameWelfareTabFragment.newInstance(0));
        } else if (PAGE_BIPARTITION.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, BipartitionListFragment.newInstance());
        } else if (PAGE_ANNOUNCEMENT.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, AnnouncementListFragment.newInstance());
        } else if (PAGE_MY_REPORT.equals(pageType)) {
            FragmentHolderActivity.startFragmentInActivity(activity, MyReportListFragment.newInstance());
        } else if (!TextUtils.isEmpty(param.getTarget_url())) {
            BrowserActivity.start(activity, param.getTarget_url());
        }
    }

    public void jumpAction(AppBaseJumpInfoBean jumpInfo) {
        jump(jumpInfo);
    }
}
