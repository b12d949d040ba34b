/*
 * Stands in for the member part of the app's backend, which cannot be had: the VIP home, VIP cards
 * and money-saving cards (orders stay unpaid until a test's own call marks one paid), the daily
 * lottery, birthday rewards, member coupons, the user's info, messages, the update log, ad slots,
 * coupon usage, reports and the user's game lists, over the data in stubs/server/member.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.StandInServer.Req;
import server.Users.User;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BiFunction;

import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The REST routes (IApiService paths) of the member, message, welfare and my-games pages. */
public final class Member {
    private static final Map<StandInServer, Member> BY_SERVER = new WeakHashMap<>();
    private static final long DAY = 86400;

    /** What the stand-in knows of one user's membership and claims. */
    private static final class State {
        int cardId;
        /** Membership and money-saving card ends, in seconds (0: never had one). */
        long expiry;
        long moneyExpiry;
        /** All member days bought. */
        int days;
        LocalDate drawn;
        YearMonth monthCoupon;
        int birthdayYear;
        int integral;
        final Set<Integer> coupons = new HashSet<>();
        final Set<Integer> refunds = new HashSet<>();
        /** tid -> the day its points were taken. */
        final Map<Integer, LocalDate> tasks = new HashMap<>();
        /** Point changes, newest first. */
        final List<JsonObject> integralLog = new ArrayList<>();
    }

    private final StandInServer server;
    private final JsonObject seed;
    private final Map<Integer, State> states = new HashMap<>();
    /** Newest first. */
    private final List<JsonObject> lotteryLog = new ArrayList<>();
    /** uid -> game ids, per list name (played, favorites, reserves). */
    private final Map<String, Map<Integer, List<Integer>>> gameLists = new HashMap<>();
    /** Orders by out_trade_no: uid, kind (card / money), id, paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> downloadLog = new ArrayList<>();
    /** Mall product id -> stock left. */
    private final Map<Integer, Integer> stock = new HashMap<>();

