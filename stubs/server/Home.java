/*
 * Stands in for the normal-mode home part of the app's backend, which cannot be had: the home tab's
 * head banners, pop-ups, version check, float ad, the home pages' sections (by page_id), the
 * featured page's modules and lists, game collections, rankings, new games, search, activities, one game's info, the daily sign-in and the
 * message red tip, over the data in stubs/server/home.json and the games of stubs/server/games.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.StandInServer.Req;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The REST routes of the normal-mode home (IApiService paths). */
final class Home {
    /** Keys whose values are file names under files/, answered as their URLs. */
    private static final String[] FILE_KEYS = {"pic", "icon", "gameicon", "bg_pic", "video_pic", "thumbnail", "url",
            "target_url"};

    private final StandInServer server;
    private final JsonObject data;
    /** uid -> the days the user signed in. */
    private final java.util.Map<Integer, java.util.Set<java.time.LocalDate>> signs = new java.util.HashMap<>();

    Home(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        server.route("/index/home_page", this::homePage);
        server.route("/game/container", req -> {
            JsonObject c = container(req.getInt("id", 0));
            return c == null ? error("合集不存在") : ok("", c);
        });
        server.route("/game/info", req -> {
            JsonObject g = game(req.getInt("gameid", 0));
            return g == null ? error("游戏不存在") : ok("", g);
        });
        server.route("/index/huge", req -> ok("", urls(data.getAsJsonArray("huge"))));
        server.route("/pop/group", this::popGroup);
        server.route("/index/get_version", this::version);
        server.route("/extend/app_float_icon", req -> {
            JsonObject icon = urls(data.getAsJsonObject("float_icon"));
            icon.add("icon_best", icon.deepCopy());
            return ok("", icon);
        });
        server.route("/message/red_tip", this::redTip);
        server.route("/game/ranking", req -> ok("", sorted("new".equals(req.get("type")) ? "online_time" : "play_count", "")));
        server.route("/index/game_list", req -> ok("", sorted("online_time", "")));
        server.route("/game/search_page", req -> req.get("kw").isEmpty() ? error("请输入关键字") : ok("", sorted("play_count", req.get("kw"))));
        server.route("/game/hall_jx", this::hallJx);
        server.route("/game/selection_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : sorted("play_count", "")) {
                int type = req.getInt("game_type", 0);
                if (type == 0 || g.getAsJsonObject().get("game_type").getAsInt() == type) {
                    out.add(g);
                }
            }
            return ok("", out);
        });
        server.route("/game/activity", req -> ok("", urls(data.getAsJsonArray("activities"))));
        server.route("/sign/info", req -> sign(req, false));
        server.route("/sign/into", req -> sign(req, true));
    }

    /** The games whose name holds kw ("" for all), the largest key first. */
    private JsonArray sorted(String key, String kw) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject g : Games.of(server).all()) {
            if (g.get("gamename").getAsString().contains(kw)) {
                list.add(urls(g));
            }
        }
        list.sort((a, b) -> Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Today's sign-in of the logged-in user (signing first when into): signed today, days in a row. */
    private JsonObject sign(Req req, boolean into) {
        Users.User user = server.users.loggedIn(req);
        if (user == null) {
            return noLogin();
        }
        java.util.Set<java.time.LocalDate> days = signs.computeIfAbsent(user.uid, k -> new java.util.HashSet<>());
        java.time.LocalDate today = java.time.LocalDate.now();
        if (into && !days.add(today)) {
            return error("今日已签到");
        }
        int run = 0;
        for (java.time.LocalDate d = days.contains(today) ? today : today.minusDays(1); days.contains(d); d = d.minusDays(1)) {
            run++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("today_signed", days.contains(today) ? 1 : 0);
        out.addProperty("sign_days", run);
        return ok(into ? "签到成功" : "", out);
    }

    /** The sections of page page_id, each with its items (games by id, pictures, tabs, a container). */
    private JsonObject homePage(Req req) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(req.get("page_id"))) {
            return error("页面不存在");
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : pages.getAsJsonArray(req.get("page_id"))) {
            JsonObject src = e.getAsJsonObject();
            JsonObject section = new JsonObject();
            JsonArray items = new JsonArray();
            for (String key : src.keySet()) {
                switch (key) {
                    case "games":
                        items.addAll(games(src.getAsJsonArray("games")));
                        break;
                    case "items":
                        items.addAll(urls(src.getAsJsonArray("items")));
                        break;
                    case "tabs":
                        for (JsonElement t : src.getAsJsonArray("tabs")) {
                            JsonObject tab = new JsonObject();
                            tab.add("label", t.getAsJsonObject().get("label"));
                            tab.add("items", games(t.getAsJsonObject().getAsJsonArray("games")));
                            items.add(tab);
                        }
                        break;
                    case "container":
                        section.add("container", container(src.get("container").getAsInt()));
                        break;
                    default:
                        section.add(key, urls(src.get(key)));
                }
            }
            section.add("data", items);
            sections.add(section);
        }
        return ok("", sections);
    }

    /**
     * The featured page: its modules' names and kinds in order, and each module's item under its
     * name, where a list of numbers (or mGameInfoVo's number) stands for the games of those ids.
     */
    private JsonObject hallJx(Req req) {
        JsonArray names = new JsonArray();
        JsonArray kinds = new JsonArray();
        JsonObject items = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("hall_jx")) {
            JsonObject m = e.getAsJsonObject();
            names.add(m.get("module"));
            kinds.add(m.get("api_module"));
            JsonObject item = urls(m.getAsJsonObject("item"));
            for (String key : new java.util.ArrayList<>(item.keySet())) {
                JsonElement v = item.get(key);
                if ("mGameInfoVo".equals(key)) {
                    item.add(key, game(v.getAsInt()));
                } else if (v.isJsonArray() && v.getAsJsonArray().size() > 0 && v.getAsJsonArray().get(0).isJsonPrimitive()) {
                    item.add(key, games(v.getAsJsonArray()));
                }
            }
            items.add(m.get("module").getAsString(), item);
        }
        JsonObject page = new JsonObject();
        page.add("module", names);
        page.add("api_module", kinds);
        page.add("data", items);
        return ok("", page);
    }

    /** Visitors see the newbie entry; logged-in users get the coupons of the day. */
    private JsonObject popGroup(Req req) {
        JsonObject pop = data.getAsJsonObject("pop");
        boolean user = server.users.loggedIn(req) != null;
        JsonObject out = new JsonObject();
        out.addProperty("newbie_show", user ? 0 : 1);
        out.addProperty("newbie_url", server.fileUrl(pop.get("newbie_url").getAsString()));
        out.add("everyday_coupon", user ? pop.getAsJsonArray("everyday_coupon").deepCopy() : new JsonArray());
        return ok("", out);
    }

    /** The newest version when it is newer than the caller's version_code; no data otherwise. */
    private JsonObject version(Req req) {
        JsonObject v = data.getAsJsonObject("version");
        return v.get("version_code").getAsInt() > req.getInt("version_code", 0) ? ok("", urls(v)) : ok("", null);
    }

    /** How many messages and interactions are newer than the ids the caller has seen. */
    private JsonObject redTip(Req req) {
        if (server.users.loggedIn(req) == null) {
            return noLogin();
        }
        JsonObject out = new JsonObject();
        out.addProperty("message_tip", newer(data.getAsJsonArray("message_ids"), req.getInt("message_max", 0)));
        out.addProperty("interaction_tip", newer(data.getAsJsonArray("interaction_ids"), req.getInt("interaction_max", 0)));
        return ok("", out);
    }

    private static int newer(JsonArray ids, int max) {
        int n = 0;
        for (JsonElement id : ids) {
            if (id.getAsInt() > max) {
                n++;
            }
        }
        return n;
    }

    private JsonObject container(int id) {
        for (JsonElement e : data.getAsJsonArray("containers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == id) {
                JsonObject out = urls(c);
                out.remove("games");
                out.add("list", games(c.getAsJsonArray("games")));
                return out;
            }
        }
        return null;
    }

    JsonObject game(int gameid) {
        JsonObject g = Games.of(server).game(gameid);
        return g == null ? null : urls(g);
    }

    private JsonArray games(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject g = game(id.getAsInt());
            if (g != null) {
                out.add(g);
            }
        }
        return out;
    }

    /** A copy with file names of FILE_KEYS (at any depth) turned into their URLs. */
    @SuppressWarnings("unchecked")
    private <T extends JsonElement> T urls(T element) {
        JsonElement copy = element.deepCopy();
        if (copy.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : copy.getAsJsonArray()) {
                out.add(urls(e));
            }
            return (T) out;
        }
        if (copy.isJsonObject()) {
            JsonObject o = copy.getAsJsonObject();
            for (String key : o.keySet()) {
                JsonElement v = o.get(key);
                if (v.isJsonPrimitive() && java.util.Arrays.asList(FILE_KEYS).contains(key)) {
                    o.addProperty(key, server.fileUrl(v.getAsString()));
                } else if (!v.isJsonPrimitive()) {
                    o.add(key, urls(v));
                }
            }
        }
        return (T) copy;
    }
}
