/*
 * Stands in for the part of the app's backend behind the Aop-mode tab pages, which cannot be had:
 * the recommend, group, video, open-server and picture-wall pages, the account, coupon and
 * gift-card lists, ad slots, the game hall's chips, sign-in, tasks and points. Games, cards,
 * coupons and handed-out accounts come from Games (games.json); the rest from stubs/server/aop.json.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The /index.php/App/index actions of the Aop pages. */
final class Aop {
    private final StandInServer server;
    private final JsonObject data;
    /** uid -> days signed (epoch days). */
    private final Map<Integer, Set<Long>> signs = new HashMap<>();
    /** uid -> points. */
    private final Map<Integer, Integer> points = new HashMap<>();
    /** uid -> point changes, newest last. */
    private final Map<Integer, List<JsonObject>> pointLog = new HashMap<>();
    /** uid -> tasks marked done (community_finished_task) and tasks whose reward was taken. */
    private final Map<Integer, Set<Integer>> tasksDone = new HashMap<>();
    private final Map<Integer, Set<Integer>> tasksRewarded = new HashMap<>();

    Aop(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        for (String api : new String[]{"gamelist_page", "market2024_gamelist_page"}) {
            server.action(api, this::gameListPage);
        }
        for (String api : new String[]{"gamelist_jx", "market2024_gamelist_jx"}) {
            server.action(api, this::gameListJx);
        }
        for (String api : new String[]{"jx_home_page", "market2024_jx_home_page"}) {
            server.action(api, this::jxHomePage);
        }
        server.action("game_hall_config", req -> hallConfig());
        server.action("ad_swiper_list", this::adList);
        server.action("coupon_648", this::coupon648);
        server.action("market_coupon_list", this::couponList);
        server.action("gameinfo_part_coupon", this::gameCoupons);
        server.action("market_game_card", this::gameCards);
        server.action("market_get_account_log", this::accountLog);
        server.action("marketv2_recommend_page", req -> ok("", recommendPage(req, false)));
        server.action("marketv2_recommend_page2", req -> ok("", recommendPage(req, true)));
        server.action("marketv2_game_group", req -> ok("", groupPage()));
        server.action("marketv2_shiping_page", this::videoPage);
        server.action("marketv2_kaifu", this::serverPage);
        server.action("marketv2_tuku_index", req -> ok("", wallIndex()));
        server.action("marketv2_tuku_list", this::wallList);
        server.action("community_sign_page", this::signPage);
        server.action("community_sign_page_v2", this::signPage);
        server.action("community_sign", this::sign);
        server.action("community_sign_v2", this::sign);
        server.action("community_newbie_tasklist", this::taskList);
        server.action("community_finished_task", this::finishTask);
        server.action("community_task_reward", this::taskReward);
        server.action("community_user_center", this::userCenter);
        server.action("community_integral_balance", this::pointList);
    }

    // ---- helpers ----

