package com.quavizo.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The app from its start: the stand-in in a mode, the launcher, the shell it opens. */
public final class StartSupport {
    public interface Check {
        boolean holds() throws Exception;
    }

    /** What the error state (ErrorState) shows. */
    public static final String ERROR_TEXT = "加载失败，点击重试";

    public final StandInServer server = new StandInServer(0);
    public Activity splash;

    /** Starts the stand-in; a null or empty mode keeps the one its data names. */
    public StartSupport(String mode) throws Exception {
        if (mode != null && !mode.isEmpty()) {
            server.setMode(mode);
        }
        server.start();
        URL.setBaseUrl(server.getBaseUrl());
    }

    public void stop() {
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
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The texts of the TextViews on screen, in drawing order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until text is on screen. */
    public static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> visibleTexts(activity).contains(text));
    }

    /** The TextView on screen showing text, or null. */
    public static TextView viewWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
