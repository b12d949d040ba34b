// Stands in for the Fragmentation library's SupportFragment (me.yokeyword.fragmentation), which no
// registry here serves: a page that starts other pages over itself, pops itself, hands a result
// back to the page that started it for a result, and gets onLazyInitView once, when first visible.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected SupportActivity _mActivity;

    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    private Bundle savedState;
    private boolean resumed;
    private boolean supportVisible;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /**
     * Opens a page over this one in the container this page was loaded into. A page that was not
     * loaded through start/loadRootFragment (say, one tab of a pager) opens it through its parent
     * page, or the activity.
     */
    public void start(ISupportFragment toFragment) {
        int containerId = SupportActivity.containerOf(this);
        if (containerId != 0) {
            SupportActivity.push(getFragmentManager(), containerId, this, (Fragment) toFragment);
        } else if (getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            _mActivity.start(toFragment);
        }
    }

    /** Like start; when the started page is popped, its result comes to onFragmentResult here. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(toFragment);
    }

    /**
     * Closes this page: pops the last started page of its stack, or asks the parent page; a page
     * that is the activity's root finishes the activity, giving the activity its result if set.
     */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).pop();
        } else if (_mActivity != null) {
            if (resultData != null || resultCode != RESULT_CANCELED) {
                Intent data = new Intent();
                if (resultData != null) {
                    data.putExtras(resultData);
                }
                _mActivity.setResult(resultCode, data);
            }
            _mActivity.finish();
        }
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** A view of this page's layout, or null before the view exists. */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return getView() == null ? null : (V) getView().findViewById(id);
    }

    /** The child page of the given class in this page's child FragmentManager, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f.getClass() == fragmentClass) {
                return (T) f;
            }
        }
        return null;
    }

    /** Runs the action on the main thread after the current work. */
    public void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(final View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    /** Called once, the first time this page becomes visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Called each time this page becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** Called each time this page stops being visible to the user. */
    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not just destroyed with its activity): hand the result to the page waiting for it.
        if (isRemoving() && resultTarget != null) {
            SupportFragment target = resultTarget;
            resultTarget = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean visible = resumed && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible);
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisible();
                }
            }
        }
    }
}
