/*
 * Shows one coupon's header (balance, title, expiry) above a paged list of its usage records.
 * newInstance puts the coupon into the arguments; initView reads it, and bindView fills the header
 * and sets up the list. lazyLoad, onStateRefresh and pull-to-refresh reset pageIndex to 1 and
 * fetch, while load-more advances it. getNetWorkData asks the view model for that page, and its
 * callback replaces or appends rows, detects the last page, and finally stops the loading
 * indicators.
 */
package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.MyCouponDetailVo;
import com.quavizo.app.core.data.model.welfare.UserCombineVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.NewCouponsDetailItemHolder;
import com.quavizo.app.core.vm.user.welfare.MyCouponsListViewModel;
import com.quavizo.app.newproject.R;

public class MyCouponsDetailFragment extends BaseFragment<MyCouponsListViewModel> {

    private TextView priceView;
    private TextView nameView;
    private TextView expiryView;

    private XRecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    private UserCombineVo.CombineBean coupon;

    /**
     * The page to request next, starting at 1; -1 means the last page has arrived and blocks
     * further load-more.
     */
    private int pageIndex = 1;

    public static MyCouponsDetailFragment newInstance(UserCombineVo.CombineBean coupon) {
        MyCouponsDetailFragment myCouponsDetailFragment = new MyCouponsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", coupon);
        myCouponsDetailFragment.setArguments(bundle);
        return myCouponsDetailFragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_coupon_detail_new;
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_COUPON_DETAIL_STATE;
    }

    @Override
    protected String getUmengPageName() {
        return "我的代金券";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The coupon is read after super.initView and before bindView, because bindView uses it to
        // fill the header.
        if (getArguments() != null) {
            coupon = (UserCombineVo.CombineBean) getArguments().getSerializable("item");
        }

        initActionBackBarAndTitle("使用详情", true);

        bindView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        initData();
    }


    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

        initData();
    }

    private void bindView() {
        priceView = findViewById(R.id.tv_coupon_price);
        nameView = findViewById(R.id.tv_coupon_name);
        expiryView = findViewById(R.id.tv_coupon_expiry);

        // Drops a ".00" part so whole amounts show without decimals: "10.00" becomes "10", while
        // "10.50" is shown as it is.
        if (coupon.getBalance().contains(".00")) {
            priceView.setText(coupon.getBalance().replace(".00", ""));
        } else {
            priceView.setText(coupon.getBalance());
        }

        nameView.setText(coupon.getTitle());
        expiryView.setText(coupon.getExpiry());

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));


        // The adapter picks a holder by item class: usage beans use NewCouponsDetailItemHolder and
        // EmptyDataVo uses EmptyItemHolder. This fragment is stored on the adapter under
        // tag_fragment.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MyCouponDetailVo.DataBean.class, new NewCouponsDetailItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;

                getNetWorkData();
            }

            @Override
            public void onLoadMore() {
                // Once pageIndex is -1, load-more sends no request.
                if (pageIndex < 0) return;
                pageIndex++;
                getNetWorkData();
            }
        });

        recyclerView.setRefreshTimeVisible(true);
    }


    private void initData() {
        pageIndex = 1;

        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getCouponUsageDetail(pageIndex, coupon.getId(), new OnBaseCallback<MyCouponDetailVo>() {
                // requestedPage keeps the page this request was sent for, so onAfter can tell
                // whether pageIndex has changed since; stateOk records that the reply had an OK
                // state.
                private final int requestedPage = pageIndex;
                private boolean stateOk;
                @Override
                public void onSuccess(MyCouponDetailVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            stateOk = true;
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                // Page 1 replaces the whole list, and later pages append to it.
                                if (pageIndex == 1) {
                                    adapter.clear();
                                    adapter.setDatas(data.getData());
                                } else {
                                    adapter.addAllData(data.getData());
                                }

                                // A page with fewer than 12 rows is treated as the last one: for
                                // example, 7 rows on page 3 set pageIndex to -1 and show the
                                // no-more footer. A full 12 rows leaves pageIndex at 3, so the
                                // next load-more asks for page 4.
                                if (data.getData().size() < 12) {
                                    pageIndex = -1;
                                    recyclerView.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the empty-data placeholder in place of
                                // the list; an empty later page ends paging and keeps the rows
                                // already shown.
                                if (pageIndex == 1) {
                                    adapter.clear();
                                    adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    pageIndex = -1;
                                    recyclerView.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }

                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // A reply without an OK state only shows its message; the list stays
                            // as it was, and stateOk stays false, so onAfter can roll the page
                            // back.
                            ToastT.show(_mActivity, data.getMsg());
                        }
                    }


                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // A failed later page gives its number back, so the next load-more asks for it
                    // again.
                    if (!stateOk && requestedPage > 1 && pageIndex == requestedPage) {
                        pageIndex--;
                    }
                    // These steps run in onAfter, after success and failure alike, so the state
                    // view and both refresh and load-more indicators are always cleared; the null
                    // check covers a callback arriving before the list view has been found.
                    showSuccess();
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                }
            });
        }
    }

}
