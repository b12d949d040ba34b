/*
 * Stands in for the account-settings and community parts of the app's backend, which cannot be
 * had: nickname, avatar, phone binding, real-name certification and account cancellation of the
 * audit user; the customer-service contacts; follows between users, the circles, the sub shell's
 * home and community pages, the forum ranking and a user's community counters. Follows, circles,
 * contacts and home articles are seeded from stubs/server/community.json; reviews, questions and
 * game favourites are read through the actions of Reviews and Games, so what those keep shows here.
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
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.GSON;
import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The /index.php/App/index actions of the account, customer-service and community pages. */
final class Community {
    /** The "game" share-life posts are filed under (comment_add with this gameid). */
    static final int SHARE_LIFE_GAMEID = 100000;

    private final StandInServer server;
    private final JsonObject data;
    /** uid -> the uids they follow. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** uid -> the circles (gameids) they joined. */
    private final Map<Integer, Set<Integer>> circleMembers = new HashMap<>();
    /** Answers of the seeded questions, [qid, uid] (no action adds answers). */
    private final List<int[]> answers = new ArrayList<>();

    Community(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            this.data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            JsonObject reviews = JsonParser.parseString(Files.readString(dataFile.resolveSibling("reviews.json"))).getAsJsonObject();
            for (JsonElement q : reviews.getAsJsonArray("questions")) {
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    answers.add(new int[]{q.getAsJsonObject().get("qid").getAsInt(), a.getAsJsonObject().get("uid").getAsInt()});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        for (JsonElement m : data.getAsJsonArray("members")) {
            server.users.list.add(GSON.fromJson(m, User.class));
        }
        readSets("follows", follows);
        readSets("circle_members", circleMembers);

        server.action("user_nick_apply", this::nickname);
        server.action("user_icon_apply", this::icon);
        server.action("bound_mobile", this::boundMobile);
        server.action("cert_add", this::certify);
        server.action("user_cancel", this::cancel);
        server.action("market_kefu", req -> ok("", data.get("kefu")));
        server.action("market_friend_add", this::follow);
        server.action("market_friend_recommend_list", this::recommended);
        server.action("market_my_friends", this::myFriends);
        server.action("module_circle_data", this::circles);
        server.action("sub_home_page_data", this::home);
        server.action("sub_community_page_data", this::communityPage);
        server.action("market_qa_ranking", this::qaRanking);
        server.action("comment_my_answer_list", this::myAnswers);
        StandInServer.Action questions = server.actionFor("comment_my_question_list");
        server.action("comment_my_question_list", req -> withAnswerCounts(questions.handle(req)));
        StandInServer.Action center = server.actionFor("community_user_center");
        server.action("community_user_center", req -> userCenter(center, req));
    }

    private void readSets(String key, Map<Integer, Set<Integer>> into) {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(key).entrySet()) {
            Set<Integer> set = new LinkedHashSet<>();
            e.getValue().getAsJsonArray().forEach(v -> set.add(v.getAsInt()));
            into.put(Integer.parseInt(e.getKey()), set);
        }
    }

    // ---- helpers ----

    /** Another area's action, as the caller (same uid and token) with the given params. */
    private JsonObject call(String api, Req from, String... params) {
        Req req = new Req();
        if (from.params.containsKey("uid")) {
            req.params.put("uid", from.get("uid"));
            req.params.put("token", from.get("token"));
        }
        for (int i = 0; i < params.length; i += 2) {
            req.params.put(params[i], params[i + 1]);
        }
        return server.actionFor(api).handle(req);
    }

    private static JsonArray list(JsonObject reply) {
        JsonElement d = reply.get("data");
        return d != null && d.isJsonArray() ? d.getAsJsonArray() : new JsonArray();
    }

