/*
 * Binds the header block of the main transaction page: an auto-playing image banner and three text
 * menu entries. Binding rebuilds the banner from three bundled images, each wrapped in a small
 * BannerVo. It supplies an ImageLoader that unwraps the wrapper and sets the resource directly.
 * The menu entries open the notice page, the search page and the customer-service center, each
 * through the host fragment and only if one is attached.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainNo2Fragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionNoticeNo2Fragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class MainVoHolder extends BaseItemHolder<AuditTransactionMainNo2Fragment.MainVo, MainVoHolder.ViewHolder> {
    public MainVoHolder(Context context) {
        super(context);
    }

    public class ViewHolder extends BaseHolder {
        private Banner banner;
        private TextView menu1Text;
        private TextView menu2Text;
        private TextView menu3Text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);

            menu1Text = findViewById(R.id.tv_menu_1);
            menu2Text = findViewById(R.id.tv_menu_2);
            menu3Text = findViewById(R.id.tv_menu_3);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTransactionMainNo2Fragment.MainVo data) {

        // The bound MainVo is not read, so the banner always gets the same three fixed images on
        // every bind.
        List<BannerVo> bannerVos = new ArrayList<>();
        bannerVos.add(new BannerVo(R.mipmap.img_main_banner_1));
        bannerVos.add(new BannerVo(R.mipmap.img_main_banner_2));
        bannerVos.add(new BannerVo(R.mipmap.img_main_banner_3));
        holder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Every object passed to setImages is a BannerVo, which is why this cast holds. Any other
        // type in that list would fail here.
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerVo bannerVo = (BannerVo) path;
                imageView.setImageResource(bannerVo.imageRes);
            }
        });
        holder.banner.setImages(bannerVos);
        holder.banner.setBannerAnimation(Transformer.Default);
        // With autoplay on, each page stays for 1500 ms before the next one.
        holder.banner.isAutoPlay(true);
        holder.banner.setDelayTime(1500);
        holder.banner.setIndicatorGravity(BannerConfig.CENTER);
        // start is called last so it runs with all the settings above already applied.
        holder.banner.start();


        holder.menu1Text.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.startFragment(new AuditTransactionNoticeNo2Fragment());
            }
        });
        holder.menu2Text.setOnClickListener(v -> {
            openSearch(v);
        });
        holder.menu3Text.setOnClickListener(v -> {
            openKefuCenter(v);
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_layout_item_holder_main_vo;
    }

    /**
     * Wraps a drawable resource id so the banner has an object to hand back to the ImageLoader as
     * its path.
     */
    class BannerVo {
        int imageRes;

        public BannerVo(int imageRes) {
            this.imageRes = imageRes;
        }
    }

    private void openSearch(View v) {
        if (_mFragment != null) {
            _mFragment.startFragment(new AuditTransactionSearchFragment());
        }
    }

    private void openKefuCenter(View v) {
        if (_mFragment != null) {
            _mFragment.startFragment(new AuditKefuCenterFragment());
        }
    }
}
