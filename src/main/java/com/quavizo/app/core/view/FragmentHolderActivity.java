package com.quavizo.app.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity that shows one page (a BaseFragment) as its root, so a page can open in its own
 * activity. The page object is handed over in memory; when the activity is re-created it is
 * rebuilt from its class and arguments.
 */
public class FragmentHolderActivity extends BaseActivity {

    private static final String EXTRA_KEY = "fragment_key";
    private static final String EXTRA_CLASS = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";

    private static final Map<String, BaseFragment> PENDING = new HashMap<>();
    private static int nextKey;

    public static void startFragmentInActivity(Context context, BaseFragment fragment) {
        Intent intent = newIntent(context, fragment);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, BaseFragment fragment) {
        startFragmentInActivity(context, fragment);
    }

    /** The page's result (setFragmentResult, then pop) comes back to activity's onActivityResult. */
    public static void startFragmentForResult(Activity activity, BaseFragment fragment, int requestCode) {
        activity.startActivityForResult(newIntent(activity, fragment), requestCode);
    }

    private static Intent newIntent(Context context, BaseFragment fragment) {
        String key = String.valueOf(++nextKey);
        PENDING.put(key, fragment);
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_CLASS, fragment.getClass().getName());
        intent.putExtra(EXTRA_ARGS, fragment.getArguments());
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_holder;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        showSuccess();
        if (state != null) {
            return;
        }
        BaseFragment fragment = PENDING.remove(getIntent().getStringExtra(EXTRA_KEY));
        if (fragment == null) {
            fragment = (BaseFragment) Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_CLASS),
                    getIntent().getBundleExtra(EXTRA_ARGS));
        }
        loadRootFragment(R.id.fl_holder_container, fragment);
    }
}
