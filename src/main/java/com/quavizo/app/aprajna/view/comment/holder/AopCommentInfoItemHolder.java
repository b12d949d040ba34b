/*
 * Binds the top block of a comment detail page: the poster's avatar and nickname, release time,
 * content, reply count and a wrapping row of picture thumbnails. The constructor reads the screen
 * density once, and createPicView uses it to size each thumbnail. Each bind clears the flexbox and
 * rebuilds one thumbnail per picture, or hides the flexbox when there are none. Tapping a
 * thumbnail opens PreviewActivity over all of the comment's pictures, started from the fragment
 * the base holder keeps in _mFragment.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AopCommentInfoItemHolder extends AbsItemHolder<AuditCommentVo, AopCommentInfoItemHolder.ViewHolder> {

    // 屏幕密度比例，用于 dp 换算像素
    private float density = 0f;


    /**
     * Builds the thumbnail for the given position inside picBeans: a LinearLayout wrapper with 4
     * dp side margins holding an 87 dp square image. At density 2.0 that gives 8 px margins and a
     * 174 px square. The int casts truncate, so density 1.5 gives 6 px margins and a 130 px
     * square.
     */
    private View createPicView(List<AuditGameItemListVo.PicBean> picBeans, int position){
        final AuditGameItemListVo.PicBean pic = picBeans.get(position);
        FlexboxLayout.LayoutParams imageParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        imageParams.rightMargin = (int) (4 * density);
        imageParams.leftMargin = (int) (4 * density);
        LinearLayout imageLayout = new LinearLayout(mContext);
        imageLayout.setLayoutParams(imageParams);
        LinearLayout.LayoutParams imageMarLayoutParamsToPic = new LinearLayout.LayoutParams((int) (87 * density), (int) (87 * density));
        imageParams.rightMargin = (int) (4 * density);
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        imageView.setLayoutParams(imageMarLayoutParamsToPic);
        imageLayout.addView(imageView);

        GlideUtils.loadImage(mContext, pic.getHigh_pic_path(), imageView);

        // On each tap the whole picture list is rebuilt as Image entries, each given k(1) and the
        // path from getHigh_pic_path via h. The preview therefore holds every picture of this
        // comment and starts at the tapped index.
        imageLayout.setOnClickListener(v -> {
            ArrayList<Image> images = new ArrayList<>();
            for (AuditGameItemListVo.PicBean picBean : picBeans) {
                Image image = new Image();
                image.k(1);
                image.h(picBean.getHigh_pic_path());
                images.add(image);
            }
            Fragment fragment = _mFragment;
            // When the holder has no fragment, the tap does nothing.
            if (fragment != null) {
                PreviewActivity.w(fragment.getActivity(), images, true, position, true);
            }
        });

        return imageLayout;
    }

    public AopCommentInfoItemHolder(Context context) {
        super(context);
        // density must be set before any bind, because createPicView multiplies every dp size by
        // it; left at 0, every margin and size would come out as 0 px.
        density = ScreenUtil.getScreenDensity(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_qa_detail_top;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditCommentVo data) {
        // As in the answer row, the author fields come from getCommunity_info(), which must be
        // non-null.
        GlideUtils.loadAvatarImage(mContext,data.getCommunity_info().getUser_icon(),holder.mProfileImage,R.mipmap.ic_user_login);
        holder.mTvUserNickname.setText(data.getCommunity_info().getUser_nickname());
        // A null or non-numeric release_time throws, is logged, and clears only the time text; the
        // rest of the binding still runs.
        try {
            Long time=Long.parseLong(data.getRelease_time())*1000;
            holder.mTvTime.setText(CommonUtils.formatTimeStamp(time,"yyyy-MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();
            holder.mTvTime.setText("");
        }
        holder.actionText.setText("精彩回复");
        holder.mTvGameQuestionTitle.setText(data.getContent());
        // String.valueOf keeps setText from taking the int count as a string resource id.
        holder.mTvCountAnswerTotal.setText(String.valueOf(data.getReply_count()));


        // Holders are reused across binds, so the old thumbnails are removed first; without this,
        // each rebind would stack another set.
        holder.mFlexBoxLayout.removeAllViews();
        // A null or empty list hides the flexbox with GONE so it takes no space; otherwise one
        // thumbnail is added per picture, in list order.
        if (data.getPic_list() != null && !data.getPic_list().isEmpty()) {
            holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getPic_list().size(); i++) {
                holder.mFlexBoxLayout.addView(createPicView(data.getPic_list(), i));
            }
        } else {
            holder.mFlexBoxLayout.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView mProfileImage;
        private TextView mTvUserNickname;
        private TextView mTvTime;
        private TextView mTvGameQuestionTitle;
        private TextView mTvCountAnswerTotal;

        private FlexboxLayout mFlexBoxLayout;

        private TextView actionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mProfileImage = findViewById(R.id.profile_image);
            mTvUserNickname = findViewById(R.id.tv_user_nickname);
            mTvTime = findViewById(R.id.tv_time);
            mTvGameQuestionTitle = findViewById(R.id.tv_game_question_title);
            mTvCountAnswerTotal = findViewById(R.id.tv_count_answer_total);

            actionText = findViewById(R.id.action_text);

            mFlexBoxLayout = findViewById(R.id.flex_box_layout);
        }
    }
}
