/*
 * Binds one game album record into a card with a picture, title, description, up to three tags and
 * a call-to-action. Tapping the root layout sends the album's page_type and param to appJump. The
 * call-to-action shows a remote button image when AppStyleConfigs.BUTTON_GAME_LIST_URL is set and
 * falls back to a text label otherwise.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditGameAlbumItemHolder extends AuditBaseItemHolder<AuditGameAlbumVo, AuditGameAlbumItemHolder.ViewHolder> {

    /**
     * Holds the value from ScreenUtil.getDensity and scales the tag corner radius.
     */
    private float screenWidth;

    public AuditGameAlbumItemHolder(Context context) {
        super(context);
        screenWidth = ScreenUtil.getDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameAlbumVo vo) {

        // The listener is replaced on each bind, so a recycled holder always jumps for the record
        // just bound.
        holder.rootLayout.setOnClickListener(view -> onAlbumClick(vo, view));

        //游戏图标
        GlideUtils.loadImage(mContext, vo.getPic(), holder.gameIconView);
        //游戏名
        holder.gameNameView.setText(vo.getTitle());

        holder.gameIntroView.setText(vo.getDescription());

        // One drawable instance is shared as the background of all three tag views, so any change
        // to it shows on each of them.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FFF4E8"));
        // 4 / 2 is integer division and evaluates to 2, so at density 3.0 the radius is 6 pixels.
        drawable.setCornerRadius(4 / 2 * screenWidth);

        holder.tagView1.setBackground(drawable);
        holder.tagView2.setBackground(drawable);
        holder.tagView3.setBackground(drawable);

        try {
            // Limit -1 keeps trailing empty entries, so "a,," yields three tags with the last two
            // blank. Only the first three entries are shown. A null labels value shows no tags.
            String labels = vo.getLabels();
            String[] split = labels == null ? new String[0] : labels.split(",", -1);
            // Each tag's visibility is set on every bind, and its text too when shown, so a
            // recycled holder never keeps a tag from an earlier record.
            if (split.length < 1) {
                holder.tagView1.setVisibility(View.GONE);
            } else {
                holder.tagView1.setVisibility(View.VISIBLE);
                holder.tagView1.setText(split[0]);
            }

            if (split.length < 2) {
                holder.tagView2.setVisibility(View.GONE);
            } else {
                holder.tagView2.setVisibility(View.VISIBLE);
                holder.tagView2.setText(split[1]);
            }

            if (split.length < 3) {
                holder.tagView3.setVisibility(View.GONE);
            } else {
                holder.tagView3.setVisibility(View.VISIBLE);
                holder.tagView3.setText(split[2]);
            }
        } catch (Exception e) {
            // A failure while filling the tags is only logged; tags already updated keep their new
            // state and the rest keep their earlier state.
            e.printStackTrace();
        }

        // Both views have their visibility set in each branch, so exactly one of them shows after
        // a bind.
        if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_LIST_URL)) {
            holder.lookOutText.setVisibility(View.GONE);
            holder.collectionButton.setVisibility(View.VISIBLE);
            // The placeholder shows until the remote button image has loaded.
            GlideUtils.loadImageWithPlaceholder(mContext, AppStyleConfigs.BUTTON_GAME_LIST_URL, holder.collectionButton, R.mipmap.ic_placeholder);
        } else {
            holder.lookOutText.setVisibility(View.VISIBLE);
            holder.collectionButton.setVisibility(View.GONE);
        }

    }

    private void onAlbumClick(AuditGameAlbumVo vo, View view) {
        appJump(vo.getPage_type(), vo.getParam());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_album;
    }

    /**
     * Looks up every child view once per holder, so binds do no view searches.
     */
    public class ViewHolder extends AbsHolder {

        private LinearLayout rootLayout;
        private ImageView gameIconView;
        private TextView gameNameView;
        private LinearLayout tagCollectionLayout;
        private TextView tagView1;
        private TextView tagView2;
        private TextView tagView3;
        private TextView gameIntroView;
        private FrameLayout lookOutLayout;
        private TextView lookOutText;
        private ImageView collectionButton;


        public ViewHolder(View view) {
            super(view);
            rootLayout = itemView.findViewById(R.id.ll_rootview);
            gameIconView = itemView.findViewById(R.id.gameIconIV);
            gameNameView = itemView.findViewById(R.id.tv_game_name);
            tagCollectionLayout = itemView.findViewById(R.id.ll_tag_collection);
            tagView1 = itemView.findViewById(R.id.tv_tag_collection_1);
            tagView2 = itemView.findViewById(R.id.tv_tag_collection_2);
            tagView3 = itemView.findViewById(R.id.tv_tag_collection_3);
            gameIntroView = itemView.findViewById(R.id.tv_game_intro);
            lookOutLayout = itemView.findViewById(R.id.fl_look_out);
            lookOutText = itemView.findViewById(R.id.tv_look_out);
            collectionButton = itemView.findViewById(R.id.iv_collection_button);
        }


    }

}
