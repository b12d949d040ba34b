/*
 * Binds one reply in a comment thread into the aop_reply_item row: avatar, nickname, formatted
 * time and the reply text. The text is one SpannableString. An optional "回复@name:" prefix is
 * tinted with the main color. The rest is a clickable span that passes the reply to
 * AopCommentDetailFragment.replyComment when the holder's fragment is of that type.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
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

import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.compat.ResCompat;

public class AopReplyItemHolder extends AbsItemHolder<AuditReplyInfoVo, AopReplyItemHolder.ViewHolder> {
    public AopReplyItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_reply_item;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    /**
     * Field initializers run after super(view), so each findViewById already sees the row view
     * passed to the constructor.
     */
    public class ViewHolder extends AbsHolder {

        private AppCompatImageView mCivPortrait = findViewById(R.id.profile_image);

        private TextView mTvUserNickname1 = findViewById(R.id.tv_user_nickname);
        private TextView mTvCommentReply = findViewById(R.id.tv_game_user_answer);
        private TextView mTvCommentTime = findViewById(R.id.tv_time);


        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditReplyInfoVo  item) {
        //设置评论用户信息
        GlideUtils.loadImage(mContext,item.getCommunity_info().getUser_icon(),holder.mCivPortrait, R.mipmap.ic_user_login);
        // Time and nickname are set inside a try, so a failing format or missing community info
        // skips only these two texts and binding goes on.
        try {
            // reply_time is in seconds; multiplying by 1000 gives milliseconds, e.g. 1700000000
            // becomes 1700000000000 before it is formatted as "MM-dd HH:mm".
            long timestamp=item.getReply_time()*1000l;
            holder.mTvCommentTime.setText(CommonUtils.formatTimeStamp(timestamp,"MM-dd HH:mm"));
            holder.mTvUserNickname1.setText(item.getCommunity_info().getUser_nickname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isFtl = false;
        String nickName = "";
        if (item.getTo_community_info() != null) {
            nickName = item.getTo_community_info().getUser_nickname();
        }
        // The prefix is added only when the reply targets a user with a non-empty nickname;
        // otherwise nickName stays "" and isFtl stays false.
        if (!TextUtils.isEmpty(nickName)) {
            nickName = "回复@" + nickName + ":";
            isFtl = true;
        }
        String content = nickName + item.getContent();
        SpannableString spannable = new SpannableString(content);
        int colorMainColor = ResCompat.getColor(R.color.audit_main_color);
        if (isFtl) {
            int nickNameLength = nickName.length();
            // Index 2 is the "@" of "回复@" and the end is exclusive at the prefix length, so
            // "@name:" is tinted; for name "abc" the prefix has 7 chars and indices 2 to 6 are
            // colored.
            spannable.setSpan(new ForegroundColorSpan(colorMainColor), 2, nickNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //点击回复内容进行回复
        int nickNameLength = nickName.length();
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (_mFragment != null&& _mFragment instanceof AopCommentDetailFragment){
                    ((AopCommentDetailFragment) _mFragment).replyComment(item);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The underline is turned off so the clickable content looks like plain text.
                ds.setUnderlineText(false);
            }
        };
        // The clickable range starts where the prefix ends, so tapping the name does nothing and
        // tapping the content starts a reply; with no prefix the whole text is clickable.
        spannable.setSpan(clickable, nickNameLength, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        holder.mTvCommentReply.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mTvCommentReply.setText(spannable);



    }
}
