/*
 * Binds one comment row: the author's avatar and nickname, the release date, the text, a
 * four-column picture grid, like and reply counts, and a short reply list, and wires clicks on the
 * row, the pictures and the like count. Every action goes through the inherited _mFragment: the
 * row opens the comment detail page, and a picture opens the list preview. A like updates the
 * model and views in place before the matching host detail fragment is asked to send it. When
 * reply_count exceeds 3 the reply list ends with a marker entry whose cid is "-1"; addReplyViews
 * stores the count in replyCount before bindReplyText reads it for that marker.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentDetailItemHolder extends AbsItemHolder<AuditCommentVo,
        AuditCommentDetailItemHolder.ViewHolder> {

    /**
     * Screen density, read once in the constructor and used to turn dp sizes into pixels, e.g. 4 *
     * 2.0 gives 8 px of padding.
     */
    private float scale;
    /**
     * Reply count of the comment being bound, kept on this item holder rather than the ViewHolder.
     * It is only meaningful between its assignment in addReplyViews and the bindReplyText calls
     * that follow.
     */
    private int replyCount;

    public AuditCommentDetailItemHolder(Context context) {
        super(context);
        scale = ScreenUtil.getScreenDensity(mContext);
    }

    @Override
    public AuditCommentDetailItemHolder.ViewHolder createViewHolder(View itemView) {
        return new AuditCommentDetailItemHolder.ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_game_del_comment;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditCommentVo data) {
        AuditCommunityInfoVo communityInfoVo = data.getCommunity_info();
        // Without community info the avatar falls back to the default icon and the nickname is
        // cleared, so a reused row never shows a previous author.
        if (communityInfoVo != null) {

            GlideUtils.loadImage(mContext, communityInfoVo.getUser_icon(),
                    holder.ivPortrait, R.mipmap.ic_user_login);

            holder.tvUserNickname.setText(communityInfoVo.getUser_nickname());

        } else {
            holder.ivPortrait.setImageResource(R.mipmap.ic_user_login);
            holder.tvUserNickname.setText("");
        }

        try {
            // Release time comes in seconds, so "120" becomes 120000 ms. A null or non-numeric
            // value is caught and clears tvTime.
            long timeMillis = Long.parseLong(data.getRelease_time()) * 1000L;
            holder.tvTime.setText(CommonUtils.formatTime(timeMillis, "yyyy/MM/dd"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTime.setText("");
        }

        holder.tvCommentContent.setText(data.getContent());

        List<AuditGameItemListVo.PicBean> pic_list = data.getPic_list();
        // Each bind builds a fresh four-column grid adapter. A null or empty list detaches the
        // adapter instead, so a reused row shows no stale pictures.
        if (pic_list != null && pic_list.size() > 0) {
            GridLayoutManager layoutManager=new GridLayoutManager(mContext,4);
            holder.recyclerPic.setLayoutManager(layoutManager);

            BaseRecyclerAdapter<AuditGameItemListVo.PicBean> picAdapter = new BaseRecyclerAdapter
                    .Builder<AuditGameItemListVo.PicBean>()
                    .bind(AuditGameItemListVo.PicBean.class, new AuditCommentPicHolder(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment);
            holder.recyclerPic.setAdapter(picAdapter);

            picAdapter.addAllData(pic_list);

            // Built from the same pic_list as the adapter, so a clicked adapter position indexes
            // the matching Image. Each Image gets k(1), h from pic_path and f from high_pic_path.
            final ArrayList<Image> imgs = new ArrayList<>();
            for (AuditGameItemListVo.PicBean picBean : pic_list) {
                Image image = new Image();
                image.k(1);
                image.h(picBean.getPic_path());
                image.f(picBean.getHigh_pic_path());
                imgs.add(image);
            }
            picAdapter.setOnItemClickListener((v, position, data1) -> onPicClicked(imgs, v, position, data1));

            picAdapter.notifyDataSetChanged();

        } else {
            holder.recyclerPic.setAdapter(null);
        }


        // Only me_like == 1 shows the liked icon; any other value shows the plain one.
        if (data.getMe_like() == 1) {
            holder.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.aop_ic_comment_3), null, null, null);
        } else {
            holder.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.aop_ic_comment_2), null, null, null);
        }
        // A count of zero shows "0", and any other count gets a plus sign, so 5 shows "5+".
        holder.tvLikeCount.setText(data.getLike_count() + (data.getLike_count() == 0 ? "" : "+"));
        holder.tvLikeCount.setOnClickListener(v -> onLikeClick(data, holder, v));

        holder.tvReplyCount.setText("" + data.getReply_count());
        // A null reply list hides the reply box. A non-null but empty list keeps it visible with
        // no lines in it.
        if (data.getReply_list() != null) {
            holder.flCommentReply.setVisibility(View.VISIBLE);
            List<AuditReplyInfoVo> list = new ArrayList<>();
            list.addAll(data.getReply_list());
            AuditReplyInfoVo replyInfoVo = new AuditReplyInfoVo();
            // More than three replies appends the marker entry. It gets no line of its own but
            // makes bindReplyText show tvReplyCount. With reply_count 7 and three replies, the
            // list holds four entries and three lines are added.
            if (data.getReply_count() > 3) {
                replyInfoVo.setCid("-1");
                list.add(replyInfoVo);
            }
            addReplyViews(holder, list, data.getReply_count());
        } else {
            holder.flCommentReply.setVisibility(View.GONE);
        }


        // A tap anywhere on the row opens the detail page for this comment's cid, but only while a
        // fragment is set.
        holder.flRootView.setOnClickListener(v -> openCommentDetail(data, v));

    }

    private void openCommentDetail(AuditCommentVo data, View v) {
        if (_mFragment != null) {
            _mFragment.start(AopCommentDetailFragment.newInstance(data.getCid()));
        }
    }

    private void onPicClicked(ArrayList<Image> imgs, View v, int position, Object data) {
        // Clicks whose data is not a PicBean are ignored. The adapter position is used directly as
        // the index into imgs.
        if (data instanceof AuditGameItemListVo.PicBean) {
            _mFragment.showPicListDetail(imgs, position);
        }
    }

    /**
     * 点赞
     *
     * @param data
     * @param holder
     * @param v
     */
    private void onLikeClick(AuditCommentVo data, ViewHolder holder, View v) {
        // This needs a fragment and a passing checkAuditLogin. A comment that is already liked
        // only shows a toast.
        if (_mFragment != null) {
            if (_mFragment.checkAuditLogin()) {
                if (data.getMe_like() == 1) {
                    ToastT.show("已点赞");
                    return;
                }
                // The model and views change before the request is made. A comment at 0 likes
                // reads "1+" straight away; the count is at least 1 here, so the plus needs no
                // zero check.
                data.setMe_like(1);
                data.setLike_count(data.getLike_count() + 1);
                holder.tvLikeCount.setText(data.getLike_count() + "+");
                holder.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.aop_ic_comment_3), null, null, null);
                // getCid() must parse as an int here; a non-numeric cid throws
                // NumberFormatException after the local update has already happened.
                requestCommentLike(Integer.parseInt(data.getCid()));
            }
        }
    }

    private void addReplyViews(ViewHolder holder, List<AuditReplyInfoVo> list, int count) {
        // This must be set before the loop, because the marker entry's bindReplyText call reads
        // replyCount.
        this.replyCount = count;
        // Clears the lines left by a previous bind, so a reused row never piles up replies.
        holder.llReplyList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            AuditReplyInfoVo replyInfoVo = list.get(i);
            TextView textView = new TextView(mContext);
            bindReplyText(textView, replyInfoVo, holder.tvReplyCount);
            textView.setPadding(0, (int) (4 * scale), 0, (int) (4 * scale));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The marker entry is bound only for its effect on tvReplyCount and is never added as
            // a line.
            if (!"-1".equals(replyInfoVo.getCid())) {
                holder.llReplyList.addView(textView, layoutParams1);
            }
        }
    }

    /**
     * Styles textView as a 13sp grey line. For the marker it only reveals tvReplyCount showing
     * replyCount. For any other entry it builds the text from the sender's nickname, an optional
     * "回复@" plus the target nickname, a colon and the content.
     */
    public void bindReplyText(TextView textView, AuditReplyInfoVo replyInfoVo, TextView tvReplyCount) {
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_9b9b9b));
        textView.setLineSpacing(0, 1.1f);
        // The size is an absolute pixel value, e.g. 12 * 3.0 = 36 px; the int cast truncates any
        // fractional result.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (12 * scale));
        if ("-1".equals(replyInfoVo.getCid())) {
            tvReplyCount.setVisibility(View.VISIBLE);
            tvReplyCount.setText("" + replyCount);
        } else {
            //评论者昵称
            String fromNickname = replyInfoVo.getCommunity_info().getUser_nickname();
            //被回复者昵称
            String toNickname = replyInfoVo.getTonickname();
            //内容
            String content = replyInfoVo.getContent();

            // A null nickname becomes "", so the text below never contains "null" and the span
            // offsets that use its length stay valid.
            fromNickname = TextUtils.isEmpty(fromNickname) ? "" : fromNickname;
            String standard = "";
            boolean hasReply = false;
            if (TextUtils.isEmpty(toNickname)) {
                hasReply = false;
            } else {
                standard = "回复@" + toNickname;
                hasReply = true;
            }

            // With nickname "Al" and target "Bo" the text is "Al回复@Bo:" followed by the content;
            // with no target it is "Al:" followed by the content.
            SpannableString ss = new SpannableString(fromNickname + standard + ":" + content);
            //设置颜色
            int color = Color.parseColor("#6A6A68");
            // Colours the sender's nickname; an empty nickname gives a zero-length span.
            ss.setSpan(new ForegroundColorSpan(color), 0, fromNickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (hasReply) {
                // The span starts two characters after the sender's nickname, at the '@', so the
                // "回复" prefix before it keeps the default colour.
                ss.setSpan(new ForegroundColorSpan(color), fromNickname.length() + 2, fromNickname.length() + 1 + standard.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // A separate size span is used here, since setSpan on an already attached span
                // moves it instead of adding a second range.
                ss.setSpan(new AbsoluteSizeSpan((int) (12 * scale)), fromNickname.length() + 2, fromNickname.length() + 1 + standard.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            //设置字体大小
            ss.setSpan(sizeSpan, 0, fromNickname.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置点击事件
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss);
        }

    }


    /**
     * Builds the same Image list as the bind path and passes it, with the tapped position, to
     * PreviewActivity.w. Nothing happens without a fragment or with a null list.
     */
    public void showPicPreview(List<AuditGameItemListVo.PicBean> imageUrls, int position) {
        if (_mFragment == null) {
            return;
        }

        if (imageUrls == null) {
            return;
        }

        ArrayList<Image> imgs = new ArrayList<>();
        for (AuditGameItemListVo.PicBean picBean : imageUrls) {
            Image image = new Image();
            image.k(1);
            image.h(picBean.getPic_path());
            image.f(picBean.getHigh_pic_path());
            imgs.add(image);
        }

        PreviewActivity.w(_mFragment.getActivity(), imgs, true,
                position, Boolean.valueOf(true));
    }

    /**
     * 评论点赞
     */
    private void requestCommentLike(int cid) {
        // A cid of 0 sends nothing, even though the caller has already updated the like locally.
        if (cid == 0) {
            return;
        }
        if (_mFragment != null) {
            // Login is checked again here as well as in onLikeClick; a host of any other type than
            // those below sends nothing.
            if (_mFragment.checkAuditLogin()) {
                // The holder is registered by the three detail pages, each with its own setCommentLike.
                if (_mFragment instanceof AopGameDetailInfoFragment) {
                    ((AopGameDetailInfoFragment) _mFragment).setCommentLike(cid);
                } else if (_mFragment instanceof AopGameDetailInfoFragment1) {
                    ((AopGameDetailInfoFragment1) _mFragment).setCommentLike(cid);
                } else if (_mFragment instanceof AopGameDetailInfoFragment_ljq) {
                    ((AopGameDetailInfoFragment_ljq) _mFragment).setCommentLike(cid);
                }
            }

        }
    }

    /**
     * Views are looked up once per inflated layout. Some field names differ from the ids, e.g.
     * ivPortrait comes from civ_portrait and llCommentIntegral from fl_comment_integral.
     */
    public class ViewHolder extends AbsHolder {
        /**
         * 底板
         */
        private FrameLayout flRootView;
        /**
         * 头像
         */
        private AppCompatImageView ivPortrait;
        /**
         * 用户名
         */
        private TextView tvUserNickname;
        private FrameLayout flCommentIntegralAll;
        private LinearLayout llCommentIntegral;
        private TextView tvCommentIntegral;
        private TextView tvHighQualityComment;
        /**
         * 评论信息
         */
        private LinearLayout llCommentInfo;
        private TextView tvCommentContent;
        private RecyclerView recyclerPic;
        private FrameLayout flCommentReply;
        private LinearLayout llReplyList;
        /**
         * 发布时间
         */
        private TextView tvTime;
        /**
         * 回复数
         */
        private TextView tvReplyCount;
        /**
         * 点赞数
         */
        private TextView tvLikeCount;

        public ViewHolder(View itemView) {
            super(itemView);
            flRootView = itemView.findViewById(R.id.fl_rootView);
            ivPortrait = itemView.findViewById(R.id.civ_portrait);
            tvUserNickname = itemView.findViewById(R.id.tv_user_nickname);
            flCommentIntegralAll = itemView.findViewById(R.id.fl_comment_integral_all);
            llCommentIntegral = itemView.findViewById(R.id.fl_comment_integral);
            tvCommentIntegral = itemView.findViewById(R.id.tv_comment_integral);
            tvHighQualityComment = itemView.findViewById(R.id.tv_high_quality_comment);
            llCommentInfo = itemView.findViewById(R.id.ll_comment_info);
            tvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            recyclerPic = itemView.findViewById(R.id.recycle_pic);
            flCommentReply = itemView.findViewById(R.id.fl_comment_reply);
            llReplyList = itemView.findViewById(R.id.ll_reply_list);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReplyCount = itemView.findViewById(R.id.tv_reply_count);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
        }
    }
}
