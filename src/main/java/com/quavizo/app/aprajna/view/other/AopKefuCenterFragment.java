/*
 * Shows a customer-service contact screen. After the base setup, the views are bound and the view
 * model is asked for contact info. A good reply fills the text fields and wires the
 * copy-to-clipboard buttons, each showing a toast when the copy helper reports success. The
 * fetched record is kept in a field that the email button reads when clicked. Separate helpers
 * build a URI for a QQ group, a QQ chat or a web page and start a matching activity, turning a
 * failed QQ launch into a toast.
 */
package com.quavizo.app.aprajna.view.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.audit.vm.kefu.KefuCenterViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AopKefuCenterFragment extends BaseFragment<KefuCenterViewModel> {
    /**
     * The last record given to setViewValue. It stays null until a good reply arrives and is read
     * by the email copy button at click time.
     */
    AuditMarketKefuInfoVo.DataBean kefuInfoBean;

    private TextView mTvFanliQq;
    private Button mBtnFanliQq;
    private LinearLayout mLlTag1;
    private TextView mTvQqGroup;
    private Button mBtnGameQqGroup;
    private TextView mTvEmail;
    private Button mBtnCopyEmail;
    private TextView mTvKefuQq;
    private Button mBtnKefuQq;


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_kefu_center;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("客服中心");
        // The views must be bound before the fetch starts, so that setViewValue never writes to
        // unset fields if the callback arrives quickly.
        bindView();
        getKefuInfoData();
    }

    private void bindView() {
        mTvFanliQq = findViewById(R.id.tv_fanli_qq);
        mBtnFanliQq = findViewById(R.id.btn_fanli_qq);
        mLlTag1 = findViewById(R.id.ll_tag_1);
        mTvQqGroup = findViewById(R.id.tv_qq_group);
        mBtnGameQqGroup = findViewById(R.id.btn_game_qq_group);
        mTvEmail = findViewById(R.id.tv_email);
        mBtnCopyEmail = findViewById(R.id.btn_copy_email);
        mTvKefuQq = findViewById(R.id.tv_kefu_qq);
        mBtnKefuQq = findViewById(R.id.btn_kefu_qq);
    }

    /**
     * 获取客服信息
     */
    private void getKefuInfoData() {
        // With no view model, no request is made and showSuccess is not reached from here.
        if(mViewModel!=null){
            mViewModel.getMarketKefuInfoData(new OnBaseCallback<AuditMarketKefuInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Revealing the content here, not in onSuccess, lets a rejected or empty reply
                    // still leave the loading state, as long as the callback calls onAfter.
                    showSuccess();
                }

                @Override
                public void onSuccess(AuditMarketKefuInfoVo data) {
                    // Only a non-null reply with an OK state and a data body changes the views.
                    // Otherwise the layout's defaults stay on screen.
                    if (data != null && data.isStateOK()) {
                        if (data.getData() != null) {
                            setViewValue(data.getData());
                        }
                    }
                }
            });
        }

    }

    private void setViewValue(AuditMarketKefuInfoVo.DataBean data) {
        if (data == null) {
            return;
        }
        // Kept so the email button copies whatever record was shown last.
        this.kefuInfoBean = data;
        mTvFanliQq.setText("");
        // A null or empty group value hides the whole group row instead of showing a blank label.
        if (TextUtils.isEmpty(data.getQq_qun())) {
            mLlTag1.setVisibility(View.GONE);
        } else {
            mLlTag1.setVisibility(View.VISIBLE);
            mTvQqGroup.setText(data.getQq_qun());
        }
        mTvKefuQq.setText("100000001");
        // Copies the fixed number shown above. The toast appears only when the helper returns
        // true.
        mBtnKefuQq.setOnClickListener(v -> {
            if( CommonUtils.copyToClipboard(_mActivity,"100000001")){
                showToast("复制成功");
            }
        });

        mTvFanliQq.setText("100000002");
        if (TextUtils.isEmpty(data.getQq_qun())) {
            mLlTag1.setVisibility(View.GONE);
        } else {
            mLlTag1.setVisibility(View.VISIBLE);
            mTvQqGroup.setText(data.getQq_qun());
        }
        // Set without an empty check, unlike the group row.
        mTvEmail.setText(data.getTs_email());


        mBtnFanliQq.setOnClickListener(v -> {
        });
        mBtnGameQqGroup.setOnClickListener(v -> {
            // Uses the data captured from this call, so the copied group is the one on screen.
            if( CommonUtils.copyToClipboard(_mActivity,data.getQq_qun())){
                showToast("复制成功");
            }
        });
        mBtnCopyEmail.setOnClickListener(v -> {
            if( CommonUtils.copyToClipboard(_mActivity,kefuInfoBean.getTs_email())){
                showToast("复制成功");
            }
        });
    }

    /**
     * 加入QQ群
     *
     * @param key
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the scheme, and this catch turns that
        // into a toast.
        try {
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    /**
     * qq会话窗口
     *
     * @param qq
     */
    private void session(String qq) {
        try {
            // The QQ number is appended as the uin query value, without any escaping.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the
            // target in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    public void showToast(String msg) {
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void toBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Unlike the QQ helpers, this call has no catch, so a URL no app can open throws to the
        // caller.
        startActivity(intent);
    }

}
