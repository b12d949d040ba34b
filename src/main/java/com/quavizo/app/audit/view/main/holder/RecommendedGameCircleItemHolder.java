/*
 * Builds a grid of game category tiles inside a FlexboxLayout: game-type tiles first, then genre
 * tiles, each a quarter of the screen wide. Game-type icons come from a fixed mapping of icon keys
 * to bundled images. Genre icons are loaded through GlideUtils. A game-type tap opens
 * AuditGameMainFragment, a genre tap opens a filtered AuditGameItemListFragment, and the optional
 * "more" link asks AuditMainFragment to switch to its game tab. All navigation goes through the
 * host fragment and does nothing when none is set.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.main.AuditGameListFragment;
import com.quavizo.app.audit.view.main.AuditMainFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.TreeMap;

public class RecommendedGameCircleItemHolder extends AbsItemHolder<ReGameCircleVo, RecommendedGameCircleItemHolder.ViewHolder> {

    public RecommendedGameCircleItemHolder(Context context) {
        super(context);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReGameCircleVo data) {
        // The layout might not contain ll_game_circle_more, so the link is handled only when it
        // was found.
        if (holder.moreLayout != null) {
            // Visibility is set only when the host is AuditMainFragment. Under any other host the
            // link keeps the visibility it already had.
            if (_mFragment != null && _mFragment instanceof AuditMainFragment) {
                AuditGameListFragment childFragment = _mFragment.findChildFragment(AuditGameListFragment.class);
                // The link is shown only if the main fragment has an AuditGameListFragment child,
                // which suggests the game tab it switches to exists.
                holder.moreLayout.setVisibility(childFragment != null ? View.VISIBLE : View.GONE);
                holder.moreLayout.setOnClickListener(this::onMoreClick);
            }
        }
        if (holder.flexBoxLayout != null){
            // Holders are reused, so old tiles are removed first; otherwise each bind would append
            // another full set of tiles.
            holder.flexBoxLayout.removeAllViews();
            // A null list is skipped, so a block can hold only game-type tiles, only genre tiles,
            // both, or none.
            if (data.getGame_type_data() != null){

                for (ReGameCircleVo.GameTypeDataBean j : data.getGame_type_data()) {
                    holder.flexBoxLayout.addView(createGameTypeItem(j));
                }
            }
            if (data.getGenre_data() != null){
                for (ReGameCircleVo.GenreDataBean k : data.getGenre_data()) {
                    holder.flexBoxLayout.addView(createGenreItem(k));
                }
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_circle;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }



    private View createGameTypeItem(ReGameCircleVo.GameTypeDataBean bean){
        // The view is inflated with a null parent, so the root's XML layout params are dropped;
        // the FlexboxLayout params set at the end replace them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_game_circle,null);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        tvGameName.setText(bean.getGame_type_name());
        // Any icon key other than the four listed, for example "game_type_icon_5", falls to the
        // default and shows ic_placeholder.
        switch (bean.getIcon()){
            case "game_type_icon_1":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_bt);
                break;
            case "game_type_icon_2":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_discount);
                break;
            case "game_type_icon_3":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_h5);
                break;
            case "game_type_icon_4":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_single);
                break;
            default:
                ivGameIcon.setImageResource(R.mipmap.ic_placeholder);
                break;

        }
        view.setOnClickListener(v -> onGameTypeClick(bean, v));
        // Each tile is a quarter of the screen width, so four tiles fit per row; -2 is WRAP_CONTENT for the height.
        int width = ScreenUtil.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width,-2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private View createGenreItem(ReGameCircleVo.GenreDataBean bean){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_game_circle,null);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        tvGameName.setText(bean.getGenre_name());
        // Unlike game-type tiles, genre icons are not chosen from bundled images; the bean's icon
        // value is handed to GlideUtils together with the placeholder, a radius of 4 and a
        // background color.
        GlideUtils.loadRoundImage(mContext,bean.getIcon(),ivGameIcon,R.mipmap.ic_placeholder,4, R.color.color_f2f2f2);
        view.setOnClickListener(v -> onGenreClick(bean, v));
        // Genre tiles use the same quarter-width sizing as game-type tiles, so both kinds line up
        // in one grid; on a 1080 px screen each tile is 270 px wide.
        int width = ScreenUtil.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width,-2);
        view.setLayoutParams(layoutParams);
        return view;
    }
    private void onGameTypeClick(ReGameCircleVo.GameTypeDataBean bean, View v) {
        if (_mFragment != null){
            // Only the game_type value is passed on; the destination fragment decides what to show
            // for it.
            _mFragment.start(AuditGameMainFragment.newInstance(bean.getGame_type()));
        }
    }
    private void onGenreClick(ReGameCircleVo.GenreDataBean bean, View v) {
        if (_mFragment != null){
            // The request parameters are the fixed api value "gamelist" plus the genre id, and the
            // genre name becomes the list's title.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("api","gamelist");
            params.put("genre_id",bean.getGanere_id());
            _mFragment.start(AuditGameItemListFragment.newInstanceWithParams(bean.getGenre_name(),params));
        }
    }

    private void onMoreClick(View v) {
        BaseFragment mFragment1 = _mFragment;
        // instanceof is already false for null, so this check behaves the same as a bare
        // instanceof test.
        if (mFragment1 != null && mFragment1 instanceof AuditMainFragment) {
            ((AuditMainFragment) mFragment1).selectGameTab();
        }
    }


    public class ViewHolder extends AbsHolder {
        /**
         * Either field stays null if the layout lacks its id, which is why onBindViewHolder checks
         * both.
         */
        private FlexboxLayout flexBoxLayout;
        private LinearLayout moreLayout;
        public ViewHolder(View view) {
            super(view);
            flexBoxLayout = findViewById(R.id.flex_box_layout);
            moreLayout = findViewById(R.id.ll_game_circle_more);
        }
    }
}
