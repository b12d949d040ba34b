/*
 * Binds the welfare section of a game's detail page, showing benefit_content parsed as HTML in an
 * ExpandTextView with its title hidden.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.expand.ExpandTextView;

/**
 * 游戏福利
 */
public class AuditGameWelfareItemHolder extends AbsItemHolder<AuditGameWelfareVo, AuditGameWelfareItemHolder.ViewHolder> {

    public AuditGameWelfareItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameWelfareVo data) {
        String content = data.getBenefit_content();
        // A null or empty benefit_content skips setContent and leaves the view's existing content
        // unchanged; otherwise the HTML tags become styled spans.
        if (!TextUtils.isEmpty(content)) {
            holder.expandText.setContent(Html.fromHtml(content));
            holder.expandText.setTitleVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_detail_welfare;
    }

    public class ViewHolder extends AbsHolder {
        private ExpandTextView expandText;

        public ViewHolder(View itemView) {
            super(itemView);
            expandText = findViewById(R.id.etv);
        }
    }
}
