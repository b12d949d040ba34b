package com.quavizo.app.core.view.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.StartSupport;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Member;

/** The member-area tests' steps: the stand-in (normal mode), its users, orders, posted events, pages from the home. */
public final class MemberTestSupport {
    private final StartSupport start = new StartSupport("normal");
    /** The EventCenter codes posted while the test runs. */
    public final List<Integer> events = new ArrayList<>();

    public MemberTestSupport() throws Exception {
        UserInfoModel.getInstance().logout();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event.getEventCode());
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
        PayTask.setPayer(null);
        UserInfoModel.getInstance().logout();
        start.stop();
    }

    /** Starts the app and taps the shown words in turn, each opening a page in a new activity; answers the last. */
    public Activity open(String... words) throws Exception {
        Activity at = start.startApp();
        for (String word : words) {
            View root = at.getWindow().getDecorView();
            if (at instanceof MainActivity) {
                tapIcon(at, word);
            } else {
                StartSupport.waitFor(() -> StartSupport.find(root, word) != null);
                StartSupport.clickRow(StartSupport.find(root, word));
            }
            at = StartSupport.startActivity(StartSupport.nextStarted());
        }
        return at;
    }

    /** The normal home's icon menu as stubs/server/home.json lists it: its entries are pictures alone. */
    public static final List<String> ICON_MENU = Arrays.asList("合集", "新游", "福利", "会员", "消息", "爆料");

    /** Taps the picture of the home's icon menu entry that stands at title's place. */
    public static void tapIcon(Activity home, String title) throws Exception {
        View root = home.getWindow().getDecorView();
        StartSupport.waitFor(() -> StartSupport.views(root, R.id.iv_icon, ImageView.class).size() == ICON_MENU.size());
        StartSupport.clickRow(StartSupport.views(root, R.id.iv_icon, ImageView.class).get(ICON_MENU.indexOf(title)));
    }

    /** Posts params (with the logged-in user) to the route, as the app's requests do. */
    public JsonObject post(String path, String json) throws Exception {
        JsonObject params = JsonParser.parseString(json).getAsJsonObject();
        UserInfoVo.DataBean user = UserInfoModel.getInstance().getUserInfo();
        if (user != null) {
            params.addProperty("uid", user.getUid());
            params.addProperty("token", user.getToken());
        }
        return StartSupport.post(start.server.getBaseUrl() + path, params.toString());
    }

    private void keep(JsonObject reply) {
        UserInfoModel.getInstance().saveUserInfo(new Gson().fromJson(reply.get("data"), UserInfoVo.DataBean.class));
    }

    /** Logs the user in as the log-in page does. */
    public void login(String username, String password) throws Exception {
        keep(post("/index.php/App/index?api=login", "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"));
    }

    /** A new user, logged in and certified as born on the day given. */
    public void newUser(String username, LocalDate birthday) throws Exception {
        keep(post("/index.php/App/index?api=account_register",
                "{\"username\":\"" + username + "\",\"password\":\"123456\",\"repassword\":\"123456\"}"));
        String idcard = "110101" + birthday.toString().replace("-", "") + "1234";
        post("/user/cert_add", "{\"real_name\":\"测试\",\"idcard\":\"" + idcard + "\"}");
        keep(post("/user/info", "{}"));
    }

    /** The logged-in user buys card 1 and the billing service reports it paid. */
    public void becomeMember() throws Exception {
        post("/member/buy_card", "{\"card_id\":\"1\",\"pay_type\":\"1\"}");
        Member.of(start.server).setPaid(Member.of(start.server).lastOrderId());
    }

    /** From now on the billing service pays every order (and tells the stand-in). */
    public void payEverything() {
        PayTask.setPayer(order -> {
            Member.of(start.server).setPaid(order.substring("out_trade_no=".length()));
            return PayTask.STATUS_PAID;
        });
    }
}
