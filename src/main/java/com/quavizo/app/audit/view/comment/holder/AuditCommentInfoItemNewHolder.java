/*
 * Binds one AuditComment into a list row. The row shows avatar, nickname, formatted release time,
 * content, reply count, and the comment's pictures as separate tiles in a FlexboxLayout. Each tile
 * comes from createPicView. When tapped, a tile opens PreviewActivity on the whole picture list at
 * its own index, if a host fragment is set. The like label is filled but hidden, and the
 * view-count text is made invisible.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentInfoItemNewHolder extends AbsItemHolder<AuditComment, AuditCommentInfoItemNewHolder.ViewHolder> {

    /**
     * Read once per holder after super(context) returns, and used to scale tile sizes and margins,
     * e.g. 87 at scale 2 gives 174 px.
     */
    private float screenScale = ScreenUtil.getScreenDensity(mContext);

    public AuditCommentInfoItemNewHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditComment data) {
        // Avatar and nickname come straight from the comment, with a default icon passed for the
        // avatar.
        GlideUtils.loadAvatarImage(mContext, data.getUser_icon(), holder.avatar, R.mipmap.ic_user_login);
        holder.nickname.setText(data.getUser_nickname());
        try {
            // Release time is a string of seconds, and times 1000 gives milliseconds. A null or
            // non-numeric value throws, is caught, and clears the time text.
            long timestamp = Long.parseLong(data.getRelease_time()) * 1000;
            holder.timeText.setText(CommonUtils.formatTimeStamp(timestamp, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeText.setText("");
        }
        holder.contentText.setText(data.getContent());
        // The like count is filled but hidden below; only the reply count shows.
        holder.likeCountText.setText("赞  " + data.getLike_count());

        holder.replyCountText.setText("回复  " + data.getReply_count());

        holder.likeCountText.setVisibility(View.GONE);

        // Clearing first matters because rows are recycled. Without it, each bind would append
        // tiles after the previous comment's pictures.
        holder.flexBoxLayout.removeAllViews();
        // A null or empty list hides the flexbox, so no gap is left for pictures.
        if (data.pic_list != null && !data.pic_list.isEmpty()) {
            holder.flexBoxLayout.setVisibility(View.VISIBLE);
            // One tile per picture, in list order. The index passed on becomes the preview's
            // starting position when that tile is tapped.
            for (int index = 0; index < data.pic_list.size(); index++) {
                holder.flexBoxLayout.addView(createPicView(data.pic_list, index));
            }
        } else {
            holder.flexBoxLayout.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the view-count slot keeps its space in the layout while
        // showing nothing.
        holder.pageViewText.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_comment_info_new;
    }


    public class ViewHolder extends AbsHolder {
        private AppCompatImageView avatar;
        private TextView nickname;
        private TextView timeText;

        private TextView contentText;

        private TextView replyCountText;
        private TextView likeCountText;
        private TextView pageViewText;

        private FlexboxLayout flexBoxLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = findViewById(R.id.civ_portrait);
            nickname = findViewById(R.id.tv_user_nickname);
            timeText = findViewById(R.id.tv_comment_time);

            contentText = findViewById(R.id.tv_comment_content);

            replyCountText = findViewById(R.id.tv_comments);
            likeCountText = findViewById(R.id.tv_comment_like);
            pageViewText = findViewById(R.id.tv_game_page_view);

            flexBoxLayout = findViewById(R.id.flex_box_layout);
        }
    }

    /**
     * Builds one picture tile: a LinearLayout with side margins of 4 scaled units, holding an 87
     * by 87 scaled image loaded from high_pic_path. The click lambda captures the whole list and
     * this position.
     */
    private View createPicView(List<AuditGameItemListVo.PicBean> pics, int position) {
        AuditGameItemListVo.PicBean pic = pics.get(position);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (4 * screenScale);
        params.leftMargin = (int) (4 * screenScale);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (87 * screenScale), (int) (87 * screenScale));
        params.rightMargin = (int) (4 * screenScale);
        AppCompatImageView iv = new AppCompatImageView(mContext);
        iv.setLayoutParams(params1);
        linearLayout.addView(iv);

        GlideUtils.loadImage(mContext, pic.getHigh_pic_path(), iv);

        // Rebuilds the image list on every tap, with one Image per picture in list order, each
        // built from its high_pic_path.
        linearLayout.setOnClickListener(v -> {
            ArrayList<Image> images = new ArrayList<Image>();
            for (AuditGameItemListVo.PicBean gamePic : pics) {
                Image image = new Image();
                image.k(1);
                image.h(gamePic.getHigh_pic_path());
                images.add(image);
            }

            // With no host fragment there is no activity to launch from, so the tap is ignored.
            if (_mFragment != null) {
                PreviewActivity.w(_mFragment.getActivity(), images, true, position, true);
            }
        });

        return linearLayout;
    }
}
