/*
 * Binds the header above a game's question list: a fixed label on the check button, which opens
 * the comment dialog, and the answer count. The constructor builds one CommentDialogUtil per
 * holder from the Activity. It also keeps the publish callback, which is handed to the dialog on
 * each tap.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.view.comment.CommentDialogUtil;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.newproject.R;

public class AopQAInfoItemHolder extends AuditBaseItemHolder<AuditQAInfoVo.DataBean, AopQAInfoItemHolder.ViewHolder> {

    private CommentDialogUtil dialogUtil;
    private CommentDialogUtil.OnDoPublish doPublish;

    public AopQAInfoItemHolder(Activity context,CommentDialogUtil.OnDoPublish doPublish) {
        super(context);
        dialogUtil = new CommentDialogUtil(context);
        this.doPublish = doPublish;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_game_qa_header;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditQAInfoVo.DataBean data) {
        holder.check.setText("我要问");
        // The listener is reattached on every bind; each tap calls showCommentDialog with 2 and
        // the stored doPublish callback.
        holder.check.setOnClickListener(view -> dialogUtil.showCommentDialog(2, doPublish));
        holder.num.setText(String.valueOf(data.getAnswer_count()));
    }

    public class ViewHolder extends AbsHolder {
        private TextView check, num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            check = findViewById(R.id.check);
            num = findViewById(R.id.num);
        }
    }
}
