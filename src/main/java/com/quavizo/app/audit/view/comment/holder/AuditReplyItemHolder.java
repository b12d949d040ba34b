/*
 * Binds one reply into a list row. The row shows the author's avatar and nickname, the reply time,
 * and the reply text, optionally led by a colored reply-to nickname. A ClickableSpan covers the
 * content part of the reply text. Tapping it calls replyComment on the host when the host is an
 * AuditCommentDetailFragment. LinkMovementMethod is set so the TextView delivers those taps. A
 * praise view is styled from me_like and then hidden.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.compat.ResCompat;

public class AuditReplyItemHolder extends AbsItemHolder<AuditReplyInfoVo, AuditReplyItemHolder.ViewHolder> {

    public AuditReplyItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditReplyInfoVo data) {
        AuditCommunityInfoVo communityInfo = data.getCommunity_info();
        AuditCommunityInfoVo toCommunityInfo = data.getTo_community_info();

        // With no community info, the avatar and nickname are reset to their defaults.
        if (communityInfo != null) {
            GlideUtils.loadAvatarImage(mContext, communityInfo.getUser_icon(), holder.avatar, R.mipmap.ic_user_login);
            holder.nickname.setText(communityInfo.getUser_nickname());
        } else {
            // Clearing with Glide cancels any load still aimed at this recycled view before the
            // default icon is set.
            Glide.with(mContext).clear(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.ic_user_login);
            holder.nickname.setText("");
        }
        // reply_time is in seconds, and times 1000 gives milliseconds. On failure the time text is
        // not cleared and keeps the recycled row's value.
        try {
            long timestamp = data.getReply_time() * 1000;
            holder.timeText.setText(CommonUtils.formatTimeStamp(timestamp, "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String replyNickname = "";
        boolean hasReplyTo = false;
        if (toCommunityInfo != null) {
            replyNickname = toCommunityInfo.getUser_nickname();
        }

        // A null or empty target nickname means a plain reply: no prefix, no color, and the click
        // span covers the whole text.
        if (!TextUtils.isEmpty(replyNickname)) {
            hasReplyTo = true;
            replyNickname = "回复@" + replyNickname + ":";
        }

        String replyContent = data.getContent();

        SpannableString ss = new SpannableString(replyNickname + replyContent);
        int nicknameColor = Color.parseColor("#336ba7");
        if (hasReplyTo) {
            // Index 2 skips the two-character label before "@", so the color covers "@name:". For
            // nickname Ann the prefix is 7 characters long, and the color spans 2 to 7.
            ss.setSpan(new ForegroundColorSpan(nicknameColor), 2, replyNickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Stays 0 with no prefix; otherwise it equals the prefix length, so for Ann the click span
        // starts at 7.
        int replyToNicknameEndIndex = 0;
        if(!TextUtils.isEmpty(replyNickname)){
            replyToNicknameEndIndex = replyNickname.length();
        }
        // only the reply content after the "reply to" prefix is clickable
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (_mFragment != null) {
                    if (_mFragment instanceof AuditCommentDetailFragment) {
                        ((AuditCommentDetailFragment) _mFragment).replyComment(data);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline ClickableSpan draws by default; the text keeps the
                // TextView's own color.
                ds.setUnderlineText(false);
            }
        }, replyToNicknameEndIndex, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        holder.replyText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.replyText.setText(ss);

        holder.praiseText.setText(String.valueOf(data.getLike_count()));

        // me_like of 1 gives the selected icon and main color and disables the view. Any other
        // value gives the plain icon and grey, and enables it.
        if (data.getMe_like() == 1) {
            holder.praiseText.setTextColor(ResCompat.getColor(R.color.audit_main_color));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select);
            holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.praiseText.setEnabled(false);
        } else {
            holder.praiseText.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_999999));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like);
            holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.praiseText.setEnabled(true);
        }
        // Styled above but hidden, so neither the like count nor its state shows in the row.
        holder.praiseText.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_comment_reply;
    }

    public class ViewHolder extends AbsHolder {
        private AppCompatImageView avatar;
        private TextView nickname;
        private TextView replyText;
        private TextView timeText;
        private TextView praiseText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = findViewById(R.id.civ_portrait);
            nickname = findViewById(R.id.tv_user_nickname_1);
            replyText = findViewById(R.id.tv_comment_reply);
            timeText = findViewById(R.id.tv_comment_time);
            praiseText = findViewById(R.id.tv_reply_praise);
        }
    }

}
