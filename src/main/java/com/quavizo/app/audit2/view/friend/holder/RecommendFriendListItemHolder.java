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

/**
 * Binds one recommended-friend row: avatar, nickname, a top-3 ranking badge and a follow button
 * whose look depends on isFriend(). Rows are recycled, so every bind must set both states fully.
 */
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
        GlideUtils.loadImage(mContext, item.getUser_icon(), holder.b, R.mipmap.ic_user_login);

        holder.c.setText(item.getUser_nickname());

        // Hide the badge before bindRankingBadge, so a recycled row that showed a badge never
        // keeps it for an unranked item.
        holder.d.setVisibility(View.GONE);
        bindRankingBadge(holder, item);

        boolean checkFriend = item.isFriend();
        // A new drawable for each bind, so changing the stroke colour for one row cannot change
        // another row's background.
        GradientDrawable drawable = new GradientDrawable();
        float ratio = ScreenUtil.getScreenDensity(mContext);
        // Sizes are in dp scaled to pixels. At density 3.0 the radius is 72 px. The stroke is
        // truncated to int, so at density 2.75 it is 2 px.
        drawable.setCornerRadius((24 * ratio));
        if (checkFriend) {
            drawable.setStroke((int) (1 * ratio), ContextCompat.getColor(mContext, R.color.color_cecece));
            // Clear the add icon set in the other branch. Otherwise a recycled row would keep it
            // after the item becomes a friend.
            holder.i.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.i.setTextColor(ContextCompat.getColor(mContext, R.color.color_888888));
            holder.i.setText("已关注");
        } else {
            drawable.setStroke((int) (1 * ratio), ContextCompat.getColor(mContext, R.color.color_ff5400));
            holder.i.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.audit_ic_add_friend), null, null, null);
            holder.i.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5400));
            holder.i.setText("关注");
        }
        holder.h.setBackground(drawable);

        holder.h.setOnClickListener(v -> onFollowClicked(item, v));
        holder.a.setOnClickListener(v -> openFriendDetail(item, v));
    }

    private void onFollowClicked(AuditFriendListVo.DataBean item, View v) {
        // Acts only inside RecommendFriendListFragment and only after checkAuditLogin() passes. In
        // any other host, or when login fails, the click does nothing.
        if (_mFragment != null && _mFragment instanceof RecommendFriendListFragment && _mFragment.checkAuditLogin()) {
            ((RecommendFriendListFragment) _mFragment).toggleFriend(item);
        }
    }

    private void openFriendDetail(AuditFriendListVo.DataBean item, View v) {
        if (_mFragment != null) {
            _mFragment.startFragment(FriendDetailFragment.newInstance(item.getUid()));
        }
    }

    private void bindRankingBadge(ViewHolder holder, AuditFriendListVo.DataBean item) {
        int ranking = item.getRanking();
        // Only rankings 1 to 3 get a badge. Zero, negative or larger values leave it hidden.
        if (ranking <= 0 || ranking > 3) {
            holder.d.setVisibility(View.GONE);
            return;
        }

        holder.d.setVisibility(View.VISIBLE);
        if (ranking == 1) {
            holder.g.setImageResource(R.mipmap.audit_ic_friend_01_ranking_1);
            holder.e.setImageResource(R.mipmap.audit_ic_friend_02_ranking_1);
            holder.f.setText("游戏大神");
        } else if (ranking == 2) {
            holder.g.setImageResource(R.mipmap.audit_ic_friend_01_ranking_2);
            holder.e.setImageResource(R.mipmap.audit_ic_friend_02_ranking_2);
            holder.f.setText("钻石王者");
        } else if (ranking == 3) {
            holder.g.setImageResource(R.mipmap.audit_ic_friend_01_ranking_3);
            holder.e.setImageResource(R.mipmap.audit_ic_friend_02_ranking_3);
            holder.f.setText("铂金骑士");
        }
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout a;
        private AppCompatImageView b;
        private TextView c;
        private RelativeLayout d;
        private ImageView e;
        private TextView f;
        private ImageView g;
        private LinearLayout h;
        private TextView i;

        public ViewHolder(View itemView) {
            super(itemView);
            a = findViewById(R.id.ll_item_view);
            b = findViewById(R.id.iv_game_icon);
            c = findViewById(R.id.tv_game_name);
            d = findViewById(R.id.rl_friend_top3);
            e = findViewById(R.id.iv_friend_02_ranking_1);
            f = findViewById(R.id.tv_friend_title);
            g = findViewById(R.id.iv_friend_01_ranking_1);
            h = findViewById(R.id.ll_layout_follow);
            i = findViewById(R.id.tv_follow);
        }
    }

}
