package com.quavizo.app.aprajna.view.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The game-page tests' steps: the stand-in, log-in, a page in its holder activity, views. */
public final class GamesTestSupport {
    public interface Check {
        boolean holds() throws Exception;
    }

    public final StandInServer server = new StandInServer(0);

    public GamesTestSupport() throws Exception {
        server.start();
        URL.setBaseUrl(server.getBaseUrl());
    }

    public void stop() {
        LhhUserInfoModel.getInstance().logout();
        server.stop();
    }

    /** Logs the audit user in as the log-in page would. */
    public void login(String username, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(URL.getApiUrl()).openConnection();
        c.setDoOutput(true);
        String json = "{\"api\":\"login\",\"username\":\"" + username + "\",\"password\":\"" + password + "\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        LhhUserInfoModel.getInstance().saveUserInfo(new Gson().fromJson(reply.get("data"), LhhUserInfoVo.DataBean.class));
    }

    /** Starts the page in FragmentHolderActivity, as pages opened outside a shell are. */
    public static FragmentHolderActivity launch(BaseFragment fragment) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentHolderActivity.start(app, fragment);
        return Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The activity started last (earlier ones are dropped), or null. */
    private static android.content.Intent last() {
        android.content.Intent last = null;
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** The page of the FragmentHolderActivity started last (started here), or null. */
    public static androidx.fragment.app.Fragment opened() {
        android.content.Intent next = last();
        if (next == null || !FragmentHolderActivity.class.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        FragmentHolderActivity a = Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        return (androidx.fragment.app.Fragment) a.getTopFragment();
    }

    /** The class name of the activity started last, or null. */
    public static String started() {
        android.content.Intent next = last();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper until check holds (requests run on other threads). */
    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The texts of the TextViews under root, laid out as on a phone screen. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view under root whose text is text (after laying root out), or null. */
    public static TextView find(View root, String text) {
        texts(root);
        return findIn(root, text);
    }

    private static TextView findIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of a BaseListFragment page. */
    public static List<?> items(Object page) throws Exception {
        java.lang.reflect.Field f = com.quavizo.app.base.BaseListFragment.class.getDeclaredField("mDelegateAdapter");
        f.setAccessible(true);
        return ((com.quavizo.app.base.BaseRecyclerAdapter<?>) f.get(page)).getItems();
    }

    /** The rows of the BaseRecyclerAdapter of the list with the given id under root. */
    public static List<?> rows(View root, int id) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        Object adapter = list.getAdapter();
        if (list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView) { // it wraps the page's adapter
            java.lang.reflect.Field f = com.jcodecraeer.xrecyclerview.XRecyclerView.class.getDeclaredField("appAdapter");
            f.setAccessible(true);
            adapter = f.get(list);
        }
        return ((com.quavizo.app.base.BaseRecyclerAdapter<?>) adapter).getItems();
    }

    /** Taps the row at position of the (plain) list with the given id, scrolled into view. */
    public static void tapRow(View root, int id, int position) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        list.scrollToPosition(position);
        texts(root);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps view, or the nearest view around it that takes taps (a list row, a tile). */
    public static void clickRow(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The content of the dialog shown last, or null. */
    public static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }
}
