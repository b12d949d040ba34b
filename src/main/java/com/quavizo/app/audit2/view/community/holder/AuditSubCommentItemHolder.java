/*
 * Binds one sub-comment into a list row: the author's avatar and nickname from its community info,
 * a "#"-prefixed game name, the content, a reply count, and up to three picture thumbnails with a
 * "+n" overlay for the rest. Tapping the row asks the host fragment to open the comment detail
 * fragment for the record's cid. The ViewHolder hides some views when it is created, and
 * onBindViewHolder sets the visibility of the rest on every bind, resetting the picture slots
 * because rows are reused.
 */
package com.quavizo.app.audit2.view.community.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class AuditSubCommentItemHolder extends AbsItemHolder<AuditCommentVo, AuditSubCommentItemHolder.ViewHolder> {

    public AuditSubCommentItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_sub_item_sub_community;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AuditCommentVo data) {

        AuditCommunityInfoVo communityInfo = data.getCommunity_info();
        // Without community info, the avatar shows the default image and the nickname is blank.
        if (communityInfo != null) {
            GlideUtils.loadAvatarImage(mContext, communityInfo.getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
            holder.nicknameText.setText(communityInfo.getUser_nickname());
        } else {
            GlideUtils.loadAvatarImage(mContext, null, holder.avatarView, R.mipmap.ic_user_login);
            holder.nicknameText.setText("");
        }

        try {
            // release_time is a string of seconds. A null or non-numeric value throws inside
            // parseLong and is caught, which leaves timeText with whatever text the row last had.
            // The time view is hidden in the ViewHolder constructor and no bind shows it again, so
            // this text is set but not displayed.
            long releaseTime = Long.parseLong(data.getRelease_time()) * 1000;
            String dateStr = CommonUtils.formatTimeStamp(releaseTime, "yyyy-MM-dd HH:mm");
            holder.timeText.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The constructor hides the game name, and each bind shows it again, even when the record
        // has no game name and the text is empty.
        holder.gameNameText.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(data.getGamename())) {
            // A game name such as "Chess" is shown as "#Chess".
            holder.gameNameText.setText("#" + data.getGamename());
        } else {
            holder.gameNameText.setText("");
        }
        holder.contentText.setText(data.getContent());

        // The like count text is filled in but then hidden for every record; only the reply count
        // stays visible. Each label keeps two spaces before its number.
        holder.likeCountText.setText("赞  " + String.valueOf(data.getLike_count()));
        holder.likeCountText.setVisibility(View.GONE);
        holder.replyCountText.setText("回复  " + String.valueOf(data.getReply_count()));

        List<AuditGameItemListVo.PicBean> pics = data.getPic_list();
        if (pics != null && pics.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);

            // Slots are reset first because a reused row may still show pictures from an earlier
            // record. With 4 pictures, for example, all three slots show and the overlay reads
            // "+1".
            holder.pic1View.setVisibility(View.GONE);
            holder.pic2View.setVisibility(View.GONE);
            holder.pic3Layout.setVisibility(View.GONE);
            holder.picShadowLayout.setVisibility(View.GONE);

            if (pics.size() >= 1) {
                holder.pic1View.setVisibility(View.VISIBLE);
                GlideUtils.loadImageWithPlaceholder(mContext, pics.get(0).getPic_path(), holder.pic1View, R.mipmap.ic_placeholder);
            }
            if (pics.size() >= 2) {
                holder.pic2View.setVisibility(View.VISIBLE);
                GlideUtils.loadImageWithPlaceholder(mContext, pics.get(1).getPic_path(), holder.pic2View, R.mipmap.ic_placeholder);
            }
            if (pics.size() >= 3) {
                holder.pic3Layout.setVisibility(View.VISIBLE);
                holder.pic3View.setVisibility(View.VISIBLE);
                GlideUtils.loadImageWithPlaceholder(mContext, pics.get(2).getPic_path(), holder.pic3View, R.mipmap.ic_placeholder);
                if (pics.size() > 3) {
                    holder.picShadowLayout.setVisibility(View.VISIBLE);
                    holder.morePicsText.setText("+" + (pics.size() - 3));
                }
            }
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }
        // The listener is set on every bind, so the lambda captures this record and not one bound
        // earlier to the same row.
        holder.rootLayout.setOnClickListener(v -> {
            openCommentDetail(data, v);
        });
    }

    /**
     * Does nothing without a host fragment. Otherwise it starts the detail fragment with type 1
     * and the record's cid converted to a string.
     */
    private void openCommentDetail(AuditCommentVo data, View v) {
        BaseFragment fragment = _mFragment;
        if (fragment != null) {
            fragment.startFragment(AuditCommentDetailFragment.newInstanceWithType(1, String.valueOf(data.getCid())));
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Caches view references by id once per created row. The hidden states set at the end of the
     * constructor are where every row starts before its first bind.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout rootLayout;
        private AppCompatImageView gameIcon;
        private AppCompatTextView gameNameText;
        private AppCompatTextView gameDetailText;

        private AppCompatTextView followedText;
        private AppCompatTextView contentText;

        /**
         * 图片
         */
        private LinearLayout picsLayout;

        private ImageView pic1View;
        private ImageView pic2View;
        private FrameLayout pic3Layout;
        private ImageView pic3View;
        private FrameLayout picShadowLayout;
        private TextView morePicsText;

        private AppCompatImageView avatarView;
        private AppCompatTextView nicknameText;
        private AppCompatImageView prizeIcon;
        private AppCompatTextView likeCountText;
        private AppCompatTextView replyCountText;
        private AppCompatTextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.rootView);
            gameIcon = findViewById(R.id.gameIconIV);
            gameNameText = findViewById(R.id.tv_game_name);

            gameDetailText = findViewById(R.id.tv_game_detail);
            followedText = findViewById(R.id.tv_user_followed);

            contentText = findViewById(R.id.tv_comment_content);

            /**
             * 图片
             */
            picsLayout = findViewById(R.id.ll_comment_pics);
            pic1View = findViewById(R.id.iv_comment_pic_1);
            pic2View = findViewById(R.id.iv_comment_pic_2);
            pic3Layout = findViewById(R.id.fl_comment_pic_3);
            pic3View = findViewById(R.id.iv_comment_pic_3);
            picShadowLayout = findViewById(R.id.fl_comment_pic_shadow);
            morePicsText = findViewById(R.id.tv_more_comment_pic);

            avatarView = findViewById(R.id.iv_user_image);
            nicknameText = findViewById(R.id.tv_user_nickname);

            prizeIcon = findViewById(R.id.iv_comment_prize);
            likeCountText = findViewById(R.id.tv_comment_like_count);
            replyCountText = findViewById(R.id.tv_comment_reply_count);

            timeText = findViewById(R.id.tv_comment_time);

            // timeText stays hidden afterwards, since no bind shows it. gameNameText is shown
            // again on each bind.
            timeText.setVisibility(View.GONE);
            gameNameText.setVisibility(View.GONE);
        }
    }
}
