/*
 * Binds one community feed entry (game, comment and user parts) into a list row inflated from
 * audit_sub_item_sub_community. onBindViewHolder fills each part only when it is present. It
 * builds a follow button whose look and click action depend on the game's user_followed flag, and
 * it lays out up to three comment thumbnails plus a count of the rest. Clicks go back through the
 * inherited _mFragment: the row opens the comment detail page, and the button calls followGame on
 * a SubCommunityFragment host once checkAuditLogin passes. ViewHolder looks each view up once, so
 * binding only sets values.
 */
package com.quavizo.app.audit.sub.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class SubCommunityItemHolder extends BaseItemHolder<SubCommunityDataVo.DataBean, SubCommunityItemHolder.ViewHolder> {


    public SubCommunityItemHolder(Context context) {
        super(context);
    }

    /**
     * Opens the detail page for the tapped comment by turning its cid into a string, passing it to
     * AuditCommentDetailFragment.newInstance and pushing the result on the host fragment; a null
     * comment or a missing host makes the tap do nothing.
     */
    private void openCommentDetail(SubCommunityDataVo.SubCommentInfoVo bean, View v) {
        if (_mFragment != null) {
            if (bean != null) {
                _mFragment.startFragment(AuditCommentDetailFragment.newInstance(String.valueOf(bean.getCid())));
            }
        }
    }

    /**
     * Passes the game's gameid with 1 to followGame. It acts only when a host is set,
     * checkAuditLogin returns true and the host is a SubCommunityFragment, so under any other host
     * the button does nothing.
     */
    private void follow(SubCommunityDataVo.SubGameInfoVo gameInfoVo, View v) {
        if (_mFragment != null) {
            if (_mFragment.checkAuditLogin()) {
                if (_mFragment instanceof SubCommunityFragment) {
                    ((SubCommunityFragment) _mFragment).followGame(gameInfoVo.getGameid(), 1);
                }
            }
        }
    }

    /**
     * Same checks as follow but passes -1 instead of 1; it is wired to the button only while the
     * game shows as followed.
     */
    private void cancelFollow(SubCommunityDataVo.SubGameInfoVo gameInfoVo, View v) {
        if (_mFragment != null) {
            if (_mFragment.checkAuditLogin()) {
                if (_mFragment instanceof SubCommunityFragment) {
                    ((SubCommunityFragment) _mFragment).followGame(gameInfoVo.getGameid(), -1);
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_sub_item_sub_community;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubCommunityDataVo.DataBean dataBean) {
        final SubCommunityDataVo.SubGameInfoVo gameInfoVo = dataBean.getGame_info();
        if (gameInfoVo != null) {
            GlideUtils.loadGameImage(mContext, gameInfoVo.getGameicon(), holder.gameIcon);
            holder.gameName.setText("#" + gameInfoVo.getGamename());
            // Builds the detail line as genre, a middle dot, the play count and the suffix 人玩过,
            // recording where the count starts and ends so that only the count is coloured.
            StringBuilder genreStr = new StringBuilder();
            genreStr.append(gameInfoVo.getGenre_str());
            genreStr.append("·");
            int start = genreStr.length();
            genreStr.append(gameInfoVo.getPlay_count());
            int end = genreStr.length();
            genreStr.append("人玩过");

            SpannableString spannableString = new SpannableString(genreStr.toString());
            // Colours the characters from start up to end. For genre RPG and play count 120 the
            // text is RPG·120人玩过, start is 4 and end is 7, so only 120 takes color_ff0000.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff0000)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.gameDetail.setText(spannableString);

            // A user_followed of 1 shows 已关注 in color_333333, and a click cancels the follow; any
            // other value shows 关注 in color_ff5400, and a click follows. Both branches set text,
            // colour, background and listener, so a recycled row keeps nothing from its previous
            // item.
            if (gameInfoVo.getUser_followed() == 1) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Radius and stroke are written in dp and scaled by screen density. At density 3
                // the radius is 72 px and the stroke 3 px; the int cast truncates, so at density
                // 1.5 the stroke is 1 px.
                gradientDrawable.setCornerRadius(ScreenUtil.getDensity(mContext) * 24);

                gradientDrawable.setStroke((int) (ScreenUtil.getDensity(mContext) * 1), ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_333333));
                holder.userFollowed.setBackgroundDrawable(gradientDrawable);

                holder.userFollowed.setText("已关注");
                holder.userFollowed.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_333333));
                holder.userFollowed.setOnClickListener(v -> cancelFollow(gameInfoVo, v));
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ScreenUtil.getDensity(mContext) * 24);

                gradientDrawable.setStroke((int) (ScreenUtil.getDensity(mContext) * 1), ContextCompat.getColor(mContext, R.color.color_ff5400));
                holder.userFollowed.setBackgroundDrawable(gradientDrawable);

                holder.userFollowed.setText("关注");
                holder.userFollowed.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5400));
                holder.userFollowed.setOnClickListener(v -> follow(gameInfoVo, v));
            }
        }

        final SubCommunityDataVo.SubCommentInfoVo commentInfo = dataBean.getComment_info();
        if (commentInfo != null) {
            holder.commentContent.setText(commentInfo.getContent());
            holder.commentLikeCount.setText(String.valueOf(commentInfo.getLike_count()));
            holder.commentReplyCount.setText(String.valueOf(commentInfo.getReply_count()));
            if (commentInfo.getMe_like() == 1) {
                holder.commentPraise.setImageResource(R.mipmap.sub_audit_ic_comment_praise_select);
            } else {
                holder.commentPraise.setImageResource(R.mipmap.sub_audit_ic_comment_praise);
            }

            // Multiplying by the long literal 1000L makes the scaling happen in long arithmetic,
            // so the product cannot overflow int; only the yyyy-MM-dd date part is shown.
            holder.commentTime.setText(CommonUtils.formatTime(commentInfo.getComment_time() * 1000L, "yyyy-MM-dd"));

            List<AuditGameItemListVo.PicBean> commentImages = commentInfo.getPic_list();
            // A null or empty picture list hides the whole strip. Otherwise every slot is hidden
            // first, so slots shown for an earlier item in this recycled row do not linger, and
            // then one slot is revealed per available picture.
            if (commentImages != null && commentImages.size() > 0) {
                holder.commentPics.setVisibility(View.VISIBLE);
                holder.commentPic1.setVisibility(View.GONE);
                holder.commentPic2.setVisibility(View.GONE);
                holder.commentPic3Layout.setVisibility(View.GONE);
                holder.commentPicShadow.setVisibility(View.GONE);
                if (commentImages.size() >= 1) {
                    holder.commentPic1.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageWithPlaceholder(mContext, commentImages.get(0).getPic_path(), holder.commentPic1, R.mipmap.ic_placeholder);
                }
                if (commentImages.size() >= 2) {
                    holder.commentPic2.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageWithPlaceholder(mContext, commentImages.get(1).getPic_path(), holder.commentPic2, R.mipmap.ic_placeholder);
                }
                if (commentImages.size() >= 3) {
                    holder.commentPic3Layout.setVisibility(View.VISIBLE);
                    holder.commentPic3.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageWithPlaceholder(mContext, commentImages.get(2).getPic_path(), holder.commentPic3, R.mipmap.ic_placeholder);
                    // With more than three pictures, the overlay on the third slot shows how many
                    // are left, so 5 pictures read +2. With exactly three, the overlay stays
                    // hidden from the reset above.
                    if (commentImages.size() > 3) {
                        holder.commentPicShadow.setVisibility(View.VISIBLE);
                        holder.moreCommentPic.setText("+" + (commentImages.size() - 3));
                    }
                }

            } else {
                holder.commentPics.setVisibility(View.GONE);
            }
        }

        SubCommunityDataVo.SubUserInfoVo subUserInfoVo = dataBean.getUser_info();
        // Avatar and nickname are set only when user_info is present; ic_user_login is handed to
        // loadUserAvatar together with the icon URL.
        if (subUserInfoVo != null) {
            GlideUtils.loadUserAvatar(mContext, subUserInfoVo.getUser_icon(), holder.userImage, R.mipmap.ic_user_login);
            holder.userNickname.setText(subUserInfoVo.getUser_nickname());
        }


        //添加点击事件
        holder.rootView.setOnClickListener(v -> openCommentDetail(commentInfo, v));
    }

    /**
     * Holds the row's views, each found once by id in the constructor. The fields are private, but
     * the outer holder reads them directly because ViewHolder is an inner class.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout rootView;
        private AppCompatImageView gameIcon;
        private AppCompatTextView gameName;
        private AppCompatTextView gameDetail;
        private AppCompatTextView userFollowed;
        private AppCompatTextView commentContent;
        private LinearLayout commentPics;
        private ImageView commentPic1;
        private ImageView commentPic2;
        private FrameLayout commentPic3Layout;
        private ImageView commentPic3;
        private FrameLayout commentPicShadow;
        private TextView moreCommentPic;
        private AppCompatImageView userImage;
        private AppCompatTextView userNickname;
        private AppCompatImageView commentPraise;
        private AppCompatTextView commentLikeCount;
        private AppCompatTextView commentReplyCount;
        private AppCompatTextView commentTime;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = findViewById(R.id.rootView);
            gameIcon = findViewById(R.id.gameIconIV);
            gameName = findViewById(R.id.tv_game_name);
            gameDetail = findViewById(R.id.tv_game_detail);
            userFollowed = findViewById(R.id.tv_user_followed);
            commentContent = findViewById(R.id.tv_comment_content);
            commentPics = findViewById(R.id.ll_comment_pics);
            commentPic1 = findViewById(R.id.iv_comment_pic_1);
            commentPic2 = findViewById(R.id.iv_comment_pic_2);
            commentPic3Layout = findViewById(R.id.fl_comment_pic_3);
            commentPic3 = findViewById(R.id.iv_comment_pic_3);
            commentPicShadow = findViewById(R.id.fl_comment_pic_shadow);
            moreCommentPic = findViewById(R.id.tv_more_comment_pic);
            userImage = findViewById(R.id.iv_user_image);
            userNickname = findViewById(R.id.tv_user_nickname);
            commentPraise = findViewById(R.id.iv_comment_prize);
            commentLikeCount = findViewById(R.id.tv_comment_like_count);
            commentReplyCount = findViewById(R.id.tv_comment_reply_count);
            commentTime = findViewById(R.id.tv_comment_time);


        }
    }
}
