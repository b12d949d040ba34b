// Stands in for the app's com.mvvm framework module (not in this repository): the frame that holds
// a page's content and shows either the content (success) or one StateView over it.
package com.mvvm.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class StateLayout extends FrameLayout {

    public interface OnStateRefreshListener {
        void onStateRefresh();
    }

    private final Map<Class<? extends StateView>, View> stateViews = new HashMap<>();
    private View content;
    private View shown;
    private Class<? extends StateView> current;
    private OnStateRefreshListener refreshListener;

    public StateLayout(Context context) {
        super(context);
    }

    /**
     * Puts a StateLayout in content's place (same layout params) with content inside it. When
     * content has no parent, use the returned layout in its place.
     */
    public static StateLayout wrap(View content) {
        StateLayout layout = new StateLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, params);
        }
        layout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.content = content;
        return layout;
    }

    public void setOnStateRefreshListener(OnStateRefreshListener listener) {
        refreshListener = listener;
    }

    /** Shows the content. */
    public void showSuccess() {
        if (shown != null) {
            shown.setVisibility(GONE);
            shown = null;
        }
        current = null;
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
    }

    public void showLoading() {
        showState(LoadingState.class, null);
    }

    /** Shows the given state over the (hidden) content; tag goes to its onViewCreated. */
    public void showState(Class<? extends StateView> stateClass, Object tag) {
        StateView state;
        try {
            state = stateClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + stateClass.getName(), e);
        }
        View view = stateViews.get(stateClass);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(state.getLayoutId(), this, false);
            addView(view);
            stateViews.put(stateClass, view);
        }
        if (state.refreshOnClick()) {
            view.setOnClickListener(v -> {
                if (refreshListener != null) {
                    refreshListener.onStateRefresh();
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(true);
        }
        state.onViewCreated(view, tag);
        if (shown != null && shown != view) {
            shown.setVisibility(GONE);
        }
        view.setVisibility(VISIBLE);
        view.bringToFront();
        shown = view;
        current = stateClass;
        if (content != null) {
            content.setVisibility(INVISIBLE);
        }
    }

    /** The state shown, or null while the content is shown. */
    public Class<? extends StateView> getCurrentState() {
        return current;
    }
}
