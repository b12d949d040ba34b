/*
 * Binds one AuditReplyInfo into a list row. The row shows avatar, nickname, reply time, and the
 * reply text with an optional colored reply-to prefix. A ClickableSpan over the content part calls
 * replyComment on the host when the host is an AuditCommentNewDetailFragment. LinkMovementMethod
 * lets the TextView deliver those taps. The praise view is styled from me_like and then hidden.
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

import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.audit.view.comment.AuditCommentNewDetailFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditReplyItemNewHolder extends AbsItemHolder<AuditReplyInfo, AuditReplyItemNewHolder.ViewHolder> {

    public AuditReplyItemNewHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditReplyInfo data) {
        GlideUtils.loadAvatarImage(mContext, data.getUser_icon(), holder.avatar, R.mipmap.ic_user_login);
        // Cleared first so that any failure in the try below leaves the nickname blank instead of
        // a recycled row's name.
        holder.nickname.setText("");
        try {
            // reply_time is in seconds, and times 1000 gives milliseconds. A failure here leaves
            // the time text unchanged.
            long timestamp = data.getReply_time() * 1000;
            holder.timeText.setText(CommonUtils.formatTimeStamp(timestamp, "MM-dd HH:mm"));
            // Set after the time, so a failing format, or a null community info that throws and is
            // caught below, leaves the nickname blank.
            holder.nickname.setText(data.getCommunity_info().getUser_nickname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String replyNickname = "";
        boolean hasReplyTo = false;
        if (data.getTo_community_info() != null) {
            replyNickname = data.getTo_community_info().getUser_nickname();
        }
        // An empty target nickname means no prefix, no color span, and a click span over the whole
        // text.
        if (!TextUtils.isEmpty(replyNickname)) {
            hasReplyTo = true;
            replyNickname = "回复@" + replyNickname + ":";
        }

        String replyContent = data.getContent();
        SpannableString ss = new SpannableString(replyNickname + replyContent);
        int nicknameColor = Color.parseColor("#336ba7");
        if (hasReplyTo) {
            // Index 2 skips the two-character label before "@", so the color covers "@name:". For
            // nickname Bo the prefix is 6 characters long, and the color spans 2 to 6.
            ss.setSpan(new ForegroundColorSpan(nicknameColor), 2, replyNickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Equals the prefix length, so the click span starts right after the colon. For nickname
        // Bo it starts at 6, and with no prefix at 0.
        int replyToNicknameEndIndex = replyNickname.length();
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A reply starts only when the host is an AuditCommentNewDetailFragment. Otherwise
                // the tap is ignored.
                if (_mFragment != null) {
                    if (_mFragment instanceof AuditCommentNewDetailFragment) {
                        ((AuditCommentNewDetailFragment) _mFragment).replyComment(data);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, replyToNicknameEndIndex, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        holder.replyText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.replyText.setText(ss);

        holder.praiseText.setText(String.valueOf(data.getLike_count()));

        // me_like of 1 gives the selected icon and main color and disables the view. Other values
        // give the plain icon and grey, and enable it.
        if (data.getMe_like() == 1) {
            holder.praiseText.setTextColor(ContextCompat.getColor(mContext, R.color.audit_main_color));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select);
            holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.praiseText.setEnabled(false);
        } else {
            holder.praiseText.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_999999));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like);
            holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.praiseText.setEnabled(true);
        }
        // Styled above but hidden, so the like count and state never show in this row.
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
