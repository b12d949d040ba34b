/*
 * Binds the home list's header row: a three-image auto-playing banner and seven tap targets, each
 * of which opens another fragment through the host fragment _mFragment. The tab1Text and
 * tab2Layout targets first require the host's login check to pass. All navigation goes through
 * startFragment, and checkAuditLogin returns false with no host, so nothing opens while _mFragment
 * is null.
 */
package com.quavizo.app.audit2.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.audit2.view.community.AuditShareLifeFragment;
import com.quavizo.app.audit2.view.friend.RecommendFriendListFragment;
import com.quavizo.app.audit2.view.main.AuditAboutRealNameFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class Audit2MainHeaderItemHolder extends AbsItemHolder<Audit2MainVo, Audit2MainHeaderItemHolder.ViewHolder> {

    public Audit2MainHeaderItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_header;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Audit2MainVo item) {
        // The banner list is rebuilt on every bind from three local drawable ids. The custom
        // ImageLoader casts each item back to BannerVo, so setImages must receive only BannerVo
        // entries.
        List<BannerVo> list = new ArrayList<>();
        list.add(new BannerVo(R.mipmap.audit2_img_banner_1));
        list.add(new BannerVo(R.mipmap.audit2_img_banner_2));
        list.add(new BannerVo(R.mipmap.audit2_img_banner_3));

        holder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerVo bannerVo = (BannerVo) path;
                imageView.setImageResource(bannerVo.imageRes);
            }
        });
        holder.banner.setImages(list);
        holder.banner.setBannerAnimation(Transformer.Default);
        holder.banner.isAutoPlay(true);
        // The banner library takes this delay in milliseconds, so slides change every 1.5 seconds.
        holder.banner.setDelayTime(1500);
        holder.banner.setIndicatorGravity(BannerConfig.CENTER);
        holder.banner.start();

        holder.banner.start();

        // tab1Text opens RecommendFriendListFragment.newInstance(1) only after a successful login
        // check. tab4Layout opens the same fragment through its no-argument constructor with no
        // check.
        holder.tab1Text.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                startFragment(RecommendFriendListFragment.newInstance(1));
            }
        });
        holder.tab2Text.setOnClickListener(v -> openAboutRealName(v));
        holder.tab3Text.setOnClickListener(v -> openKefuCenter(v));
        holder.tab1Layout.setOnClickListener(v -> openSubCommunity(v));
        holder.tab2Layout.setOnClickListener(v -> openShareLife(v));
        holder.tab3Layout.setOnClickListener(v -> openInformationList(v));
        holder.tab4Layout.setOnClickListener(v -> openRecommendFriends(v));
    }

    /**
     * 判断登录
     */
    private boolean checkAuditLogin() {
        // With no host fragment this reports not logged in, so every login-gated tap is ignored.
        if (_mFragment != null) {
            return _mFragment.checkAuditLogin();
        }
        return false;
    }

    private void openAboutRealName(View view) {
        startFragment(new AuditAboutRealNameFragment());
    }

    private void openKefuCenter(View view) {
        startFragment(new AuditKefuCenterFragment());
    }

    private void openSubCommunity(View view) {
        startFragment(new SubCommunityFragment());
    }

    private void openShareLife(View view) {
        if (checkAuditLogin()) {
            startFragment(new AuditShareLifeFragment());
        }
    }

    private void openInformationList(View view) {
        startFragment(new AuditInformationListFragment());
    }

    private void openRecommendFriends(View view) {
        startFragment(new RecommendFriendListFragment());
    }

    /**
     * This is the single route for every navigation in this holder; it is a no-op when no host
     * fragment is set.
     */
    private void startFragment(BaseFragment fragment) {
        if (_mFragment != null) {
            _mFragment.startFragment(fragment);
        }
    }

    /**
     * Holds the banner, the three text tabs and the four layout tabs, each found once by id when
     * the row view is created.
     */
    public class ViewHolder extends AbsHolder {
        private Banner banner;
        private TextView tab1Text;
        private TextView tab2Text;
        private TextView tab3Text;

        private LinearLayout tab1Layout;
        private LinearLayout tab2Layout;
        private LinearLayout tab3Layout;
        private LinearLayout tab4Layout;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);
            tab1Text = findViewById(R.id.tv_tab_1);
            tab2Text = findViewById(R.id.tv_tab_2);
            tab3Text = findViewById(R.id.tv_tab_3);

            tab1Layout = findViewById(R.id.ll_main_tab_1);
            tab2Layout = findViewById(R.id.ll_main_tab_2);
            tab3Layout = findViewById(R.id.ll_main_tab_3);
            tab4Layout = findViewById(R.id.ll_main_tab_4);
        }
    }


    /**
     * Holds a drawable resource id for one banner slide; displayImage reads it directly.
     */
    class BannerVo {
        int imageRes;

        public BannerVo(int imageRes) {
            this.imageRes = imageRes;
        }
    }

}