    private Games games() {
        return Games.of(server);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject game(int gameid) {
        for (JsonObject g : games().all()) {
            if (num(g, "gameid") == gameid) {
                return g;
            }
        }
        return null;
    }

    /** A game as the Aop rows read it: the games row plus the Aop names of its fields. */
    private JsonObject row(JsonObject g, User user) {
        JsonObject o = games().listRow(g, user);
        o.addProperty("game_icon", str(o, "gameicon"));
        o.addProperty("bg_pic", server.fileUrl("image.png"));
        o.addProperty("new_pic", server.fileUrl("image.png"));
        o.addProperty("game_suffix", str(g, "gamename2"));
        return o;
    }

    private JsonArray rows(List<JsonObject> list, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject g : list) {
            out.add(row(g, user));
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int pagecount) {
        int from = Math.max(0, (page - 1) * pagecount);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + pagecount));
    }

    private static void sort(List<JsonObject> list, String order) {
        if ("new".equals(order)) {
            list.sort(Comparator.comparingInt((JsonObject g) -> num(g, "gameid")).reversed());
        } else if ("hot".equals(order) || "ranking".equals(order)) {
            list.sort(Comparator.comparingInt((JsonObject g) -> num(g, "play_count")).reversed());
        }
    }

    private static boolean hasGenre(JsonObject g, int genreId) {
        for (JsonElement e : g.getAsJsonArray("genre_ids")) {
            if (e.getAsInt() == genreId) {
                return true;
            }
        }
        return false;
    }

    /** A search word matches the name, its suffix or the discount ("0.1" finds the 0.1 games). */
    private static boolean matches(JsonObject g, String kw) {
        return kw.isEmpty() || str(g, "gamename").contains(kw) || str(g, "gamename2").contains(kw)
                || kw.equals(str(g, "discount"));
    }

    private List<JsonObject> filtered(Req req) {
        List<JsonObject> list = new ArrayList<>();
        int genre = req.getInt("genre_id", 0);
        int type = req.getInt("game_type", 0);
        for (JsonObject g : games().all()) {
            if ((genre <= 0 || hasGenre(g, genre)) && (type <= 0 || num(g, "game_type") == type) && matches(g, req.get("kw"))) {
                list.add(g);
            }
        }
        sort(list, req.get("order"));
        return list;
    }

    // ---- game lists ----

    /** gamelist_page: genre_id, game_type, kw, order (hot/new/ranking); page, pagecount. */
    private JsonObject gameListPage(Req req) {
        List<JsonObject> list = page(filtered(req), req.getInt("page", 1), req.getInt("pagecount", 12));
        return ok("", rows(list, server.users.loggedIn(req)));
    }

    /** gamelist_jx: the featured games; order, page, pagecount. */
    private JsonObject gameListJx(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("jx_gameids")) {
            JsonObject g = game(id.getAsInt());
            if (g != null) {
                list.add(g);
            }
        }
        sort(list, req.get("order"));
        return ok("", rows(page(list, req.getInt("page", 1), req.getInt("pagecount", 12)), server.users.loggedIn(req)));
    }

    /** game_hall_config: the hall's search words and genres. */
    private JsonObject hallConfig() {
        JsonObject o = new JsonObject();
        o.add("search_list", data.get("search_words"));
        o.add("genre_list", data.get("genres"));
        return ok("", o);
    }

    /** jx_home_page: one "jx_gamelunbo" module of the featured games. */
    private JsonObject jxHomePage(Req req) {
        JsonObject o = new JsonObject();
        JsonArray module = new JsonArray();
        module.add("jx_lunbo");
        JsonArray api = new JsonArray();
        api.add("jx_gamelunbo");
        o.add("module", module);
        o.add("api_module", api);
        JsonObject items = new JsonObject();
        JsonObject lunbo = new JsonObject();
        lunbo.add("data", gameListJx(req).get("data"));
        items.add("jx_lunbo", lunbo);
        o.add("data", items);
        return ok("", o);
    }

    /** ad_swiper_list: the pictures of ad slot id. */
    private JsonObject adList(Req req) {
        JsonObject ads = data.getAsJsonObject("ads");
        JsonArray out = new JsonArray();
        if (ads.has(req.get("id"))) {
            for (JsonElement e : ads.getAsJsonArray(req.get("id"))) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("pic", server.fileUrl(str(a, "pic")));
                out.add(a);
            }
        }
        return ok("", out);
    }

    // ---- coupons ----

    private List<JsonObject> couponsOf(int gameid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : games().dataSection("coupons")) {
            if (gameid == 0 || num(c, "gameid") == gameid) {
                out.add(c);
            }
        }
        return out;
    }

    /** coupon_648: the games that have coupons, with their total and best coupon; page, pagecount. */
    private JsonObject coupon648(Req req) {
        User user = server.users.loggedIn(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games().all()) {
            List<JsonObject> coupons = couponsOf(num(g, "gameid"));
            if (coupons.isEmpty()) {
                continue;
            }
            JsonObject o = row(g, user);
            int total = 0;
            int best = 0;
            for (JsonObject c : coupons) {
                total += num(c, "amount");
                best = Math.max(best, num(c, "amount"));
            }
            o.addProperty("coupon_amount", total);
            o.addProperty("pft", String.valueOf(best));
            list.add(o);
        }
        JsonArray out = new JsonArray();
        page(list, req.getInt("page", 1), req.getInt("pagecount", 12)).forEach(out::add);
        return ok("", out);
    }

    /** market_coupon_list: coupons of the games of genre_id (all when absent); page, pagecount. */
    private JsonObject couponList(Req req) {
        int genre = req.getInt("genre_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : couponsOf(0)) {
            JsonObject g = game(num(c, "gameid"));
            if (g == null || (genre > 0 && !hasGenre(g, genre))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "couponid"));
            o.addProperty("gameid", str(g, "gameid"));
            o.addProperty("gamename", str(g, "gamename"));
            o.addProperty("gameicon", server.fileUrl(str(g, "gameicon")));
            o.addProperty("game_summary", str(c, "range"));
            o.addProperty("pft", str(c, "amount"));
            o.addProperty("cdt", str(c, "use_cdt").replaceAll("\\D", ""));
            o.addProperty("discount", str(g, "discount"));
            list.add(o);
        }
        JsonArray out = new JsonArray();
        page(list, req.getInt("page", 1), req.getInt("pagecount", 12)).forEach(out::add);
        return ok("", out);
    }

    /** gameinfo_part_coupon: the coupons of gameid. */
    private JsonObject gameCoupons(Req req) {
        JsonArray out = new JsonArray();
        couponsOf(req.getInt("gameid", -1)).forEach(out::add);
        return ok("", out);
    }

    // ---- gift cards and accounts ----

    /** market_game_card: the games with gift cards, each with its cards; order, kw, page, pagecount. */
    private JsonObject gameCards(Req req) {
        Set<Integer> withCards = new HashSet<>();
        for (JsonObject c : games().dataSection("cards")) {
            withCards.add(num(c, "gameid"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : filtered(req)) {
            if (withCards.contains(num(g, "gameid"))) {
                list.add(g);
            }
        }
        if (list.isEmpty() && !req.get("kw").isEmpty()) {
            // No card game matches the word: the list is not narrowed.
            Req all = new Req();
            all.params.putAll(req.params);
            all.params.remove("kw");
            return gameCards(all);
        }
        User user = server.users.loggedIn(req);
        JsonArray out = new JsonArray();
        for (JsonObject g : page(list, req.getInt("page", 1), req.getInt("pagecount", 12))) {
            JsonObject o = row(g, user);
            Req one = new Req();
            one.params.putAll(req.params);
            one.params.put("gameid", str(g, "gameid"));
            o.add("cardlist", games().info(one).getAsJsonObject("data").get("cardlist"));
            out.add(o);
        }
        return ok("", out);
    }

    /** market_get_account_log: the accounts handed to the logged-in user, newest first. */
    private JsonObject accountLog(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        JsonArray out = new JsonArray();
        List<JsonObject> log = games().accountLog;
        for (int i = log.size() - 1; i >= 0; i--) {
            if (num(log.get(i), "uid") == user.uid) {
                out.add(log.get(i));
            }
        }
        return ok("", out);
    }

    // ---- module pages ----

    private JsonObject module(int id, String name, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("name", name);
        m.addProperty("title", title);
        return m;
    }

    private JsonArray banners() {
        JsonArray out = new JsonArray();
        for (JsonObject b : games().dataSection("banners")) {
            JsonObject o = b.deepCopy();
            o.addProperty("pic", server.fileUrl(str(b, "pic")));
            out.add(o);
        }
        return out;
    }

    private JsonArray genreData() {
        JsonArray out = new JsonArray();
        for (JsonObject g : list(data, "genres")) {
            JsonObject o = new JsonObject();
            o.addProperty("genre_id", str(g, "genre_id"));
            o.addProperty("genre_name", str(g, "genre_name"));
            o.addProperty("icon", server.fileUrl("image.png"));
            out.add(o);
        }
        return out;
    }

    private JsonArray typeData() {
        String[] names = {"BT", "折扣", "H5", "单机"};
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("game_type", i + 1);
            o.addProperty("game_type_name", names[i]);
            o.addProperty("icon", server.fileUrl("image.png"));
            out.add(o);
        }
        return out;
    }

    /**
     * marketv2_recommend_page(2): banner, menu, genres, news and a block of games (block 6, the
     * hottest games). The second page leads with the block and shows prices.
     */
    private JsonObject recommendPage(Req req, boolean second) {
        User user = server.users.loggedIn(req);
        JsonObject o = new JsonObject();
        o.addProperty("show_price", second);
        o.add("tutui", banners());
        o.add("daohang", data.get("menus"));
        o.add("genre_data", genreData());
        o.add("game_type_data", typeData());
        JsonArray news = new JsonArray();
        for (JsonObject n : list(data, "news")) {
            JsonObject c = n.deepCopy();
            c.addProperty("pic", server.fileUrl(str(n, "pic")));
            c.addProperty("url", server.fileUrl(str(n, "url")));
            news.add(c);
        }
        o.add("zixun", news);
        List<JsonObject> hot = new ArrayList<>(games().all());
        sort(hot, "hot");
        JsonObject block = module(6, "a", "热门游戏");
        JsonArray items = new JsonArray();
        if (second) {
            // With prices the block lists the trade goods on sale, each opening its trade detail.
            Req goods = new Req();
            goods.params.put("scene", "normal");
            JsonElement list = server.actionFor("trade_goods_list").handle(goods).get("data");
            for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject pic = new JsonObject();
                pic.addProperty("pic_path", str(item, "goods_pic"));
                JsonArray pics = new JsonArray();
                pics.add(pic);
                item.add("pic", pics);
                JsonArray goodsPics = new JsonArray();
                goodsPics.add(str(item, "goods_pic"));
                item.add("goods_pic", goodsPics);
                item.addProperty("game_suffix", "");
                items.add(item);
            }
        } else {
            for (JsonObject g : page(hot, 1, 6)) {
                JsonObject item = row(g, user);
                item.addProperty("goods_price", String.valueOf(g.get("need_rmb").getAsDouble()));
                items.add(item);
            }
        }
        block.add("items", items);
        JsonArray modules = new JsonArray();
        if (second) {
            modules.add(block);
        }
        modules.add(module(1, "a", "推荐"));
        modules.add(module(2, "a", "导航"));
        modules.add(module(3, "a", "游戏分类"));
        modules.add(module(5, "a", "资讯"));
        if (!second) {
            modules.add(block);
        }
        o.add("module", modules);
        return o;
    }

    /** marketv2_game_group: the group text, game types and genres. */
    private JsonObject groupPage() {
        JsonObject o = new JsonObject();
        o.addProperty("group_text", str(data, "group_text"));
        o.add("game_type_data", typeData());
        o.add("genre_data", genreData());
        JsonArray modules = new JsonArray();
        modules.add(module(1, "a", "游戏类型"));
        modules.add(module(2, "a", "游戏分类"));
        o.add("module", modules);
        return o;
    }

    /** marketv2_shiping_page: games with a picture and video, as carousel and recommend lists. */
    private JsonObject videoPage(Req req) {
        List<JsonObject> hot = new ArrayList<>(games().all());
        sort(hot, "hot");
        JsonArray items = new JsonArray();
        for (JsonObject g : page(hot, 1, 6)) {
            JsonObject v = new JsonObject();
            v.addProperty("gameid", num(g, "gameid"));
            v.addProperty("gamename", str(g, "gamename"));
            v.addProperty("game_type", num(g, "game_type"));
            v.addProperty("play_count", num(g, "play_count"));
            v.addProperty("game_summary", str(g, "game_summary"));
            v.addProperty("pic", server.fileUrl("image.png"));
            v.addProperty("video_pic", server.fileUrl("image.png"));
            v.addProperty("video_url", server.fileUrl(str(g, "video_url")));
            items.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("lunbo", items);
        o.add("tuijian1", items);
        JsonArray modules = new JsonArray();
        modules.add(module(1, "a", "视频"));
        modules.add(module(2, "a", "推荐"));
        o.add("module", modules);
        return ok("", o);
    }

    /** marketv2_kaifu: today's and tomorrow's servers and the newest. */
    private JsonObject serverPage(Req req) {
        long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        JsonArray todayList = new JsonArray();
        JsonArray tomorrow = new JsonArray();
        for (JsonObject s : list(data, "servers")) {
            JsonObject g = game(num(s, "gameid"));
            if (g == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("serverid", num(s, "serverid"));
            o.addProperty("servername", str(s, "servername"));
            o.addProperty("begintime", today + num(s, "day") * 86400L + 10 * 3600);
            o.addProperty("gameid", num(g, "gameid"));
            o.addProperty("gamename", str(g, "gamename"));
            o.addProperty("game_type", num(g, "game_type"));
            o.addProperty("genre_str", str(g, "genre_str"));
            o.addProperty("gameicon", server.fileUrl(str(g, "gameicon")));
            (num(s, "day") == 0 ? todayList : tomorrow).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("today", todayList);
        o.add("tomorrow", tomorrow);
        o.add("new", todayList);
        return ok("", o);
    }

    // ---- picture wall ----

    private JsonObject pic(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("pic", server.secureFileUrl(str(p, "pic")));
        o.addProperty("xiazai", num(p, "xiazai"));
        o.addProperty("guanzhu", num(p, "guanzhu"));
        return o;
    }

    /** marketv2_tuku_index: banner, most followed, newest, types and topics. */
    private JsonObject wallIndex() {
        JsonObject wall = data.getAsJsonObject("wall");
        List<JsonObject> pics = list(wall, "pics");
        JsonObject o = new JsonObject();
        JsonArray lunbo = new JsonArray();
        lunbo.add(pic(pics.get(0)));
        o.add("lunbolist", lunbo);
        List<JsonObject> hot = new ArrayList<>(pics);
        hot.sort(Comparator.comparingInt((JsonObject p) -> num(p, "guanzhu")).reversed());
        JsonArray hotList = new JsonArray();
        page(hot, 1, 3).forEach(p -> hotList.add(pic(p)));
        o.add("douzaiyonglist", hotList);
        List<JsonObject> newest = new ArrayList<>(pics);
        newest.sort(Comparator.comparingInt((JsonObject p) -> num(p, "id")).reversed());
        JsonArray newList = new JsonArray();
        page(newest, 1, 4).forEach(p -> newList.add(pic(p)));
        o.add("anlilist", newList);
        o.add("lx_list", wall.get("types"));
        JsonArray topics = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject p : pics) {
            if (!names.contains(str(p, "zt"))) {
                names.add(str(p, "zt"));
            }
        }
        for (String name : names) {
            JsonObject t = new JsonObject();
            t.addProperty("zt_name", name);
            JsonArray tu = new JsonArray();
            for (JsonObject p : pics) {
                if (name.equals(str(p, "zt"))) {
                    tu.add(pic(p));
                }
            }
            t.add("tulist", tu);
            topics.add(t);
        }
        o.add("zt_list", topics);
        return o;
    }

    /** marketv2_tuku_list: the pictures of a type or topic (title; all when absent); page, pagecount. */
    private JsonObject wallList(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : list(data.getAsJsonObject("wall"), "pics")) {
            String title = req.get("title");
            if (title.isEmpty() || title.equals(str(p, "lx")) || title.equals(str(p, "zt"))) {
                list.add(p);
            }
        }
        JsonArray out = new JsonArray();
        page(list, req.getInt("page", 1), req.getInt("pagecount", 10)).forEach(p -> out.add(pic(p)));
        return ok("", out);
    }

    // ---- sign-in, tasks and points ----

    private void addPoints(int uid, int amount, String title) {
        points.merge(uid, amount, Integer::sum);
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("integral", amount);
        e.addProperty("add_time", System.currentTimeMillis() / 1000);
        pointLog.computeIfAbsent(uid, k -> new ArrayList<>()).add(e);
    }

    /** community_sign_page(_v2): this week's days (Monday first), their reward and sign state. */
    private JsonObject signPage(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        Set<Long> days = signs.getOrDefault(user.uid, Set.of());
        JsonArray rewards = data.getAsJsonArray("sign_rewards");
        JsonArray list = new JsonArray();
        int signed = 0;
        for (int i = 0; i < 7; i++) {
            JsonObject d = new JsonObject();
            boolean done = days.contains(monday.plusDays(i).toEpochDay());
            signed += done ? 1 : 0;
            d.addProperty("week_num", i + 1);
            d.addProperty("reward_integral", rewards.get(i).getAsInt());
            d.addProperty("is_signed", done);
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_sign", days.contains(today.toEpochDay()) ? 1 : 0);
        o.addProperty("sign_days", signed);
        o.addProperty("integral", points.getOrDefault(user.uid, 0));
        o.add("sign_list", list);
        return ok("", o);
    }

    /** community_sign(_v2): signs today once and gives the day's reward. */
    private JsonObject sign(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        LocalDate today = LocalDate.now();
        if (!signs.computeIfAbsent(user.uid, k -> new HashSet<>()).add(today.toEpochDay())) {
            return error("今天已经签到过了");
        }
        int reward = data.getAsJsonArray("sign_rewards").get(today.getDayOfWeek().getValue() - 1).getAsInt();
        addPoints(user.uid, reward, "每日签到");
        JsonObject o = new JsonObject();
        o.addProperty("integral", reward);
        o.addProperty("total_integral", points.get(user.uid));
        return ok("签到成功", o);
    }

    /** A task is done once marked so, or (task 2) once the user has been handed an account. */
    private boolean done(User user, int tid) {
        if (tasksDone.getOrDefault(user.uid, Set.of()).contains(tid)) {
            return true;
        }
        if (tid == 2) {
            for (JsonObject a : games().accountLog) {
                if (num(a, "uid") == user.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** community_newbie_tasklist: status 0 to do, 1 reward waiting, 2 reward taken. */
    private JsonObject taskList(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : list(data, "tasks")) {
            JsonObject o = t.deepCopy();
            int tid = num(t, "tid");
            o.addProperty("status", tasksRewarded.getOrDefault(user.uid, Set.of()).contains(tid) ? 2 : done(user, tid) ? 1 : 0);
            out.add(o);
        }
        return ok("", out);
    }

    /** community_finished_task: tid; marks the task done. */
    private JsonObject finishTask(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        tasksDone.computeIfAbsent(user.uid, k -> new HashSet<>()).add(req.getInt("tid", 0));
        return ok("", null);
    }

    /** community_task_reward: tid; gives a done task's points once. */
    private JsonObject taskReward(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        int tid = req.getInt("tid", 0);
        for (JsonObject t : list(data, "tasks")) {
            if (num(t, "tid") != tid) {
                continue;
            }
            if (!done(user, tid)) {
                return error("任务还没有完成");
            }
            if (!tasksRewarded.computeIfAbsent(user.uid, k -> new HashSet<>()).add(tid)) {
                return error("奖励已领取");
            }
            addPoints(user.uid, num(t, "integral"), str(t, "title"));
            return ok("领取成功", null);
        }
        return error("任务不存在");
    }

    /** community_user_center: user_id; the member's name, icon and points. */
    private JsonObject userCenter(Req req) {
        User user = server.users.byUid(req.getInt("user_id", 0));
        if (user == null) {
            return error("用户不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("user_nickname", user.user_nickname == null ? user.username : user.user_nickname);
        info.addProperty("user_icon", server.fileUrl(user.user_icon == null ? "avatar.png" : user.user_icon));
        JsonObject o = new JsonObject();
        o.add("community_info", info);
        o.addProperty("integral", points.getOrDefault(user.uid, 0));
        return ok("", o);
    }

    /** community_integral_balance: the user's point changes, newest first; page, pagecount. */
    private JsonObject pointList(Req req) {
        User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        List<JsonObject> log = new ArrayList<>(pointLog.getOrDefault(user.uid, List.of()));
        java.util.Collections.reverse(log);
        JsonArray out = new JsonArray();
        page(log, req.getInt("page", 1), req.getInt("pagecount", 12)).forEach(out::add);
        return ok("", out);
    }
}
