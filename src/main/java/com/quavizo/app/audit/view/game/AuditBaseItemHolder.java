/*
 * Base row holder for the audit screens that gives subclasses navigation helpers, all routed
 * through the host fragment `_mFragment`. When that fragment is null, each helper does nothing,
 * and checkAuditLogin returns false. Generic jumps go through an AppJumpAction built on the
 * fragment's activity. A game-list jump outside Aprajna mode instead opens
 * AuditGameCollectionListFragment inside the current stack. goGameDetail chooses between opening a
 * new FragmentHolderActivity and pushing onto the current fragment stack, depending on where the
 * host fragment lives.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.MainActivity;

public abstract class AuditBaseItemHolder<T, VH extends AbsHolder> extends AbsItemHolder<T, VH> {
    public AuditBaseItemHolder(Context context) {
        super(context);
    }

    /**
     * app跳转
     *
     * @param appJump app跳转
     */
    protected void appJump(AppBaseJumpInfoBean appJump) {
        if (_mFragment != null) {
            // The cast requires the host activity to be a BaseActivity; any other activity type
            // throws ClassCastException here.
            BaseActivity activity = (BaseActivity) _mFragment.getActivity();
            new AppJumpAction(activity).jump(appJump);
        }
    }

    protected void appJump(String pageType, AppBaseJumpInfoBean.ParamBean param) {
        // The bean is built up front but is only used when the special game-list case below does
        // not apply.
        AppJumpInfoBean appJump = new AppJumpInfoBean(pageType, param);
        if (_mFragment != null) {
            // Outside the Aop shell a game list opens the audit shell's own collection page.
            if (AppJumpAction.PAGE_GAME_LIST.equals(pageType) && !Setting.isAprajnaMode && param != null) {
                // The game list id from the jump params is passed as the collection page's
                // container id.
                _mFragment.startFragment(AuditGameCollectionListFragment.newInstance(param.getGame_list_id()));
                return;
            }
            BaseActivity activity = (BaseActivity) _mFragment.getActivity();
            new AppJumpAction(activity).jump(appJump);
        }
    }

    /**
     * 判断是否审核账号登录
     */
    protected boolean checkAuditLogin(){
        if(_mFragment!=null){
            // Delegates to the host fragment; with no fragment attached the answer is false.
            return _mFragment.checkAuditLogin();
        }
        return false;
    }

    protected void goGameDetail(int gameid, int gameType) {
        if (_mFragment != null) {
            BaseFragment fragment = AopGameDetailInfoFragment.newInstance(gameid, gameType);
            // The order of the checks matters. From MainActivity, the detail page always opens in
            // a new FragmentHolderActivity. Inside a FragmentHolderActivity it is pushed onto the
            // same stack. Elsewhere, a nested fragment (one with a parent) gets a new activity,
            // and a top-level fragment pushes directly.
            if(_mFragment.getActivity() instanceof MainActivity){
                FragmentHolderActivity.startFragmentInActivity(_mFragment.getActivity(), fragment);
            }else if (_mFragment.getActivity() instanceof FragmentHolderActivity) {
                _mFragment.start(fragment);
            } else if (_mFragment.getParentFragment() != null) {
                FragmentHolderActivity.startFragmentInActivity(_mFragment.getActivity(), fragment);
            } else {
                _mFragment.start(fragment);
            }
        }
    }

    protected void startFragment(BaseFragment fragment) {
        if (_mFragment != null) {
            // Silently ignored when the holder has no host fragment.
            _mFragment.start(fragment);
        }
    }
}
