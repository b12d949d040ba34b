/*
 * Binds one question row in a game's Q&A list from an AuditQuestionInfoVo, showing the question
 * text and its answer count. The base holder inflates aop_game_qa_item, and createViewHolder looks
 * up the two text views.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.newproject.R;

public class AopQuestionItemHolder extends AuditBaseItemHolder<AuditQuestionInfoVo, AopQuestionItemHolder.ViewHolder> {
    public AopQuestionItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_game_qa_item;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditQuestionInfoVo data) {
        holder.content.setText(data.getContent());
        // String concatenation joins the count with a fixed suffix, so a count of 3 shows as 3
        // followed by that suffix.
        holder.num.setText(data.getA_count()+"条");
    }

    public class ViewHolder extends AbsHolder {
        private TextView content, num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = findViewById(R.id.content);
            num = findViewById(R.id.num);
        }
    }
}
