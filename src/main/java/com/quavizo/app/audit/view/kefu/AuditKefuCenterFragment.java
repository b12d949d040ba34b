/*
 * Shows the customer-service contact screen, filled from data that KefuCenterViewModel fetches.
 * initView binds the views and then starts the request. On a response whose state is OK and whose
 * payload exists, setViewValue fills the texts, hides the group and phone rows when their values
 * are empty, and attaches the copy and call handlers. showSuccess is called from onAfter rather
 * than onSuccess, so it does not depend on that check passing.
 */
package com.quavizo.app.audit.view.kefu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.audit.vm.kefu.KefuCenterViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.utilcode.PhoneUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

/**
 * 马甲包-客服中心
 */
public class AuditKefuCenterFragment extends BaseFragment<KefuCenterViewModel> {

    private ScrollView contentScroll;
    private LinearLayout gameKefuLayout;
    private TextView fanliQqText;
    private Button fanliQqButton;
    private LinearLayout qqGroupLayout;
    private TextView qqGroupText;
    private Button qqGroupButton;
    private LinearLayout phoneLayout;
    private TextView telephoneText;
    private Button phoneButton;
    private TextView emailText;
    private Button emailButton;

    AuditMarketKefuInfoVo.DataBean data;

    @Override
    public int getContentResId() {
        // Same id that bindView looks up for contentScroll.
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_kefu_center;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("客服中心");

        // bindView must come first: setViewValue writes into the fields it assigns, and unbound
        // fields would throw NullPointerException in the callback.
        bindView();
        getKefuInfoData();
    }

    private void bindView() {
        contentScroll = findViewById(R.id.ll_content_layout);
        gameKefuLayout = findViewById(R.id.ll_bt_game_kefu);
        fanliQqText = findViewById(R.id.tv_fanli_qq);
        fanliQqButton = findViewById(R.id.btn_fanli_qq);
        qqGroupLayout = findViewById(R.id.ll_tag_1);
        qqGroupText = findViewById(R.id.tv_qq_group);
        qqGroupButton = findViewById(R.id.btn_game_qq_group);
        phoneLayout = findViewById(R.id.ll_kefu_tag_phone);
        telephoneText = findViewById(R.id.tv_telephone);
        phoneButton = findViewById(R.id.btn_game_qq_phone);
        emailText = findViewById(R.id.tv_email);
        emailButton = findViewById(R.id.btn_copy_email);

        fanliQqButton.setText("复制");
        qqGroupButton.setText("复制");
    }

    /**
     * 获取联系信息
     */
    private void getKefuInfoData() {
        // With no view model there is no request and showSuccess is never reached from here.
        if (mViewModel != null) {
            mViewModel.getMarketKefuInfoData(new OnBaseCallback<AuditMarketKefuInfoVo>() {
                @Override
                public void onSuccess(AuditMarketKefuInfoVo data) {
                    // All three conditions must hold; otherwise the views keep their layout
                    // defaults and no click handlers are attached.
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        setViewValue(data.getData());
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }
            });
        }
    }



    /**
     * 设置页面数据
     */
    private void setViewValue(final AuditMarketKefuInfoVo.DataBean data) {
        if (data == null) {
            return;
        }
        // Kept in the field, but the click handlers below read the captured parameter, which
        // shadows this field.
        this.data = data;
        //返利QQ号
        fanliQqText.setText(data.getQq_num());
        //发放QQ群div
        if(TextUtils.isEmpty(data.getQq_qun())){
            // A null or empty group value hides the whole row; the phone row below uses the
            // inverted test to the same effect.
            qqGroupLayout.setVisibility(View.GONE);
        }else {
            qqGroupLayout.setVisibility(View.VISIBLE);
            qqGroupText.setText(data.getQq_qun());
        }
        //客服电话
        if(!TextUtils.isEmpty(data.getKefu_phone())){
            phoneLayout.setVisibility(View.VISIBLE);
            telephoneText.setText(data.getKefu_phone());
        }else {
            phoneLayout.setVisibility(View.GONE);
        }
        //邮箱
        emailText.setText(data.getTs_email());

        fanliQqButton.setOnClickListener(v -> {
            // Copies the trimmed text shown in the TextView rather than the raw value, and toasts
            // only when copyToClipboard reports success.
            if (CommonUtils.copyToClipboard(_mActivity, fanliQqText.getText().toString().trim())) {
                showToast("已复制");
            }
        });
        qqGroupButton.setOnClickListener(v -> {
            if (CommonUtils.copyToClipboard(_mActivity, qqGroupText.getText().toString().trim())) {
                showToast("已复制");
            }
        });
        phoneButton.setOnClickListener(v->{
            // Calling needs both a phone-capable device and a ready SIM card; each failed check,
            // and any exception thrown by callPhone, ends in the same toast.
            if(PhoneUtils.isPhone(_mActivity)){
                if(PhoneUtils.isSimCardReady(_mActivity)){
                    try {
                        PhoneUtils.callPhone(_mActivity, data.getKefu_phone());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("当前设备不支持通话");
                    }
                }else {
                    showToast("当前设备不支持通话");
                }
            }else {
                showToast("当前设备不支持通话");
            }
        });
        emailButton.setOnClickListener(v->{
            // Unlike the other copy buttons, this copies the untrimmed value from the data object,
            // not the TextView text.
            if (CommonUtils.copyToClipboard(_mActivity, data.getTs_email())) {
                showToast("复制成功");
            }
        });

    }

    /**
     * 加入QQ群
     */
    private void joinQQGroup(String key) {
        // The key is appended unencoded to a fixed URI prefix; if no installed app handles that
        // URI, startActivity throws and the catch shows the toast.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }


    /**
     * 唤醒QQ，打开客服聊天窗口
     *
     * @param qqNumber QQ号
     */
    private void session(String qqNumber) {
        // Appends qqNumber to a chat URI; the action given to the constructor is set again below
        // with the same value, and CLEAR_TOP is added before launch.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
        try {
            Intent sendIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            sendIntent.setAction("android.intent.action.VIEW");
            _mActivity.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    public void showToast(String msg) {
        // Uses the host activity as context with the short duration.
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void toBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
