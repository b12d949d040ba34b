/*
 * Stands in for the reviews part of the app's backend, which cannot be had: game reviews and their
 * replies, user moments ("动态") and their replies, likes, deletes, game questions and answers, and
 * the posts with pictures, over the items seeded in stubs/server/reviews.json. What is posted is
 * kept, so later lists show it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.StandInServer.Req;
import server.StandInServer.Upload;
import server.Users.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.StandInServer.GSON;
import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The /index.php/App/index actions of the review, moment and Q&A pages. */
final class Reviews {
    static final int MOMENT_PAGE = 10;
    static final int QUESTIONS_PER_DAY = 5;

    /** A reply to a review or moment; to_rid names the reply it answers (0: the post itself). */
    static final class Reply {
        int rid;
        int uid;
        long time;
        int to_rid;
        String content;
    }

    /** A game review (gameid set) or a moment. pics are file names or URLs. */
    static final class Post {
        int cid;
        int gameid;
        int uid;
        long time;
        String content;
        List<String> pics = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>();
        List<Reply> replies = new ArrayList<>();
    }

    static final class Answer {
        int uid;
        long time;
        String content;
    }

    static final class Question {
        int qid;
        int gameid;
        int uid;
        long time;
        String content;
        List<Answer> answers = new ArrayList<>();
    }

    static final class Game {
        int gameid;
        String gamename;
        int game_type;
        int plays;
    }

    static final class Seed {
        List<Game> games = new ArrayList<>();
        List<Post> reviews = new ArrayList<>();
        List<Post> moments = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
    }

    private final StandInServer server;
    private final Seed state;

