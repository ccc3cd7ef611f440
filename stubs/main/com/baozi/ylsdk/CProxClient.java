/* Stand-in for the accelerator's native backend SDK (com.baozi.ylsdk, a JNI library that talks to
 * the maker's servers), which cannot be had. This is an in-memory replacement doing the backend's
 * work: accounts with SMS codes, sessions, user info and VIP time, the catalogue (from backend.json
 * beside this class), connections per user and session, a local tunnel endpoint, packages,
 * coupons, gift codes, orders and feedback. Nothing survives the process.
 * Answers are JSON text in the SDK's envelope {"status":"ok"|"error","msg":...,"data":...}. A call
 * that needs a session and gets an unknown one answers "ok" with data {"type":"logout",...}. */
package com.baozi.ylsdk;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CProxClient {
    private static final String TAG = "CProxClient";
    /** Every data string starting with "/" (downloads, images, pages) is put behind this base. */
    private static final String BASE_PROPERTY = "baozi.download.base";
    private static final String DEFAULT_BASE = "http://127.0.0.1:8080";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long CODE_LIFE = 5 * 60 * 1000;
    /** PackageType.TIME on the client: package_end_time is then the remaining time in ms. */
    private static final String PACKAGE_TIME = "1";
    /** PayType codes the client sends: 0 WeChat, 1 Alipay. */
    private static final String PAY_WX = "0";
    private static final String PAY_ALI = "1";

    private static final SecureRandom random = new SecureRandom();
    private static JsonObject db;
    private static final Map<String, JsonObject> games = new HashMap<>();
    private static final Map<String, User> users = new HashMap<>();
    /** session id -> user id */
    private static final Map<String, String> sessions = new HashMap<>();
    /** session id -> its active connection */
    private static final Map<String, Conn> conns = new HashMap<>();
    /** sessions whose connection another device of the same user kicked */
    private static final Set<String> kicked = new HashSet<>();
    /** phone -> {code, time sent} */
    private static final Map<String, String[]> smsCodes = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final List<JsonObject> feedbacks = new ArrayList<>();
    private static int nextUserId = 10001;
    private static int nextId = 1;
    private static volatile Tunnel tunnel;
    private static volatile boolean linkDown;
    private static int collectIpFlag;
    private static String ipDbPath;
    private static String docDir;

    private static class User {
        String id, tel, account, password, nickname;
        long vipEnd;
        boolean newUserLabel = true;
        final List<JsonObject> coupons = new ArrayList<>();
        /** gift codes and cd-keys this user redeemed; each works once per user */
        final Set<String> redeemed = new HashSet<>();
    }

    private static class Conn {
        String userId, gameId, serverId;
    }

    private static class Order {
        String code, userId, planId, payType, amount;
        boolean paid;
    }

    /** The local end of a tunnel: accepts and closes connections on the given loopback port. */
    private static class Tunnel implements Runnable {
        final String gameId, ip;
        final int port;
        final ServerSocket server = new ServerSocket();
        volatile boolean alive = true;

        Tunnel(String gameId, int port, String ip) throws IOException {
            this.gameId = gameId;
            this.port = port;
            this.ip = ip;
            try {
                server.setReuseAddress(true);
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (IOException | RuntimeException e) {
                server.close();
                throw e;
            }
            Thread t = new Thread(this, "CProxClient-tunnel-" + port);
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void run() {
            while (alive) {
                try {
                    server.accept().close();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            alive = false;
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- helpers ----

    private static synchronized JsonObject db() {
        if (db == null) {
            try (InputStream in = CProxClient.class.getResourceAsStream("backend.json")) {
                db = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("backend.json unreadable", e);
            }
            for (JsonElement g : db.getAsJsonArray("games")) {
                games.put(str(g.getAsJsonObject(), "id"), g.getAsJsonObject());
            }
            // accounts registered on another client (the PC one): account and password, no phone
            for (JsonElement a : db.getAsJsonArray("accounts")) {
                User u = new User();
                u.id = String.valueOf(nextUserId++);
                u.account = str(a.getAsJsonObject(), "account");
                u.password = str(a.getAsJsonObject(), "password");
                u.nickname = str(a.getAsJsonObject(), "nickname");
                u.newUserLabel = false;
                users.put(u.id, u);
            }
        }
        return db;
    }

    private static String envelope(String status, String msg, JsonElement data) {
        if (linkDown) return "curl_error";
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o.toString();
    }

    private static String ok(JsonElement data) {
        return envelope("ok", "success", data);
    }

    private static String ok(String data) {
        return envelope("ok", "success", new JsonPrimitive(data));
    }

    private static String error(String msg) {
        return envelope("error", msg, null);
    }

    private static String typed(String type, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("msg", msg);
        return ok(o);
    }

    private static String logout() {
        return typed("logout", "登录已失效，请重新登录");
    }

    private static String noCaller(String name) {
        return error(name + "：该接口在本应用中无调用方，未提供");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String newId(String prefix) {
        return prefix + System.currentTimeMillis() + (nextId++);
    }

    private static User user(String session) {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    /** A copy with the base put in front of every path. */
    private static JsonElement based(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(based(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), based(en.getValue()));
            }
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(System.getProperty(BASE_PROPERTY, DEFAULT_BASE) + e.getAsString());
        }
        return e;
    }

    /** The page (from 1) of the given size; past the end an empty list. */
    private static JsonArray page(JsonArray all, String page, String size) {
        long p = Math.max(1, toInt(page, 1));
        long n = toInt(size, Integer.MAX_VALUE);
        if (n < 1) n = Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (long i = (p - 1) * n; i < all.size() && i < p * n; i++) out.add(all.get((int) i));
        return out;
    }

    private static JsonArray areas(JsonObject game) {
        JsonArray a = based(game.getAsJsonArray("area_list")).getAsJsonArray();
        for (JsonElement x : a) x.getAsJsonObject().addProperty("game_id", str(game, "id"));
        return a;
    }

    private static JsonObject area(JsonObject game, String areaId) {
        for (JsonElement x : game.getAsJsonArray("area_list")) {
            if (str(x.getAsJsonObject(), "area_id").equals(areaId)) return x.getAsJsonObject();
        }
        return null;
    }

    /** A catalogue entry (ListDTO) of the game. */
    private static JsonObject listDto(String id) {
        JsonObject g = games.get(id);
        JsonObject o = based(g).getAsJsonObject();
        o.remove("use_server_id");
        o.remove("ip_list");
        o.remove("ip_switch");
        o.add("area_list", areas(g));
        return o;
    }

    /** Groups of game ids in the data -> [{id, name, list:[ListDTO]}]. */
    private static JsonArray groups(JsonArray groups) {
        JsonArray out = new JsonArray();
        for (JsonElement x : groups) {
            JsonObject g = new JsonObject();
            g.addProperty("id", str(x.getAsJsonObject(), "id"));
            g.addProperty("name", str(x.getAsJsonObject(), "name"));
            JsonArray list = new JsonArray();
            for (JsonElement id : x.getAsJsonObject().getAsJsonArray("games")) list.add(listDto(id.getAsString()));
            g.add("list", list);
            out.add(g);
        }
        return out;
    }

    private static JsonObject plan(String packageId, String planId) {
        for (JsonElement p : db().getAsJsonArray("packages")) {
            if (!str(p.getAsJsonObject(), "id").equals(packageId)) continue;
            for (JsonElement x : p.getAsJsonObject().getAsJsonArray("plan")) {
                if (str(x.getAsJsonObject(), "id").equals(planId)) return x.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addVip(User u, long millis) {
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + millis;
    }

    /** Takes the code sent to the phone; null when it matches, else the message. */
    private static String takeCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null) return "请先获取验证码";
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFE) {
            smsCodes.remove(phone);
            return "验证码已过期，请重新获取";
        }
        if (!sent[0].equals(code)) return "验证码错误";
        smsCodes.remove(phone);
        return null;
    }

    private static User byPhone(String tel) {
        for (User u : users.values()) if (tel.equals(u.tel)) return u;
        return null;
    }

    private static User byAccount(String account) {
        for (User u : users.values()) if (account.equals(u.account)) return u;
        return null;
    }

    private static User phoneUser(String tel) {
        User u = byPhone(tel);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.tel = tel;
            u.nickname = "包子" + (tel.length() > 4 ? tel.substring(tel.length() - 4) : tel);
            users.put(u.id, u);
        }
        return u;
    }

    /** A new session for the user (LoginBean). A replaced session hands over its connection. */
    private static String login(User u, String replaced) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) sid.append(String.format("%02x", x));
        String session = sid.toString();
        sessions.put(session, u.id);
        if (replaced != null) {
            sessions.remove(replaced);
            Conn c = conns.remove(replaced);
            if (c != null) conns.put(session, c);
            if (kicked.remove(replaced)) kicked.add(session);
        }
        JsonObject o = new JsonObject();
        o.addProperty("session_id", session);
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("tel", u.tel == null ? "" : u.tel);
        o.addProperty("close_video", 0);
        // 1 while the account or the phone is still to be bound
        o.addProperty("is_bind", u.account == null || u.tel == null ? 1 : 0);
        if (u.newUserLabel) {
            o.add("new_user_label", db().get("new_user_label"));
            u.newUserLabel = false;
        }
        return ok(o);
    }

    private static JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        if (u.account != null) o.addProperty("username", u.account);
        o.addProperty("nickname", u.nickname);
        o.addProperty("head_url", "");
        o.addProperty("tel", u.tel == null ? "" : u.tel);
        long left = u.vipEnd - System.currentTimeMillis();
        o.addProperty("package_type", left > 0 ? PACKAGE_TIME : "");
        o.addProperty("package_name", left > 0 ? "会员时长" : "");
        o.addProperty("package_end_time", left > 0 ? String.valueOf(left) : "");
        o.addProperty("close_video", "0");
        return o;
    }

    private static String connect(String session, User u, String gameId, String serverId) {
        Conn c = new Conn();
        c.userId = u.id;
        c.gameId = gameId;
        c.serverId = serverId;
        conns.put(session, c);
        kicked.remove(session);
        JsonObject o = new JsonObject();
        o.addProperty("entry_ip", "127.0.0.1");
        o.addProperty("consult_ip", "127.0.0.1");
        o.add("tcp_port", new JsonArray());
        o.add("udp_port", new JsonArray());
        return ok(o);
    }

    // ---- start ----

    public static synchronized void CurlInit() {
        db();
    }

    // ---- accounts ----

    public static synchronized String YuelunSendPhoneCode(String phone) {
        if (!isPhone(phone)) return error("请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        // no SMS gateway here: the code goes to the log
        Log.i(TAG, "SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    /** type "1" phone + SMS code, "2" account + password, "6" the local number (no code). */
    public static synchronized String YuelunPhoneLogin(String type, String name, String secret, String deviceId, String channelNo) {
        db();
        User u;
        if ("1".equals(type)) {
            if (!isPhone(name)) return error("请输入正确的手机号");
            if (empty(secret)) return error("请输入验证码");
            String err = takeCode(name, secret);
            if (err != null) return error(err);
            u = phoneUser(name);
        } else if ("2".equals(type)) {
            u = empty(name) ? null : byAccount(name);
            if (u == null || empty(secret) || !secret.equals(u.password)) return error("账号或密码错误");
        } else if ("6".equals(type)) {
            if (empty(name)) return error("未获取到本机号码，请使用其他方式登录");
            u = phoneUser(name);
        } else {
            return error("不支持的登录方式");
        }
        return login(u, null);
    }

    /** The one-tap carrier login needs the carrier's gateway to turn the token into a number. */
    public static String YuelunFlashlogin(String appId, String appKey, String token, String cellPhone, String localIp) {
        return error("一键登录不可用，请使用其他方式登录");
    }

    /** type "1" binds account + password, "2" a phone + its SMS code; answers a new session. */
    public static synchronized String YuelunBindUser(String session, String type, String userId, String name, String secret, String srcName, String pwd) {
        User u = user(session);
        if (u == null) return logout();
        if (!empty(userId) && !userId.equals(u.id)) return error("用户信息不一致，请重新登录");
        if ("1".equals(type)) {
            if (empty(name) || empty(secret)) return error("请输入账号和密码");
            if (u.account != null) return error("已绑定账号");
            if (byAccount(name) != null) return error("该账号已被使用");
            u.account = name;
            u.password = secret;
        } else if ("2".equals(type)) {
            if (!isPhone(name)) return error("请输入正确的手机号");
            User other = byPhone(name);
            if (other != null && other != u) return error("该手机号已被其他账号绑定");
            String err = takeCode(name, secret);
            if (err != null) return error(err);
            u.tel = name;
        } else {
            return error("不支持的绑定方式");
        }
        return login(u, session);
    }

    public static synchronized String YuelunPhoneLoginout(String session) {
        if (session != null) {
            sessions.remove(session);
            conns.remove(session);
            kicked.remove(session);
        }
        return ok("退出成功");
    }

    public static synchronized String YuelunRelogin(String session) {
        User u = user(session);
        return u == null ? logout() : login(u, session);
    }

    public static synchronized String YuelunGetUserInfo(String session) {
        User u = user(session);
        return u == null ? logout() : ok(userInfo(u));
    }

    /** As called: a new phone + its code in the 2nd and 3rd slots, or a nickname in the 4th. */
    public static synchronized String YuelunModifUserInfo(String session, String phone, String code, String nickname, String birthDay) {
        User u = user(session);
        if (u == null) return logout();
        if (!empty(phone)) {
            if (!isPhone(phone)) return error("请输入正确的手机号");
            User other = byPhone(phone);
            if (other != null && other != u) return error("该手机号已被其他账号绑定");
            String err = takeCode(phone, code);
            if (err != null) return error(err);
            u.tel = phone;
        } else if (!empty(nickname)) {
            u.nickname = nickname;
        } else {
            return error("没有要修改的信息");
        }
        JsonObject o = userInfo(u);
        o.addProperty("session_id", session);
        return ok(o);
    }

    // ---- catalogue ----

    public static synchronized String YuelunGetNewConfig() {
        JsonObject c = db().getAsJsonObject("config").deepCopy();
        c.add("game_list", groups(c.getAsJsonArray("game_list")));
        return ok(based(c));
    }

    public static synchronized String YuelunGetAllGameConfig(String session, String packageName) {
        JsonArray types = new JsonArray();
        for (JsonElement t : db().getAsJsonArray("types")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t.getAsJsonObject(), "id"));
            o.addProperty("name", str(t.getAsJsonObject(), "name"));
            types.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("list_token", String.valueOf(games.size()));
        o.add("types", types);
        o.add("gameList", groups(db.getAsJsonArray("types")));
        return ok(o);
    }

    /** As called: the URL-encoded name filter, then the page in the 5th and its size in the 6th slot. */
    public static synchronized String YuelunSearchGamelist(String session, String gameName, String pageSize, String recentGame, String page, String size) {
        String name = "";
        try {
            name = gameName == null ? "" : URLDecoder.decode(gameName, "UTF-8").trim().toLowerCase(Locale.ROOT);
        } catch (IOException | IllegalArgumentException e) {
            name = gameName.trim().toLowerCase(Locale.ROOT);
        }
        JsonArray all = new JsonArray();
        for (JsonElement g : db().getAsJsonArray("games")) {
            if (str(g.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(name)) {
                all.add(listDto(str(g.getAsJsonObject(), "id")));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", page(all, page, size));
        return ok(o);
    }

    /** As called: the rank type in the 1st slot, the page in the 2nd, the page size in the 3rd. */
    public static synchronized String YuelunGetRankList(String rankType, String page, String size) {
        JsonElement ids = db().getAsJsonObject("ranks").get(rankType == null ? "" : rankType);
        if (ids == null) return error("排行榜不存在");
        JsonArray all = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) all.add(listDto(id.getAsString()));
        JsonObject o = new JsonObject();
        o.add("list", page(all, page, size));
        o.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
        return ok(o);
    }

    /** As called: the page in the 1st slot and the page size in the 2nd. */
    public static synchronized String YuelunGetNewsList(String page, String size) {
        JsonObject o = new JsonObject();
        o.add("list", page(db().getAsJsonArray("notices"), page, size));
        return ok(based(o));
    }

    public static synchronized String YuelunGetAdList() {
        JsonObject o = new JsonObject();
        o.add("ad_list", based(db().get("ads")));
        return ok(o);
    }

    public static synchronized String YuelunGetBanner() {
        JsonObject o = new JsonObject();
        o.add("items", based(db().get("banner")));
        return ok(o);
    }

    public static synchronized String YuelunGetGameInfoById(String session, String gameId, String areaId, String packageName) {
        db();
        if (user(session) == null) return logout();
        JsonObject g = gameId == null ? null : games.get(gameId);
        if (g == null) return error("游戏不存在");
        JsonObject area = empty(areaId) ? null : area(g, areaId);
        if (!empty(areaId) && area == null) return error("区服不存在");
        JsonObject i = new JsonObject();
        i.addProperty("name", str(g, "name"));
        i.add("process_list", g.get("processList"));
        i.add("use_server_id", g.get("use_server_id"));
        i.addProperty("not_install_start", str(g, "not_install_start"));
        String down = area == null ? "" : str(area, "down_url");
        i.addProperty("down_url", empty(down) ? str(g, "downUrl") : down);
        i.addProperty("is_free", str(g, "isFree"));
        i.add("area_list", areas(g));
        i.add("ip_list", g.get("ip_list"));
        i.addProperty("ip_switch", str(g, "ip_switch"));
        i.addProperty("dns", str(g, "dns"));
        JsonObject o = new JsonObject();
        o.add("game_info", based(i));
        return ok(o);
    }

    // ---- connections ----
    // The callers give no device id: each login (session) stands for one device. A user
    // connecting while another of their sessions holds a connection is a second device: "kick".

    public static synchronized String YuelunConnectServerV2(String session, String gameId, String serverId) {
        db();
        User u = user(session);
        if (u == null) return logout();
        if (gameId == null || !games.containsKey(gameId)) return error("游戏不存在");
        for (Map.Entry<String, Conn> e : conns.entrySet()) {
            if (!e.getKey().equals(session) && e.getValue().userId.equals(u.id)) {
                return typed("kick", "当前有设备正在加速中");
            }
        }
        return connect(session, u, gameId, serverId);
    }

    public static synchronized String YuelunKickConnectUser(String session, String gameId, String serverId) {
        db();
        User u = user(session);
        if (u == null) return logout();
        if (gameId == null || !games.containsKey(gameId)) return typed("error", "踢出失败，游戏不存在");
        for (Iterator<Map.Entry<String, Conn>> it = conns.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Conn> e = it.next();
            if (!e.getKey().equals(session) && e.getValue().userId.equals(u.id)) {
                kicked.add(e.getKey());
                it.remove();
            }
        }
        return connect(session, u, gameId, serverId);
    }

    public static synchronized String YuelunDisConnectServer(String session, String serverId) {
        if (user(session) == null) return logout();
        conns.remove(session);
        kicked.remove(session);
        return ok("断开成功");
    }

    /** Heartbeat: "kick" once another device took over, "close" with no connection. */
    public static synchronized String YuelunCheckV2(String session, String gameId, String serverId) {
        if (user(session) == null) return logout();
        if (kicked.contains(session)) return typed("kick", "您的账号已在其他设备上加速，本机加速已断开");
        if (!conns.containsKey(session)) return typed("close", "加速连接已断开");
        return typed("keep", "");
    }

    // ---- tunnel ----

    /** 0 when the local tunnel end listens on the port; -9 no session, -2 no game, -10 no area,
     *  -1 a mode the area does not offer, -102 the port cannot be taken. */
    public static synchronized int YuelunCreateTunnel(String session, String gameId, String areaId, String isWifi, int localPort, int nType, int flag) {
        db();
        if (user(session) == null) return -9;
        JsonObject g = gameId == null ? null : games.get(gameId);
        if (g == null) return -2;
        JsonObject area = areaId == null ? null : area(g, areaId);
        if (area == null) return -10;
        int method = area.get("acc_method").getAsInt();
        if ((nType != 1 && nType != 2) || (method != 0 && method != nType)) return -1;
        YuelunStopLocalProxy();
        try {
            tunnel = new Tunnel(gameId, localPort, "10.8.0." + (2 + nextId++ % 250));
        } catch (IOException | IllegalArgumentException e) {
            return -102;
        }
        return 0;
    }

    public static synchronized void YuelunStopLocalProxy() {
        if (tunnel != null) {
            tunnel.close();
            tunnel = null;
        }
    }

    public static synchronized String YuelunGetVirtualVpn() {
        Tunnel t = tunnel;
        if (t == null || !t.alive) return "";
        JsonObject o = new JsonObject();
        o.addProperty("ip", t.ip);
        o.addProperty("mask", "255.255.255.0");
        return o.toString();
    }

    /** "" with no tunnel; bacc false once the tunnel end died without being stopped. */
    public static synchronized String YuelunGetTunnelState() {
        Tunnel t = tunnel;
        if (t == null) return "";
        JsonObject o = new JsonObject();
        o.addProperty("gameid", t.gameId);
        o.addProperty("bacc", t.alive);
        return o.toString();
    }

    /** The time in ms (at least 1) a connect to the tunnel's local port takes; 0 with no tunnel. */
    public static int YuelunGetCurrentDelay() {
        Tunnel t = tunnel;
        if (t == null || !t.alive) return 0;
        long start = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), t.port), 1000);
        } catch (IOException e) {
            return 0;
        }
        return (int) Math.max(1, (System.nanoTime() - start + 999999) / 1000000);
    }

    /** 2 when the ip database file is missing or empty, else 0. */
    public static synchronized int YuelunSetFilePath(String ipDb, String documents) {
        if (ipDb == null || !new File(ipDb).isFile() || new File(ipDb).length() == 0) return 2;
        ipDbPath = ipDb;
        docDir = documents;
        return 0;
    }

    public static synchronized void YuelunSetCollectIPFlag(int flag) {
        collectIpFlag = flag;
    }

    // ---- money ----

    public static synchronized String YuelunSaveGetPacketList(String session) {
        JsonArray list = db().getAsJsonArray("packages").deepCopy();
        for (JsonElement p : list) {
            for (JsonElement x : p.getAsJsonObject().getAsJsonArray("plan")) {
                x.getAsJsonObject().addProperty("package_id", str(p.getAsJsonObject(), "id"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("packageList", list);
        return ok(o);
    }

    /** The user's unexpired coupons for the plan (all with no plan); activity plans take none. */
    public static synchronized String YuelunGetCouponList(String session, String planId, String isActivity) {
        User u = user(session);
        if (u == null) return logout();
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject c : u.coupons) {
            boolean fits = empty(planId);
            for (JsonElement p : c.getAsJsonArray("package_plan")) {
                fits |= str(p.getAsJsonObject(), "id").equals(planId);
            }
            if (fits && !"1".equals(isActivity) && Long.parseLong(str(c, "end_time")) > now) list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return ok(o);
    }

    /** Adds the coupon behind the cd-key, once per user. */
    public static synchronized String YuelunReceiveCdkey(String session, String cdkey) {
        User u = user(session);
        if (u == null) return logout();
        String key = cdkey == null ? "" : cdkey.trim();
        for (JsonElement x : db().getAsJsonArray("cdkeys")) {
            JsonObject k = x.getAsJsonObject();
            if (!str(k, "cdkey").equalsIgnoreCase(key)) continue;
            if (!u.redeemed.add("cdkey:" + str(k, "cdkey"))) return error("该兑换码已兑换过");
            JsonObject c = new JsonObject();
            c.addProperty("id", newId("c"));
            c.addProperty("value", str(k, "value"));
            c.addProperty("title", str(k, "title"));
            // unix seconds, like the other times the backend sends
            c.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000 + k.get("days").getAsLong() * 86400));
            JsonArray plans = new JsonArray();
            for (JsonElement id : k.getAsJsonArray("package_plan")) {
                JsonObject p = new JsonObject();
                p.add("id", id);
                plans.add(p);
            }
            c.add("package_plan", plans);
            u.coupons.add(c);
            return ok("兑换成功，获得" + str(k, "title"));
        }
        return error("兑换码无效");
    }

    /** A gift code adds VIP time, once per user. */
    public static synchronized String YuelunOpenPacket(String session, String code) {
        User u = user(session);
        if (u == null) return logout();
        String key = code == null ? "" : code.trim();
        for (JsonElement x : db().getAsJsonArray("gift_codes")) {
            JsonObject g = x.getAsJsonObject();
            if (!str(g, "code").equalsIgnoreCase(key)) continue;
            if (!u.redeemed.add("gift:" + str(g, "code"))) return error("该兑换码已使用");
            int days = g.get("days").getAsInt();
            addVip(u, days * DAY);
            return ok("兑换成功，会员时长增加" + days + "天");
        }
        return error("兑换码无效");
    }

    /** An unpaid order; data in the wallet's form by pay type (AliPayVo or WeChatPayVo). */
    public static synchronized String YuelunCreateOrder(String session, String userSlot, String packageId, String planId, String price, String amount, String payType) {
        User u = user(session);
        if (u == null) return logout();
        JsonObject plan = plan(packageId, planId);
        if (plan == null) return error("套餐不存在");
        double money;
        try {
            money = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) return error("金额错误");
        if (!PAY_WX.equals(payType) && !PAY_ALI.equals(payType)) return error("不支持的支付方式");
        Order order = new Order();
        order.code = newId("BZ");
        order.userId = u.id;
        order.planId = planId;
        order.payType = payType;
        order.amount = amount;
        orders.put(order.code, order);
        JsonObject o = new JsonObject();
        o.addProperty("order_code", order.code);
        if (PAY_ALI.equals(payType)) {
            o.addProperty("response", "out_trade_no=" + order.code + "&total_amount=" + amount
                    + "&subject=" + str(plan, "name"));
            o.add("notify_url", based(new JsonPrimitive("/pay/notify")));
        } else {
            String nonce = Long.toHexString(random.nextLong());
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject w = new JsonObject();
            w.addProperty("appid", "stand-in");
            w.addProperty("partnerid", "stand-in");
            w.addProperty("prepayid", "prepay_" + order.code);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", nonce);
            w.addProperty("timestamp", time);
            w.addProperty("sign", Integer.toHexString((order.code + nonce + time).hashCode()));
            o.add("app_response", w);
        }
        return ok(o);
    }

    /** Billing stand-in: an unpaid order answers an error. */
    public static synchronized String YuelunCheckOrder(String session, String orderCode) {
        User u = user(session);
        if (u == null) return logout();
        Order o = orderCode == null ? null : orders.get(orderCode);
        if (o == null || !o.userId.equals(u.id)) return error("订单不存在");
        return o.paid ? ok("支付成功") : error("订单未支付");
    }

    /** For tests only, the one way an order gets paid: marks it paid and adds the plan's days. */
    public static synchronized boolean markOrderPaidForTest(String orderCode) {
        Order o = orderCode == null ? null : orders.get(orderCode);
        if (o == null) return false;
        if (!o.paid) {
            o.paid = true;
            for (JsonElement p : db().getAsJsonArray("packages")) {
                JsonObject plan = plan(str(p.getAsJsonObject(), "id"), o.planId);
                if (plan != null) {
                    addVip(users.get(o.userId), toInt(str(plan, "add_time"), 0) * DAY);
                    break;
                }
            }
        }
        return true;
    }

    /** For tests only: while the link is down every answer is lost on its way back and the SDK
     *  answers "curl_error", as when its HTTP request fails. */
    public static void setLinkDownForTest(boolean down) {
        linkDown = down;
    }

    /** As called: the type id, the text and the contact. Kept in memory; no session needed. */
    public static synchronized String YuelunSaveFeedback(String session, String typeId, String content, String contact) {
        if (empty(content)) return error("请输入您的反馈内容");
        User u = user(session);
        JsonObject f = new JsonObject();
        f.addProperty("user_id", u == null ? "" : u.id);
        f.addProperty("type", typeId);
        f.addProperty("content", content);
        f.addProperty("contact", contact);
        f.addProperty("time", System.currentTimeMillis() / 1000);
        feedbacks.add(f);
        return ok("反馈成功");
    }

    // ---- reached only from HttpDataSource wrappers that nothing calls ----

    public static String YuelunConnectServer(String session, String gameId, String serverId) {
        return noCaller("YuelunConnectServer");
    }

    public static String YuelunGetTools(String packageName) {
        return noCaller("YuelunGetTools");
    }

    public static String YuelunsetWatchRecord(String adId) {
        return noCaller("YuelunsetWatchRecord");
    }

    public static String YuelunCheckHear(String session, String userName, String packageName) {
        return noCaller("YuelunCheckHear");
    }

    public static String YuelunHotGameList(String packageName) {
        return noCaller("YuelunHotGameList");
    }

    public static String YuelunSaveSearchGameList(String session, String packageName) {
        return noCaller("YuelunSaveSearchGameList");
    }

    public static String YuelunGetAllHostGameConfig(String session, String shopId, String packageName) {
        return noCaller("YuelunGetAllHostGameConfig");
    }

    public static String YuelunGetHostGameInfoById(String session, String shopId, String gameId) {
        return noCaller("YuelunGetHostGameInfoById");
    }

    public static String YuelunFindPwdModifyPwd(String userName, String code, String pwd, String cellPhone) {
        return noCaller("YuelunFindPwdModifyPwd");
    }

    public static String YuelunFindPwdSendCode(String cellPhone, String userName) {
        return noCaller("YuelunFindPwdSendCode");
    }

    public static String YuelunGetHostPacketList(String session) {
        return noCaller("YuelunGetHostPacketList");
    }
}
