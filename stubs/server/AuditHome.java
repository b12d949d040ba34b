/*
 * Stands in for the home part of the app's backend, which cannot be had: the audit recommend page,
 * the game circle, the news lists, the open-server table and the next shell's goods rows, computed
 * from the games, news, servers and goods seeded in stubs/server/audithome.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.StandInServer.Req;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static server.StandInServer.ok;

/** The /index.php/App/index actions of the audit home pages. */
final class AuditHome {
    static final String DATA = "stubs/server/audithome.json";
    static final String[] DATE_KEYS = {"today", "tomorrow"};

    private final StandInServer server;
    private final JsonObject seed;

    AuditHome(StandInServer server) {
        this.server = server;
        try {
            this.seed = JsonParser.parseString(Files.readString(Paths.get(StandInServer.DEFAULT_DATA)
                    .toAbsolutePath().getParent().resolve("audithome.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
        server.action("market_recommend_page", req -> ok("", recommendPage()));
        server.action("market_group_page", req -> ok("", gameCircle("game_type_")));
        server.action("market_game_news", this::guides);
        server.action("market_game_news_qq", this::news);
        server.action("serverlist", this::serverList);
        server.action("trade_main_page", req -> ok("", tradeMainPage()));
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject game(int gameid) {
        for (JsonObject g : list("games")) {
            if (g.get("gameid").getAsInt() == gameid) {
                return g;
            }
        }
        throw new IllegalStateException("no game " + gameid);
    }

    /** The genre names of a game, in its order. */
    private List<String> genreNames(JsonObject game) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : game.getAsJsonArray("genre_ids")) {
            for (JsonObject genre : list("genres")) {
                if (genre.get("genre_id").getAsInt() == id.getAsInt()) {
                    names.add(genre.get("genre_name").getAsString());
                }
            }
        }
        return names;
    }

    /** A game's own fields as the list rows read them. */
    private JsonObject gameRow(JsonObject game) {
        JsonObject o = new JsonObject();
        o.addProperty("gameid", game.get("gameid").getAsInt());
        o.addProperty("game_type", game.get("game_type").getAsInt());
        o.addProperty("gamename", game.get("gamename").getAsString());
        o.addProperty("gameicon", server.fileUrl("image.png"));
        return o;
    }

    private static long seconds(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long daysAgo(JsonObject o) {
        return seconds(LocalDate.now().minusDays(o.get("days_ago").getAsInt()), LocalTime.NOON);
    }

    /** Items page (1-based) of pagecount items; past the end, an empty list. */
    static <T> List<T> page(List<T> all, int page, int pagecount) {
        int from = Math.max(page - 1, 0) * pagecount;
        return from >= all.size() || pagecount <= 0 ? new ArrayList<>()
                : new ArrayList<>(all.subList(from, Math.min(from + pagecount, all.size())));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject section(int type, JsonElement subData) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("sub_data", subData);
        return o;
    }

    // ---- market_recommend_page ----

    /** Sections by type: 1 menu, 2 most played, 3 game circle, 4 recommendation wall, 5 guides. */
    private JsonArray recommendPage() {
        List<JsonObject> played = list("games");
        played.sort(Comparator.comparingInt((JsonObject g) -> g.get("plays").getAsInt()).reversed());
        List<JsonObject> everybody = new ArrayList<>();
        for (JsonObject g : page(played, 1, 4)) {
            JsonObject o = gameRow(g);
            o.addProperty("pic", server.fileUrl("image.png"));
            o.add("genre_list", StandInServer.GSON.toJsonTree(genreNames(g)));
            o.addProperty("page_type", "game_detail");
            JsonObject param = new JsonObject();
            param.addProperty("gameid", g.get("gameid").getAsInt());
            param.addProperty("game_type", g.get("game_type").getAsInt());
            o.add("param", param);
            everybody.add(o);
        }
        List<JsonObject> wall = new ArrayList<>();
        for (JsonObject g : list("games")) {
            if (!g.get("amway").getAsString().isEmpty()) {
                JsonObject o = gameRow(g);
                o.addProperty("genre_name_str", String.join(" ", genreNames(g)));
                o.addProperty("content", g.get("amway").getAsString());
                wall.add(o);
            }
        }
        JsonArray data = new JsonArray();
        data.add(section(1, seed.getAsJsonArray("menu")));
        data.add(section(2, array(everybody)));
        data.add(section(3, gameCircle("game_type_icon_")));
        data.add(section(4, array(wall)));
        data.add(section(5, array(page(news(1), 1, 5))));
        return data;
    }

    /** Game types (with the icon key prefix the page reads) and genres. */
    private JsonObject gameCircle(String iconPrefix) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject t : list("game_types")) {
            JsonObject o = t.deepCopy();
            o.addProperty("icon", iconPrefix + t.get("game_type").getAsInt());
            types.add(o);
        }
        List<JsonObject> genres = new ArrayList<>();
        for (JsonObject g : list("genres")) {
            JsonObject o = g.deepCopy();
            o.addProperty("genre_id", g.get("genre_id").getAsString()); // text, as the tile passes it on
            o.addProperty("icon", server.fileUrl("image.png"));
            genres.add(o);
        }
        JsonObject circle = new JsonObject();
        circle.add("game_type_data", array(types));
        circle.add("genre_data", array(genres));
        return circle;
    }

    // ---- news ----

    /** News of one type (0: all), newest first, as the news rows read them. */
    private List<JsonObject> news(int typeid) {
        List<JsonObject> all = list("news");
        all.removeIf(n -> typeid != 0 && n.get("typeid").getAsInt() != typeid);
        all.sort(Comparator.comparingInt((JsonObject n) -> n.get("days_ago").getAsInt()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : all) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.get("id").getAsInt());
            o.addProperty("typeid", n.get("typeid").getAsInt());
            o.addProperty("title", n.get("title").getAsString());
            o.addProperty("title2", n.has("title2") ? n.get("title2").getAsString() : "");
            o.addProperty("pic", server.fileUrl("image.png"));
            o.addProperty("url", server.fileUrl("article.html"));
            o.addProperty("addtime", daysAgo(n));
            rows.add(o);
        }
        return rows;
    }

    /** market_game_news (the guides, type 1): page, pagecount; past the end the reply has no data. */
    private JsonObject guides(Req req) {
        List<JsonObject> rows = page(news(1), req.getInt("page", 1), req.getInt("pagecount", 12));
        return ok("", rows.isEmpty() ? null : array(rows));
    }

    /** market_game_news_qq: typeid (absent: all), page, pagecount (absent: 5). */
    private JsonObject news(Req req) {
        return ok("", array(page(news(req.getInt("typeid", 0)), req.getInt("page", 1), req.getInt("pagecount", 5))));
    }

    // ---- serverlist ----

    /** serverlist: dt ("today" or "tomorrow"), game_type (0: all), page, pagecount. */
    private JsonObject serverList(Req req) {
        int day = Arrays.asList(DATE_KEYS).indexOf(req.get("dt"));
        int gameType = req.getInt("game_type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : list("servers")) {
            JsonObject g = game(s.get("gameid").getAsInt());
            if (day < 0 || s.get("day").getAsInt() != day
                    || (gameType != 0 && g.get("game_type").getAsInt() != gameType)) {
                continue;
            }
            JsonObject o = gameRow(g);
            o.addProperty("serverid", s.get("serverid").getAsInt());
            o.addProperty("servername", s.get("servername").getAsString());
            o.addProperty("genre_str", String.join(" ", genreNames(g)));
            o.addProperty("begintime", seconds(LocalDate.now().plusDays(day), LocalTime.parse(s.get("time").getAsString())));
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong(o -> o.get("begintime").getAsLong()));
        return ok("", array(page(rows, req.getInt("page", 1), req.getInt("pagecount", 12))));
    }

    // ---- trade_main_page ----

    /** Hot goods on sale (by views), the newest on sale and the latest sold, four of each. */
    private JsonObject tradeMainPage() {
        JsonObject data = new JsonObject();
        data.add("list_rm", goods(g -> !g.get("sold").getAsBoolean(), Comparator.comparingInt((JsonObject g) -> g.get("hits").getAsInt()).reversed()));
        data.add("list_zs", goods(g -> !g.get("sold").getAsBoolean(), Comparator.comparingInt(g -> g.get("hours_ago").getAsInt())));
        data.add("list_ys", goods(g -> g.get("sold").getAsBoolean(), Comparator.comparingInt(g -> g.get("hours_ago").getAsInt())));
        return data;
    }

    private JsonArray goods(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> picked = list("goods");
        picked.removeIf(filter.negate());
        picked.sort(order);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : page(picked, 1, 4)) {
            JsonObject o = gameRow(game(g.get("gameid").getAsInt()));
            o.addProperty("gameid", String.valueOf(g.get("gameid").getAsInt()));
            o.addProperty("gid", g.get("gid").getAsInt());
            o.addProperty("goods_price", g.get("goods_price").getAsString());
            o.addProperty("goods_pic", server.fileUrl("image.png"));
            rows.add(o);
        }
        return array(rows);
    }
}
