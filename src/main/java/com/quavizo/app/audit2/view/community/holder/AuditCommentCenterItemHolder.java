/*
 * Binds one user comment record into a list row: game icon and name, genre text, content, like and
 * reply counts, a reward badge, up to three picture thumbnails, and a separate look for rejected
 * records. onBindViewHolder rewrites the row's views on each bind and first resets the parts an
 * earlier bind may have changed, because rows are reused. Clicks go through small private handlers
 * to one of three places: the host fragment in _mFragment, a sub-fragment read from the row's view
 * tag in initView, or PreviewActivity for full-size pictures. The screen density read in the
 * constructor turns dp sizes into pixels for the drawables built during binding.
 */
package com.quavizo.app.audit2.view.community.holder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.audit2.data.community.AuditCommentInfoVo;
import com.quavizo.app.audit2.view.community.AuditUserCommentListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentCenterItemHolder extends AbsItemHolder<AuditCommentInfoVo.DataBean, AuditCommentCenterItemHolder.ViewHolder> {

    /**
     * Read once from the item view's tag in initView, and null when no tag is stored under that
     * key. Only likeComment uses it, and only when it is an AuditUserCommentListFragment.
     */
    private BaseFragment subFragment;
    /**
     * Pixels per dp, multiplied into corner radii and stroke widths below; at 3.0, for example, a
     * 4 dp radius becomes 12 px.
     */
    private float density;//手机density

    public AuditCommentCenterItemHolder(Context context) {
        super(context);
        density = ScreenUtil.getScreenDensity(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_user_comment_center;
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        // The tag is cast to BaseFragment, so a tag of any other type would throw
        // ClassCastException here when the view is set up.
        subFragment = (BaseFragment) itemView.getTag(R.id.tag_sub_fragment);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AuditCommentInfoVo.DataBean data) {
        // Every text and count is rewritten on each bind, so a reused row never keeps the previous
        // record's values.
        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.portraitView);
        holder.nicknameText.setText(data.getGamename());
        holder.timeText.setText(data.getGenre_str());
        holder.contentText.setText(data.getContent());
        // Counts go through String.valueOf because setText(int) would treat the number as a string
        // resource id.
        holder.likeText.setText(String.valueOf(data.getLike_count()));
        holder.commentsText.setText(String.valueOf(data.getReply_count()));

        // Only an hq_status of exactly 2 shows the high-quality label; every other value hides it.
        holder.highQualityText.setVisibility(data.getHq_status() == 2 ? View.VISIBLE : View.GONE);

        // A positive reward shows the badge with a leading plus sign, so 50 becomes "+50". Zero or
        // a negative value hides the whole outer badge.
        if (data.getReward_integral() > 0) {
            holder.integralOuterLayout.setVisibility(View.VISIBLE);
            holder.integralText.setText("+" + String.valueOf(data.getReward_integral()));

            // A new drawable is built on each bind to give the inner badge a 4 dp rounded outline.
            // The stroke width is truncated to int, so at density 3.0 it is (int) 2.4 = 2 px.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(4 * density);
            gd.setStroke((int) (0.8 * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.integralLayout.setBackground(gd);
        } else {
            holder.integralOuterLayout.setVisibility(View.GONE);
        }

        // A me_like of 1 shows the selected icon and colour and disables the like text, so its
        // click listener cannot fire again. Any other value restores the idle look and re-enables
        // it. setViewsEnabled never touches likeText, so only this branch decides whether it is
        // enabled.
        if (data.getMe_like() == 1) {
            holder.likeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select), null, null, null);
            holder.likeText.setEnabled(false);
        } else {
            holder.likeText.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_999999));
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_user_praise), null, null, null);
            holder.likeText.setEnabled(true);
        }

        final List<AuditCommentInfoVo.PicInfoVo> pics = data.getPics();
        // A null or empty picture list hides the whole strip.
        if (pics != null && pics.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);

            // All slots are hidden first because the row may have shown more pictures for an
            // earlier record. The checks below then reopen one slot per picture.
            holder.pic1View.setVisibility(View.GONE);
            holder.pic2View.setVisibility(View.GONE);
            holder.pic3Layout.setVisibility(View.GONE);
            holder.picShadowLayout.setVisibility(View.GONE);

            if (pics.size() >= 1) {
                holder.pic1View.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, pics.get(0).getPic_path(), holder.pic1View);
            }
            if (pics.size() >= 2) {
                holder.pic2View.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, pics.get(1).getPic_path(), holder.pic2View);
            }
            // The third slot holds the third picture. With more than three pictures, a shadow
            // overlay shows how many are left out; 5 pictures, for example, give "+2".
            if (pics.size() >= 3) {
                holder.pic3Layout.setVisibility(View.VISIBLE);
                holder.pic3View.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, pics.get(2).getPic_path(), holder.pic3View);
                if (pics.size() > 3) {
                    holder.picShadowLayout.setVisibility(View.VISIBLE);
                    holder.morePicsText.setText("+" + String.valueOf(pics.size() - 3));
                }
            }
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }

        //评论回复内容
        holder.replyLayout.setVisibility(View.GONE);

        // Like the reply area above, the commenting label is hidden on every bind, whatever the
        // record holds.
        holder.commentingText.setVisibility(View.GONE);

        // A verify_status of -1 switches the row to its rejected look. A mask covers the content
        // and the action bar becomes INVISIBLE, so it still takes up its space. The prize icon
        // shows the not-approved image, the content views are disabled and the fail reason is
        // displayed.
        if (data.getVerify_status() == -1) {
            holder.notApprovedMaskLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.INVISIBLE);
            holder.prizeIcon.setVisibility(View.VISIBLE);
            holder.prizeIcon.setImageResource(R.mipmap.img_comment_not_approved);

            // Disabled views do not dispatch clicks, so the listeners attached further down stay
            // inert for this record until a later bind re-enables the views in the else branch.
            setViewsEnabled(holder, false);
            holder.notApprovedLayout.setVisibility(View.VISIBLE);
            holder.reasonText.setText(data.getFail_reason());

            // The reason box gets a white fill, 5 dp corners and a thin border whose width comes
            // from density, as with the reward badge.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(5 * density);
            gd.setColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
            gd.setStroke((int) (0.8 * density), ContextCompat.getColor(mContext, R.color.color_11a8ff));
            holder.reasonText.setBackground(gd);
            if (data.getModify_count() >= 3) {
                holder.modifyText.setVisibility(View.GONE);
            } else {
                holder.modifyText.setVisibility(View.VISIBLE);
            }

            // setFlags replaces the paint's whole flag set with the underline flag; it does not
            // add to the existing flags.
            holder.modifyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
            //修改入口始终隐藏
            holder.modifyText.setVisibility(View.INVISIBLE);
            holder.modifyText.setOnClickListener(v -> onSubmitModifyClick(v));

            // Tapping the not-approved text asks the host fragment to show the comment rule.
            holder.notApprovedText.setOnClickListener(v -> {
                onRuleClick(v);
            });
        } else {
            // Any other status undoes each change made by the rejected branch. This matters
            // because the same row may have shown a rejected record before.
            holder.notApprovedMaskLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.prizeIcon.setVisibility(View.GONE);
            holder.notApprovedLayout.setVisibility(View.GONE);
            setViewsEnabled(holder, true);
        }

        // Listeners are reattached on every bind, so each lambda captures the current record
        // rather than one bound earlier.
        holder.pic1View.setOnClickListener(v -> onFirstPicClick(data, v));
        holder.pic2View.setOnClickListener(v -> onSecondPicClick(data, v));
        holder.pic3View.setOnClickListener(v -> onThirdPicClick(data, v));
        holder.picShadowLayout.setOnClickListener(v -> onMorePicsClick(data, v));

        holder.commentInfoLayout.setOnClickListener(v -> onCommentInfoClick(data, v));
        holder.contentText.setOnClickListener(v -> onContentClick(data, v));

        holder.commentsText.setOnClickListener(v -> onCommentsClick(data, v));//评论

        holder.timeText.setOnClickListener(v -> onGenreClick(data, v));//游戏标签

        holder.portraitView.setOnClickListener(v -> onPortraitClick(data, v));
        holder.nicknameText.setOnClickListener(v -> onNicknameClick(data, v));

        holder.likeText.setOnClickListener(v -> onLikeClick(data, v));

        // The prize icon and the reward badge both open the same rule dialog. The badge is not in
        // setViewsEnabled, so it stays clickable on rejected records.
        holder.prizeIcon.setOnClickListener(v -> onPrizeClick(v));
        holder.integralOuterLayout.setOnClickListener(v -> onIntegralClick(v));
    }

    /**
     * Toggles the tappable content views together. likeText and integralOuterLayout are left out,
     * so their state comes from the bind logic alone.
     */
    private void setViewsEnabled(ViewHolder holder, boolean enabled) {
        holder.commentInfoLayout.setEnabled(enabled);
        holder.contentText.setEnabled(enabled);
        holder.commentsText.setEnabled(enabled);

        holder.portraitView.setEnabled(enabled);
        holder.nicknameText.setEnabled(enabled);
        holder.timeText.setEnabled(enabled);

        holder.prizeIcon.setEnabled(enabled);
        holder.pic1View.setEnabled(enabled);
        holder.pic2View.setEnabled(enabled);
        holder.pic3View.setEnabled(enabled);
        holder.picShadowLayout.setEnabled(enabled);
    }

    private static void onSubmitModifyClick(View v) {

    }

    /**
     * Each helper below checks _mFragment for null first, so clicks on a row with no host fragment
     * are ignored.
     */
    private void showRuleDialog() {
        if (_mFragment != null) {
            _mFragment.showCommentRuleDialog();
        }
    }

    private void goGameDetail(int gameId, int gameType) {
        if (_mFragment != null) {
            _mFragment.goAuditGameDetail(gameId, gameType);
        }
    }

    /**
     * The like request is only sent when three things hold: there is a host fragment, its
     * checkLogin returns true, and the sub-fragment is an AuditUserCommentListFragment. If any of
     * these fails, the tap does nothing.
     */
    private void likeComment(int id) {
        if (_mFragment != null) {
            if (_mFragment.checkLogin()) {
                if (subFragment != null && subFragment instanceof AuditUserCommentListFragment) {
                    ((AuditUserCommentListFragment) subFragment).setCommentLike(id);
                }
            }
        }
    }

    private void onCommentIdClick(int commentId) {
    }

    /**
     * The genre text, portrait and nickname all open the same game detail page, keyed by the
     * record's gameid and game_type.
     */
    private void onGenreClick(final AuditCommentInfoVo.DataBean data, View v) {
        // 跳转游戏详情
        goGameDetail(data.getGameid(), data.getGame_type());
    }

    private void onCommentsClick(final AuditCommentInfoVo.DataBean data, View v) {
        onCommentIdClick(data.getCid());
    }

    private void onRuleClick(View v) {
        if (_mFragment != null) {
            _mFragment.showCommentRule();
        }
    }

    private void onContentClick(final AuditCommentInfoVo.DataBean data, View v) {
        onCommentIdClick(data.getCid());
    }

    private void onCommentInfoClick(final AuditCommentInfoVo.DataBean data, View v) {
        onCommentIdClick(data.getCid());
    }

    private void onPortraitClick(final AuditCommentInfoVo.DataBean data, View v) {
        // 跳转游戏详情
        goGameDetail(data.getGameid(), data.getGame_type());
    }

    private void onNicknameClick(final AuditCommentInfoVo.DataBean data, View v) {
        // 跳转游戏详情
        goGameDetail(data.getGameid(), data.getGame_type());
    }

    private void onLikeClick(final AuditCommentInfoVo.DataBean data, View v) {
        likeComment(data.getCid());
    }

    private void onPrizeClick(View v) {
        showRuleDialog();
    }

    private void onIntegralClick(View v) {
        showRuleDialog();
    }

    private void onFirstPicClick(final AuditCommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 0);
    }

    private void onSecondPicClick(final AuditCommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 1);
    }

    private void onThirdPicClick(final AuditCommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 2);
    }

    /**
     * The overflow overlay sits on the third slot, so the preview also starts at index 2, the same
     * as tapping the third picture. The full list is still passed.
     */
    private void onMorePicsClick(final AuditCommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 2);
    }

    /**
     * Builds one Image per record picture from its high_pic_path, in list order, so position
     * indexes the same list the thumbnails came from. The thumbnails themselves load pic_path. A
     * null list returns early, and without a host fragment the built list is dropped.
     */
    public void previewPics(List<AuditCommentInfoVo.PicInfoVo> pics, int position) {
        if (pics == null) {
            return;
        }
        final ArrayList<Image> selectImages = new ArrayList<>();
        for (AuditCommentInfoVo.PicInfoVo pic : pics) {
            Image image = new Image();
            image.k(1);
            image.h(pic.getHigh_pic_path());
            selectImages.add(image);
        }

        if (_mFragment != null) {
            PreviewActivity.w(_mFragment.getActivity(), selectImages, true, position, true);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Looks up the row's views by id once, at creation; the enclosing holder reuses these
     * references on each later bind.
     */
    public class ViewHolder extends AbsHolder {
        private FrameLayout rootLayout;

        private ImageView prizeIcon;
        private ImageView portraitView;

        private TextView nicknameText;
        private TextView timeText;
        private TextView commentingText;

        private FrameLayout integralOuterLayout;
        private LinearLayout commentInfoLayout;

        private TextView contentText;

        /**
         * 图片
         */
        private LinearLayout picsLayout;
        private ImageView pic1View;
        private ImageView pic2View;
        private FrameLayout pic3Layout;
        private ImageView pic3View;
        private FrameLayout picShadowLayout;
        private TextView morePicsText;

        private FrameLayout replyLayout;
        private LinearLayout replyListLayout;

        private FrameLayout bottomLayout;

        private FrameLayout notApprovedMaskLayout;

        private FrameLayout reasonLayout;
        private TextView reasonText;
        private FrameLayout notApprovedLayout;

        private TextView modifyText;
        private TextView notApprovedText;

        private TextView commentsText;
        private TextView likeText;

        /**
         * outer layout
         */
        private FrameLayout integralAllLayout;
        /**
         * inside layout
         */
        private LinearLayout integralLayout;
        private TextView integralText;


        private TextView highQualityText;

        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = findViewById(R.id.fl_rootView);
            prizeIcon = findViewById(R.id.iv_comment_prize);

            portraitView = findViewById(R.id.civ_portrait);
            nicknameText = findViewById(R.id.tv_user_nickname);
            timeText = findViewById(R.id.tv_time);
            commentingText = findViewById(R.id.tv_comment_ing);

            integralOuterLayout = findViewById(R.id.fl_comment_integral_outside);
            commentInfoLayout = findViewById(R.id.ll_comment_info);
            contentText = findViewById(R.id.tv_comment_content);

            /**
             * 图片
             */
            picsLayout = findViewById(R.id.ll_comment_pics);
            pic1View = findViewById(R.id.iv_comment_pic_1);
            pic2View = findViewById(R.id.iv_comment_pic_2);
            pic3Layout = findViewById(R.id.fl_comment_pic_3);
            pic3View = findViewById(R.id.iv_comment_pic_3);
            picShadowLayout = findViewById(R.id.fl_comment_pic_shadow);
            morePicsText = findViewById(R.id.tv_more_comment_pic);

            //评论回复内容
            replyLayout = findViewById(R.id.fl_comment_reply);
            replyListLayout = findViewById(R.id.ll_reply_list);

            //评论操作栏
            bottomLayout = findViewById(R.id.fl_comment_bottom);

            notApprovedMaskLayout = findViewById(R.id.fl_not_approved_mask_layer);

            reasonLayout = findViewById(R.id.ll_comment_reason);
            reasonText = findViewById(R.id.tv_comment_reason);
            notApprovedLayout = findViewById(R.id.fl_comment_not_approved);

            modifyText = findViewById(R.id.tv_commit_modify);
            notApprovedText = findViewById(R.id.tv_not_approved);

            commentsText = findViewById(R.id.tv_comments);
            likeText = findViewById(R.id.tv_comment_like);

            /**
             * 游戏币
             */
            integralAllLayout = findViewById(R.id.fl_comment_integral_all);
            integralLayout = findViewById(R.id.fl_comment_integral);
            integralText = findViewById(R.id.tv_comment_integral);

            highQualityText = findViewById(R.id.tv_high_quality_comment);
        }
    }
}
