/*
 * Binds one recommended-friend entry into a list row: the avatar, the nickname, an optional
 * top-three ranking badge, and a follow button whose outline, colour, icon and label follow
 * isFriend. Tapping the follow button asks the host fragment to toggle the friend state. That
 * happens only when the host is a RecommendFriendListFragment and its login check passes. Tapping
 * the row opens FriendDetailFragment for the entry's uid. Both taps go through _mFragment and do
 * nothing while it is null. ViewHolder looks its views up once and is reused across binds, so each
 * bind must set every view's state again.
 */
package com.quavizo.app.audit2.view.friend.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.audit2.view.friend.FriendDetailFragment;
import com.quavizo.app.audit2.view.friend.RecommendFriendListFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class RecommendFriendListItemHolder extends AbsItemHolder<AuditFriendListVo.DataBean, RecommendFriendListItemHolder.ViewHolder> {

    public RecommendFriendListItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_recommend_friend;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AuditFriendListVo.DataBean item) {
        // The avatar loads through GlideUtils with ic_user_login as the fallback image.
        GlideUtils.loadImage(mContext, item.getUser_icon(), holder.ivUserIcon, R.mipmap.ic_user_login);

        holder.tvNickname.setText(item.getUser_nickname());

        // The badge container is hidden first so a recycled row never keeps an earlier entry's
        // badge; bindRankingBadge shows it again only for ranks 1 to 3.
        holder.rlFriendTop3.setVisibility(View.GONE);
        bindRankingBadge(holder, item);

        boolean checkFriend = item.isFriend();
        // A fresh drawable is built on every bind, and its sizes are in dp scaled by screen
        // density. At density 3.0 the radius is 24 * 3 = 72 px and the stroke is (int) 3.0 = 3 px;
        // at density 1.5 the stroke truncates to 1 px.
        GradientDrawable drawable = new GradientDrawable();
        float ratio = ScreenUtil.getScreenDensity(mContext);
        drawable.setCornerRadius((24 * ratio));
        // The followed state uses color_cecece for the outline and color_888888 for the text, and
        // it clears the leading icon. The unfollowed state uses color_ff5400 for both and puts
        // audit_ic_add_friend on the left.
        if (checkFriend) {
            drawable.setStroke((int) (1 * ratio), ContextCompat.getColor(mContext, R.color.color_cecece));
            holder.tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_888888));
            holder.tvFollow.setText("已关注");
        } else {
            drawable.setStroke((int) (1 * ratio), ContextCompat.getColor(mContext, R.color.color_ff5400));
            holder.tvFollow.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.audit_ic_add_friend), null, null, null);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5400));
            holder.tvFollow.setText("关注");
        }
        holder.llFollow.setBackground(drawable);

        // Listeners are set again on each bind so they capture the current item, not the item a
        // recycled row showed before.
        holder.llFollow.setOnClickListener(v -> onFollowClicked(item, v));
        holder.llItemView.setOnClickListener(v -> openFriendDetail(item, v));
    }

    private void onFollowClicked(AuditFriendListVo.DataBean item, View v) {
        // checkAuditLogin runs only after the host type check succeeds, so other hosts never
        // trigger the login check.
        if (_mFragment != null && _mFragment instanceof RecommendFriendListFragment && _mFragment.checkAuditLogin()) {
            ((RecommendFriendListFragment) _mFragment).toggleFriend(item);
        }
    }

    private void openFriendDetail(AuditFriendListVo.DataBean item, View v) {
        if (_mFragment != null) {
            _mFragment.startFragment(FriendDetailFragment.newInstance(item.getUid()));
        }
    }

    /**
     * Only ranks 1 to 3 show the badge, and 0, negative ranks and 4 or more hide it. For example,
     * rank 2 sets both _ranking_2 images and the title "钻石王者".
     */
    private void bindRankingBadge(ViewHolder holder, AuditFriendListVo.DataBean item) {
        int ranking = item.getRanking();
        if (ranking <= 0 || ranking > 3) {
            holder.rlFriendTop3.setVisibility(View.GONE);
            return;
        }

        holder.rlFriendTop3.setVisibility(View.VISIBLE);
        if (ranking == 1) {
            holder.ivFriend01Ranking.setImageResource(R.mipmap.audit_ic_friend_01_ranking_1);
            holder.ivFriend02Ranking.setImageResource(R.mipmap.audit_ic_friend_02_ranking_1);
            holder.tvFriendTitle.setText("游戏大神");
        } else if (ranking == 2) {
            holder.ivFriend01Ranking.setImageResource(R.mipmap.audit_ic_friend_01_ranking_2);
            holder.ivFriend02Ranking.setImageResource(R.mipmap.audit_ic_friend_02_ranking_2);
            holder.tvFriendTitle.setText("钻石王者");
        } else if (ranking == 3) {
            holder.ivFriend01Ranking.setImageResource(R.mipmap.audit_ic_friend_01_ranking_3);
            holder.ivFriend02Ranking.setImageResource(R.mipmap.audit_ic_friend_02_ranking_3);
            holder.tvFriendTitle.setText("铂金骑士");
        }
    }

    /**
     * The avatar and nickname come from the ids iv_game_icon and tv_game_name. Both ranking images
     * come from ids ending in _ranking_1, and their pictures are replaced per rank in
     * bindRankingBadge.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout llItemView;
        private AppCompatImageView ivUserIcon;
        private TextView tvNickname;
        private RelativeLayout rlFriendTop3;
        private ImageView ivFriend02Ranking;
        private TextView tvFriendTitle;
        private ImageView ivFriend01Ranking;
        private LinearLayout llFollow;
        private TextView tvFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            llItemView = findViewById(R.id.ll_item_view);
            ivUserIcon = findViewById(R.id.iv_game_icon);
            tvNickname = findViewById(R.id.tv_game_name);
            rlFriendTop3 = findViewById(R.id.rl_friend_top3);
            ivFriend02Ranking = findViewById(R.id.iv_friend_02_ranking_1);
            tvFriendTitle = findViewById(R.id.tv_friend_title);
            ivFriend01Ranking = findViewById(R.id.iv_friend_01_ranking_1);
            llFollow = findViewById(R.id.ll_layout_follow);
            tvFollow = findViewById(R.id.tv_follow);
        }
    }

}
