/*
 * Binds a game summary row: the game's icon and name plus its play count, question count and
 * answer count, each taken from one DataBean nested in the list response. The child views are
 * found once in the view holder, and every bind overwrites all four of them.
 */
package com.quavizo.app.audit.view.qa.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditQAInfoItemHolder extends AuditBaseItemHolder<AuditQAInfoVo.DataBean, AuditQAInfoItemHolder.ViewHolder> {
    public AuditQAInfoItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditQAInfoVo.DataBean audit_model) {

        GlideUtils.loadImage(mContext, audit_model.getGameicon(), holder.gameIconImage);
        holder.gameNameText.setText(audit_model.getGamename());
        // The play count passes through Html.fromHtml so that markup in its string resource is
        // rendered. The question-and-answer line below is set as plain formatted text.
        holder.playedCountText.setText(Html.fromHtml(mContext.getResources().getString(R.string.string_game_played_count, String.valueOf(audit_model.getGame_play_count()))));
        // The question count fills the first format argument and the answer count fills the
        // second; for example, 4 and 9 put "4" and then "9" into the resource.
        holder.questionsCountText.setText(mContext.getResources().getString(R.string.string_game_question_and_answer, String.valueOf(audit_model.getQuestion_count()), String.valueOf(audit_model.getAnswer_count())));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_qa_game_info;
    }

    public class ViewHolder extends AbsHolder {

        private ImageView gameIconImage;
        private TextView gameNameText, playedCountText, questionsCountText;

        public ViewHolder(View view) {
            super(view);
            gameIconImage = findViewById(R.id.iv_game_icon);
            gameNameText = findViewById(R.id.tv_game_name);
            playedCountText = findViewById(R.id.tv_user_count_played_game);
            questionsCountText = findViewById(R.id.tv_questions_count);
        }
    }
}
