package com.quavizo.app.audit.view.transaction.sell;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeChooseGameItemHolder;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我要卖号: pick one of the user's games (trade_user_game) and a sub-account of it, fill in the
 * listing and submit it (trade_goods_add).
 */
public class AuditTransactionSellFragment extends BaseFragment<AuditTransactionViewModel> {
    private static final int CHOOSE_XH_REQUEST = 1401;

    private TextView gameText;
    private TextView xhText;
    private EditText serverEdit;
    private EditText titleEdit;
    private EditText priceEdit;
    private EditText descriptionEdit;
    private EditText passwordEdit;
    private BaseRecyclerAdapter gameAdapter;

    private String gameId;
    private String xhId;

    public static AuditTransactionSellFragment newInstance() {
        return new AuditTransactionSellFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_sell;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我要卖号");
        showSuccess();
        gameText = findViewById(R.id.tv_sell_game);
        xhText = findViewById(R.id.tv_choose_xh);
        serverEdit = findViewById(R.id.et_server_info);
        titleEdit = findViewById(R.id.et_goods_title);
        priceEdit = findViewById(R.id.et_goods_price);
        descriptionEdit = findViewById(R.id.et_goods_description);
        passwordEdit = findViewById(R.id.et_xh_passwd);

        RecyclerView gameList = findViewById(R.id.rv_choose_game);
        gameList.setLayoutManager(new LinearLayoutManager(_mActivity));
        gameAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, new AuditTradeChooseGameItemHolder(_mActivity))
                .build();
        gameList.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener((view, position, data) -> {
            AuditGameInfoVo game = (AuditGameInfoVo) data;
            gameId = String.valueOf(game.getGameid());
            gameText.setText("出售游戏：" + game.getGamename());
            xhId = null;
            xhText.setText("选择小号 >");
        });

        xhText.setOnClickListener(v -> {
            if (gameId == null) {
                ToastT.warning(_mActivity, "请先选择游戏");
                return;
            }
            startForResult(AuditTransactionChooseXhFragment.newInstance(gameId, xhId), CHOOSE_XH_REQUEST);
        });
        findViewById(R.id.btn_sell_submit).setOnClickListener(v -> submit());
        loadGames();
    }

    private void loadGames() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getTransactionGame(new OnBaseCallback<AuditGameListVo>() {
            @Override
            public void onSuccess(AuditGameListVo data) {
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.error(_mActivity, data.getMsg());
                } else if (data.getData() == null || data.getData().isEmpty()) {
                    gameText.setText("您还没有可出售的游戏小号");
                } else {
                    gameAdapter.setDatas(data.getData());
                    gameAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_XH_REQUEST && resultCode == RESULT_OK && data != null) {
            xhId = data.getString("xh_id");
            xhText.setText("小号：" + data.getString("xh_showname"));
        }
    }

    private void submit() {
        String price = priceEdit.getText().toString().trim();
        if (gameId == null || xhId == null) {
            ToastT.warning(_mActivity, "请选择游戏和小号");
            return;
        }
        if (TextUtils.isEmpty(serverEdit.getText().toString().trim()) || TextUtils.isEmpty(titleEdit.getText().toString().trim())
                || TextUtils.isEmpty(price)) {
            ToastT.warning(_mActivity, "请填写区服、标题和售价");
            return;
        }
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_add");
        params.put("gameid", gameId);
        params.put("xh_id", xhId);
        params.put("server_info", serverEdit.getText().toString().trim());
        params.put("goods_title", titleEdit.getText().toString().trim());
        params.put("goods_price", price);
        params.put("goods_description", descriptionEdit.getText().toString().trim());
        params.put("xh_passwd", passwordEdit.getText().toString().trim());
        Map<String, File> files = new HashMap<>();
        mViewModel.uploadTransactionImages(params, files, new OnBaseCallback<BaseVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                loading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingComplete();
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {
                    ToastT.success(_mActivity, "提交成功");
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else {
                    ToastT.error(_mActivity, data.getMsg());
                }
            }
        });
    }
}
