/*
 * Shows the account-cancellation notice and lets the user go on only after ticking the agreement
 * checkbox. initView sets the title, then bindViews wires the confirm button. While the box is
 * unchecked, the button warns by toast; otherwise it opens a confirm dialog. The dialog's positive
 * button pushes AuditCancellationConformFragment, and its negative button only closes the dialog.
 */
package com.quavizo.app.audit.view.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

/**
 * 注销账号-说明
 */
public class AuditCancellationAccountFragment extends BaseFragment {

    private CheckBox agreeCheckBox;
    private Button confirmButton;

    private void bindViews() {
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_button);
        confirmButton = (Button) findViewById(R.id.btn_confirm);


        // The checkbox is read on each click rather than when the listener is set, so later
        // toggles take effect.
        confirmButton.setOnClickListener(v -> {
            // 未勾选注销说明时提示，否则弹出确认框
            if (!agreeCheckBox.isChecked()) {
                ToastT.warning("请先阅读注销说明");
                return;
            }
            showCancelDialog();
        });
    }

    // 确认注销按钮的点击事件：进入身份验证页
    private void onConfirmCancel(DialogInterface dialog, int which) {
        // Pushes the identity-check page first, then dismisses the dialog so it does not stay over
        // the new page.
        startFragment(new AuditCancellationConformFragment());
        dialog.dismiss();
    }

    // 关闭按钮的点击事件
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 显示注销确认对话框
    private void showCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity)
            .setTitle("提示")
            .setMessage("*账号注销后将清空所有信息数据及订单等。")
            .setPositiveButton("确认注销", (d, w) -> onConfirmCancel(d, w))
            .setNegativeButton("关闭", (d, w) -> dismissDialog(d, w))
            .create();

        dialog.show();
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_cancellation_account;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("注销账号");
        bindViews();
        showSuccess();
    }
}
