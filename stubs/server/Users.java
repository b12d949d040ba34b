/*
 * Stands in for the accounts part of the app's backend, which cannot be had: log-in, auto log-in,
 * registration by phone (with an SMS code) and by username, SMS codes, password reset and user
 * info, over the users seeded from the "users" section of stubs/server/data.json.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import server.StandInServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.error;
import static server.StandInServer.noLogin;
import static server.StandInServer.ok;

/** The accounts, and the /index.php/App/index actions of the audit log-in pages. */
final class Users {

    /** One account as the data file holds it; token is set at log-in or registration. */
    static final class User {
        int uid;
        String username;
        String password;
        String mobile;
        String user_nickname;
        String user_icon;
        String real_name;
        String idcard;
        String token;
    }

    private final StandInServer server;
    final List<User> list;

    Users(StandInServer server) {
        this.server = server;
        List<User> seeded = server.seed.has("users")
                ? StandInServer.GSON.fromJson(server.seed.get("users"), new TypeToken<List<User>>() {
                }.getType())
                : null;
        this.list = seeded != null ? seeded : new ArrayList<>();

        server.action("login", this::login);
        server.action("auto_login", this::autoLogin);
        server.action("get_code", this::getCode);
        server.action("mobile_register", this::mobileRegister);
        server.action("account_register", this::accountRegister);
        server.action("get_pwd", this::resetPassword);
        server.action("get_userinfo", this::userInfo);
    }

    User byUid(int uid) {
        for (User u : list) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    User byMobile(String mobile) {
        for (User u : list) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The account named by username or mobile. */
    User byAccount(String account) {
        for (User u : list) {
            if (account.equals(u.username)) {
                return u;
            }
        }
        return byMobile(account);
    }

    /** The logged-in user named by the request's uid and token, or null (answer noLogin()). */
    User loggedIn(Req req) {
        User u = byUid(req.getInt("uid", 0));
        return u != null && u.token != null && u.token.equals(req.get("token")) ? u : null;
    }

    /** The fields LhhUserInfoVo.DataBean and UserInfoVo.DataBean read. */
    Map<String, Object> data(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("token", nz(u.token));
        m.put("username", nz(u.username));
        m.put("user_nickname", nz(u.user_nickname));
        m.put("user_icon", server.fileUrl(u.user_icon));
        m.put("mobile", nz(u.mobile));
        m.put("real_name", nz(u.real_name));
        m.put("idcard", nz(u.idcard));
        // Normal mode (UserInfoVo) reads the ID card as id_card, and whether the user is an adult.
        m.put("id_card", nz(u.idcard));
        m.put("adult", Member.isAdult(u.idcard) ? "yes" : "no");
        return m;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        StandInServer.RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The password rule of the register and reset pages: 6 to 18 characters; null if it holds. */
    private static String checkPassword(String password) {
        return password.length() < 6 || password.length() > 18 ? "密码长度为6-18位" : null;
    }

    private User create(String username, String mobile, String password) {
        User u = new User();
        for (User other : list) {
            u.uid = Math.max(u.uid, other.uid);
        }
        u.uid += 1;
        u.username = username;
        u.mobile = mobile;
        u.password = password;
        u.user_nickname = "用户" + u.uid;
        u.user_icon = "avatar.png";
        u.token = newToken();
        list.add(u);
        return u;
    }

    // ---- actions ----

    /** login: username (or mobile), password. */
    private JsonObject login(Req req) {
        User u = byAccount(req.get("username"));
        if (u == null) {
            return error("账号不存在");
        }
        if (!req.get("password").equals(u.password)) {
            return error("密码错误");
        }
        u.token = newToken();
        return ok("登录成功", data(u));
    }

    /** auto_login: uid, username, auth (the token of the last log-in). */
    private JsonObject autoLogin(Req req) {
        User u = byUid(req.getInt("uid", 0));
        if (u == null || u.token == null || !u.token.equals(req.get("auth"))) {
            return noLogin();
        }
        return ok("登录成功", data(u));
    }

    /** get_code: mobile, type (1 register: number must be new; 2 reset: number must be known). */
    private JsonObject getCode(Req req) {
        String mobile = req.get("mobile");
        if (mobile.isEmpty()) {
            return error("请输入手机号");
        }
        int type = req.getInt("type", 0);
        if (type == 1 && byMobile(mobile) != null) {
            return error("该手机号已注册");
        }
        if (type == 2 && byMobile(mobile) == null) {
            return error("该手机号未注册");
        }
        server.sendSmsCode(mobile);
        return ok("验证码已发送", null);
    }

    /** mobile_register: mobile, code, password. The new account's username is the mobile. */
    private JsonObject mobileRegister(Req req) {
        String mobile = req.get("mobile");
        if (!server.checkSmsCode(mobile, req.get("code"))) {
            return error("验证码错误");
        }
        if (byAccount(mobile) != null) {
            return error("该手机号已注册");
        }
        String bad = checkPassword(req.get("password"));
        if (bad != null) {
            return error(bad);
        }
        return ok("注册成功", data(create(mobile, mobile, req.get("password"))));
    }

    /** account_register: username, password, repassword. */
    private JsonObject accountRegister(Req req) {
        String username = req.get("username");
        if (username.isEmpty()) {
            return error("请输入用户名");
        }
        if (byAccount(username) != null) {
            return error("用户名已存在");
        }
        String bad = checkPassword(req.get("password"));
        if (bad != null) {
            return error(bad);
        }
        if (!req.get("password").equals(req.get("repassword"))) {
            return error("两次密码不一致");
        }
        return ok("注册成功", data(create(username, "", req.get("password"))));
    }

    /** get_pwd: mobile, code, newpwd (also sent as password). Ends the account's log-in. */
    private JsonObject resetPassword(Req req) {
        String mobile = req.get("mobile");
        User u = byMobile(mobile);
        if (u == null) {
            return error("该手机号未注册");
        }
        if (!server.checkSmsCode(mobile, req.get("code"))) {
            return error("验证码错误");
        }
        String password = req.params.containsKey("newpwd") ? req.get("newpwd") : req.get("password");
        String bad = checkPassword(password);
        if (bad != null) {
            return error(bad);
        }
        u.password = password;
        u.token = null;
        return ok("密码修改成功", null);
    }

    /** get_userinfo: uid, token (username is sent too). */
    private JsonObject userInfo(Req req) {
        User u = loggedIn(req);
        return u == null ? noLogin() : ok("", data(u));
    }
}
