/*
 * Binds the rebate section of a game's detail page. The flash-rebate text and the regular rebate
 * text are joined, in that order and with no separator, and shown as HTML in an ExpandTextView
 * with its title hidden. The apply button is hidden, but it still gets a click handler that asks
 * the hosting fragment to check the audit login.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.expand.ExpandTextView;

public class AuditGameRebateItemHolder extends AbsItemHolder<AuditGameRebateVo, AuditGameRebateItemHolder.ViewHolder> {

    public AuditGameRebateItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameRebateVo data) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.getRebate_flash_content())) {
            sb.append(data.getRebate_flash_content());
        }
        if (!TextUtils.isEmpty(data.getRebate_content())) {
            sb.append(data.getRebate_content());
        }
        String content = sb.toString();
        // When both parts are empty, setContent is skipped and the view's content is left as it
        // was.
        if (!TextUtils.isEmpty(content)) {
            holder.expandText.setContent(Html.fromHtml(content));
            holder.expandText.setTitleVisibility(View.GONE);
        }
        holder.applyRebateText.setVisibility(View.GONE);

        // The handler does nothing if no fragment is attached to this holder.
        holder.applyRebateText.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.checkAuditLogin();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_detail_rebate;
    }

    public class ViewHolder extends AbsHolder {
        private ExpandTextView expandText;
        private TextView applyRebateText;

        public ViewHolder(View itemView) {
            super(itemView);
            applyRebateText = findViewById(R.id.tv_apply_rebate);
            expandText = findViewById(R.id.etv);
        }
    }
}
