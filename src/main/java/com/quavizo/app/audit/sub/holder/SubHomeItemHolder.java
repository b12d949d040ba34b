/*
 * Binds one home feed entry into a row showing its picture, title, game name, praise count and
 * comment count. Tapping the row opens the entry's url in BrowserActivity through openBrowser.
 */
package com.quavizo.app.audit.sub.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class SubHomeItemHolder extends BaseItemHolder<SubHomeData.DataBean, SubHomeItemHolder.ViewHolder> {

    public SubHomeItemHolder(Context context) {
        super(context);
    }

    /**
     * Acts only when a host fragment is set, yet launches from mContext cast to Activity, so this
     * holder must be built with an Activity context.
     */
    private void openBrowser(SubHomeData.DataBean bean, View v) {
        if (_mFragment != null) {
            BrowserActivity.start((Activity) mContext, bean.getUrl());
        }
    }

    @Override
    public ViewHolder createViewHolder(View inflate) {
        return new ViewHolder(inflate);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_sub_item_sub_home;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubHomeData.DataBean dataBean) {
        GlideUtils.loadGameImage(mContext, dataBean.getPic(), holder.gameImage);
        holder.title.setText(dataBean.getTitle());
        holder.gameName.setText(dataBean.getGamename());
        // Counts go through String.valueOf because TextView.setText given an int looks it up as a
        // string resource id instead of showing the number.
        holder.praiseCount.setText(String.valueOf(dataBean.getPraise_count()));
        holder.commentCount.setText(String.valueOf(dataBean.getComment_count()));
        // The listener captures this bind's bean, and each rebind replaces it, so a recycled row
        // always opens the url of the entry it currently shows.
        holder.rootView.setOnClickListener(v -> openBrowser(dataBean, v));
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout rootView;
        private AppCompatImageView gameImage;
        private AppCompatTextView title;
        private AppCompatTextView gameName;
        private AppCompatTextView praiseCount;
        private AppCompatTextView commentCount;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = findViewById(R.id.rootView);
            gameImage = findViewById(R.id.iv_game_image);
            // The title view's id comes from com.library.R rather than the app's own R, so the
            // layout must use that library's id.
            title = findViewById(com.library.R.id.tv_title);
            gameName = findViewById(R.id.tv_game_name);
            praiseCount = findViewById(R.id.tv_praise_count);
            commentCount = findViewById(R.id.tv_comment_count);
        }
    }
}
