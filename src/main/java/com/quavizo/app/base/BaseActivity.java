package com.quavizo.app.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.mvvm.base.AbsViewModel;
import com.mvvm.stateview.StateLayout;
import com.mvvm.stateview.StateView;
import com.quavizo.app.newproject.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * An activity of the app: shows getLayoutId(), covered by page states (it starts loading; call
 * showSuccess), with mViewModel made from the type argument (BaseActivity<SomeViewModel>).
 * Results of activities it started go to the top page's onFragmentResult.
 */
public abstract class BaseActivity<T extends AbsViewModel> extends SupportActivity {

    protected T mViewModel;
    private StateLayout mStateLayout;
    private Dialog loadingDialog;

    public abstract int getLayoutId();

    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = createViewModel();
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private T createViewModel() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && AbsViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (T) new ViewModelProvider(this,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                                .get((Class<AbsViewModel>) arg);
                    }
                }
            }
        }
        return null;
    }

    /** Covers the content with the page states; subclasses set up their views after this. */
    public void initViews(Bundle state) {
        ViewGroup content = findViewById(android.R.id.content);
        mStateLayout = StateLayout.wrap(content.getChildAt(0));
        mStateLayout.setOnStateRefreshListener(this::onStateRefresh);
        showLoading();
    }

    public void showSuccess() {
        mStateLayout.showSuccess();
    }

    public void showLoading() {
        mStateLayout.showLoading();
    }

    public void showError(Class<? extends StateView> stateClass, Object tag) {
        mStateLayout.showState(stateClass, tag);
    }

    /** A tap on an error state. */
    protected void onStateRefresh() {
    }

    public void loading() {
        loading(null);
    }

    /** A modal progress dialog with an optional message, until loadingComplete. */
    public void loading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.base_loading_dialog);
            loadingDialog.setCancelable(false);
        }
        TextView text = loadingDialog.findViewById(R.id.tv_base_loading);
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        loadingDialog.show();
    }

    public void loadingComplete() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment made itself (index in the high bits) went to that fragment already.
        ISupportFragment top = getTopFragment();
        if (top != null && (requestCode >> 16) == 0) {
            top.onFragmentResult(requestCode, resultCode, data == null ? null : data.getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        loadingComplete();
        super.onDestroy();
    }
}