    Reviews(StandInServer server) {
        this.server = server;
        try {
            this.state = GSON.fromJson(JsonParser.parseString(Files.readString(Paths.get(StandInServer.DEFAULT_DATA)
                    .toAbsolutePath().getParent().resolve("reviews.json"))), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read reviews.json", e);
        }
        // game reviews
        server.action("comment_game_list", this::gameReviews);
        server.action("comment_info", this::reviewInfo);
        server.action("comment_reply_list", req -> replyList(state.reviews, req, false));
        server.action("comment_reply_add", req -> addReply(state.reviews, req, "to_rid"));
        server.action("comment_like", req -> like(state.reviews, req));
        server.action("comment_add", this::addReview);
        server.action("comment_user_list", this::userReviews);
        // moments
        server.action("market_user_content", this::moments);
        server.action("market_content_reply_list", req -> replyList(state.moments, req, true));
        server.action("market_content_reply_add", req -> addReply(state.moments, req, "rid"));
        server.action("market_user_content_like", req -> like(state.moments, req));
        server.action("market_user_content_add", this::addMoment);
        server.action("market_user_content_del", this::deleteMoment);
        // questions and answers
        server.action("comment_game_question_list", this::gameQuestions);
        server.action("comment_question_info", this::questionInfo);
        server.action("comment_question_add", this::addQuestion);
        server.action("comment_my_question_list", this::myQuestions);
        server.action("comment_question_answer_center", this::qaCenter);
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Items page (1-based) of pagecount items; past the end, an empty list. */
    private static <T> List<T> page(List<T> all, int page, int pagecount) {
        int from = Math.max(page - 1, 0) * pagecount;
        return from >= all.size() || pagecount <= 0 ? new ArrayList<>()
                : new ArrayList<>(all.subList(from, Math.min(from + pagecount, all.size())));
    }

    /** The text of a "content" param, which the app sends Base64-encoded (UTF-8). */
    private static String text(Req req) {
        String raw = req.get("content");
        try {
            return new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return raw.trim();
        }
    }

    private Game game(int gameid) {
        for (Game g : state.games) {
            if (g.gameid == gameid) {
                return g;
            }
        }
        return null;
    }

    private static Post post(List<Post> list, int cid) {
        for (Post p : list) {
            if (p.cid == cid) {
                return p;
            }
        }
        return null;
    }

    private Question question(int qid) {
        for (Question q : state.questions) {
            if (q.qid == qid) {
                return q;
            }
        }
        return null;
    }

    /** The caller's uid when logged in, else 0 (reads need no log-in). */
    private int viewer(Req req) {
        User u = server.users.loggedIn(req);
        return u == null ? 0 : u.uid;
    }

    /** community_info of a user: the icon and nickname the rows show. */
    private JsonObject community(int uid) {
        User u = server.users.byUid(uid);
        JsonObject o = new JsonObject();
        o.addProperty("user_icon", server.fileUrl(u == null ? "avatar.png" : u.user_icon));
        o.addProperty("user_nickname", u == null ? "用户" + uid : u.user_nickname);
        return o;
    }

    private JsonArray pics(Post p) {
        JsonArray a = new JsonArray();
        for (String pic : p.pics) {
            JsonObject o = new JsonObject();
            o.addProperty("pic_path", server.fileUrl(pic));
            o.addProperty("high_pic_path", server.fileUrl(pic));
            a.add(o);
        }
        return a;
    }

    private JsonObject reply(Post p, Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", String.valueOf(r.rid));
        o.addProperty("cid", String.valueOf(p.cid));
        o.addProperty("content", r.content);
        o.addProperty("reply_time", r.time);
        o.addProperty("like_count", 0);
        o.addProperty("me_like", 0);
        JsonObject from = community(r.uid);
        o.add("community_info", from);
        o.add("user_icon", from.get("user_icon"));
        for (Reply to : p.replies) {
            if (r.to_rid != 0 && to.rid == r.to_rid) {
                JsonObject target = community(to.uid);
                o.add("to_community_info", target);
                o.add("tonickname", target.get("user_nickname"));
            }
        }
        return o;
    }

    private JsonArray replies(Post p, int page, int pagecount) {
        JsonArray a = new JsonArray();
        for (Reply r : page(p.replies, page, pagecount)) {
            a.add(reply(p, r));
        }
        return a;
    }

    /** A game review as AuditCommentVo reads it, with its first `inline` replies. */
    private JsonObject review(Post p, int viewer, int inline) {
        Game g = game(p.gameid);
        JsonObject o = new JsonObject();
        o.addProperty("cid", String.valueOf(p.cid));
        o.addProperty("gameid", String.valueOf(p.gameid));
        o.addProperty("gamename", g == null ? "" : g.gamename);
        o.addProperty("gameicon", server.fileUrl("image.png"));
        o.addProperty("game_type", String.valueOf(g == null ? 1 : g.game_type));
        o.addProperty("uid", String.valueOf(p.uid));
        o.addProperty("content", p.content);
        o.addProperty("release_time", String.valueOf(p.time));
        o.addProperty("like_count", p.likes.size());
        o.addProperty("me_like", p.likes.contains(viewer) ? 1 : 0);
        o.addProperty("reply_count", p.replies.size());
        o.add("pics", pics(p));
        o.add("community_info", community(p.uid));
        if (!p.replies.isEmpty()) {
            o.add("reply_list", replies(p, 1, inline));
        }
        return o;
    }

    /** A moment as AuditComment reads it. */
    private JsonObject moment(Post p, int viewer) {
        JsonObject from = community(p.uid);
        JsonObject o = new JsonObject();
        o.addProperty("cid", String.valueOf(p.cid));
        o.add("user_icon", from.get("user_icon"));
        o.add("user_nickname", from.get("user_nickname"));
        o.addProperty("content", p.content);
        o.addProperty("release_time", String.valueOf(p.time));
        o.addProperty("like_count", p.likes.size());
        o.addProperty("me_like", p.likes.contains(viewer) ? 1 : 0);
        o.addProperty("reply_count", p.replies.size());
        o.add("pic_list", pics(p));
        return o;
    }

    /** Newest first. */
    private static List<Post> newest(List<Post> all) {
        List<Post> out = new ArrayList<>(all);
        out.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.cid - a.cid);
        return out;
    }

    private static int nextCid(List<Post> list) {
        int max = 0;
        for (Post p : list) {
            max = Math.max(max, p.cid);
        }
        return max + 1;
    }

    /** Keeps the request's file parts and answers their names. */
    private List<String> savePics(Req req) {
        List<String> out = new ArrayList<>();
        for (Upload u : req.files) {
            out.add(server.saveUpload(u));
        }
        return out;
    }

    // ---- game reviews ----

    /** comment_game_list: gameid (0: all), user_id (optional), sort ("newest" or hot), page, pagecount. */
    private JsonObject gameReviews(Req req) {
        int gameid = req.getInt("gameid", 0);
        int userId = req.getInt("user_id", 0);
        List<Post> rows = new ArrayList<>();
        for (Post p : newest(state.reviews)) {
            if ((gameid == 0 || p.gameid == gameid) && (userId == 0 || p.uid == userId)) {
                rows.add(p);
            }
        }
        if (!"newest".equals(req.get("sort")) && !req.get("sort").isEmpty()) {
            rows.sort((a, b) -> b.likes.size() + b.replies.size() - a.likes.size() - a.replies.size());
        }
        int viewer = viewer(req);
        JsonArray a = new JsonArray();
        for (Post p : page(rows, req.getInt("page", 1), req.getInt("pagecount", 12))) {
            a.add(review(p, viewer, 3));
        }
        return ok("", a);
    }

    /** comment_info: cid; the review with its first page (10) of replies. */
    private JsonObject reviewInfo(Req req) {
        Post p = post(state.reviews, req.getInt("cid", 0));
        return p == null ? error("点评不存在") : ok("", review(p, viewer(req), 10));
    }

    /** comment_reply_list / market_content_reply_list: cid, page, pagecount. */
    private JsonObject replyList(List<Post> list, Req req, boolean moment) {
        Post p = post(list, req.getInt("cid", 0));
        if (p == null) {
            return error(moment ? "动态不存在" : "点评不存在");
        }
        return ok("", replies(p, req.getInt("page", 1), req.getInt("pagecount", 10)));
    }

    /** comment_reply_add (to_rid) / market_content_reply_add (rid): cid, content of 1..150 chars. */
    private JsonObject addReply(List<Post> list, Req req, String toKey) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        Post p = post(list, req.getInt("cid", 0));
        if (p == null) {
            return error("内容不存在");
        }
        String content = text(req);
        if (content.isEmpty() || content.length() > 150) {
            return error("回复内容为1-150字");
        }
        Reply r = new Reply();
        for (Reply other : p.replies) {
            r.rid = Math.max(r.rid, other.rid);
        }
        r.rid += 1;
        r.uid = u.uid;
        r.time = now();
        r.to_rid = req.getInt(toKey, 0);
        r.content = content;
        p.replies.add(r);
        return ok("回复成功", null);
    }

