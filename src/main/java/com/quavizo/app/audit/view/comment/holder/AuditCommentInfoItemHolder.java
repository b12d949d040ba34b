/*
 * Binds one audit comment into a list row. The row shows author info, release time, content, reply
 * and view counts, and a grid of pictures. onBindViewHolder fills the cached ViewHolder views and
 * ends by calling bindPicGrid. bindPicGrid sizes the grid by picture count and installs a
 * GridPicAdapter that loads each thumbnail. Tapping a grid cell, or a picture view built by
 * createPicView, builds an image list from every picture's high_pic_path and opens PreviewActivity
 * at the tapped position, but only when the holder has a host fragment. screenScale is shared by
 * all sizing code.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentInfoItemHolder extends AbsItemHolder<AuditCommentVo, AuditCommentInfoItemHolder.ViewHolder> {

    /**
     * Read once per holder instance; a field initializer runs after super(context) returns. Fixed
     * sizes below are multiplied by it: at a scale of 3.0, a size of 87 becomes 261.
     */
    private float screenScale = ScreenUtil.getScreenDensity(mContext);

    public AuditCommentInfoItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditCommentVo data) {
        // Layout type 1 hides the whole author block, including avatar, nickname and time. Any
        // other value shows the block and fills it.
        if(data.getComment_layout_type() == 1){
            holder.userInfoLayout.setVisibility(View.GONE);
        }else{
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            AuditCommunityInfoVo community_info = data.getCommunity_info();
            // With no community info, the avatar and nickname are not touched, so a recycled row
            // keeps whatever they showed before.
            if (community_info != null) {
                GlideUtils.loadAvatarImage(mContext, community_info.getUser_icon(), holder.avatar, R.mipmap.ic_user_login);
                holder.nickname.setText(community_info.getUser_nickname());
            }

            try {
                // Release time is a string of seconds, and times 1000 gives milliseconds:
                // "1600000000" becomes 1600000000000. A null or non-numeric value throws, is
                // caught below, and clears the time text.
                long timestamp = Long.parseLong(data.getRelease_time()) * 1000;
                holder.timeText.setText(CommonUtils.formatTimeStamp(timestamp, "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
                holder.timeText.setText("");
            }
        }
        holder.contentText.setText(data.getContent());
        // The like label is filled but hidden on the next line. Only the reply count and the view
        // count remain visible.
        holder.likeCountText.setText("赞  " + String.valueOf(data.getLike_count()));
        holder.likeCountText.setVisibility(View.GONE);
        holder.replyCountText.setText("回复  " + String.valueOf(data.getReply_count()));

        // The flexbox stays hidden in this holder; pictures appear only through the grid bound
        // next.
        holder.flexBoxLayout.setVisibility(View.GONE);
        bindPicGrid(holder, data);

        // The view count is wrapped in full-width parentheses after the label, so 12 views read as
        // the label followed by 12.
        holder.pageViewText.setText("（阅读 " + data.getView_count() + "）");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_comment_info;
    }

    /**
     * Adapts one comment's picture list to the GridView. A null list yields zero cells. Items have
     * no ids or objects, so only the position is used, both here and in the click listener.
     */
    class GridPicAdapter extends BaseAdapter {
        private List<AuditGameItemListVo.PicBean> pics;

        public GridPicAdapter(List<AuditGameItemListVo.PicBean> pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics == null ? 0 : pics.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A recycled cell keeps its inner ViewHolder in the view tag, so findViewById runs
            // only when a cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.audit_item_layout_comment_detail_pic, null);
                holder.picImage = view.findViewById(R.id.iv_comment_pic);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder)convertView.getTag();
            }
            AuditGameItemListVo.PicBean pic = pics.get(position);
            // Cells load the regular pic_path with a placeholder. The full-screen preview uses
            // high_pic_path instead.
            GlideUtils.loadImageWithPlaceholder(mContext, pic.getPic_path(), holder.picImage, R.mipmap.ic_placeholder);

            return view;
        }

        class ViewHolder {
            private ImageView picImage;
        }
    }


    /**
     * Caches the row's views once per inflated layout, so each bind only sets values and
     * visibility.
     */
    public class ViewHolder extends AbsHolder {
        private AppCompatImageView avatar;
        private TextView nickname;
        private TextView timeText;

        private TextView contentText;

        private TextView replyCountText;
        private TextView likeCountText;
        private TextView pageViewText;

        private FlexboxLayout flexBoxLayout;
        private GridView picGrid;

        private LinearLayout userInfoLayout;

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
            picGrid = findViewById(R.id.gv_pics);

            userInfoLayout = findViewById(R.id.ll_comment_user_info);
        }
    }

    /**
     * Builds one picture tile: a LinearLayout with side margins of 4 scaled units, holding an 87
     * by 87 scaled image. The click lambda captures the whole list and this position, so the
     * preview opens on the tapped picture and can page through the others.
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

        // The tile shows the high-resolution path directly, without a placeholder.
        GlideUtils.loadImage(mContext, pic.getHigh_pic_path(), iv);

        // The image list is rebuilt on every tap from the captured list, with one Image per
        // picture in list order.
        linearLayout.setOnClickListener(v -> {
            ArrayList<Image> images = new ArrayList<Image>();
            for (AuditGameItemListVo.PicBean gamePic : pics) {
                Image image = new Image();
                image.k(1);
                image.h(gamePic.getHigh_pic_path());
                images.add(image);
            }

            // Without a host fragment there is no activity to start the preview from, so the tap
            // does nothing.
            if (_mFragment != null) {
                PreviewActivity.w(_mFragment.getActivity(), images, true, position, true);
            }
        });

        return linearLayout;
    }

    /**
     * Shows the grid whenever pic_list is non-null and hides it only for null. An empty list still
     * shows the grid at the shorter height, with no cells.
     */
    private void bindPicGrid(ViewHolder holder, AuditCommentVo comment) {
        if (comment.getPic_list() != null) {
            holder.picGrid.setVisibility(View.VISIBLE);
            // more than three pictures need a second grid row
            LinearLayout.LayoutParams params;
            // The width is fixed at 276 scaled units. For example, at scale 2, four pictures give
            // a 552 by 360 px grid and three give 552 by 176.
            if(comment.getPic_list().size() > 3){
                params = new LinearLayout.LayoutParams((int) (276 * screenScale), (int) (180 * screenScale));
            }else{
                params = new LinearLayout.LayoutParams((int) (276 * screenScale), (int) (88 * screenScale));
            }

            // A top margin of 6 scaled units separates the grid from the content text above.
            params.setMargins(0, (int) (6 * screenScale), 0, 0);
            holder.picGrid.setLayoutParams(params);
            // A new adapter and listener per bind replace those left from the comment this
            // recycled row showed before.
            GridPicAdapter adapter = new GridPicAdapter(comment.getPic_list());
            holder.picGrid.setAdapter(adapter);

            holder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is read again at tap time from the captured comment, not from the
                    // list passed to the adapter.
                    if (comment.getPic_list() == null) {
                        return;
                    }
                    ArrayList<Image> images = new ArrayList<Image>();
                    for (AuditGameItemListVo.PicBean pic : comment.getPic_list()) {
                        Image image = new Image();
                        image.k(1);
                        image.h(pic.getHigh_pic_path());
                        images.add(image);
                    }
                    if (_mFragment != null) {
                        PreviewActivity.w(_mFragment.getActivity(), images, true, position, true);
                    }
                }
            });
        } else {
            // Hidden for a null list so a recycled row doesn't keep showing another comment's
            // grid.
            holder.picGrid.setVisibility(View.GONE);
        }
    }
}
