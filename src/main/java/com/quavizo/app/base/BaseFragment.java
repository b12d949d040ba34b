package com.quavizo.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.mvvm.base.AbsViewModel;
import com.mvvm.base.BaseMvvmFragment;
import com.mvvm.stateview.EmptyState;
import com.mvvm.stateview.ErrorState;
import com.mvvm.stateview.StateLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * A page of the app. Its layout (getLayoutResId) sits in base_fragment below an optional
 * status-bar strip (fl_status_bar) and a title bar (rl_title_bar, shown by
 * initActionBackBarAndTitle); the page layout comes first, so findViewById finds its views before the frame's.
 * The view getContentResId names (or the whole layout) is wrapped in a StateLayout: the page
 * starts in the loading state and subclasses call showSuccess, showErrorTag1 or showEmptyData; a
 * tap on the error/empty state calls onStateRefresh. The page receives EventCenter events
 * (onEvent) while its view exists.
 */
public abstract class BaseFragment<T extends AbsViewModel> extends BaseMvvmFragment<T> {

    protected Activity activity;
    protected float density;

    private View mRootView;
    private StateLayout mStateLayout;
    private View mStatusBar;
    private View mTitleBar;
    private ImageView mBackView;
    private TextView mTitleView;
    private View mTitleBottomLine;
    private boolean titleBarInUse;
    private Dialog loadingDialog;

    public abstract int getLayoutResId();

    /** Id of the view the page states cover; 0: the whole page layout. */
    public int getContentResId() {
        return 0;
    }

    /** The key the page's state events are known by; null: none. */
    public Object getStateEventKey() {
        return null;
    }

    protected String getStateEventTag() {
        return null;
    }

    /** The page name for statistics. */
    protected String getUmengPageName() {
        return getClass().getSimpleName();
    }

    /** Whether the page draws a strip of status-bar height above its title bar. */
    protected boolean isAddStatusBarLayout() {
        return false;
    }

