/*
 * Extends the normal game row with a ranking badge. The parent binds the shared game fields first.
 * A leading icon is then chosen by how recently the game went online, the game summary becomes the
 * ranking title, and a styled "NO." label is built from the item's index position.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.newproject.R;

public class MainGameRankingItemHolder extends GameNormalItemHolder {
    public MainGameRankingItemHolder(Context context) {
        super(context);
    }

    /**
     * Returning this subclass's ViewHolder is what lets onBindViewHolder cast the parent-typed
     * holder back to it.
     */
    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GameNormalItemHolder.ViewHolder viewHolder, @NonNull GameInfoVo gameInfoVo) {
        super.onBindViewHolder(viewHolder, gameInfoVo);
        int rankingIndex = gameInfoVo.getIndexPosition();
        ViewHolder holder = (ViewHolder) viewHolder;

        // online_time is in seconds and is scaled to milliseconds. Games online for less than 15
        // days (1,296,000,000 ms) get the type_2 icon. Example: online 3 days ago gives
        // 259,200,000 ms, so type_2; a future online time gives a negative gap and also type_2.
        if ((System.currentTimeMillis() - (gameInfoVo.getOnline_time() * 1000L)) < (15 * 24 * 60 * 60 * 1000L)) {
            holder.rankingTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_main_game_ranking_type_2), null, null, null);
        } else {
            holder.rankingTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_main_game_ranking_type_1), null, null, null);
        }
        holder.rankingTitle.setText(gameInfoVo.getGame_summary());

        // Builds "NO." at 10 dp, followed by the rank in bold at 16 dp. Example: index 3 gives
        // "NO.3", with [0,3) small and [3,4) large and bold.
        SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();
        summaryBuilder.append("NO.");
        int start = summaryBuilder.length();
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(mContext, 10f));
        // INCLUSIVE_EXCLUSIVE does not grow the span when text is appended at its end, so the
        // digits added next are not covered by the 10 dp size.
        summaryBuilder.setSpan(sizeSpan, 0, summaryBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        summaryBuilder.append(String.valueOf(rankingIndex));
        int end = summaryBuilder.length();
        AbsoluteSizeSpan contentSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(mContext, 16f));
        summaryBuilder.setSpan(contentSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan typefaceSpan = new StyleSpan(Typeface.BOLD);
        summaryBuilder.setSpan(typefaceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.ranking.setText(summaryBuilder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_game_ranking;
    }

    public class ViewHolder extends GameNormalItemHolder.ViewHolder {
        private TextView rankingTitle;
        private TextView ranking;

        public ViewHolder(View itemView) {
            super(itemView);

            rankingTitle = findViewById(R.id.tv_ranking_title);
            ranking = findViewById(R.id.tv_ranking);
        }
    }
}
