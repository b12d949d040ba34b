/*
 * Binds a list of AuditComment records to rows of a CustomRecyclerView. Each row shows an avatar,
 * nickname, release time, like state, reply and like counts, text, and up to three picture slots
 * with a "+n" badge for the rest. Row taps go to the inherited listener as positions. Taps on the
 * text block, reply count and like count, and a long press on the text block, pass the comment's
 * cid to CommentLister. Picture taps turn the comment's pic_list into Image objects and pass them
 * to PreviewActivity.w with the tapped index. The list is held by reference, so the caller changes
 * it and then notifies the adapter.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.widget.imageview.ClipRoundImageView;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends CustomRecyclerView.BaseCustomAdapter {

    /**
     * Used as the context for Glide loads and for PreviewActivity.w.
     */
    private Activity activity;
    private List<AuditComment> comments;

    private CommentLister commentLister;

    public CommentAdapter(Activity activity,List<AuditComment> comments, CommentLister commentLister) {
        this.commentLister = commentLister;
        this.activity = activity;
        this.comments = comments;
    }

    /**
     * Looks up each row's views once per holder, so bindItemViewHolder only has to set content.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ClipRoundImageView portraitView;
        private TextView nicknameView;
        private TextView timeView;

        private LinearLayout infoLayout;

        private TextView contentView;

        private LinearLayout picsLayout;

        private ImageView pic1View;
        private ImageView pic2View;
        private FrameLayout pic3Frame;
        private ImageView pic3View;
        private FrameLayout picShadowFrame;
        private TextView morePicView;

        private TextView replyCountView;
        private TextView likeView;
        public View rootView;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);

            portraitView = (ClipRoundImageView) itemView.findViewById(R.id.civ_portrait);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_user_nickname);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_info);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            picsLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_pics);
            pic1View = (ImageView) itemView.findViewById(R.id.iv_comment_pic_1);
            pic2View = (ImageView) itemView.findViewById(R.id.iv_comment_pic_2);
            pic3Frame = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_3);
            pic3View = (ImageView) itemView.findViewById(R.id.iv_comment_pic_3);
            picShadowFrame = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_shadow);
            morePicView = (TextView) itemView.findViewById(R.id.tv_more_comment_pic);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_comments);
            likeView = (TextView) itemView.findViewById(R.id.tv_comment_like);
        }

        /**
         * listener comes from the base adapter. It receives the holder's adapter position at tap
         * time, not the position the row was bound at.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                final int clickIndex = getAdapterPosition();
                listener.onItemClick(clickIndex);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_comment_item, parent, false);
        // Replaces the inflated layout params so each row fills the list's width and wraps its
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return new ItemHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each visual state below is set in both branches or reset first.
        // Otherwise a row could keep the previous comment's like color or pictures.
        AuditComment comment = comments.get(position);
        final ItemHolder itemHolder = (ItemHolder) holder;

        GlideUtils.loadAvatar(activity, comment.getUser_icon(), itemHolder.portraitView, R.mipmap.ic_user_login);
        itemHolder.nicknameView.setText(comment.getUser_nickname());
        try{
            // release_time is a string of seconds; multiplying by 1000 gives milliseconds, so "90"
            // becomes 90000. A null or non-numeric value is caught and printed, and the time text
            // is left as it was.
            long releaseTimeMills = Long.parseLong(comment.getRelease_time()) * 1000;
            itemHolder.timeView.setText(CommonUtils.formatTime(releaseTimeMills,"MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();
        }
        itemHolder.likeView.setText(String.valueOf(comment.getLike_count()));
        itemHolder.replyCountView.setText(String.valueOf(comment.getReply_count()));

        // A liked comment (me_like == 1) gets the highlighted icon and color, and its like view is
        // disabled so the like listener set below cannot fire. Any other value shows the gray
        // state and enables the view.
        if(comment.getMe_like() == 1){
            itemHolder.likeView.setTextColor(ResCompat.getColor(R.color.color_ff8f19));
            Drawable icon = ResCompat.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select);
            itemHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
            itemHolder.likeView.setEnabled(false);
        }else{
            itemHolder.likeView.setTextColor(ResCompat.getColor(R.color.color_999999));
            Drawable icon = ResCompat.getResources().getDrawable(R.mipmap.ic_new_game_comment_like);
            itemHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
            itemHolder.likeView.setEnabled(true);
        }

        String contentHtml = comment.getContent();

        itemHolder.contentView.setText(contentHtml);
        List<AuditGameItemListVo.PicBean> picBeanList = comment.pic_list;
        // All slots are hidden first, then shown by count. With 5 pictures, slots 1 to 3 show
        // pictures 0 to 2 and the shadow frame reads "+2". With 1 picture only pic1View is
        // visible.
        if (picBeanList != null && picBeanList.size() > 0) {
            itemHolder.picsLayout.setVisibility(View.VISIBLE);
            itemHolder.pic1View.setVisibility(View.GONE);
            itemHolder.pic2View.setVisibility(View.GONE);
            itemHolder.pic3Frame.setVisibility(View.GONE);
            itemHolder.picShadowFrame.setVisibility(View.GONE);

            if (picBeanList.size() >= 1) {
                itemHolder.pic1View.setVisibility(View.VISIBLE);
                GlideUtils.loadWithPlaceholder(activity,picBeanList.get(0).getPic_path(),itemHolder.pic1View,R.mipmap.ic_placeholder);
            }

            if (picBeanList.size() >= 2) {
                itemHolder.pic2View.setVisibility(View.VISIBLE);
                GlideUtils.loadWithPlaceholder(activity,picBeanList.get(1).getPic_path(),itemHolder.pic2View,R.mipmap.ic_placeholder);
            }

            if (picBeanList.size() >= 3) {
                itemHolder.pic3Frame.setVisibility(View.VISIBLE);
                itemHolder.pic3View.setVisibility(View.VISIBLE);
                GlideUtils.loadWithPlaceholder(activity,picBeanList.get(2).getPic_path(),itemHolder.pic3View,R.mipmap.ic_placeholder);

                if(picBeanList.size() > 3){
                    itemHolder.picShadowFrame.setVisibility(View.VISIBLE);
                    itemHolder.morePicView.setText("+"+(picBeanList.size()-3));
                }
            }
        }else{
            itemHolder.picsLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so each lambda captures this row's comment and
        // not one from an earlier bind of a recycled holder.
        itemHolder.infoLayout.setOnClickListener(v -> {
            onInfoClick(comment, v);
        });
        // Returning true consumes the long press, so the text block's click does not fire as well.
        itemHolder.infoLayout.setOnLongClickListener(v -> {
            commentLister.onDeleteClick(comment.getCid());
            return true;
        });
        itemHolder.replyCountView.setOnClickListener(v -> {
            onReplyClick(comment, v);
        });
        itemHolder.likeView.setOnClickListener(v -> {
            onLikeClick(comment, v);
        });
        itemHolder.pic1View.setOnClickListener(v -> {
            onFirstPicClick(comment, v);
        });
        itemHolder.pic2View.setOnClickListener(v -> {
            onSecondPicClick(comment, v);
        });
        itemHolder.pic3View.setOnClickListener(v -> {
            onThirdPicClick(comment, v);
        });
        itemHolder.picShadowFrame.setOnClickListener(v -> {
            onMorePicClick(comment, v);
        });
    }

    private void onInfoClick(AuditComment comment, View v) {
        commentLister.onCommentInfoClick(comment.getCid());
    }

    private void onReplyClick(AuditComment comment, View v) {
        commentLister.onReplyClick(comment.getCid());
    }

    private void onLikeClick(AuditComment comment, View v) {
        commentLister.onLikeClick(comment.getCid());
    }

    private void onFirstPicClick(AuditComment comment, View v) {
        previewPictures(comment.pic_list,0);
    }

    private void onSecondPicClick(AuditComment comment, View v) {
        previewPictures(comment.pic_list,1);
    }

    private void onThirdPicClick(AuditComment comment, View v) {
        previewPictures(comment.pic_list,2);
    }

    /**
     * The badge frame starts the preview at index 2, the same as tapping the third picture.
     */
    private void onMorePicClick(AuditComment comment, View v) {
        previewPictures(comment.pic_list,2);
    }

    /**
     * A null list does nothing. Each PicBean becomes an Image given k(1), its pic_path through h
     * and its high_pic_path through f. The full list goes to PreviewActivity.w with initPosition
     * as the start index.
     */
    private void previewPictures(List<AuditGameItemListVo.PicBean> comment, int initPosition) {
        if(comment == null) return;
        ArrayList<Image> images = new ArrayList<>();
        for (AuditGameItemListVo.PicBean picBean : comment) {
            Image image = new Image();
            image.k(1);
            image.h(picBean.getPic_path());
            image.f(picBean.getHigh_pic_path());
            images.add(image);
        }
        PreviewActivity.w(activity,images,true,initPosition,true);
    }

    @Override
    public int getItemCount() {
        // Counts one slot beyond the comments; when isFootViewShow is set, getItemViewType hands
        // that last position to the base class.
        return comments.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Outside that footer case the position itself is returned, so each row has its own view
        // type.
        if(isFootViewShow && position == getItemCount()-1){
            return super.getItemViewType(position);
        }
        return position;
    }

    /**
     * Callbacks receive only the comment's cid. A long press on the text block asks for delete.
     */
    public interface CommentLister {
        void onCommentInfoClick(String cid);

        void onReplyClick(String cid);

        void onLikeClick(String cid);

        void onDeleteClick(String cid);
    }
}