    private static <T> List<T> page(List<T> all, Req req) {
        int pagecount = req.getInt("pagecount", 12);
        int from = Math.max(req.getInt("page", 1) - 1, 0) * pagecount;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + pagecount, all.size())));
    }

    /** All reviews (and share-life posts) of a user, or of everybody for uid 0, newest first. */
    private JsonArray reviewsOf(int uid, Req from, String sort) {
        return list(call("comment_game_list", from, "user_id", String.valueOf(uid), "sort", sort, "page", "1", "pagecount", "100000"));
    }

    private Set<Integer> followsOf(int uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private int followers(int uid) {
        int n = 0;
        for (Set<Integer> s : follows.values()) {
            n += s.contains(uid) ? 1 : 0;
        }
        return n;
    }

    private JsonObject friend(User u, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("user_nickname", u.user_nickname);
        o.addProperty("user_icon", server.fileUrl(u.user_icon));
        o.addProperty("is_friend", followsOf(viewer).contains(u.uid) ? 1 : 0);
        return o;
    }

    // ---- account ----

    /** user_nick_apply: nickname. */
    private JsonObject nickname(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        String nickname = req.get("nickname").trim();
        if (nickname.isEmpty()) {
            return error("请输入昵称");
        }
        u.user_nickname = nickname;
        return ok("修改成功", null);
    }

    /** user_icon_apply: the picture as file part upload_user_icon. */
    private JsonObject icon(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        for (Upload file : req.files) {
            if ("upload_user_icon".equals(file.field)) {
                u.user_icon = server.saveUpload(file);
                return ok("上传成功", null);
            }
        }
        return error("请选择头像图片");
    }

    /** bound_mobile: mobile, code; type 2 checks the bound number, type 1 binds a new one. */
    private JsonObject boundMobile(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        String mobile = req.get("mobile");
        if (!server.checkSmsCode(mobile, req.get("code"))) {
            return error("验证码错误");
        }
        if (req.getInt("type", 1) == 2) {
            return mobile.equals(u.mobile) ? ok("验证成功", null) : error("与当前绑定的手机号不一致");
        }
        User owner = server.users.byMobile(mobile);
        if (owner != null && owner != u) {
            return error("该手机号已被绑定");
        }
        u.mobile = mobile;
        return ok("绑定成功", null);
    }

    /** cert_add: real_name, idcard (18 characters, the last may be X). */
    private JsonObject certify(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        String name = req.get("real_name").trim();
        String idcard = req.get("idcard").trim();
        if (name.isEmpty()) {
            return error("请输入真实姓名");
        }
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            return error("身份证号码格式不正确");
        }
        u.real_name = name;
        u.idcard = idcard;
        return ok("认证成功", null);
    }

    /** user_cancel: uid, token, password; the account is removed. */
    private JsonObject cancel(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        if (!req.get("password").equals(u.password)) {
            return error("密码错误");
        }
        server.users.list.remove(u);
        return ok("注销成功", null);
    }

    // ---- friends and circles ----

    /** market_friend_add: friend_uid, type (1 follow, 2 unfollow). */
    private JsonObject follow(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        int friend = req.getInt("friend_uid", 0);
        if (server.users.byUid(friend) == null) {
            return error("用户不存在");
        }
        if (friend == u.uid) {
            return error("不能关注自己");
        }
        if (req.getInt("type", 1) == 2) {
            followsOf(u.uid).remove(friend);
            return ok("已取消关注", null);
        }
        followsOf(u.uid).add(friend);
        return ok("关注成功", null);
    }

    /** market_friend_recommend_list: page, pagecount; the other users, most followed first. */
    private JsonObject recommended(Req req) {
        User me = server.users.loggedIn(req);
        int viewer = me == null ? 0 : me.uid;
        List<User> users = new ArrayList<>();
        for (User u : server.users.list) {
            if (u.uid != viewer) {
                users.add(u);
            }
        }
        users.sort((a, b) -> followers(b.uid) != followers(a.uid) ? followers(b.uid) - followers(a.uid) : a.uid - b.uid);
        JsonArray out = new JsonArray();
        for (User u : page(users, req)) {
            out.add(friend(u, viewer));
        }
        return ok("", out);
    }

    /** market_my_friends: page, pagecount; the users the caller follows. */
    private JsonObject myFriends(Req req) {
        User me = server.users.loggedIn(req);
        if (me == null) {
            return noLogin();
        }
        List<User> users = new ArrayList<>();
        for (int uid : followsOf(me.uid)) {
            User u = server.users.byUid(uid);
            if (u != null) {
                users.add(u);
            }
        }
        JsonArray out = new JsonArray();
        for (User u : page(users, req)) {
            out.add(friend(u, me.uid));
        }
        return ok("", out);
    }

    /** module_circle_data: the circles the caller joined ("user") and the others ("recommended"). */
    private JsonObject circles(Req req) {
        User me = server.users.loggedIn(req);
        Set<Integer> joined = me == null ? Set.of() : circleMembers.getOrDefault(me.uid, Set.of());
        JsonArray user = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("circles")) {
            int gameid = id.getAsInt();
            JsonObject game = call("gameinfo", req, "gameid", String.valueOf(gameid)).getAsJsonObject("data");
            int members = 0;
            for (Set<Integer> s : circleMembers.values()) {
                members += s.contains(gameid) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("gameid", gameid);
            o.add("game_type", game.get("game_type"));
            o.add("gamename", game.get("gamename"));
            o.add("gameicon", game.get("gameicon"));
            o.addProperty("member_count", members);
            (joined.contains(gameid) ? user : recommended).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("user", user);
        out.add("recommended", recommended);
        return ok("", out);
    }

    // ---- counters ----

    /** community_user_center: user_id; the other area's answer plus is_friend and community_stat. */
    private JsonObject userCenter(StandInServer.Action base, Req req) {
        JsonObject reply = base.handle(req);
        int uid = req.getInt("user_id", 0);
        if (!reply.has("data") || !reply.get("data").isJsonObject()) {
            return reply;
        }
        JsonObject out = reply.getAsJsonObject("data");
        User me = server.users.loggedIn(req);
        out.getAsJsonObject("community_info").addProperty("is_friend", me != null && followsOf(me.uid).contains(uid) ? 1 : 0);
        int comments = 0;
        int posts = 0;
        int likes = 0;
        for (JsonElement e : reviewsOf(uid, req, "newest")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("gameid").getAsInt() == SHARE_LIFE_GAMEID) {
                posts++;
            } else {
                comments++;
            }
            likes += r.get("like_count").getAsInt();
        }
        int answered = 0;
        for (int[] a : answers) {
            answered += a[1] == uid ? 1 : 0;
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("comment_verify_count", comments);
        stat.addProperty("answer_verify_count", answered);
        stat.addProperty("be_praised_count", likes);
        stat.addProperty("faxian_count", posts);
        out.add("community_stat", stat);
        return reply;
    }

    /** Adds each question's answer count (a_count) to a question list. */
    private JsonObject withAnswerCounts(JsonObject reply) {
        for (JsonElement e : list(reply)) {
            JsonObject q = e.getAsJsonObject();
            JsonObject info = call("comment_question_info", new Req(), "qid", q.get("qid").getAsString());
            q.add("a_count", info.getAsJsonObject("data").get("a_count"));
        }
        return reply;
    }

    /** comment_my_answer_list: user_id, page, pagecount; the questions the user answered. */
    private JsonObject myAnswers(Req req) {
        int uid = req.getInt("user_id", 0);
        Set<Integer> qids = new LinkedHashSet<>();
        for (int[] a : answers) {
            if (a[1] == uid) {
                qids.add(a[0]);
            }
        }
        JsonArray out = new JsonArray();
        for (int qid : page(new ArrayList<>(qids), req)) {
            JsonObject info = call("comment_question_info", req, "qid", String.valueOf(qid)).getAsJsonObject("data");
            JsonObject o = new JsonObject();
            o.addProperty("qid", qid);
            o.add("gamename", info.get("gamename"));
            o.addProperty("gameicon", server.fileUrl("image.png"));
            o.add("content", info.get("content"));
            o.add("add_time", info.get("add_time"));
            o.add("a_count", info.get("a_count"));
            out.add(o);
        }
        return ok("", out);
    }

    // ---- sub shell pages ----

    /** An article or banner entry of the home page, with its game's review and like counts. */
    private JsonObject article(JsonObject seed, Req req) {
        JsonObject o = seed.deepCopy();
        int gameid = seed.get("gameid").getAsInt();
        JsonObject game = call("gameinfo", req, "gameid", String.valueOf(gameid)).getAsJsonObject("data");
        o.add("gamename", game.get("gamename"));
        o.addProperty("pic", server.fileUrl(seed.get("pic").getAsString()));
        o.addProperty("url", server.fileUrl(seed.get("url").getAsString()));
        int comments = 0;
        int likes = 0;
        for (JsonElement e : list(call("comment_game_list", req, "gameid", String.valueOf(gameid), "pagecount", "100000"))) {
            comments++;
            likes += e.getAsJsonObject().get("like_count").getAsInt();
        }
        o.addProperty("comment_count", comments);
        o.addProperty("praise_count", likes);
        return o;
    }

    /** sub_home_page_data: page, pagecount; the banner and a page of articles. */
    private JsonObject home(Req req) {
        JsonArray banner = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("home_banner")) {
            banner.add(article(e.getAsJsonObject(), req));
        }
        List<JsonElement> all = new ArrayList<>();
        data.getAsJsonArray("home_articles").forEach(all::add);
        JsonArray articles = new JsonArray();
        for (JsonElement e : page(all, req)) {
            articles.add(article(e.getAsJsonObject(), req));
        }
        JsonObject out = new JsonObject();
        out.add("banner", banner);
        out.add("data", articles);
        return ok("", out);
    }

    /** sub_community_page_data: page, pagecount, sort ("newest" or hot); reviews with poster and game. */
    private JsonObject communityPage(Req req) {
        List<JsonElement> all = new ArrayList<>();
        reviewsOf(0, req, req.get("sort")).forEach(all::add);
        JsonArray out = new JsonArray();
        for (JsonElement e : page(all, req)) {
            JsonObject r = e.getAsJsonObject();
            User poster = server.users.byUid(r.get("uid").getAsInt());
            JsonObject user = new JsonObject();
            user.add("uid", r.get("uid"));
            user.addProperty("username", poster == null ? "" : poster.username);
            user.add("user_icon", r.getAsJsonObject("community_info").get("user_icon"));
            user.add("user_nickname", r.getAsJsonObject("community_info").get("user_nickname"));
            JsonObject comment = new JsonObject();
            comment.add("cid", r.get("cid"));
            comment.add("content", r.get("content"));
            comment.add("like_count", r.get("like_count"));
            comment.add("reply_count", r.get("reply_count"));
            comment.add("me_like", r.get("me_like"));
            comment.add("comment_time", r.get("release_time"));
            comment.add("pic_list", r.get("pics"));
            JsonObject row = new JsonObject();
            row.add("user_info", user);
            row.add("comment_info", comment);
            JsonObject info = call("gameinfo", req, "gameid", r.get("gameid").getAsString());
            JsonObject g = info.has("data") ? info.getAsJsonObject("data") : new JsonObject();
            if (!info.has("data")) { // share-life posts (SHARE_LIFE_GAMEID): reviews.json's record of 分享生活
                g.add("game_type", r.get("game_type"));
                g.addProperty("play_count", 0);
                g.addProperty("genre_str", "");
                g.addProperty("is_favorite", 0);
            }
            JsonObject game = new JsonObject();
            game.add("gameid", r.get("gameid"));
            game.add("gamename", r.get("gamename"));
            game.add("gameicon", r.get("gameicon"));
            game.add("game_type", g.get("game_type"));
            game.add("play_count", g.get("play_count"));
            game.add("genre_str", g.get("genre_str"));
            game.add("user_followed", g.get("is_favorite"));
            row.add("gameinfo", game);
            out.add(row);
        }
        return ok("", out);
    }

    /** market_qa_ranking: page, pagecount; the games with the most questions first. */
    private JsonObject qaRanking(Req req) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement e : list(call("gamelist", req, "page", "1", "pagecount", "100000"))) {
            JsonObject g = e.getAsJsonObject();
            JsonObject qa = call("comment_game_question_list", req, "gameid", g.get("gameid").getAsString(), "pagecount", "1");
            g.add("question_count", qa.getAsJsonObject("data").get("question_count"));
            games.add(g);
        }
        games.sort((a, b) -> b.get("question_count").getAsInt() - a.get("question_count").getAsInt());
        JsonArray out = new JsonArray();
        page(games, req).forEach(out::add);
        return ok("ok", out.size() == 0 ? null : out);
    }
}
