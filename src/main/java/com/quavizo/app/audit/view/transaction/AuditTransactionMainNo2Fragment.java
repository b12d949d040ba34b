/*
 * Shows the audit trade landing page as one list. The rows are a header marker, an optional
 * "latest picks" section of goods on sale, and an optional "deal feed" section of sold goods.
 * initView reads two flags from the arguments and then fetches the page data through the view
 * model. That data rebuilds the adapter from scratch, and every refresh path refetches it. An
 * optional bottom tab bar opens the trade, record and user pages, each only after
 * checkAuditLogin() passes.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.holder2.AuditTradeItemNo2Holder;
import com.quavizo.app.audit.view.transaction.holder2.MainItemHolder;
import com.quavizo.app.audit.view.transaction.holder2.MainVoHolder;
import com.quavizo.app.audit.view.transaction.model.TradeMainVo;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

public class AuditTransactionMainNo2Fragment extends BaseListFragment<AuditTransactionViewModel> {

    /**
     * Defaults to true; initView overwrites it from the arguments, keeping true when the key is
     * absent.
     */
    private boolean showBottomMenu = true;
    /**
     * Stays false unless the arguments set it. It decides both the status bar layout and the back
     * bar and title.
     */
    private boolean isAudit2 = false;

    private void addBottomMenu() {
        if (mFlListBottom != null) {
            // Inflated with no parent and then attached by addView. Nothing is added when
            // mFlListBottom is null, even if showBottomMenu is true.
            View rootView = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_tab_main_bottom, null);
            // 交易
            TextView tvPage2 = rootView.findViewById(R.id.tab_main_page_2);
            // 记录
            TextView tvPage3 = rootView.findViewById(R.id.tab_main_page_3);
            // 用户
            TextView tvPage4 = rootView.findViewById(R.id.tab_main_page_4);

            tvPage2.setOnClickListener(this::onTransactionClick);
            tvPage3.setOnClickListener(this::onRecordClick);
            tvPage4.setOnClickListener(this::onUserClick);

            mFlListBottom.setVisibility(View.VISIBLE);
            mFlListBottom.addView(rootView);
        }
    }

    /**
     * Unlike the other two tabs, this one asks the server for permission before opening the sell
     * page.
     */
    private void onTransactionClick(View view) {
        //交易
        if (checkAuditLogin()) {
            checkTransaction();
        }
    }

    private void onRecordClick(View view) {
        //记录
        if (checkAuditLogin()) {
            startFragment(new AuditTransactionRecordFragment());
        }
    }

    private void onUserClick(View view) {
        //用户
        if (checkAuditLogin()) {
            startFragment(new AuditUserMainFragment());
        }
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        // The status bar layout is only added in audit2 mode.
        return isAudit2;
    }

    @Override
    public void initView(Bundle state) {
        // The flags are read before super.initView, so any override it consults already reflects
        // the arguments. A fragment built without arguments keeps showBottomMenu true and isAudit2
        // false.
        if (getArguments() != null) {
            showBottomMenu = getArguments().getBoolean("showBottomMenu", showBottomMenu);
            isAudit2 = getArguments().getBoolean("isAudit2", false);
        }
        super.initView(state);
        if (isAudit2) {
            // The second argument is false when the host activity is Audit2MainActivity and true
            // under any other host.
            initActionBackBarAndTitle("交易", !(_mActivity instanceof Audit2MainActivity));
        }
        initData();
        // One getMainData call returns the whole page, so paging is turned off.
        setLoadingMoreEnabled(false);
        if (showBottomMenu) {
            addBottomMenu();
        }
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    /**
     * Always enables audit2 mode, so callers that need it off must use newInstanceWithFlags.
     */
    public static AuditTransactionMainNo2Fragment newInstance(boolean showBottomMenu) {
        return newInstanceWithFlags(showBottomMenu, true);
    }

    public static AuditTransactionMainNo2Fragment newInstanceWithFlags(boolean showBottomMenu, boolean isAudit2) {
        AuditTransactionMainNo2Fragment fragment = new AuditTransactionMainNo2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBottomMenu", showBottomMenu);
        bundle.putBoolean("isAudit2", isAudit2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 检测交易权限
     */
    private void checkTransaction() {
        if (mViewModel != null) {

            // The result arrives asynchronously, so login is checked again before navigating. A
            // null result is ignored, and a non-OK state only shows its message.
            mViewModel.checkTransaction(new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            //跳转交易出售页面
                            if (checkAuditLogin()) {
                                startFragment(AuditTransactionSellFragment.newInstance());
                            }
                        } else {
                            ToastT.showMessage(data.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    // A loading view covers the request from onBefore until onAfter.
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    ToastT.showError(_mActivity, msg);
                }
            });
        }
    }

    private void initData() {
        if (mViewModel != null) {
            // The list is only replaced when the state is OK and the data is non-null; otherwise
            // the current rows remain. For example, 3 goods on sale and 2 sold give 8 rows: the
            // header, a title and 3 goods, then a title and 2 goods. If both lists are empty, only
            // the header remains.
            mViewModel.getMainData(new OnBaseCallback<TradeMainVo>() {
                @Override
                public void onSuccess(TradeMainVo data) {
                    if (data.isStateOK()) {
                        showSuccess();

                        TradeMainVo.DataBean dataBean = data.getData();
                        if (null != dataBean) {
                            clearData();

                            addData(new MainVo());

                            if (null != dataBean.getOnSaleList() && !dataBean.getOnSaleList().isEmpty()) {
                                addData(new MainItem("最新推荐"));
                                addAllData(dataBean.getOnSaleList());
                            }
                            if (null != dataBean.getSoldList() && !dataBean.getSoldList().isEmpty()) {
                                addData(new MainItem("成交动态"));
                                // Tagged as sold, as the trade centre does, so the rows show their deal time.
                                for (AuditTradeGoodInfoVo vo : dataBean.getSoldList()) {
                                    vo.setIsSelled(2);
                                }
                                addAllData(dataBean.getSoldList());
                            }
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the pull-to-refresh and load-more indicators once the request finishes.
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // A failed fetch switches the page to its error state.
                    showErrorTag1();
                }
            });
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {

        // Each row's class picks its holder, so the objects added in initData must be MainVo,
        // MainItem or AuditTradeGoodInfoVo. The fragment is stored under R.id.tag_fragment on the
        // adapter.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(MainVo.class, new MainVoHolder(_mActivity))
                .bind(MainItem.class, new MainItemHolder(_mActivity))
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeItemNo2Holder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * An empty marker type whose only job is to route the first row to MainVoHolder.
     */
    public class MainVo {

    }

    /**
     * A section title row, rendered by MainItemHolder.
     */
    public class MainItem {
        public String title;

        public MainItem(String title) {
            this.title = title;
        }
    }
}
