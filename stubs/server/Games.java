/*
 * Stands in for the games part of the app's backend, which cannot be had: game details, the game
 * lists and type homes, collections, gift cards, coupons, favourites, free accounts and account
 * rent orders (with a billing stand-in that leaves every order unpaid until a test's own call
 * marks it paid), over the data in stubs/server/games.json.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The /index.php/App/index actions of the game pages. */
public final class Games {
    private static final Map<StandInServer, Games> BY_SERVER = new java.util.WeakHashMap<>();

    private static final String[] INDEX_APIS = {"bt_game_index", "cg_game_index", "h5_game_index", "dj_game_index"};

    private final StandInServer server;
    private final List<JsonObject> games = new ArrayList<>();
    private final JsonObject data;
    /** uid -> favourite game ids. */
    private final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    /** cardid -> (uid -> claimed code). */
    private final Map<Integer, Map<Integer, String>> claims = new HashMap<>();
    /** The accounts handed out (free or paid rent), newest last, as market_get_account_log lists them. */
    final List<JsonObject> accountLog = new ArrayList<>();
    /** Rent orders by id; "paid" stays false until {@link #setPaid} is called. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();

    Games(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        for (JsonElement e : data.getAsJsonArray("games")) {
            games.add(e.getAsJsonObject());
        }
        server.action("gameinfo", this::gameInfo);
        server.action("market2024_gameinfo", this::gameInfo);
        server.action("coupon_list", this::couponList);
        server.action("getcard", this::getCard);
        server.action("game_favorite", req -> favorite(req, true));
        server.action("game_favorite_cancel", req -> favorite(req, false));
        server.action("game_container", this::container);
        server.action("gamelist", this::gameList);
        server.action("market_get_account", this::marketGetAccount);
        for (int i = 0; i < INDEX_APIS.length; i++) {
            final int type = i + 1;
            server.action(INDEX_APIS[i], req -> typeIndex(req, type));
        }
    }

    /** The games part of a started stand-in (for tests). */
    public static Games of(StandInServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    // ---- billing stand-in ----

    /** Marks a rent order paid and hands its account out. Only tests call this. */
    public boolean setPaid(String orderId) {
        synchronized (server) {
            return markPaid(orderId);
        }
    }

    private boolean markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) {
            return false;
        }
        order.addProperty("paid", true);
        JsonObject game = game(order.get("gameid").getAsInt());
        giveAccount(order.get("uid").getAsInt(), game, order.get("hire_hour").getAsString(), order.get("amount").getAsString());
        return true;
    }

    /** The last rent order made, or null. */
    public String lastOrderId() {
        synchronized (server) {
            String last = null;
            for (String id : orders.keySet()) {
                last = id;
            }
            return last;
        }
    }

    // ---- helpers ----

    /** The game with this id, or null. */
    JsonObject game(int gameid) {
        for (JsonObject g : games) {
            if (g.get("gameid").getAsInt() == gameid) {
                return g;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private List<JsonObject> section(String name) {
        List<JsonObject> list = new ArrayList<>();
        if (data.has(name)) {
            for (JsonElement e : data.getAsJsonArray(name)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** A game as the list rows and the detail page read it (AuditGameInfoVo, list DataBean). */
    private JsonObject row(JsonObject g, User user) {
        JsonObject o = g.deepCopy();
        o.remove("download");
        o.addProperty("gameicon", server.fileUrl(str(g, "gameicon")));
        JsonArray shots = new JsonArray();
        if (g.has("screenshot")) {
            for (JsonElement s : g.getAsJsonArray("screenshot")) {
                shots.add(server.fileUrl(s.getAsString()));
            }
        }
        o.add("screenshot", shots);
        o.addProperty("game_download_url", server.fileUrl(str(g, "download")));
        o.addProperty("game_download_error", "");
        int gameid = num(g, "gameid");
        o.addProperty("is_favorite", user != null && favorites.getOrDefault(user.uid, Set.of()).contains(gameid) ? 1 : 0);
        return o;
    }

    private List<JsonObject> ofType(int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            if (type == 0 || num(g, "game_type") == type) {
                list.add(g);
            }
        }
        return list;
    }

    private JsonArray page(List<JsonObject> list, int page, int pagecount, User user) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * pagecount); i < list.size() && i < page * pagecount; i++) {
            out.add(row(list.get(i), user));
        }
        return out;
    }

    // ---- actions ----

    /** gameinfo / market2024_gameinfo: gameid; favourite and card claims of the logged-in user. */
    private JsonObject gameInfo(Req req) {
        JsonObject g = game(req.getInt("gameid", 0));
        if (g == null) {
            return error("游戏不存在");
        }
        User user = server.users.loggedIn(req);
        JsonObject o = row(g, user);
        JsonArray cards = new JsonArray();
        for (JsonObject c : section("cards")) {
            if (num(c, "gameid") != num(g, "gameid")) {
                continue;
            }
            int cardid = num(c, "cardid");
            String code = user == null ? null : claims.getOrDefault(cardid, Map.of()).get(user.uid);
            JsonObject card = new JsonObject();
            card.addProperty("cardid", cardid);
            card.addProperty("cardname", str(c, "cardname"));
            card.addProperty("cardcontent", str(c, "cardcontent"));
            card.addProperty("libaokucun", c.getAsJsonArray("codes").size() - claims.getOrDefault(cardid, Map.of()).size());
            card.addProperty("is_get_card", code == null ? 0 : 1);
            if (code != null) {
                card.addProperty("card", code);
            }
            cards.add(card);
        }
        o.add("cardlist", cards);
        JsonArray like = new JsonArray();
        for (JsonObject other : ofType(num(g, "game_type"))) {
            if (other != g && like.size() < 6) {
                like.add(row(other, user));
            }
        }
        o.add("like_game_list", like);
        return ok("ok", o);
    }

    /** coupon_list: gameid. */
    private JsonObject couponList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : section("coupons")) {
            if (num(c, "gameid") == req.getInt("gameid", 0)) {
                list.add(c);
            }
        }
        return ok("ok", list);
    }

    /** getcard: cardid. Needs log-in and a bound mobile; a second claim gives the same code. */
    private JsonObject getCard(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        int cardid = req.getInt("cardid", 0);
        JsonObject card = null;
        for (JsonObject c : section("cards")) {
            if (num(c, "cardid") == cardid) {
                card = c;
            }
        }
        if (card == null) {
            return error("礼包不存在");
        }
        if (user.mobile == null || user.mobile.isEmpty()) {
            return error("请先绑定手机号后再领取礼包");
        }
        Map<Integer, String> byUser = claims.computeIfAbsent(cardid, k -> new HashMap<>());
        String code = byUser.get(user.uid);
        if (code == null) {
            JsonArray codes = card.getAsJsonArray("codes");
            if (byUser.size() >= codes.size()) {
                return error("礼包已领完");
            }
            code = codes.get(byUser.size()).getAsString();
            byUser.put(user.uid, code);
        }
        JsonObject o = new JsonObject();
        o.addProperty("card", code);
        return ok("领取成功", o);
    }

    /** game_favorite (gameid, type) / game_favorite_cancel (gameid). */
    private JsonObject favorite(Req req, boolean add) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        int gameid = req.getInt("gameid", 0);
        if (game(gameid) == null) {
            return error("游戏不存在");
        }
        Set<Integer> set = favorites.computeIfAbsent(user.uid, k -> new HashSet<>());
        if (add) {
            set.add(gameid);
        } else {
            set.remove(gameid);
        }
        return ok(add ? "收藏成功" : "已取消收藏", null);
    }

    /** game_container: id. */
    private JsonObject container(Req req) {
        User user = server.users.loggedIn(req);
        for (JsonObject c : section("containers")) {
            if (num(c, "id") == req.getInt("id", 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(c, "title"));
                o.addProperty("description", str(c, "description"));
                JsonArray list = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("gameids")) {
                    JsonObject g = game(id.getAsInt());
                    if (g != null) {
                        list.add(row(g, user));
                    }
                }
                o.add("list", list);
                return ok("ok", o);
            }
        }
        return error("合集不存在");
    }

    /** gamelist: optional genre_id, game_type, kw; page, pagecount. An empty page has no data. */
    private JsonObject gameList(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : ofType(req.getInt("game_type", 0))) {
            if (!req.get("genre_id").isEmpty() && !g.getAsJsonArray("genre_ids").contains(new com.google.gson.JsonPrimitive(req.getInt("genre_id", -1)))) {
                continue;
            }
            if (!req.get("kw").isEmpty() && !str(g, "gamename").contains(req.get("kw"))) {
                continue;
            }
            list.add(g);
        }
        JsonArray rows = page(list, req.getInt("page", 1), req.getInt("pagecount", 12), server.users.loggedIn(req));
        return ok("ok", rows.size() == 0 ? null : rows);
    }

    /** bt/cg/h5/dj_game_index: page 1 gives every section; later pages (pagecount) only selected_list. */
    private JsonObject typeIndex(Req req, int type) {
        User user = server.users.loggedIn(req);
        List<JsonObject> all = ofType(type);
        int page = req.getInt("page", 1);
        JsonObject o = new JsonObject();
        List<JsonObject> hot = new ArrayList<>(all);
        hot.sort(Comparator.comparingInt((JsonObject g) -> num(g, "play_count")).reversed());
        o.add("selected_list", page(hot, page, req.getInt("pagecount", 10), user));
        if (req.get("pagecount").isEmpty()) {
            JsonArray slider = new JsonArray();
            for (JsonObject b : section("banners")) {
                if (num(b, "game_type") == type) {
                    JsonObject s = b.deepCopy();
                    s.addProperty("pic", server.fileUrl(str(b, "pic")));
                    slider.add(s);
                }
            }
            o.add("slider_list", slider);
            o.add("recommend_list", page(hot, 1, 8, user));
            o.add("fuli_list", page(hot, 1, 8, user));
            o.add("hot_list", page(hot, 1, 5, user));
            List<JsonObject> newest = new ArrayList<>(all);
            newest.sort(Comparator.comparingInt((JsonObject g) -> num(g, "gameid")).reversed());
            o.add("newest_list", page(newest, 1, 5, user));
            o.addProperty("max_gameid", newest.isEmpty() ? 0 : num(newest.get(0), "gameid"));
        }
        return ok("ok", o);
    }

    /**
     * market_get_account: gameid; needs log-in and real name. Without hire_hour it hands out the
     * game's free account; with hire_hour (and pay_type) it makes an unpaid rent order and answers
     * its pay page.
     */
    private JsonObject marketGetAccount(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        if (user.real_name == null || user.real_name.isEmpty()) {
            return error("请先完成实名认证");
        }
        JsonObject game = game(req.getInt("gameid", 0));
        if (game == null) {
            return error("游戏不存在");
        }
        if (req.get("hire_hour").isEmpty()) {
            for (JsonObject a : accountLog) {
                if (num(a, "uid") == user.uid && str(a, "gameid").equals(str(game, "gameid")) && str(a, "hire_hour").isEmpty()) {
                    return ok("领取成功", a);
                }
            }
            JsonObject a = giveAccount(user.uid, game, "", "");
            return a == null ? error("账号已领完") : ok("领取成功", a);
        }
        int hours = req.getInt("hire_hour", 1);
        double rate = req.get("rate").isEmpty() ? 1 : Double.parseDouble(req.get("rate"));
        String amount = String.format("%.2f", game.get("need_rmb").getAsDouble() * hours * rate);
        String id = "R" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderid", id);
        order.addProperty("uid", user.uid);
        order.addProperty("gameid", num(game, "gameid"));
        order.addProperty("hire_hour", String.valueOf(hours));
        order.addProperty("pay_type", req.get("pay_type"));
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        orders.put(id, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderid", id);
        pay.addProperty("amount", amount);
        pay.addProperty("pay_url", server.fileUrl("pay.html") + "?orderid=" + id);
        return ok("ok", pay);
    }

    /** Hands the next free account of the game to the user (null when none is left). */
    private JsonObject giveAccount(int uid, JsonObject game, String hireHour, String price) {
        int used = 0;
        for (JsonObject a : accountLog) {
            if (str(a, "gameid").equals(str(game, "gameid"))) {
                used++;
            }
        }
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject a : section("accounts")) {
            if (num(a, "gameid") == num(game, "gameid")) {
                pool.add(a);
            }
        }
        if (used >= pool.size()) {
            return null;
        }
        JsonObject src = pool.get(used);
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("gameid", str(game, "gameid"));
        a.addProperty("gamename", str(game, "gamename"));
        a.addProperty("gameicon", server.fileUrl(str(game, "gameicon")));
        a.addProperty("game_download_url", server.fileUrl(str(game, "download")));
        a.addProperty("username", str(src, "username"));
        a.addProperty("password", str(src, "password"));
        a.addProperty("server", str(src, "server"));
        a.addProperty("servername", str(src, "server"));
        a.addProperty("hire_hour", hireHour);
        a.addProperty("hire_price", price);
        a.addProperty("hire_time", hireHour);
        a.addProperty("logtime", String.valueOf(System.currentTimeMillis() / 1000));
        accountLog.add(a);
        return a;
    }

    // ---- read by the Aop pages' actions (Aop.java) ----

    List<JsonObject> all() {
        return games;
    }

    JsonObject listRow(JsonObject g, User user) {
        return row(g, user);
    }

    List<JsonObject> dataSection(String name) {
        return section(name);
    }

    /** The gameinfo reply for req's gameid (card claims of req's user included). */
    JsonObject info(Req req) {
        return gameInfo(req);
    }
}
