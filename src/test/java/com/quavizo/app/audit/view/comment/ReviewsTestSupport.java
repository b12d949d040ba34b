package com.quavizo.app.audit.view.comment;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.main.HomeTestSupport;
import com.quavizo.app.config.URL;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Steps of the review, moment and Q&A tests that StartSupport and HomeTestSupport lack. */
public final class ReviewsTestSupport {
    public final StartSupport start;

    /** Starts the stand-in, logged out. */
    public ReviewsTestSupport() throws Exception {
        start = new StartSupport(null);
        LhhUserInfoModel.getInstance().logout();
    }

    public void stop() {
        start.stop();
    }

    public void login(String username, String password) throws Exception {
        start.login(username, password);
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

    /** The TextViews with this id under root, laid out first when root is a list. */
    public static List<TextView> views(View root, int id) {
        if (root instanceof RecyclerView) {
            HomeTestSupport.layout((RecyclerView) root);
        }
        List<TextView> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Taps the link part of a TextView's text, as a finger on that span would. */
    public static void tapSpan(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The list row (the RecyclerView's child) holding view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
