/*
 * Binds one question record into a compact row showing the game icon and name, the question's
 * date, its text, and a line with the answer count highlighted in colour. Every value is read from
 * the record on each bind, and the ViewHolder only caches view references.
 */
package com.quavizo.app.audit2.view.community.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit2.data.community.AuditUserQaCenterInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditQaCollapsingCenterItemHolder extends AbsItemHolder<AuditUserQaCenterInfoVo.AuditQaCenterQuestionVo, AuditQaCollapsingCenterItemHolder.ViewHolder> {
    public AuditQaCollapsingCenterItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_user_qa_center_collapsing;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AuditUserQaCenterInfoVo.AuditQaCenterQuestionVo vo) {
        GlideUtils.loadGameIcon(mContext, vo.getGameicon(), holder.gameIcon);
        holder.gameNameText.setText(vo.getGamename());
        // add_time is in seconds. It is cast to long before multiplying by 1000, so values above
        // 2,147,483 seconds do not overflow int.
        String dateStr = CommonUtils.formatTimeStamp(((long) vo.getAdd_time() * 1000), "MM月dd日");
        holder.timeText.setText(dateStr);
        holder.questionTitleText.setText(vo.getContent());

        // The span covers exactly the count digits. "查看全部" is 4 chars, so with an a_count of 12
        // the start is 4 and the end is 6, and "个回答" follows uncoloured.
        StringBuilder sb = new StringBuilder("查看全部");
        int startIndex = sb.toString().length();
        int endIndex = sb.append(vo.getA_count()).toString().length();
        sb.append("个回答");
        SpannableString ss = new SpannableString(sb.toString());
        ForegroundColorSpan textSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff5400));
        // The colour comes from the resource at bind time through ContextCompat, so it follows the
        // current theme and configuration.
        ss.setSpan(textSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.allAnswerText.setText(ss);

        holder.rootLayout.setOnClickListener(v -> {
        });
    }

    @Override
    public AuditQaCollapsingCenterItemHolder.ViewHolder createViewHolder(View itemView) {
        return new AuditQaCollapsingCenterItemHolder.ViewHolder(itemView);
    }

    public class ViewHolder extends AbsHolder {

        private LinearLayout rootLayout;
        private ImageView gameIcon;
        private TextView gameNameText;
        private TextView timeText;
        private TextView questionTitleText;
        private TextView allAnswerText;

        /**
         * Each view is found by id once per created row; onBindViewHolder only writes to these
         * cached references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            timeText = findViewById(R.id.tv_time);
            rootLayout = findViewById(trecyclerview.com.mvvm.R.id.ll_rootView);

            gameIcon = findViewById(R.id.iv_game_icon);
            gameNameText = findViewById(R.id.tv_game_name);
            questionTitleText = findViewById(R.id.tv_game_question_title);

            allAnswerText = findViewById(R.id.tv_all_answer);
        }
    }
}
