/*
 * Shows a reusable edit dialog for reply, answer and question input, and hands the entered text to
 * a caller's callback. Each instance builds one CustomDialog on first use and reuses it. Every
 * show resets the title, hint, button label and text, and replaces both button listeners, so only
 * the latest callback is invoked. The dialog ignores outside touches and back presses, and closes
 * only through its buttons.
 */
package com.quavizo.app.aprajna.view.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.newproject.R;

public class CommentDialogUtil {
    /**
     * title, btn and hint are parallel arrays indexed by type, so type must be 0, 1 or 2; any
     * other value throws ArrayIndexOutOfBoundsException when the dialog is filled.
     */
    private String[] title = {"回复", "回答", "我要提问"};
    private String[] btn = {"回复", "我来回答", "提问"};
    private String[] hint = {"我要回复", "提交", "请详细描述你的问题哦~"};
    private Activity activity;
    private CustomDialog dialog;


    public CommentDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives the text exactly as typed, untrimmed, after dismiss has been called.
     */
    public interface OnDoPublish {
        void doPublish(String content);
    }

    /**
     * Rejects text that is empty or only whitespace with an error toast. For example, "  " trims
     * to empty and returns false, which leaves the dialog open.
     */
    private boolean judge(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            ToastT.error("提交的内容不能为空");
            return false;
        }
        return true;
    }

    /**
     * 显示评论对话框
     */
    public void showCommentDialog(int type, OnDoPublish publish) {
        if (dialog == null) {
            dialog = new CustomDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_dialog_edit, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        TextView tvTitle = dialog.findViewById(com.lihang.R.id.title);
        EditText etContent = dialog.findViewById(com.lihang.R.id.content);
        TextView btnConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView btnCancle = dialog.findViewById(R.id.btn_cancel);

        tvTitle.setText(title[type]);
        etContent.setHint(hint[type]);
        btnConfirm.setText(btn[type]);
        // Clearing is needed because the reused dialog still holds whatever was typed last time.
        etContent.setText("");

        btnConfirm.setOnClickListener(v -> {
            if (judge(etContent.getText().toString())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                publish.doPublish(etContent.getText().toString());
            }
        });
        btnCancle.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same as the other overload, except the hint comes from the caller instead of the hint array,
     * which this parameter shadows.
     */
    public void showCommentDialog(int type, String hint, OnDoPublish publish) {
        if (dialog == null) {
            dialog = new CustomDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_dialog_edit, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        TextView tvTitle = dialog.findViewById(com.lihang.R.id.title);
        EditText etContent = dialog.findViewById(com.lihang.R.id.content);
        TextView btnConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView btnCancle = dialog.findViewById(R.id.btn_cancel);

        tvTitle.setText(title[type]);
        etContent.setHint(hint);
        btnConfirm.setText(btn[type]);
        etContent.setText("");

        btnConfirm.setOnClickListener(v -> {
            if (judge(etContent.getText().toString())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                publish.doPublish(etContent.getText().toString());
            }
        });
        btnCancle.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