    /** comment_like / market_user_content_like: cid; once per user. */
    private JsonObject like(List<Post> list, Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        Post p = post(list, req.getInt("cid", 0));
        if (p == null) {
            return error("内容不存在");
        }
        if (!p.likes.add(u.uid)) {
            return error("您已经赞过了");
        }
        return ok("点赞成功", null);
    }

    /** comment_add: gameid, content of 15..499 chars, up to six pictures as file parts. */
    private JsonObject addReview(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        if (game(req.getInt("gameid", 0)) == null) {
            return error("游戏不存在");
        }
        JsonObject bad = checkPost(u, req, true);
        if (bad != null) {
            return bad;
        }
        Post p = newPost(state.reviews, u, req);
        p.gameid = req.getInt("gameid", 0);
        return ok("提交成功", null);
    }

    /** The rules of the post pages: 15..499 chars, at most six pictures, a bound phone for reviews. */
    private JsonObject checkPost(User u, Req req, boolean needPhone) {
        if (needPhone && (u.mobile == null || u.mobile.isEmpty())) {
            return error("请先绑定手机号码");
        }
        String content = text(req);
        if (content.length() < 15 || content.length() > 499) {
            return error("内容长度为15-499字");
        }
        if (req.files.size() > 6) {
            return error("最多上传6张图片");
        }
        return null;
    }

