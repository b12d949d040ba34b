/*
 * Stands in for the account-trading part of the app's backend, which cannot be had: the goods
 * lists and detail, selling (with the user's sub-accounts), taking off sale, deleting, the
 * real-name check, buy orders and their cancel, and the trade home page, computed from the goods
 * seeded in stubs/server/trade.json. Orders stay unpaid until a test's own call marks one paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.StandInServer.Req;
import server.StandInServer.Upload;
import server.Users.User;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The /index.php/App/index actions of the trade pages. */
public final class Trade {
    private static final Map<StandInServer, Trade> BY_SERVER = new WeakHashMap<>();
    /** Seconds an order may stay unpaid before the goods are free again. */
    static final int PAY_SECONDS = 15 * 60;

    private final StandInServer server;
    private final JsonObject seed;
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> xh = new ArrayList<>();
    /** Orders by out_trade_no, oldest first. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();

    Trade(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("show_time", now - num(g, "hours_ago") * 3600L);
            if (g.has("sold_hours_ago")) {
                g.addProperty("trade_time", now - num(g, "sold_hours_ago") * 3600L);
            }
            goods.add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("xh")) {
            xh.add(e.getAsJsonObject());
        }
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.action("trade_goods_list", this::goodsList);
        server.action("trade_goods_info", this::goodsInfo);
        server.action("trade_add_check", this::addCheck);
        server.action("trade_user_game", this::userGames);
        server.action("trade_user_xhlist", this::userXh);
        server.action("trade_goods_add", this::add);
        server.action("trade_goods_off", this::off);
        server.action("trade_goods_del", this::delete);
        server.action("realname_check", this::realNameCheck);
        server.action("trade_goods_order", this::order);
        server.action("trade_pay_cancel", this::payCancel);
        server.action("marketv2_trading_page", this::tradingPage);
    }

    /** The trade part of a started stand-in (for tests). */
    public static Trade of(StandInServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    // ---- billing stand-in ----

    /** Marks an unpaid order paid: its goods are sold to the buyer. Only tests call this. */
    public boolean setPaid(String orderId) {
        synchronized (server) {
            JsonObject order = orders.get(orderId);
            if (order == null || !isOpen(order)) {
                return false;
            }
            order.addProperty("paid", true);
            JsonObject g = byGid(num(order, "gid"));
            g.addProperty("status", 10);
            g.addProperty("buyer", num(order, "uid"));
            g.addProperty("trade_time", now());
            return true;
        }
    }

    /** "unpaid", "paid", "cancelled" or "expired" for an order, or null when there is none. */
    public String orderState(String orderId) {
        synchronized (server) {
            JsonObject o = orders.get(orderId);
            return o == null ? null : o.get("paid").getAsBoolean() ? "paid"
                    : o.has("cancelled") ? "cancelled" : isOpen(o) ? "unpaid" : "expired";
        }
    }

    /** The last order made, or null. */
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

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static double price(JsonObject g) {
        try {
            return Double.parseDouble(str(g, "goods_price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject game(long gameid) {
        for (JsonElement e : seed.getAsJsonArray("games")) {
            if (num(e.getAsJsonObject(), "gameid") == gameid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byGid(long gid) {
        for (JsonObject g : goods) {
            if (num(g, "gid") == gid && !g.has("deleted")) {
                return g;
            }
        }
        return null;
    }

    private boolean isOpen(JsonObject order) {
        return !order.get("paid").getAsBoolean() && !order.has("cancelled") && num(order, "time") + PAY_SECONDS > now();
    }

    /** The unpaid, unexpired order of these goods, or null. */
    private JsonObject openOrder(JsonObject g) {
        for (JsonObject o : orders.values()) {
            if (num(o, "gid") == num(g, "gid") && isOpen(o)) {
                return o;
            }
        }
        return null;
    }

    /** The status as the viewer sees it: 4 while an order is open, 5 for the buyer of sold goods. */
    private int status(JsonObject g, User viewer) {
        int status = (int) num(g, "status");
        if (status == 3 && openOrder(g) != null) {
            return 4;
        }
        if (status == 10 && viewer != null && num(g, "buyer") == viewer.uid) {
            return 5;
        }
        return status;
    }

    private boolean involves(JsonObject g, User u, boolean sellerToo) {
        JsonObject order = openOrder(g);
        return (sellerToo && num(g, "seller") == u.uid) || (num(g, "status") == 10 && num(g, "buyer") == u.uid)
                || (order != null && num(order, "uid") == u.uid);
    }

    /** The fields of a goods row (AuditTradeGoodInfoVo). */
    private JsonObject row(JsonObject g, User viewer) {
        JsonObject game = game(num(g, "gameid"));
        JsonObject o = new JsonObject();
        o.addProperty("gid", String.valueOf(num(g, "gid")));
        o.addProperty("gameid", String.valueOf(num(g, "gameid")));
        o.addProperty("game_type", String.valueOf(num(game, "game_type")));
        o.addProperty("gamename", str(game, "gamename"));
        o.addProperty("gameicon", server.fileUrl("image.png"));
        JsonArray pics = g.getAsJsonArray("pics");
        for (int i = 0; i < 3; i++) {
            o.addProperty(i == 0 ? "goods_pic" : "goods_pic" + i, pics.size() > i ? server.fileUrl(pics.get(i).getAsString()) : "");
        }
        o.addProperty("goods_title", str(g, "goods_title"));
        o.addProperty("goods_price", str(g, "goods_price"));
        o.addProperty("server_info", str(g, "server_info"));
        o.addProperty("xh_pay_total", str(g, "xh_pay_total"));
        // Sold goods are shown with their deal time.
        o.addProperty("show_time", num(g, "status") == 10 ? num(g, "trade_time") : num(g, "show_time"));
        o.addProperty("trade_time", num(g, "trade_time"));
        int status = status(g, viewer);
        o.addProperty("goods_status", status);
        JsonObject order = openOrder(g);
        o.addProperty("count_down", status == 4 ? num(order, "time") + PAY_SECONDS - now() : 0);
        return o;
    }

    private User seller(Req req, long gid, JsonObject[] found) {
        User u = server.users.loggedIn(req);
        found[0] = byGid(gid);
        return u != null && found[0] != null && num(found[0], "seller") == u.uid ? u : null;
    }

    // ---- actions ----

    /**
     * trade_goods_list: scene normal (on sale) / trends (sold) / user_all / user_buy (log-in),
     * orderby price_up / price_down, gameid, page, pagecount; r_time (the msg of page 1) keeps
     * later pages to the goods known at page 1. An empty page has no data.
     */
    private JsonObject goodsList(Req req) {
        User user = server.users.loggedIn(req);
        String scene = req.get("scene");
        long rTime = req.params.containsKey("r_time") ? req.getInt("r_time", 0) : now();
        String timeKey = "trends".equals(scene) ? "trade_time" : "show_time";
        Predicate<JsonObject> keep;
        switch (scene) {
            case "normal":
                keep = g -> num(g, "status") == 3 && openOrder(g) == null;
                break;
            case "trends":
                keep = g -> num(g, "status") == 10;
                break;
            case "user_all":
            case "user_buy":
                if (user == null) {
                    return noLogin();
                }
                boolean all = "user_all".equals(scene);
                keep = g -> involves(g, user, all);
                break;
            default:
                return error("未知的列表");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!g.has("deleted") && keep.test(g) && num(g, timeKey) <= rTime
                    && (req.get("gameid").isEmpty() || String.valueOf(num(g, "gameid")).equals(req.get("gameid")))) {
                list.add(g);
            }
        }
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject g) -> num(g, timeKey)).reversed();
        if ("price_up".equals(req.get("orderby"))) {
            order = Comparator.comparingDouble(Trade::price);
        } else if ("price_down".equals(req.get("orderby"))) {
            order = Comparator.comparingDouble(Trade::price).reversed();
        }
        list.sort(order);
        int page = Math.max(1, req.getInt("page", 1));
        int pagecount = Math.max(1, req.getInt("pagecount", 12));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pagecount; i < list.size() && i < page * pagecount; i++) {
            rows.add(row(list.get(i), user));
        }
        return ok(String.valueOf(rTime), rows.size() == 0 ? null : rows);
    }

    /** trade_goods_info: gid. Seller and buyer see the sub-account password. */
    private JsonObject goodsInfo(Req req) {
        JsonObject g = byGid(req.getInt("gid", 0));
        if (g == null) {
            return error("商品不存在");
        }
        User user = server.users.loggedIn(req);
        JsonObject game = game(num(g, "gameid"));
        JsonObject o = row(g, user);
        o.addProperty("gamename1", str(game, "gamename"));
        for (String key : new String[]{"genre_list", "game_suffix"}) {
            o.addProperty(key, str(game, key));
        }
        for (String key : new String[]{"package_size", "client_type", "game_is_close"}) {
            o.addProperty(key, num(game, key));
        }
        for (String key : new String[]{"goods_description", "xh_showname", "fail_reason"}) {
            o.addProperty(key, str(g, key));
        }
        o.addProperty("verify_time", num(g, "show_time"));
        boolean seller = user != null && num(g, "seller") == user.uid;
        int status = o.get("goods_status").getAsInt();
        o.addProperty("is_seller", seller ? 1 : 0);
        o.addProperty("has_xh_passwd", str(g, "xh_passwd").isEmpty() ? 0 : 1);
        o.addProperty("xh_passwd", seller || status == 5 ? str(g, "xh_passwd") : "");
        JsonArray pics = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pic_path", server.fileUrl(p.getAsString()));
            pic.addProperty("pic_width", 1);
            pic.addProperty("pic_height", 1);
            pics.add(pic);
        }
        o.add("pic_list", pics);
        return ok("", o);
    }

    /** trade_add_check: may the logged-in user sell (certified)? */
    private JsonObject addCheck(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        return u.real_name == null || u.real_name.isEmpty() ? error("请先完成实名认证") : ok("", null);
    }

    /** trade_user_game: the games in which the user has sub-accounts. */
    private JsonObject userGames(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject();
            if (xh.stream().anyMatch(x -> num(x, "uid") == u.uid && num(x, "gameid") == num(game, "gameid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("gameid", num(game, "gameid"));
                o.addProperty("game_type", num(game, "game_type"));
                o.addProperty("gamename", str(game, "gamename"));
                o.addProperty("gameicon", server.fileUrl("image.png"));
                rows.add(o);
            }
        }
        return ok("", rows.size() == 0 ? null : rows);
    }

    /** trade_user_xhlist: gameid; the user's sub-accounts in that game. */
    private JsonObject userXh(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject x : xh) {
            if (num(x, "uid") == u.uid && String.valueOf(num(x, "gameid")).equals(req.get("gameid"))) {
                rows.add(x);
            }
        }
        return ok("", rows.size() == 0 ? null : rows);
    }

    /**
     * trade_goods_add: gameid, xh_id, server_info, goods_title, goods_price, goods_description,
     * xh_passwd and picture files. The stand-in reviews at once: the goods go on sale.
     */
    private JsonObject add(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        if (u.real_name == null || u.real_name.isEmpty()) {
            return error("请先完成实名认证");
        }
        JsonObject account = null;
        for (JsonObject x : xh) {
            if (num(x, "uid") == u.uid && str(x, "id").equals(req.get("xh_id"))
                    && String.valueOf(num(x, "gameid")).equals(req.get("gameid"))) {
                account = x;
            }
        }
        if (account == null) {
            return error("请选择出售的小号");
        }
        if (req.get("server_info").trim().isEmpty() || req.get("goods_title").trim().isEmpty()) {
            return error("请填写区服和标题");
        }
        JsonObject g = new JsonObject();
        g.addProperty("goods_price", req.get("goods_price").trim());
        if (price(g) <= 0) {
            return error("请输入正确的价格");
        }
        long gid = 0;
        for (JsonObject other : goods) {
            gid = Math.max(gid, num(other, "gid"));
        }
        g.addProperty("gid", gid + 1);
        g.addProperty("gameid", num(account, "gameid"));
        g.addProperty("seller", u.uid);
        for (String key : new String[]{"goods_title", "goods_description", "server_info", "xh_passwd"}) {
            g.addProperty(key, req.get(key).trim());
        }
        g.addProperty("xh_showname", str(account, "xh_showname"));
        g.addProperty("xh_pay_total", str(account, "total"));
        g.addProperty("status", 3);
        g.addProperty("show_time", now());
        JsonArray pics = new JsonArray();
        for (Upload file : req.files) {
            pics.add(server.saveUpload(file));
        }
        if (pics.size() == 0) {
            pics.add("image.png");
        }
        g.add("pics", pics);
        goods.add(g);
        JsonObject data = new JsonObject();
        data.addProperty("gid", String.valueOf(gid + 1));
        return ok("提交成功", data);
    }

    /** trade_goods_off: gid; the seller takes goods not yet sold off sale. */
    private JsonObject off(Req req) {
        JsonObject[] g = new JsonObject[1];
        if (seller(req, req.getInt("gid", 0), g) == null) {
            return g[0] == null ? error("商品不存在") : error("只能下架自己的商品");
        }
        long status = num(g[0], "status");
        if (status != 1 && status != 2 && status != 3 || openOrder(g[0]) != null) {
            return error("该商品不能下架");
        }
        g[0].addProperty("status", -2);
        return ok("下架成功", null);
    }

    /** trade_goods_del: gid; the seller deletes goods that are off sale, rejected or sold. */
    private JsonObject delete(Req req) {
        JsonObject[] g = new JsonObject[1];
        if (seller(req, req.getInt("gid", 0), g) == null) {
            return g[0] == null ? error("商品不存在") : error("只能删除自己的商品");
        }
        long status = num(g[0], "status");
        if (status != -1 && status != -2 && status != 10) {
            return error("请先下架商品");
        }
        g[0].addProperty("deleted", true);
        return ok("删除成功", null);
    }

    /** realname_check: type; "tip" with realname_state 3 while the user is not certified. */
    private JsonObject realNameCheck(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        boolean certified = u.real_name != null && !u.real_name.isEmpty();
        JsonObject data = new JsonObject();
        data.addProperty("realname_state", certified ? 1 : 3);
        JsonObject reply = ok(certified ? "" : "请先完成实名认证", data);
        if (!certified) {
            reply.addProperty("state", "tip");
        }
        return reply;
    }

    /** trade_goods_order: gid, pay_type (1 Alipay SDK, else a pay page); the order stays unpaid. */
    private JsonObject order(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        JsonObject g = byGid(req.getInt("gid", 0));
        if (g == null) {
            return error("商品不存在");
        }
        if (num(g, "seller") == u.uid) {
            return error("不能购买自己的商品");
        }
        JsonObject order = openOrder(g);
        if (num(g, "status") != 3 || order != null && num(order, "uid") != u.uid) {
            return error("该商品已被购买或正在交易中");
        }
        if (order == null) {
            order = new JsonObject();
            order.addProperty("out_trade_no", "T" + now() + (orders.size() + 1));
            order.addProperty("gid", num(g, "gid"));
            order.addProperty("uid", u.uid);
            order.addProperty("amount", str(g, "goods_price"));
            order.addProperty("pay_type", req.get("pay_type"));
            order.addProperty("time", now());
            order.addProperty("paid", false);
            orders.put(str(order, "out_trade_no"), order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", str(order, "out_trade_no"));
        boolean sdk = "1".equals(req.get("pay_type"));
        data.addProperty("act", sdk ? "" : "jump");
        data.addProperty("version", sdk ? "v2" : "");
        data.addProperty("pay_str", "out_trade_no=" + str(order, "out_trade_no") + "&total_amount=" + str(order, "amount"));
        data.addProperty("pay_url", sdk ? "" : server.fileUrl("pay.html"));
        return ok("", data);
    }

    /** trade_pay_cancel: orderid; the buyer gives an unpaid order up and the goods go back on sale. */
    private JsonObject payCancel(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        JsonObject order = orders.get(req.get("orderid"));
        if (order == null || num(order, "uid") != u.uid) {
            return error("订单不存在");
        }
        if (order.get("paid").getAsBoolean()) {
            return error("订单已支付");
        }
        order.addProperty("cancelled", true);
        return ok("订单已取消", null);
    }

    /** marketv2_trading_page: hot, new; banner, most viewed and newest goods on sale. */
    private JsonObject tradingPage(Req req) {
        List<JsonObject> onSale = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!g.has("deleted") && num(g, "status") == 3 && openOrder(g) == null) {
                onSale.add(g);
            }
        }
        JsonObject data = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("pic", server.fileUrl(str(b, "pic")));
            banners.add(b);
        }
        data.add("tutui", banners);
        if (req.getInt("hot", 0) == 1) {
            onSale.sort(Comparator.comparingLong((JsonObject g) -> num(g, "hits")).reversed());
            data.add("hotlist", rows(onSale, 4));
        }
        if (req.getInt("new", 0) == 1) {
            onSale.sort(Comparator.comparingLong((JsonObject g) -> num(g, "show_time")).reversed());
            data.add("new", rows(onSale, 8));
        }
        return ok("", data);
    }

    private JsonArray rows(List<JsonObject> list, int max) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < list.size() && i < max; i++) {
            rows.add(row(list.get(i), null));
        }
        return rows;
    }
}
