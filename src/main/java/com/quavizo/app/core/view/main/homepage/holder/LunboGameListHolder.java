/*
 * Shows a home-page row as a square, non-looping banner of image entries, and sends a tapped entry
 * either to a game's detail page or to a generic jump. onBindViewHolder builds a new adapter from
 * the row's data list on every bind and registers a click listener that passes the tapped position
 * to handleBannerClick, which reads the same list again. The ViewHolder sizes the banner once,
 * when it is created. Clicks do nothing unless a fragment is attached to the holder.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.youth.banner2.Banner;
import com.youth.banner2.config.IndicatorConfig;
import com.youth.banner2.indicator.RectangleIndicator;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.adapter.MainTopBannerAdapter;
import com.quavizo.app.core.view.main.homepage.holderbean.LunboGameListHolderBean;
import com.quavizo.app.newproject.R;

public class LunboGameListHolder extends BaseItemHolder<LunboGameListHolderBean, LunboGameListHolder.ViewHolder> {
    public LunboGameListHolder(Context context) {
        super(context);
    }

    @Override
    public LunboGameListHolder.ViewHolder createViewHolder(View view) {
        return new LunboGameListHolder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LunboGameListHolder.ViewHolder holder, @NonNull LunboGameListHolderBean data) {
        MainHomePageDataVo.DateBean bean = data.getDateBean();
        // A null or empty list hides the banner, and nothing else about the row is reset.
        if (bean.getData() != null && bean.getData().size() > 0) {
            holder.banner.setVisibility(View.VISIBLE);
            MainTopBannerAdapter adapter = new MainTopBannerAdapter(mContext, bean.getData());
            holder.banner.setAdapter(adapter);
            // mContext must be a LifecycleOwner such as an activity, otherwise this cast throws
            // ClassCastException during binding.
            holder.banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
            holder.banner.setOnBannerListener((data1, position) -> {
                handleBannerClick(bean, data1, position);
            });
            holder.banner.setIndicator(new RectangleIndicator(mContext));
            holder.banner.setIndicatorGravity(2);
            // Only the last two margins are set, each 10dp converted to pixels.
            holder.banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, ScreenUtil.dp2px(mContext, 10f), ScreenUtil.dp2px(mContext, 10f)));
            holder.banner.isAutoLoop(false);
        } else {
            holder.banner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_lunbo_game_list;
    }

    public class ViewHolder extends AbsHolder {
        private Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // Width and height both get the screen width minus 20dp, so the banner is square; on a
            // 1080px screen at density 3 both become 1080 - 60 = 1020px.
            layoutParams.height = layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 20f));
            banner.setLayoutParams(layoutParams);
        }
    }

    /**
     * The entry is looked up by position in the bean's list, not taken from the listener's object
     * argument. A game id of 0 marks the entry as a link built from its page type and parameter;
     * any other id opens that game's detail page with its game type.
     */
    private void handleBannerClick(MainHomePageDataVo.DateBean bean, Object o, int i) {
        if (_mFragment != null) {
            if (((MainHomePageDataVo.ImageDataBean) bean.getData().get(i)).getGameid() == 0) {
                AppJumpAction action = new AppJumpAction(_mFragment.getActivity());
                action.jump(new AppBaseJumpInfoBean(((MainHomePageDataVo.ImageDataBean) bean.getData().get(i)).getPage_type(), ((MainHomePageDataVo.ImageDataBean) bean.getData().get(i)).getParam()));
            } else {
                _mFragment.goGameDetail(((MainHomePageDataVo.ImageDataBean) bean.getData().get(i)).getGameid(), ((MainHomePageDataVo.ImageDataBean) bean.getData().get(i)).getGame_type());
            }
        }
    }
}