    private Post newPost(List<Post> list, User u, Req req) {
        Post p = new Post();
        p.cid = nextCid(list);
        p.uid = u.uid;
        p.time = now();
        p.content = text(req);
        p.pics = savePics(req);
        list.add(p);
        return p;
    }

    /** comment_user_list: user_id (absent: the caller), page, pagecount; the user and their reviews. */
    private JsonObject userReviews(Req req) {
        int uid = req.getInt("user_id", viewer(req));
        List<Post> mine = new ArrayList<>();
        for (Post p : newest(state.reviews)) {
            if (p.uid == uid) {
                mine.add(p);
            }
        }
        JsonObject info = community(uid);
        info.addProperty("comment_count", mine.size());
        JsonArray list = new JsonArray();
        int viewer = viewer(req);
        for (Post p : page(mine, req.getInt("page", 1), req.getInt("pagecount", 12))) {
            JsonObject o = review(p, viewer, 3);
            o.addProperty("cid", p.cid);
            o.addProperty("release_time", p.time);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("community_info", info);
        data.add("list", list);
        return ok("", data);
    }

    // ---- moments ----

    /** market_user_content: cid for one moment, else page (10 a page, newest first). */
    private JsonObject moments(Req req) {
        int viewer = viewer(req);
        if (req.params.containsKey("cid")) {
            Post p = post(state.moments, req.getInt("cid", 0));
            return p == null ? error("动态不存在") : ok("", moment(p, viewer));
        }
        JsonArray a = new JsonArray();
        for (Post p : page(newest(state.moments), req.getInt("page", 1), MOMENT_PAGE)) {
            a.add(moment(p, viewer));
        }
        return ok("", a);
    }

    /** market_user_content_add: content of 15..499 chars, up to six pictures as file parts (no phone needed). */
    private JsonObject addMoment(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        JsonObject bad = checkPost(u, req, false);
        if (bad != null) {
            return bad;
        }
        newPost(state.moments, u, req);
        return ok("发布成功", null);
    }

    /** market_user_content_del: cid; only the poster may delete. */
    private JsonObject deleteMoment(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        Post p = post(state.moments, req.getInt("cid", 0));
        if (p == null) {
            return error("动态不存在");
        }
        if (p.uid != u.uid) {
            return error("只能删除自己的动态");
        }
        state.moments.remove(p);
        return ok("删除成功", null);
    }

    // ---- questions and answers ----

    private List<Question> questionsOf(int gameid, int uid) {
        List<Question> out = new ArrayList<>();
        for (Question q : state.questions) {
            if ((gameid == 0 || q.gameid == gameid) && (uid == 0 || q.uid == uid)) {
                out.add(q);
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.qid - a.qid);
        return out;
    }

    private int askedToday(int uid) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (Question q : state.questions) {
            if (q.uid == uid && q.time >= start) {
                n++;
            }
        }
        return n;
    }

    private static long lastAnswerTime(Question q) {
        long t = q.time;
        for (Answer a : q.answers) {
            t = Math.max(t, a.time);
        }
        return t;
    }

    private JsonArray answers(List<Answer> list) {
        JsonArray a = new JsonArray();
        for (Answer ans : list) {
            JsonObject o = new JsonObject();
            o.addProperty("content", ans.content);
            o.addProperty("add_time", ans.time);
            o.add("community_info", community(ans.uid));
            a.add(o);
        }
        return a;
    }

    /** comment_game_question_list: gameid, page, pagecount; the game header and its questions. */
    private JsonObject gameQuestions(Req req) {
        int gameid = req.getInt("gameid", 0);
        Game g = game(gameid);
        List<Question> all = questionsOf(gameid, 0);
        int answerCount = 0;
        for (Question q : all) {
            answerCount += q.answers.size();
        }
        int viewer = viewer(req);
        JsonObject data = new JsonObject();
        data.addProperty("gamename", g == null ? "" : g.gamename);
        data.addProperty("gameicon", server.fileUrl("image.png"));
        data.addProperty("game_play_count", g == null ? 0 : g.plays);
        data.addProperty("question_count", all.size());
        data.addProperty("answer_count", answerCount);
        data.addProperty("can_question", viewer != 0 && askedToday(viewer) >= QUESTIONS_PER_DAY ? 0 : 1);
        JsonArray list = new JsonArray();
        for (Question q : page(all, req.getInt("page", 1), req.getInt("pagecount", 12))) {
            JsonObject o = new JsonObject();
            o.addProperty("qid", String.valueOf(q.qid));
            o.addProperty("content", q.content);
            o.addProperty("a_count", q.answers.size());
            o.addProperty("last_answer_time", lastAnswerTime(q));
            o.add("answerlist", answers(page(q.answers, 1, 2)));
            list.add(o);
        }
        data.add("question_list", list);
        return ok("", data);
    }

    /** comment_question_info: qid, page, pagecount; the question and one page of its answers. */
    private JsonObject questionInfo(Req req) {
        Question q = question(req.getInt("qid", 0));
        if (q == null) {
            return error("问题不存在");
        }
        Game g = game(q.gameid);
        JsonObject data = new JsonObject();
        data.addProperty("gamename", g == null ? "" : g.gamename);
        data.addProperty("content", q.content);
        data.addProperty("a_count", q.answers.size());
        data.addProperty("add_time", q.time);
        data.addProperty("last_answer_time", lastAnswerTime(q));
        data.add("community_info", community(q.uid));
        data.add("answerlist", answers(page(q.answers, req.getInt("page", 1), req.getInt("pagecount", 12))));
        return ok("", data);
    }

    /** comment_question_add: gameid, content of 5..500 chars; at most five a day per user. */
    private JsonObject addQuestion(Req req) {
        User u = server.users.loggedIn(req);
        if (u == null) {
            return noLogin();
        }
        String content = text(req);
        if (content.length() < 5 || content.length() > 500) {
            return error("问题内容为5-500字");
        }
        if (askedToday(u.uid) >= QUESTIONS_PER_DAY) {
            return error("今天的问题已经够多了，明天再来问问吧！");
        }
        Question q = new Question();
        for (Question other : state.questions) {
            q.qid = Math.max(q.qid, other.qid);
        }
        q.qid += 1;
        q.gameid = req.getInt("gameid", 0);
        q.uid = u.uid;
        q.time = now();
        q.content = content;
        state.questions.add(q);
        return ok("提问成功", null);
    }

    /** comment_my_question_list: user_id (absent: the caller), page, pagecount. */
    private JsonObject myQuestions(Req req) {
        int uid = req.getInt("user_id", viewer(req));
        JsonArray a = new JsonArray();
        if (uid != 0) {
            for (Question q : page(questionsOf(0, uid), req.getInt("page", 1), req.getInt("pagecount", 12))) {
                Game g = game(q.gameid);
                JsonObject o = new JsonObject();
                o.addProperty("qid", q.qid);
                o.addProperty("gamename", g == null ? "" : g.gamename);
                o.addProperty("gameicon", server.fileUrl("image.png"));
                o.addProperty("content", q.content);
                o.addProperty("add_time", q.time);
                a.add(o);
            }
        }
        return ok("", a);
    }

    /** comment_question_answer_center: user_id (absent: the caller); the user with their question count. */
    private JsonObject qaCenter(Req req) {
        int uid = req.getInt("user_id", viewer(req));
        JsonObject info = community(uid);
        info.addProperty("question_verify_count", uid == 0 ? 0 : questionsOf(0, uid).size());
        JsonObject data = new JsonObject();
        data.add("community_info", info);
        return ok("", data);
    }
}
