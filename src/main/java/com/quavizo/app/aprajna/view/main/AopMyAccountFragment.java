/*
 * Shows the user's account list. The title is set first, then the list and its adapter are bound,
 * and then marketAccountList is requested on the view model. The response replaces the adapter
 * contents only when it holds items, and onAfter switches the page to its content state whatever
 * the list held.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopGetAccountListVo;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.aprajna.view.main.holder.AopMainMyAccountItemHolder;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.newproject.R;

/**
 * Lists the user's accounts. The title uses rent or claim wording according to Setting.rentAccountMode.
 */
public class AopMyAccountFragment extends BaseFragment<AuditGameViewModel> {
    private RecyclerView recycler;

    private BaseRecyclerAdapter mAdapter1;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_my_account;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        if(Setting.rentAccountMode){
            initActionBackBarAndTitle("我的租号");
        }else {
            initActionBackBarAndTitle("我的领号");
        }
        bindView();
        // getData runs after bindView because its callback writes into mAdapter1; without a view
        // model no request is made and showSuccess is never reached.
        getData();
    }

    private void bindView(){
        recycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        mAdapter1 = new BaseRecyclerAdapter.Builder()
                .bind(AopGetAccountVo.class,new AopMainMyAccountItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler.setAdapter(mAdapter1);
    }

    private void getData() {
        if(mViewModel!=null){
            mViewModel.marketAccountList(new OnBaseCallback<AopGetAccountListVo>(){
                @Override
                public void onSuccess(AopGetAccountListVo data) {
                    // A null or empty list keeps the current rows; a non-empty one replaces them
                    // all.
                    if(data.getData()!=null&&data.getData().size()>0){
                        mAdapter1.clear();
                        mAdapter1.addAllData(data.getData());
                        mAdapter1.notifyDataSetChanged();
                    }

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // showSuccess sits here rather than in onSuccess, so the content state does
                    // not depend on the list being non-empty.
                    showSuccess();
                }
            });
        }
    }
}
