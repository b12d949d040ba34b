/*
 * Binds one comment row in a list: the author's portrait and nickname, a formatted release time,
 * the comment text, up to three image thumbnails and an inline list of reply lines.
 * onBindViewHolder drives the whole row. Image taps go to previewPictures, and replies are built
 * by bindReplies, which stores the total reply count in the replyCount field before bindReplyText
 * reads it for the summary line. The isAopMode flag is fixed at construction and chooses both the
 * row layout and the comment-detail fragment that a tap on the row opens. Taps only navigate or
 * preview when the inherited _mFragment is set.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class AuditCommentItemHolder extends AbsItemHolder<AuditCommentVo, AuditCommentItemHolder.ViewHolder> {

    /**
     * Screen density used to turn dp values into pixels; for example, 4 dp of reply padding
     * becomes 12 px at density 3.
     */
    private float scale;
    /**
     * Shared between bindReplies and bindReplyText: it holds the count of the row bound most
     * recently, so it must be assigned before that row's reply views are built.
     */
    private int replyCount;
    /**
     * Stays false with the one-argument constructor, so that form always uses the standard layout
     * and detail screen.
     */
    private boolean isAopMode;

    public AuditCommentItemHolder(Context context) {
        super(context);
        scale = ScreenUtil.getDensity(mContext);
    }

    public AuditCommentItemHolder(Context context,boolean isAopMode){
        super(context);
        this.isAopMode = isAopMode;
        scale = ScreenUtil.getDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        if (isAopMode){
            return R.layout.aop_game_comment;
        }
        return R.layout.item_game_comment;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditCommentVo data) {
        AuditCommunityInfoVo communityInfo = data.getCommunity_info();
        // Without community info the portrait is reset to the placeholder and the nickname is
        // cleared, so a recycled view shows nothing from a previous row.
        if (communityInfo != null) {
            GlideUtils.loadPortraitImage(mContext, communityInfo.getUser_icon(), holder.portrait, R.mipmap.ic_placeholder);
            holder.userNickname.setText(communityInfo.getUser_nickname());
        } else {
            holder.portrait.setImageResource(R.mipmap.ic_placeholder);
            holder.userNickname.setText("");
        }
        try {
            // release_time holds seconds, so it is scaled to milliseconds, e.g. "1600000000"
            // becomes 1600000000000. A null or non-numeric value is caught and the time text is
            // cleared.
            long time = Long.parseLong(data.getRelease_time()) * 1000;
            holder.timeText.setText(CommonUtils.formatTime(time, "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeText.setText("");
        }
        holder.contentText.setText(data.getContent());

        List<AuditGameItemListVo.PicBean> picList = data.getPic_list();
        // An empty list hides the whole image strip, the same as a null list.
        if (picList == null || picList.size() <= 0) {
            holder.picsLayout.setVisibility(View.GONE);
        } else {
            holder.picsLayout.setVisibility(View.VISIBLE);
            // Every slot is hidden first because a recycled view may still show images from a row
            // with more pictures; the checks below then re-show only as many slots as there are
            // images.
            holder.pic1.setVisibility(View.GONE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3Layout.setVisibility(View.GONE);
            holder.picShadowLayout.setVisibility(View.GONE);
            if (picList.size() >= 1) {
                holder.pic1.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, picList.get(0).getPic_path(), holder.pic1);
            }
            if (picList.size() >= 2) {
                holder.pic2.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, picList.get(1).getPic_path(), holder.pic2);
            }
            if (picList.size() >= 3) {
                holder.pic3Layout.setVisibility(View.VISIBLE);
                holder.pic3.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, picList.get(2).getPic_path(), holder.pic3);
                // Past three images the third slot gets an overlay with the hidden count; for
                // example, 5 images show "+2".
                if (picList.size() > 3) {
                    holder.picShadowLayout.setVisibility(View.VISIBLE);
                    holder.morePicText.setText("+" + String.valueOf(picList.size() - 3));
                }
            }
            holder.pic1.setOnClickListener(v -> {
                onPicOneClick(data, v);
            });
            holder.pic2.setOnClickListener(v -> {
                onPicTwoClick(data, v);
            });
            // Both the third frame and the image inside it open the preview at index 2, so a tap
            // lands the same whichever view receives it.
            holder.pic3Layout.setOnClickListener(v -> {
                onPicFrameClick(data, v);
            });

            holder.pic3.setOnClickListener(v -> {
                onPicThreeClick(data, v);
            });
        }

        // Only a null reply list hides the section; an empty list still shows it, with at most the
        // "view all" line.
        if (data.getReply_list() != null) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            // The replies are copied into a new list so that appending the marker entry below
            // never changes the list held by the comment.
            List<AuditReplyInfoVo> list = new ArrayList<>();
            list.addAll(data.getReply_list());
            AuditReplyInfoVo more = new AuditReplyInfoVo();
            // A reply with cid "-1" is a marker that bindReplyText draws as the "view all" line.
            // For example, a reply_count of 10 adds it and shows 10 in the text, while a count of
            // 3 or less adds nothing.
            if (data.getReply_count() > 3) {
                more.setCid("-1");
                list.add(more);
            }
            bindReplies(holder, list, data.getReply_count());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(v -> {
            openCommentDetail(data, v);
        });
    }


    private void onPicOneClick(AuditCommentVo data, View view) {
        previewPictures(data.getPic_list(), 0);
    }

    private void onPicTwoClick(AuditCommentVo data, View view) {
        previewPictures(data.getPic_list(), 1);
    }

    private void onPicFrameClick(AuditCommentVo data, View view) {
        previewPictures(data.getPic_list(), 2);
    }

    private void onPicThreeClick(AuditCommentVo data, View view) {
        previewPictures(data.getPic_list(), 2);
    }

    private void openCommentDetail(AuditCommentVo data, View view) {
        // Without a host fragment a tap on the row does nothing.
        SupportFragment fragment = _mFragment;
        if (fragment != null) {
            if (isAopMode){
                fragment.start(AopCommentDetailFragment.newInstance(data.getCid()));
            }else {
                fragment.start(AuditCommentDetailFragment.newInstance(data.getCid()));
            }

        }
    }

    /**
     * 显示评论回复信息
     */
    private void bindReplies(ViewHolder holder, List<AuditReplyInfoVo> replyList, int replyCount) {
        // This must run before the loop, because bindReplyText reads replyCount when it meets the
        // marker entry.
        this.replyCount = replyCount;
        // Reply views are rebuilt on every bind, so old lines from a recycled row are cleared
        // first.
        holder.replyListLayout.removeAllViews();
        for (int i = 0; i < replyList.size(); i++) {
            AuditReplyInfoVo itemReply = replyList.get(i);
            TextView itemReplyView = new TextView(mContext);
            bindReplyText(itemReplyView, itemReply);
            // Padding of 4 dp above and below each line, converted to pixels with the screen
            // density.
            itemReplyView.setPadding(0, (int) (4 * scale), 0, (int) (4 * scale));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.replyListLayout.addView(itemReplyView, params);
        }
    }

    /**
     * 查看图片
     */
    public void previewPictures(List<AuditGameItemListVo.PicBean> picList, int position) {
        // Nothing opens without a host fragment or an image list. The whole list is passed, and
        // position selects which image shows first.
        if (_mFragment != null && picList != null) {
            ArrayList<Image> images = new ArrayList<>();
            for (AuditGameItemListVo.PicBean bean : picList) {
                Image image = new Image();
                image.k(1);
                image.h(bean.getPic_path());
                image.f(bean.getHigh_pic_path());
                images.add(image);
            }
            PreviewActivity.w(_mFragment.getActivity(), images, true, position, true);
        }
    }

    public void bindReplyText(TextView replyText, AuditReplyInfoVo replyInfoVo) {
        replyText.setTextSize(13);
        replyText.setTextColor(ContextCompat.getColor(mContext, R.color.color_1e1e1e));
        replyText.setLineSpacing(0, 1.1f);
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan((int) (12 * scale));
        // The marker entry shows only the total reply count in a smaller size and the highlight
        // color, with no author.
        if ("-1".equals(replyInfoVo.getCid())) {
            String str = "查看全部" + replyCount + "条回复 >";
            replyText.setTextSize(12);
            replyText.setText(str);
            int highlightColor = Color.parseColor("#336ba7");
            replyText.setTextColor(highlightColor);
        } else {
            String nickname = replyInfoVo.getCommunity_info().getUser_nickname();
            String tonickname = replyInfoVo.getTonickname();
            String content = replyInfoVo.getContent();

            // An empty or null nickname becomes "" so that the string building and span indices
            // below work on a zero length.
            if (TextUtils.isEmpty(nickname)) {
                nickname = "";
            }
            String huifu = "";
            boolean hasHuFu = false;
            if (!TextUtils.isEmpty(tonickname)) {
                hasHuFu = true;
                huifu = "回复@" + tonickname;
            }
            // The text is laid out as nickname, then the optional reply-to part, then ":" and the
            // content. The span indices below are offsets into this string.
            String str = nickname + huifu + ":" + content;
            SpannableString ss = new SpannableString(str);
            int highlightColor = Color.parseColor("#336ba7");
            // For example, a 3-character nickname gives 4, so the small-size span at the end
            // covers indices 0 to 4.
            int nicknameEndIndex = 1 + nickname.length();
            ss.setSpan(new ForegroundColorSpan(highlightColor), 0, nickname.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            if (hasHuFu) {
                // The start skips the two characters before "@" in the reply-to text. For example,
                // with a 3-character nickname and a 5-character reply-to part, the highlight and
                // size spans cover indices 5 to 9.
                int huifuStartIndex = 2 + nickname.length();
                int huifuEndIndex = 1 + nickname.length() + huifu.length();
                ss.setSpan(new ForegroundColorSpan(highlightColor), huifuStartIndex, huifuEndIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan((int) (12 * scale)), huifuStartIndex, huifuEndIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(smallSpan, 0, nicknameEndIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            replyText.setMovementMethod(LinkMovementMethod.getInstance());
            replyText.setText(ss);
        }
    }

    /**
     * Both layouts that getLayoutResId can return are bound through this holder, so each must
     * contain these ids with view types that match the casts below.
     */
    public class ViewHolder extends AbsHolder {
        private FrameLayout rootView;
        private AppCompatImageView portrait;
        private TextView userNickname;
        private FrameLayout integralAllLayout;
        private LinearLayout integralLayout;
        private TextView integralText;
        private TextView highQualityText;

        private LinearLayout commentInfoLayout;
        private TextView contentText;

        private LinearLayout picsLayout;
        private ImageView pic1;
        private ImageView pic2;
        private FrameLayout pic3Layout;
        private ImageView pic3;
        private FrameLayout picShadowLayout;
        private TextView morePicText;

        private FrameLayout replyLayout;
        private LinearLayout replyListLayout;

        private TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = (FrameLayout) itemView.findViewById(R.id.fl_rootView);

            portrait = (AppCompatImageView) itemView.findViewById(R.id.civ_portrait);
            userNickname = (TextView) itemView.findViewById(R.id.tv_user_nickname);

            integralAllLayout = (FrameLayout) itemView.findViewById(R.id.fl_comment_integral_all);
            integralLayout = (LinearLayout) itemView.findViewById(R.id.fl_comment_integral);
            integralText = (TextView) itemView.findViewById(R.id.tv_comment_integral);
            highQualityText = (TextView) itemView.findViewById(R.id.tv_high_quality_comment);

            commentInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_info);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);
            picsLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_pics);
            pic1 = (ImageView) itemView.findViewById(R.id.iv_comment_pic_1);
            pic2 = (ImageView) itemView.findViewById(R.id.iv_comment_pic_2);
            pic3Layout = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_3);
            pic3 = (ImageView) itemView.findViewById(R.id.iv_comment_pic_3);
            picShadowLayout = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_shadow);
            morePicText = (TextView) itemView.findViewById(R.id.tv_more_comment_pic);

            replyLayout = (FrameLayout) itemView.findViewById(R.id.fl_comment_reply);
            replyListLayout = (LinearLayout) itemView.findViewById(R.id.ll_reply_list);

            timeText = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