    /** Whether the status-bar strip is left out even when isAddStatusBarLayout says so. */
    protected boolean isHiddenStatusBar() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_fragment, container, false);
        FrameLayout content = mRootView.findViewById(R.id.fl_base_content);
        inflater.inflate(getLayoutResId(), content, true);
        return mRootView;
    }

    /** Adds to rows (fragment_simple_rows) a row of text with an action word at its end; gives the action. */
    protected TextView addTextRow(LinearLayout rows, String text, String action) {
        LinearLayout row = new LinearLayout(_mActivity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        TextView info = new TextView(_mActivity);
        info.setText(text);
        row.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(_mActivity);
        button.setText(action);
        row.addView(button);
        rows.addView(row);
        return button;
    }

    /** A view of this page's layout; a reply that comes after the page left its pager still finds it. */
    @Override
    public <V extends View> V findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        loadingComplete();
        super.onDestroyView();
    }

    /** Sets up the status strip, the title bar and the state cover; subclasses add their views. */
    public void initView(Bundle state) {
        View top = mRootView.findViewById(R.id.ll_base_top);
        mStatusBar = top.findViewById(R.id.fl_status_bar);
        mTitleBar = top.findViewById(R.id.rl_title_bar);
        mBackView = top.findViewById(R.id.iv_back);
        mTitleView = top.findViewById(R.id.tv_title);
        mTitleBottomLine = top.findViewById(R.id.title_bottom_line);
        if (isAddStatusBarLayout() && !isHiddenStatusBar()) {
            mStatusBar.getLayoutParams().height = getStatusBarHeight();
            mStatusBar.setVisibility(View.VISIBLE);
        }
        View content = getContentResId() != 0 ? mRootView.findViewById(getContentResId()) : null;
        if (content == null) {
            FrameLayout frame = mRootView.findViewById(R.id.fl_base_content);
            content = frame.getChildAt(0);
        }
        mStateLayout = StateLayout.wrap(content);
        mStateLayout.setOnStateRefreshListener(this::onStateRefresh);
        showLoading();
    }

    /** Called once, the first time the page is shown. */
    protected void lazyLoad() {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        lazyLoad();
    }

    // ---- page states ----

    public void showSuccess() {
        if (mStateLayout != null) {
            mStateLayout.showSuccess();
        }
    }

    public void showLoading() {
        if (mStateLayout != null) {
            mStateLayout.showLoading();
        }
    }

    public void showErrorTag1() {
        if (mStateLayout != null) {
            mStateLayout.showState(ErrorState.class, "1");
        }
    }

    public void showEmptyData() {
        showEmptyData(null);
    }

    public void showEmptyData(String tag) {
        if (mStateLayout != null) {
            mStateLayout.showState(EmptyState.class, tag);
        }
    }

    /** A tap on the error or empty state: the page loads again. */
    protected void onStateRefresh() {
        showLoading();
    }

    // ---- status bar and title bar ----

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void setStatusBar(int color) {
        if (mStatusBar != null) {
            mStatusBar.setBackgroundColor(color);
        }
    }

    /** Dark status-bar icons (true), for a light page top, or light ones (false). */
    public void setImmersiveStatusBar(boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || _mActivity == null) {
            return;
        }
        View decor = _mActivity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Pads the given view at the top by the status bar's height. */
    public void addStatusBarLayout(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public void initActionBackBarAndTitle(String title) {
        initActionBackBarAndTitle(title, true);
    }

    /** Shows the title bar with the title; the back arrow (when shown) closes the page. */
    public void initActionBackBarAndTitle(String title, boolean showBack) {
        titleBarInUse = true;
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
        mBackView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mBackView.setOnClickListener(v -> pop());
    }

    public void hideActionBackBarAndTitle() {
        titleBarInUse = false;
        mTitleBar.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** The pages that colour their title (white) get the dark bar to read it on. */
    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
        mTitleBar.setBackgroundResource(R.color.base_title_bar_dark);
    }

    public void setActionBackBar(int resId) {
        mBackView.setImageResource(resId);
    }

    public void setActionBackBarClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setTitleBottomLine(int visibility) {
        mTitleBottomLine.setVisibility(visibility);
    }

    public void showToolbar() {
        if (titleBarInUse) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (titleBarInUse) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /** Scroll of the page's list (recyclerView may be null for other scrolling views). */
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    // ---- dialogs and toasts ----

    public void loading() {
        loading(null);
    }

    /** A modal progress dialog with an optional message, until loadingComplete. */
    public void loading(String message) {
        if (_mActivity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(_mActivity);
            loadingDialog.setContentView(R.layout.base_loading_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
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

    public void showToast(String message) {
        ToastT.show(_mActivity, message);
    }

    /** Gives an AlertDialog's message and buttons the app's usual text sizes. */
    public void setDefaultSystemDialogTextSize(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    public void showCommentRuleDialog() {
        new AlertDialog.Builder(_mActivity)
                .setTitle(R.string.base_comment_rule_title)
                .setMessage(R.string.base_comment_rule)
                .setPositiveButton(R.string.base_ok, null)
                .show();
    }

    public void showCommentRule() {
        showCommentRuleDialog();
    }

    /** Opens the pictures full screen, starting at position. */
    public void showPicListDetail(ArrayList<Image> images, int position) {
        PreviewActivity.w(_mActivity, images, true, position, true);
    }

    // ---- account checks ----

    /** The account of the running shell is logged in; if not, its login page opens. */
    public boolean checkLogin() {
        if (AuditConstant.auditEnabled || Setting.isAprajnaMode) {
            return checkAuditLogin();
        }
        if (!UserInfoModel.getInstance().isLogined()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return false;
        }
        return true;
    }

    /** The audit account (LhhUserInfoModel) is logged in; if not, AuditLoginActivity opens. */
    public boolean checkAuditLogin() {
        if (!LhhUserInfoModel.getInstance().isLogined()) {
            startActivity(new Intent(_mActivity, AuditLoginActivity.class));
            return false;
        }
        return true;
    }

    /** The logged-in user has a bound phone number; if not, says so. */
    public boolean checkUserBindPhoneTips1() {
        if (UserInfoModel.getInstance().isLogined()
                && TextUtils.isEmpty(UserInfoModel.getInstance().getUserInfo().getMobile())) {
            ToastT.warning(_mActivity, getString(R.string.base_bind_phone_first));
            return false;
        }
        return true;
    }

    /** Runs the action at once on Wi-Fi; on a metered network only after the user agrees. */
    public void checkWiFiType(Runnable action) {
        ConnectivityManager cm = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            action.run();
            return;
        }
        new AlertDialog.Builder(_mActivity)
                .setMessage(R.string.base_not_wifi_tips)
                .setPositiveButton(R.string.base_continue, (dialog, which) -> action.run())
                .setNegativeButton(R.string.base_cancel, null)
                .show();
    }

    // ---- navigation ----

    /**
     * Opens a page of its own: from a shell, in a new FragmentHolderActivity (start() stacks a
     * page in the same activity); inside FragmentHolderActivity, over this one.
     */
    public void startFragment(BaseFragment fragment) {
        if (!(_mActivity instanceof FragmentHolderActivity)) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, fragment);
        } else {
            start(fragment);
        }
    }

    public void startFragmentForResult(BaseFragment fragment, int requestCode) {
        startForResult(fragment, requestCode);
    }

    public void goGameDetail(int gameid, int gameType) {
        startFragment(AopGameDetailInfoFragment.newInstance(gameid, gameType));
    }

    public void goAuditGameDetail(int gameid, int gameType) {
        startFragment(AuditGameDetailInfoFragment.newInstance(gameid, gameType));
    }

    /** Opens the page a server jump entry names. */
    public void appJumpAction(AppBaseJumpInfoBean jumpInfo) {
        new AppJumpAction(_mActivity).jump(jumpInfo);
    }

    public void goKefuCenter() {
        if (Setting.isAprajnaMode) {
            startFragment(new AopKefuCenterFragment());
        } else {
            startFragment(new AuditKefuCenterFragment());
        }
    }

    public void goUserAgreement() {
        openWebPage(AppConfig.USER_AGREEMENT_URL);
    }

    public void goPrivacyAgreement() {
        openWebPage(AppConfig.PRIVACY_AGREEMENT_URL);
    }

    private void openWebPage(String url) {
        BrowserActivity.start(_mActivity, url);
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == LhhUserInfoModel.EVENT_USER_CHANGED) {
            onAuditUserReLogin();
        } else if (eventCenter.getEventCode() == UserInfoModel.EVENT_USER_CHANGED) {
            onUserReLogin();
        }
    }

    /** The audit account logged in or out. */
    protected void onAuditUserReLogin() {
    }

    /** The normal-mode account (UserInfoModel) logged in or out. */
    protected void onUserReLogin() {
    }
}
