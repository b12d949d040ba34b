// Stands in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation), which no
// registry here serves. Pages are fragments stacked in one container of the activity's
// FragmentManager: the root without a back-stack entry, each started page added over the current
// one (which is hidden) with a back-stack entry.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {
    /** Argument key holding the container a page was loaded into. */
    static final String ARG_CONTAINER = "fragmentation_arg_container";

    private int rootContainerId;

    /** Shows the first page in the container; back on it finishes the activity. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        rootContainerId = containerId;
        Fragment fragment = (Fragment) toFragment;
        markContainer(fragment, containerId);
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Opens a page over the current top page. */
    public void start(ISupportFragment toFragment) {
        Fragment top = (Fragment) getTopFragment();
        int containerId = top != null ? containerOf(top) : rootContainerId;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (containerId == 0 && f.isVisible()) { // pages the activity added itself: over the one shown
                top = f;
                containerId = f.getId();
            }
        }
        push(getSupportFragmentManager(), containerId, top, (Fragment) toFragment);
    }

    /** The page last loaded or started in this activity that is still there, or null. */
    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && containerOf(f) != 0 && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The top page may take the back press; otherwise the last started page is popped, and on
     * the root page the activity finishes. */
    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    static void push(FragmentManager fm, int containerId, Fragment from, Fragment to) {
        markContainer(to, containerId);
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    static void markContainer(Fragment fragment, int containerId) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
    }

    static int containerOf(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null ? 0 : args.getInt(ARG_CONTAINER, 0);
    }
}
