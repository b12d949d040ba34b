package com.quavizo.app.audit2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Shared steps of the account and community tests: the stand-in, log-in, pages, rows, waiting. */
public final class CommunityTestSupport {
    public interface Check {
        boolean holds() throws Exception;
    }

    public final StandInServer server = new StandInServer(0);

    /** Starts the stand-in, logged out. */
    public CommunityTestSupport() throws Exception {
        server.start();
        URL.setBaseUrl(server.getBaseUrl());
        LhhUserInfoModel.getInstance().logout();
    }

    public void stop() {
        server.stop();
    }

    /** Posts one App/index action straight to the stand-in and answers its reply. */
    public JsonObject call(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(URL.getApiUrl()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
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

    /** Starts fragment in FragmentHolderActivity, as pages opened outside a shell are. */
    public static FragmentHolderActivity launch(BaseFragment fragment) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentHolderActivity.start(app, fragment);
        return Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a BaseListFragment page. */
    public static List<?> items(Object page) throws Exception {
        Field f = BaseListFragment.class.getDeclaredField("mDelegateAdapter");
        f.setAccessible(true);
        return ((BaseRecyclerAdapter<?>) f.get(page)).getItems();
    }

    /** The views with this id under root (lists are laid out first so their rows exist), in order. */
    @SuppressWarnings("unchecked")
    public static <V extends View> List<V> views(View root, int id) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
        }
        List<V> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add((V) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