    Member(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        for (JsonElement e : seed.getAsJsonArray("lottery_log")) {
            lotteryLog.add(e.getAsJsonObject());
        }
        for (String list : new String[]{"played", "favorites", "reserves"}) {
            Map<Integer, List<Integer>> byUser = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(list).entrySet()) {
                List<Integer> ids = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
                byUser.put(Integer.parseInt(e.getKey()), ids);
            }
            gameLists.put(list, byUser);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("integral").entrySet()) {
            state(Integer.parseInt(e.getKey())).integral = e.getValue().getAsInt();
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            stock.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("stock").getAsInt());
        }
        server.route("/user/info", user((u, req) -> {
            JsonObject o = StandInServer.GSON.toJsonTree(server.users.data(u)).getAsJsonObject();
            o.addProperty("integral", state(u).integral);
            return ok("", o);
        }));
        server.route("/user/cert_add", user(this::certify));
        server.route("/member/index", this::index);
        server.route("/member/card_info", this::cardInfo);
        server.route("/member/lottery_log", req -> ok("", lotteryLog.subList(0, Math.min(10, lotteryLog.size()))));
        server.route("/member/lottery", user(this::lottery));
        server.route("/member/birthday_reward_status", user(this::birthdayStatus));
        server.route("/member/get_birthday_reward", user(this::birthdayReward));
        server.route("/member/coupon_list", req -> ok("", page(couponRows(server.users.loggedIn(req)), req)));
        server.route("/member/get_coupon", user(this::getCoupon));
        server.route("/member/buy_card", user((u, req) -> order(u, req, "card", req.getInt("card_id", 0))));
        server.route("/member/get_month_coupon", user(this::monthCoupon));
        server.route("/member/game_list", req -> ok("", gameRows(ids(seed.getAsJsonArray("member_games")), req)));
        server.route("/money_card/info", user((u, req) -> ok("", obj("user_card_expiry_time", state(u).moneyExpiry))));
        server.route("/money_card/buy", user((u, req) -> order(u, req, "money", req.getInt("card_type", 0))));
        server.route("/extend/banner", this::banner);
        server.route("/hd/news_list", this::news);
        server.route("/message/list", user(this::messages));
        server.route("/message/interaction", user(this::interactions));
        server.route("/user_assets/recharge_card_detail", user(this::couponUsage));
        server.route("/report/report_list", user(this::reports));
        server.route("/game/download_log", req -> {
            downloadLog.add(StandInServer.GSON.toJsonTree(req.params).getAsJsonObject());
            return ok("", null);
        });
        server.route("/game/launched_list", user((u, req) -> ok("", page(gameList(u, "played"), req))));
        server.route("/user_assets/favorite_list", user((u, req) -> ok("", page(gameList(u, "favorites"), req))));
        server.route("/game/reserve_list", user((u, req) -> ok("", page(gameList(u, "reserves"), req))));
        server.route("/user_assets/favorite", user(this::favorite));
        server.route("/task/everyday_task_list", user((u, req) -> ok("", tasks(u))));
        server.route("/task/get_reward", user(this::taskReward));
        server.route("/user/integral_log", user((u, req) -> ok("", page(state(u).integralLog, req))));
        server.route("/mall/product_list", req -> ok("", products()));
        server.route("/mall/product_exchange", user(this::exchange));
        server.route("/refund/refund_games", user((u, req) -> ok("", refundGames(u))));
        server.route("/refund/refund", user(this::refund));
    }

    /** The member part of a started stand-in (for tests). */
    public static Member of(StandInServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The billing service reports the order paid: the card or money card starts or runs longer. */
    public synchronized boolean setPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) {
            return false;
        }
        order.addProperty("paid", true);
        State s = state(order.get("uid").getAsInt());
        JsonObject card = card(order.get("kind").getAsString(), order.get("id").getAsInt());
        long days = card.get("day").getAsInt();
        if ("card".equals(order.get("kind").getAsString())) {
            s.expiry = Math.max(now(), s.expiry) + days * DAY;
            s.cardId = order.get("id").getAsInt();
            s.days += days;
        } else {
            s.moneyExpiry = Math.max(now(), s.moneyExpiry) + days * DAY;
        }
        return true;
    }

    /** The last order made, or null. */
    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) {
            last = id;
        }
        return last;
    }

    /** Whether the ID card number says its holder is 18 or older today. */
    static boolean isAdult(String idcard) {
        LocalDate birth = birthday(idcard);
        return birth != null && !birth.plusYears(18).isAfter(LocalDate.now());
    }

    private static LocalDate birthday(String idcard) {
        try {
            return LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, StandInServer.GSON.toJsonTree(value));
        return o;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        array.forEach(id -> ids.add(id.getAsInt()));
        return ids;
    }

    /** A route for logged-in users only. */
    private StandInServer.Action user(BiFunction<User, Req, JsonObject> handler) {
        return req -> {
            User u = server.users.loggedIn(req);
            return u == null ? noLogin() : handler.apply(u, req);
        };
    }

    private State state(User u) {
        return state(u.uid);
    }

    private State state(int uid) {
        return states.computeIfAbsent(uid, k -> new State());
    }

    private static boolean member(State s) {
        return s.expiry > now();
    }

    /** Rows page (1-based) of pagecount (default 12). */
    private static JsonArray page(List<JsonObject> rows, Req req) {
        int page = req.getInt("page", 1);
        int count = req.getInt("pagecount", 12);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < rows.size() && i < page * count; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** A copy of the seeded object with its picture keys as URLs. */
    private JsonObject urls(JsonElement e) {
        JsonObject o = e.getAsJsonObject().deepCopy();
        for (String key : new String[]{"pic", "pic_new", "icon", "url"}) {
            if (o.has(key)) {
                o.addProperty(key, server.fileUrl(o.get(key).getAsString()));
            }
        }
        return o;
    }

    private JsonArray urls(JsonArray array) {
        JsonArray out = new JsonArray();
        array.forEach(e -> out.add(urls(e)));
        return out;
    }

    private JsonArray gameRows(List<Integer> ids, Req req) {
        User u = server.users.loggedIn(req);
        JsonArray out = new JsonArray();
        for (int id : ids) {
            for (JsonObject g : Games.of(server).all()) {
                if (g.get("gameid").getAsInt() == id) {
                    out.add(Games.of(server).listRow(g, u));
                }
            }
        }
        return out;
    }

    private JsonObject card(String kind, int id) {
        if ("money".equals(kind)) {
            JsonObject cards = seed.getAsJsonObject("money_cards");
            return cards.has(String.valueOf(id)) ? cards.getAsJsonObject(String.valueOf(id)) : null;
        }
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- user and member ----

    /** real_name, idcard: an 18-character number with a valid birth date. */
    private JsonObject certify(User u, Req req) {
        if (req.get("real_name").isEmpty() || req.get("idcard").length() != 18 || birthday(req.get("idcard")) == null) {
            return error("请输入正确的姓名和身份证号");
        }
        u.real_name = req.get("real_name");
        u.idcard = req.get("idcard");
        return ok("实名认证成功", null);
    }

    private List<JsonObject> couponRows(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("status", u != null && state(u).coupons.contains(c.get("id").getAsInt()) ? 10 : 0);
            rows.add(c);
        }
        return rows;
    }

    /** The VIP home; visitors get it without member state. */
    private JsonObject index(Req req) {
        User u = server.users.loggedIn(req);
        JsonObject src = seed.getAsJsonObject("index");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"ad_info", "hd_info", "hd_more"}) {
            o.add(key, urls(src.getAsJsonArray(key)));
        }
        for (String key : new String[]{"coupon_more", "benefit_more", "demo_url", "user_help_url"}) {
            String v = src.get(key).getAsString();
            o.addProperty(key, v.isEmpty() ? "" : server.fileUrl(v));
        }
        JsonArray coupons = new JsonArray();
        couponRows(u).forEach(coupons::add);
        o.add("coupon_list", coupons);
        o.add("benefit_list", gameRows(ids(src.getAsJsonArray("benefit_games")), req));
        State s = u == null ? new State() : state(u);
        o.addProperty("status", member(s) ? 1 : 0);
        o.addProperty("expiry_time", member(s) ? s.expiry : 0);
        o.addProperty("day_status", member(s) && !LocalDate.now().equals(s.drawn) ? 1 : 0);
        return ok("", o);
    }

    private JsonObject cardInfo(Req req) {
        User u = server.users.loggedIn(req);
        State s = u == null ? new State() : state(u);
        JsonObject o = new JsonObject();
        o.add("card_info", seed.getAsJsonArray("cards").deepCopy());
        o.addProperty("status", member(s) ? 1 : 0);
        o.addProperty("card_id", s.cardId);
        o.addProperty("expiry", s.expiry == 0 ? "" : LocalDate.ofEpochDay(s.expiry / DAY).toString());
        o.addProperty("month_status", !member(s) ? 0 : YearMonth.now().equals(s.monthCoupon) ? 2 : 1);
        o.addProperty("url", server.fileUrl(seed.get("card_url").getAsString()));
        return ok("", o);
    }

    /** One draw a day for members; the prize goes to the top of the log. */
    private JsonObject lottery(User u, Req req) {
        State s = state(u);
        if (!member(s)) {
            return error("请先开通会员");
        }
        if (LocalDate.now().equals(s.drawn)) {
            return error("今日已抽取，明天再来");
        }
        JsonArray prizes = seed.getAsJsonArray("lottery_prizes");
        String prize = prizes.get(StandInServer.RANDOM.nextInt(prizes.size())).getAsString();
        s.drawn = LocalDate.now();
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", u.uid);
        entry.addProperty("user_nickname", u.user_nickname);
        entry.addProperty("title", "抽中了" + prize);
        lotteryLog.add(0, entry);
        return ok("", obj("title", "抽中了" + prize));
    }

    private String birthdayStatus(User u) {
        State s = state(u);
        LocalDate birth = birthday(u.idcard);
        if (birth == null) {
            return "no_cert";
        }
        if (!member(s)) {
            return "no_super_user";
        }
        if (s.birthdayYear == LocalDate.now().getYear()) {
            return "is_get";
        }
        return birth.getMonth() == LocalDate.now().getMonth() ? "now" : "no_yet";
    }

    private JsonObject birthdayStatus(User u, Req req) {
        JsonArray info = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("birthday")) {
            JsonObject tier = new JsonObject();
            tier.add("title", e.getAsJsonObject().get("title"));
            tier.add("day", e.getAsJsonObject().get("day"));
            info.add(tier);
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.addProperty("status", birthdayStatus(u));
        return ok("", o);
    }

    /** The best tier the member's days reach, once a year in the birthday month. */
    private JsonObject birthdayReward(User u, Req req) {
        if (!"now".equals(birthdayStatus(u))) {
            return error("请在生日月份领取哦");
        }
        JsonObject best = null;
        for (JsonElement e : seed.getAsJsonArray("birthday")) {
            if (e.getAsJsonObject().get("day").getAsInt() <= state(u).days) {
                best = e.getAsJsonObject();
            }
        }
        state(u).birthdayYear = LocalDate.now().getYear();
        JsonObject o = new JsonObject();
        o.add("amount", best.get("amount"));
        o.add("title", best.get("title"));
        return ok("领取成功", o);
    }

    private JsonObject getCoupon(User u, Req req) {
        int id = req.getInt("id", 0);
        if (couponRows(null).stream().noneMatch(c -> c.get("id").getAsInt() == id)) {
            return error("代金券不存在");
        }
        if (!member(state(u))) {
            return error("请先开通会员");
        }
        return state(u).coupons.add(id) ? ok("领取成功", null) : error("已领取");
    }

    private JsonObject monthCoupon(User u, Req req) {
        State s = state(u);
        if (!member(s)) {
            return error("请先开通会员");
        }
        if (YearMonth.now().equals(s.monthCoupon)) {
            return error("本月已领取");
        }
        s.monthCoupon = YearMonth.now();
        return ok("领取成功", null);
    }

    /** An unpaid order of the card (kind card) or money card; pay_type 2 pays on the pay page. */
    private JsonObject order(User u, Req req, String kind, int id) {
        if (card(kind, id) == null) {
            return error("卡不存在");
        }
        if ("card".equals(kind) && member(state(u))) {
            return error("会员生效期间无法重复购买");
        }
        String no = (kind.equals("card") ? "VIP" : "MC") + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("uid", u.uid);
        order.addProperty("kind", kind);
        order.addProperty("id", id);
        order.addProperty("paid", false);
        orders.put(no, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("out_trade_no", no);
        pay.addProperty("act", req.getInt("pay_type", 1) == 2 ? "jump" : "");
        pay.addProperty("pay_url", server.fileUrl("pay.html") + "?out_trade_no=" + no);
        pay.addProperty("version", "v2");
        pay.addProperty("pay_str", "out_trade_no=" + no);
        return ok("", pay);
    }

    // ---- lists ----

    private JsonObject banner(Req req) {
        JsonObject banners = seed.getAsJsonObject("banners");
        return ok("", banners.has(req.get("id")) ? urls(banners.getAsJsonArray(req.get("id"))) : new JsonArray());
    }

    /** News of the type, newest first. */
    private JsonObject news(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(req.get("type"))) {
                JsonObject row = urls(e);
                row.remove("type");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("fabutime").getAsLong(), a.get("fabutime").getAsLong()));
        return ok("", page(rows, req));
    }

    /** The system messages, newest first (their ids are the red tip's). */
    private JsonObject messages(User u, Req req) {
        List<JsonObject> rows = new ArrayList<>();
        seed.getAsJsonArray("messages").forEach(e -> rows.add(0, e.getAsJsonObject()));
        return ok("", page(rows, req));
    }

    /** The likes and replies to the user, newest first. */
    private JsonObject interactions(User u, Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("interactions")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("uid").getAsInt() == u.uid) {
                JsonObject row = i.deepCopy();
                row.add("community_info", obj("user_nickname", i.get("user_nickname").getAsString()));
                row.add("create_time", i.get("add_time"));
                rows.add(0, row);
            }
        }
        return ok("", page(rows, req));
    }

    /** The usage records of the coupon id. */
    private JsonObject couponUsage(User u, Req req) {
        JsonObject usage = seed.getAsJsonObject("coupon_usage");
        List<JsonObject> rows = new ArrayList<>();
        if (usage.has(req.get("id"))) {
            usage.getAsJsonArray(req.get("id")).forEach(e -> rows.add(0, e.getAsJsonObject()));
        }
        return ok("", page(rows, req));
    }

    private JsonObject reports(User u, Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("reports")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == u.uid) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonArray pics = new JsonArray();
                row.getAsJsonArray("pic").forEach(p -> pics.add(server.fileUrl(p.getAsString())));
                row.add("pic", pics);
                row.addProperty("download_url", server.fileUrl(row.get("download_url").getAsString()));
                rows.add(row);
            }
        }
        return ok("", page(rows, req));
    }

    /** The games of the user's list (played, favorites or reserves), newest first. */
    private List<JsonObject> gameList(User u, String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (int id : gameLists.get(list).getOrDefault(u.uid, new ArrayList<>())) {
            for (JsonObject g : Games.of(server).all()) {
                if (g.get("gameid").getAsInt() == id) {
                    rows.add(0, Games.of(server).listRow(g, u));
                }
            }
        }
        return rows;
    }

    /** gameid; type "cancel" takes it off the favourites, else it is added. */
    private JsonObject favorite(User u, Req req) {
        List<Integer> ids = gameLists.get("favorites").computeIfAbsent(u.uid, k -> new ArrayList<>());
        Integer gameid = req.getInt("gameid", 0);
        ids.remove(gameid);
        if ("cancel".equals(req.get("type"))) {
            return ok("已取消收藏", null);
        }
        ids.add(gameid);
        return ok("收藏成功", null);
    }

    // ---- tasks, points, mall, refunds ----

    private void addIntegral(User u, int points, String title) {
        State s = state(u);
        s.integral += points;
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("integral", points);
        entry.addProperty("add_time", now());
        s.integralLog.add(0, entry);
    }

    /** Today's tasks: 0 not done, 1 done (points to take), 2 points taken today. */
    private JsonArray tasks(User u) {
        State s = state(u);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String rule = t.remove("rule").getAsString();
            boolean done = "member".equals(rule) ? member(s)
                    : "lottery".equals(rule) ? LocalDate.now().equals(s.drawn)
                    : !gameLists.get("played").getOrDefault(u.uid, new ArrayList<>()).isEmpty();
            t.addProperty("status", LocalDate.now().equals(s.tasks.get(t.get("tid").getAsInt())) ? 2 : done ? 1 : 0);
            out.add(t);
        }
        return out;
    }

    private JsonObject taskReward(User u, Req req) {
        for (JsonElement e : tasks(u)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("tid").getAsInt() == req.getInt("tid", 0)) {
                if (t.get("status").getAsInt() != 1) {
                    return error(t.get("status").getAsInt() == 2 ? "今日已领取" : "任务未完成");
                }
                state(u).tasks.put(t.get("tid").getAsInt(), LocalDate.now());
                addIntegral(u, t.get("integral").getAsInt(), t.get("title").getAsString());
                return ok("领取成功，积分+" + t.get("integral").getAsInt(), null);
            }
        }
        return error("任务不存在");
    }

    private JsonArray products() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("stock", stock.get(p.get("id").getAsInt()));
            out.add(p);
        }
        return out;
    }

    private JsonObject exchange(User u, Req req) {
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            int id = p.get("id").getAsInt();
            if (id == req.getInt("id", 0)) {
                if (p.get("stock").getAsInt() <= 0) {
                    return error("已兑完");
                }
                if (state(u).integral < p.get("integral").getAsInt()) {
                    return error("积分不足");
                }
                stock.put(id, stock.get(id) - 1);
                addIntegral(u, -p.get("integral").getAsInt(), "兑换" + p.get("name").getAsString());
                return ok("兑换成功", null);
            }
        }
        return error("商品不存在");
    }

    private JsonArray refundGames(User u) {
        JsonArray out = new JsonArray();
        JsonObject refunds = seed.getAsJsonObject("refunds");
        if (refunds.has(String.valueOf(u.uid))) {
            for (JsonElement e : refunds.getAsJsonArray(String.valueOf(u.uid))) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                int gameid = r.get("gameid").getAsInt();
                JsonObject g = Games.of(server).game(gameid);
                if (g != null) {
                    r.add("gamename", g.get("gamename"));
                }
                r.addProperty("status", state(u).refunds.contains(gameid) ? 1 : 0);
                out.add(r);
            }
        }
        return out;
    }

    private JsonObject refund(User u, Req req) {
        int gameid = req.getInt("gameid", 0);
        for (JsonElement e : refundGames(u)) {
            if (e.getAsJsonObject().get("gameid").getAsInt() == gameid) {
                return state(u).refunds.add(gameid) ? ok("已提交退款申请", null) : error("已申请");
            }
        }
        return error("该游戏没有可退金额");
    }
}
