/*
 * Binds a question row that previews up to two of its answers. onBindViewHolder picks one of two
 * states. When the answer list has entries, the preview block shows the first one or two answers,
 * a total-answers line and the last answer date. Otherwise, a no-answer placeholder replaces the
 * block. The view holder caches every child view once, so each bind only toggles visibility and
 * sets text.
 */
package com.quavizo.app.audit.view.qa.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditQuestionItemHolder extends AuditBaseItemHolder<AuditQuestionInfoVo, AuditQuestionItemHolder.ViewHolder> {
    public AuditQuestionItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditQuestionInfoVo audit_model) {
        holder.questionTitleText.setText(audit_model.getContent());

        // The total comes from the model's own count, not the size of the preview list, so this
        // line can report more answers than are previewed.
        int answerCount = audit_model.getA_count();
        holder.allAnswersText.setText(Html.fromHtml(mContext.getResources().getString(R.string.string_game_question_all_answer, String.valueOf(answerCount))));

        if (audit_model.getAnswerlist() != null && audit_model.getAnswerlist().size() > 0) {
            holder.answerListLayout.setVisibility(View.VISIBLE);
            holder.noAnswerLayout.setVisibility(View.GONE);
            // Both answer slots are hidden first and then reopened only for entries that exist.
            // This way, a recycled row that once showed two answers hides its second slot when the
            // new item has only one.
            holder.answer1Layout.setVisibility(View.GONE);
            holder.answer2Layout.setVisibility(View.GONE);
            holder.allAnswersLayout.setVisibility(View.VISIBLE);

            // With three answers, only indexes 0 and 1 are shown; with one answer, the second slot
            // stays gone.
            if (audit_model.getAnswerlist().size() >= 1) {
                holder.answer1Layout.setVisibility(View.VISIBLE);
                AuditAnswerInfoVo answerInfo = audit_model.getAnswerlist().get(0);
                if (answerInfo != null) {
                    holder.answer1Text.setText(answerInfo.getContent());
                }
            }

            if (audit_model.getAnswerlist().size() >= 2) {
                holder.answer2Layout.setVisibility(View.VISIBLE);
                AuditAnswerInfoVo answerInfo = audit_model.getAnswerlist().get(1);
                if (answerInfo != null) {
                    holder.answer2Text.setText(answerInfo.getContent());
                }
            }
            // The last answer time is set only in this branch. It is scaled from seconds to
            // milliseconds with a long multiply and shown as month and day.
            holder.dateText.setText(CommonUtils.formatTime(audit_model.getLast_answer_time() * 1000L, "MM月dd日"));
        } else {
            // The empty state hides the whole preview block, so the inner slots need no reset
            // here.
            holder.answerListLayout.setVisibility(View.GONE);
            holder.noAnswerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_qa_question;
    }

    public class ViewHolder extends AbsHolder {

        private LinearLayout rootLayout, answerListLayout, answer1Layout, answer2Layout, allAnswersLayout;
        private TextView questionTitleText, answer1Text, answer2Text, allAnswersText, dateText;
        private FrameLayout noAnswerLayout;

        public ViewHolder(View view) {
            super(view);
            rootLayout = findViewById(R.id.rootView);
            questionTitleText = findViewById(R.id.tv_game_question_title);
            answerListLayout = findViewById(R.id.ll_answer_list);
            answer1Layout = findViewById(R.id.ll_answer_1);
            answer1Text = findViewById(R.id.tv_answer_1);
            answer2Layout = findViewById(R.id.ll_answer_2);
            answer2Text = findViewById(R.id.tv_answer_2);
            allAnswersLayout = findViewById(R.id.ll_answer_all);
            allAnswersText = findViewById(R.id.tv_all_answer);
            dateText = findViewById(R.id.tv_date);
            noAnswerLayout = findViewById(R.id.fl_no_answer_list);
        }
    }
}
