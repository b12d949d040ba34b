package com.quavizo.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The tests' shared steps: the stand-in in a mode, log-in, the app from its launcher, pages, waiting, the screen. */
public final class StartSupport {
    public interface Check {
        boolean holds() throws Exception;
    }

    /** What the error state (ErrorState) shows. */
    public static final String ERROR_TEXT = "加载失败，点击重试";

    public final StandInServer server = new StandInServer(0);
    public Activity splash;

    /** Starts the stand-in, logged out; a null or empty mode keeps the one its data names. */
    public StartSupport(String mode) throws Exception {
        if (mode != null && !mode.isEmpty()) {
            server.setMode(mode);
        }
        server.start();
        URL.setBaseUrl(server.getBaseUrl());
        LhhUserInfoModel.getInstance().logout();
        // The mode switches the launcher sets (an earlier test in this JVM may have left them on).
        AuditConstant.auditEnabled = AuditConstant.replyAuditEnabled = AuditConstant.communityAuditEnabled
                = AuditConstant.gameAuditEnabled = AuditConstant.commentAuditEnabled = false;
        Setting.isAprajnaMode = Setting.rentAccountMode = Setting.USE_GAME_DETAIL_V1 = false;
        // FileProvider keeps its roots per process, but each test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public void stop() {
        server.stop();
    }

    /** Posts json (as the data param) to url, as the app's requests do, and answers the reply. */
    public static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Posts one App/index action straight to the stand-in and answers its reply. */
    public JsonObject call(String json) throws Exception {
        return post(URL.getApiUrl(), json);
    }

    /** Logs the audit user in as the log-in page would. */
    public void login(String username, String password) throws Exception {
        JsonObject reply = call("{\"api\":\"login\",\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
        LhhUserInfoModel.getInstance().saveUserInfo(new Gson().fromJson(reply.get("data"), LhhUserInfoVo.DataBean.class));
    }

    /** The uid and token params of the logged-in user, for call. */
    public static String auth() {
        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        return "\"uid\":\"" + user.getUid() + "\",\"token\":\"" + user.getToken() + "\"";
    }

    /**
     * Starts the launcher and waits for the activity it opens; answers that activity, started, or
     * the launcher itself when it opened none (its start-up request failed).
     */
    public Activity startApp() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || viewWithText(splash.getWindow().getDecorView(), ERROR_TEXT) != null);
        return next[0] == null ? splash : startActivity(next[0]);
    }

    /** The next activity started within 10 s, or null. */
    public static Intent nextStarted() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Starts (to resumed) the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity startActivity(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the page in FragmentHolderActivity, as pages opened outside a shell are. */
    public static FragmentHolderActivity launch(BaseFragment fragment) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentHolderActivity.start(app, fragment);
        return Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until check holds (requests run on other threads). */
    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (check.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until text is on screen. */
    public static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> visibleTexts(activity).contains(text));
    }

    /** The rows of a BaseListFragment page. */
    public static List<?> items(Object page) throws Exception {
        Field f = BaseListFragment.class.getDeclaredField("mDelegateAdapter");
        f.setAccessible(true);
        return ((BaseRecyclerAdapter<?>) f.get(page)).getItems();
    }

    /** Lays view out on a screen 1080 wide and height high (a list then has the rows for its data). */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The views of that type with this id under root (lists are laid out first so their rows exist), in order. */
    public static <V extends View> List<V> views(View root, int id, Class<V> type) {
        if (root instanceof RecyclerView) {
            layout(root, 6000);
        }
        List<V> out = new ArrayList<>();
        if (root.getId() == id && type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id, type));
            }
        }
        return out;
    }

    /** The texts of the TextViews on screen, in drawing order. */
    public static List<String> visibleTexts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        return strings(decor.isShown() ? textViews(decor, true) : new ArrayList<>());
    }

    /** The texts of the TextViews under root, laid out as on a phone screen. */
    public static List<String> texts(View root) {
        layout(root, 1920);
        return strings(textViews(root, false));
    }

    /** The TextView showing text under view (itself on screen), or null. */
    public static TextView viewWithText(View view, String text) {
        return view.isShown() ? withText(textViews(view, false), text) : null;
    }

    /** The shown view under root whose text is text (after laying root out as on a phone screen), or null. */
    public static TextView find(View root, String text) {
        layout(root, 1920);
        return withText(textViews(root, false), text);
    }

    /** The TextViews with text under view that are visible (inWindow: and inside the window), in drawing order. */
    private static List<TextView> textViews(View view, boolean inWindow) {
        List<TextView> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE || inWindow && !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) view).getChildAt(i), inWindow));
            }
        }
        return out;
    }

    private static List<String> strings(List<TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView view : views) {
            out.add(view.getText().toString());
        }
        return out;
    }

    private static TextView withText(List<TextView> views, String text) {
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Taps view, or the nearest view around it that takes taps (a list row, a tile). */
    public static void clickRow(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row (the RecyclerView's child) holding view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the link part of a TextView's text, as a finger on that span would. */
    public static void tapSpan(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The content of the dialog shown last, or null. */
    public static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Presses a button of the dialog shown last. */
    public static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
