// Stand-in for the app's server: the API the app reaches through ApiConfig.getBaseUrl() (form POSTs answered
// with {code,msg,data}) and the pictures, pages and downloads its answers link to. State is kept in memory,
// content comes from content.json beside this class. Listens on 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {
    /** The setting that gives the port; the app's ApiConfig reads the same one. 0 = any free port. */
    public static final String PORT_PROPERTY = "news.api.port";
    public static final int DEFAULT_PORT = 18080;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 20;
    private static final long VCODE_MILLIS = 5 * 60 * 1000L;
    private static final long TICKET_MILLIS = 10 * 60 * 1000L;
    private static final long RELEASE_SECS = 10 * 60;
    /** The key and IV the search screen decrypts the hot keys' award_info with (SearchActivity). */
    private static final String SEARCH_AES_KEY = "YOUR_AES_KEY_16B";
    private static final String SEARCH_AES_IV = "YOUR_AES_IV_16BY";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject conf;
    private final int port;
    private final Random random = new Random();
    private final long startSecs = System.currentTimeMillis() / 1000;
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private byte[] png;
    private int upgradeVersion;

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Vcode> vcodes = new HashMap<>();
    private final Map<String, Third> tickets = new HashMap<>();
    private final Map<String, Integer> thirdOwners = new HashMap<>();
    private final Map<String, Object[]> invitations = new HashMap<>();
    private final Map<String, Set<String>> readMarks = new HashMap<>();
    private final Map<String, Integer> hotKeyCursors = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<Item> items = new ArrayList<>();
    private int nextUserId = 100001;
    private int nextEntryId = 1;
    private int nextPvid = 1;

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
        server.start();
        System.out.println("[backend] listening on " + server.base);
    }

    public BackendServer(int port) {
        this.port = port;
        try (InputStream in = BackendServer.class.getResourceAsStream("content.json")) {
            conf = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        buildCatalogue();
    }

    /** Starts listening on 127.0.0.1 and returns the port (the free one picked when the setting is 0). */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0xF5A623 : 0xFFD27F);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last verification code sent to a phone (type 1 login, 2 bind), or null: there is no SMS. */
    public synchronized String verifyCode(String phone, int type) {
        Vcode v = vcodes.get(phone + "#" + type);
        return v == null ? null : v.code;
    }

    /** Publishes an upgrade with this version code (0, the default, is below any build). */
    public synchronized void setUpgradeVersion(int version) {
        upgradeVersion = version;
    }

    /**
     * Credits n reading rewards to the phone's user at once (their gold, ledger lines and count towards the
     * withdrawal rule), as n articles read per_secs apart on earlier days would: for trying what needs gold.
     */
    public synchronized void creditReads(String phone, int n) {
        JsonObject news = conf.getAsJsonObject("awards").getAsJsonObject("news");
        User u = userForPhone(phone);
        for (int k = 0; k < n; k++) {
            u.readRewards++;
            gold(u, news.get("per_value").getAsInt(), news.get("from").getAsString());
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && !path.equals("/share")) {
                api(ex, path);
            } else {
                web(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            r.fields.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        try {
            JsonObject info = new JsonParser().parse(ex.getRequestHeaders().getFirst("X-DEVICE-INFO")).getAsJsonObject();
            r.device = info.get("device_uuid").getAsString();
        } catch (RuntimeException e) {
            r.device = "";
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
                Object data = call(path, r);
                reply.put("code", 0);
                reply.put("msg", "");
                reply.put("data", data);
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
                reply.put("data", f.data);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void web(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/video/")) {
            video(ex);
            return;
        }
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> q = parseQuery(post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : ex.getRequestURI().getRawQuery());
        Object[] page;
        synchronized (this) {
            page = page(path, q, post);
        }
        if (page == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, (String) page[0], (byte[]) page[1]);
        }
    }

    /** {content type, bytes} of a picture, page or download, or null. */
    private Object[] page(String path, Map<String, String> q, boolean post) throws IOException {
        if (path.startsWith("/img/")) {
            return new Object[] {"image/png", png};
        } else if (path.startsWith("/avatar/") && avatars.containsKey(path.substring(8))) {
            return new Object[] {"image/jpeg", avatars.get(path.substring(8))};
        } else if (path.matches("/download/news_\\d+\\.apk")) {
            return new Object[] {"application/vnd.android.package-archive", apk()};
        } else if (path.equals("/share")) {
            return html("好友送你现金红包", share(q, post));
        } else if (path.equals("/search")) {
            return html("搜索", searchPage(q.getOrDefault("kw", "")));
        } else if (path.equals("/article") && visibleItem(q.get("id")) != null) {
            Item item = visibleItem(q.get("id"));
            return html(item.title, "<h3>" + esc(item.title) + "</h3>" + content(item));
        } else if (path.startsWith("/page/") && conf.getAsJsonObject("pages").has(path.substring(6))) {
            JsonObject page = conf.getAsJsonObject("pages").getAsJsonObject(path.substring(6));
            return html(page.get("title").getAsString(), page.get("body").getAsString()
                    .replace("{base}", base).replace("{version}", String.valueOf(upgradeVersion)));
        }
        return null;
    }

    private void video(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = BackendServer.class.getResourceAsStream("sample.mp4")) {
            if (in == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            bytes = in.readAllBytes();
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] parts = range.substring(6).split("-");
            int from = Math.min(Integer.parseInt(parts[0]), bytes.length);
            int to = parts.length > 1 ? Math.min(Integer.parseInt(parts[1]), bytes.length - 1) : bytes.length - 1;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(ex, 206, "video/mp4", Arrays.copyOfRange(bytes, from, Math.max(from, to + 1)));
        } else {
            send(ex, 200, "video/mp4", bytes);
        }
    }

    private static Object[] html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Object[] {"text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)};
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** Text parts go to fields, file parts (those with a filename) to files, whatever their part type. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (split > 0 && split < next) {
                String head = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(body, split + 4, next - 2);
                String name = attribute(head, "name");
                if (name != null && attribute(head, "filename") != null) {
                    r.files.put(name, value);
                } else if (name != null) {
                    r.fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- API

    private Object call(String path, Req r) {
        switch (path) {
            case "/user/profile/send-vcode":
                return sendVcode(r.phone(), r.integer("type", 0));
            case "/user/profile/login": {
                String phone = r.phone();
                useVcode(phone, 1, r.get("vcode"));
                return login(userForPhone(phone), true);
            }
            case "/user/profile/third-login":
                return thirdLogin(r);
            case "/user/profile/bind-phone":
                return bindPhone(r);
            case "/user/profile/user-info":
                return login(auth(r), false);
            case "/user/profile/other-user-info": {
                User other = inviter(auth(r), r.get("other_user_id"));
                return map("user_info", map("user_id", other.id, "nickname", other.nickname,
                        "avatar", other.avatar, "phone", mask(other.phone)));
            }
            case "/invite/bind-invite-user-id": {
                User u = auth(r);
                return bindInvite(u, inviter(u, r.get("invite_user_id")));
            }
            case "/user/profile/update-user-info":
                return updateUser(auth(r), r);
            case "/user/profile/update-avatar":
                return updateAvatar(auth(r), r.files.get("avatar"));
            case "/user/profile/login-out": {
                User u = auth(r);
                tokens.remove(u.token);
                u.token = null;
                return map("user_id", u.id);
            }
            case "/user/profile/ali-auth-info-str":
                return map("infoStr", "target_id=" + auth(r).id + "&ts=" + System.currentTimeMillis() / 1000);
            case "/user/profile/bind-third-user":
                return bindThird(auth(r), r);
            case "/user/profile/user-money": {
                User u = auth(r);
                return map("user_info", map("balance", u.balance, "total_money", u.totalMoney, "gold_coins", u.gold));
            }
            case "/user/profile/tips":
                return map("list", reversed(auth(r).messages));
            case "/common/update-data":
                return map("version", upgradeVersion, "tips", conf.get("upgrade_tips"),
                        "dl_url", base + "/download/news_" + upgradeVersion + ".apk");
            case "/common/banners":
                return banners();
            case "/info/channels":
                return map("list", conf.get("channels"));
            case "/info/list":
                return newsList(r);
            case "/info/detail":
                return newsDetail(r);
            case "/search/hot-keys":
                return hotKeys(r);
            case "/award/view-data":
                return viewData(auth(r), r.get("X-AES-INFO"));
            case "/award/mango-list":
                return mangoList(auth(r));
            case "/award/collect-mango":
                return collectMango(auth(r), r.get("id"));
            case "/award/award-list-by-channel":
                return luckyList(auth(r), luckyChannel(r.get("type")));
            case "/award/channel-lucky-draw":
                return luckyDraw(auth(r), luckyChannel(r.get("type")));
            case "/award/winning-list":
                return map("list", reversed(auth(r).wins));
            case "/task/qian-dao-days":
                return signDays(auth(r));
            case "/task/qian-dao":
                return signIn(auth(r));
            case "/task/list":
                return taskList(r.get("token") == null ? null : auth(r));
            case "/wallet/gold-list":
                return ledgerPage(auth(r).goldLedger, r.integer("page", 1), null);
            case "/wallet/cash-list": {
                User u = auth(r);
                return ledgerPage(u.cashLedger, r.integer("page", 1),
                        u.invitePeoples > 0 ? map("money", u.inviteMoney, "peoples", u.invitePeoples) : null);
            }
            case "/wallet/gold-to-cash":
                return goldToCash(auth(r), r.integer("nums", 0));
            case "/wallet/pay-list": {
                List<Map<String, Object>> options = payOptions(auth(r));
                return map("weixin", options, "alipay", options);
            }
            case "/wallet/take-cash":
                return takeCash(auth(r), r.integer("nums", 0), r.get("type"));
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- users

    private Object sendVcode(String phone, int type) {
        if (type != 1 && type != 2) {
            throw new Fail(402, "验证码类型不正确");
        }
        String key = phone + "#" + type;
        long now = System.currentTimeMillis();
        Vcode old = vcodes.get(key);
        if (old != null && now - old.sentAt < 60 * 1000L) {
            throw new Fail(405, "验证码已发送，请60秒后再试");
        }
        Vcode v = new Vcode();
        v.code = String.format("%04d", random.nextInt(10000));
        v.sentAt = now;
        vcodes.put(key, v);
        System.out.println("[backend] verification code for " + phone + " (type " + type + "): " + v.code);
        return map("phone", mask(phone), "expire_secs", VCODE_MILLIS / 1000);
    }

    private void useVcode(String phone, int type, String code) {
        Vcode v = vcodes.get(phone + "#" + type);
        if (v == null || v.used || !v.code.equals(code) || System.currentTimeMillis() - v.sentAt > VCODE_MILLIS) {
            throw new Fail(401, "验证码错误或已过期");
        }
        v.used = true;
    }

    /** The phone's user; a first login creates it and pays out a pending invitation from the share page. */
    private User userForPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(7);
        u.nextMango = System.currentTimeMillis();
        users.put(u.id, u);
        Object[] invitation = invitations.remove(phone);
        User inviter = invitation == null ? null : users.get((Integer) invitation[0]);
        if (inviter != null) {
            int cash = conf.get("newcomer_cash").getAsInt();
            u.inviterId = inviter.id;
            u.newRegistTips = String.format("%.2f元", cash / 100.0);
            cash(u, cash, "新人红包", "已到账");
            message(u, "新人红包", "好友" + inviter.nickname + "送你" + u.newRegistTips);
            rewardInviter(inviter, u, String.valueOf(invitation[1]));
        }
        return u;
    }

    /** LoginData; a fresh login issues a new token (the older one is revoked) and reports the newcomer gift once. */
    private Map<String, Object> login(User u, boolean fresh) {
        if (fresh) {
            tokens.remove(u.token);
            u.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(u.token, u.id);
        }
        Map<String, Object> info = userInfo(u);
        info.put("is_new_regist", fresh && u.newRegistTips != null ? 1 : 0);
        info.put("new_regist_tips", fresh && u.newRegistTips != null ? u.newRegistTips : "");
        if (fresh) {
            u.newRegistTips = null;
        }
        return map("user_info", info, "token", u.token);
    }

    private Map<String, Object> userInfo(User u) {
        User inviter = users.get(u.inviterId);
        return map("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "balance", u.balance,
                "total_money", u.totalMoney, "gold_coins", u.gold, "sex", u.sex, "birthday", u.birthday,
                "is_invite", u.inviterId > 0 ? 1 : 0,
                "third_users", map("weixin", thirdInfo(u.weixin), "alipay", thirdInfo(u.alipay)),
                "app_dl_url", base + "/page/download", "share_h5_url", base + "/share",
                "exchange_rate", conf.get("exchange_rate").getAsDouble(),
                "is_qiandao", u.signDates.contains(LocalDate.now()) ? 1 : 0, "phone", u.phone, "rank", 0,
                "inviter", inviter == null ? null : map("user_id", String.valueOf(inviter.id),
                        "nickname", inviter.nickname, "avatar", inviter.avatar, "gold_coins", inviter.gold));
    }

    private User auth(Req r) {
        Integer id = tokens.get(r.get("token"));
        if (id == null || !String.valueOf(id).equals(r.get("user_id"))) {
            throw new Fail(400, "登录已过期，请重新登录");
        }
        return users.get(id);
    }

    private Object thirdLogin(Req r) {
        String code = r.get("third_code");
        if (code == null || !"weixin".equals(r.get("type"))) {
            throw new Fail(402, "授权信息不完整");
        }
        Integer owner = thirdOwners.get("weixin:" + code);
        if (owner != null) {
            return login(users.get(owner), true);
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, third("weixin", code));
        throw new Fail(100, "请绑定手机号", map("user_info", map("third_code", ticket)));
    }

    private Object bindPhone(Req r) {
        Third t = tickets.get(r.get("third_code"));
        if (t == null || System.currentTimeMillis() - t.created > TICKET_MILLIS) {
            throw new Fail(404, "授权已失效，请重新登录");
        }
        String phone = r.phone();
        useVcode(phone, 2, r.get("vcode"));
        User u = userForPhone(phone);
        Integer owner = thirdOwners.get("weixin:" + t.key);
        if (u.weixin != null && !u.weixin.key.equals(t.key) || owner != null && owner != u.id) {
            throw new Fail(100, "该手机号已绑定其他微信");
        }
        tickets.remove(r.get("third_code"));
        u.weixin = t;
        thirdOwners.put("weixin:" + t.key, u.id);
        return login(u, true);
    }

    private Object bindThird(User u, Req r) {
        String type = r.get("type");
        String code = r.get("third_code");
        if (code == null || !("weixin".equals(type) || "alipay".equals(type))) {
            throw new Fail(402, "授权信息不完整");
        }
        Integer owner = thirdOwners.get(type + ":" + code);
        if (owner != null && owner != u.id) {
            throw new Fail(100, "该账号已绑定其他用户");
        }
        if ("weixin".equals(type) ? u.weixin != null : u.alipay != null) {
            throw new Fail(405, "已绑定过该类型的账号");
        }
        Third t = third(type, code);
        int bonus = 0;
        if ("weixin".equals(type)) {
            u.weixin = t;
            bonus = task("weixin").get("gold_coins").getAsInt();
            gold(u, bonus, "绑定微信");
        } else {
            u.alipay = t;
        }
        thirdOwners.put(type + ":" + code, u.id);
        Map<String, Object> info = thirdInfo(t);
        info.put("gold_coins", bonus);
        return info;
    }

    private Third third(String type, String key) {
        Third t = new Third();
        t.key = key;
        t.created = System.currentTimeMillis();
        String tail = Integer.toHexString(key.hashCode() & 0xffff);
        t.nickname = ("weixin".equals(type) ? "微信用户" : "支付宝用户") + tail;
        t.avatar = base + "/img/" + type + "-" + tail + ".png";
        return t;
    }

    private Map<String, Object> thirdInfo(Third t) {
        return t == null ? null : map("user_id", t.key, "nickname", t.nickname, "avatar", t.avatar, "gold_coins", 0);
    }

    private User inviter(User u, String text) {
        User other = text != null && text.matches("\\d{1,9}") ? users.get(Integer.parseInt(text)) : null;
        if (other == null) {
            throw new Fail(404, "邀请码不存在");
        }
        if (other == u) {
            throw new Fail(402, "不能填写自己的邀请码");
        }
        if (u.inviterId > 0) {
            throw new Fail(405, "您已填写过邀请码");
        }
        return other;
    }

    private Object bindInvite(User u, User inviter) {
        int bonus = task("invite_code").get("gold_coins").getAsInt();
        u.inviterId = inviter.id;
        gold(u, bonus, "填写邀请码");
        message(u, "邀请码绑定成功", "获得" + bonus + "金币");
        rewardInviter(inviter, u, "");
        return map("inviter_id", inviter.id, "gold_coins", bonus);
    }

    /** The inviter's cash for a new friend, counted in the cash list's info, and a draw ticket for the channel. */
    private void rewardInviter(User inviter, User friend, String channel) {
        int cash = task("invite").get("cash_nums").getAsInt();
        inviter.invitePeoples++;
        inviter.inviteMoney += cash;
        cash(inviter, cash, "邀请好友", "已到账");
        String luckyChannel = "qq".equals(channel) || "saoma".equals(channel) ? channel : "";
        inviter.tickets.merge(luckyChannel, 1, Integer::sum);
        message(inviter, "邀请成功", friend.nickname + "接受了你的邀请，获得现金" + cash / 100.0 + "元和一次抽奖机会");
    }

    private Object updateUser(User u, Req r) {
        String nickname = r.get("nickname");
        String sex = r.get("sex");
        String birthday = r.get("birthday");
        if (nickname != null && (nickname.trim().isEmpty() || weightedLength(nickname) > 15)) {
            throw new Fail(402, "昵称长度不正确");
        }
        if (sex != null && !sex.equals("男") && !sex.equals("女")) {
            throw new Fail(402, "性别不正确");
        }
        if (birthday != null) {
            LocalDate date;
            try {
                date = LocalDate.parse(birthday);
            } catch (RuntimeException e) {
                throw new Fail(402, "生日格式不正确");
            }
            if (date.isAfter(LocalDate.now()) || date.getYear() < 1960) {
                throw new Fail(402, "生日不正确");
            }
            u.birthday = birthday;
        }
        if (nickname != null) {
            u.nickname = nickname;
        }
        if (sex != null) {
            u.sex = sex;
        }
        profileBonus(u);
        return map("nickname", u.nickname, "sex", u.sex, "birthday", u.birthday);
    }

    private static int weightedLength(String text) {
        int length = 0;
        for (char c : text.toCharArray()) {
            length += c >= 0x4e00 && c <= 0x9fa5 || c >= 0x2e80 && c <= 0xa4cf || c >= 0xf900 && c <= 0xfaff ? 2 : 1;
        }
        return length;
    }

    private Object updateAvatar(User u, byte[] file) {
        if (file == null || file.length == 0) {
            throw new Fail(402, "请选择头像");
        }
        if (file.length > 5 * 1024 * 1024) {
            throw new Fail(402, "图片太大");
        }
        boolean jpeg = (file[0] & 0xff) == 0xff && file.length > 1 && (file[1] & 0xff) == 0xd8;
        boolean image = jpeg || file.length > 3 && new String(file, 0, 4, StandardCharsets.ISO_8859_1).matches("\u0089PNG|GIF8|RIFF");
        if (!image) {
            throw new Fail(402, "文件不是图片");
        }
        String name = u.id + "-" + (nextEntryId++) + ".jpg";
        avatars.put(name, file);
        u.avatar = base + "/avatar/" + name;
        profileBonus(u);
        return map("avatar", u.avatar);
    }

    private void profileBonus(User u) {
        if (!u.profileRewarded && !u.avatar.isEmpty() && !u.nickname.isEmpty() && !u.sex.isEmpty() && !u.birthday.isEmpty()) {
            u.profileRewarded = true;
            gold(u, task("profile").get("gold_coins").getAsInt(), "完善资料");
        }
    }

    // ---------------------------------------------------------------- content

    private void buildCatalogue() {
        JsonObject articles = conf.getAsJsonObject("articles");
        JsonArray videos = conf.getAsJsonArray("videos");
        List<String> channels = new ArrayList<>(articles.keySet());
        channels.add("video");
        // three editions of each title, channels interleaved, so ids grow with age across all channels
        for (int round = 0; round < 3; round++) {
            for (int n = 0; n < videos.size(); n++) {
                for (String channel : channels) {
                    boolean video = channel.equals("video");
                    JsonArray titles = video ? videos : articles.getAsJsonArray(channel);
                    if (n >= titles.size()) {
                        continue;
                    }
                    Item item = new Item();
                    item.id = 10001 + items.size();
                    item.channel = channel;
                    item.media = video ? 3 : channels.indexOf(channel);
                    String title = video ? titles.get(n).getAsJsonObject().get("title").getAsString() : titles.get(n).getAsString();
                    item.title = round == 0 ? title : title + "（" + (round + 1) + "）";
                    item.duration = video ? titles.get(n).getAsJsonObject().get("duration").getAsString() : null;
                    // a row whose title content.json gives a page opens that page instead of its details
                    JsonElement page = conf.getAsJsonObject("jump_pages").get(title);
                    item.jumpUrl = page == null ? "" : "/page/" + page.getAsString();
                    items.add(item);
                }
            }
        }
        // the newest three appear one every ten minutes after the start, so a refresh finds new items
        for (int k = 0; k < items.size(); k++) {
            items.get(k).publishTime = startSecs + (k - (items.size() - 4)) * RELEASE_SECS;
        }
    }

    private List<Item> visible(String channel) {
        long now = System.currentTimeMillis() / 1000;
        List<Item> list = new ArrayList<>();
        for (int k = items.size() - 1; k >= 0; k--) {
            Item item = items.get(k);
            boolean inChannel = channel.equals("rec") ? !item.channel.equals("video") : item.channel.equals(channel);
            if (inChannel && item.publishTime <= now) {
                list.add(item);
            }
        }
        return list;
    }

    private Item visibleItem(String id) {
        for (Item item : items) {
            if (String.valueOf(item.id).equals(id) && item.publishTime <= System.currentTimeMillis() / 1000) {
                return item;
            }
        }
        return null;
    }

    private Object newsList(Req r) {
        String channel = r.get("channel_id");
        if (channel == null) {
            throw new Fail(402, "缺少频道");
        }
        boolean known = false;
        for (JsonElement c : conf.getAsJsonArray("channels")) {
            known |= c.getAsJsonObject().get("channel_id").getAsString().equalsIgnoreCase(channel);
        }
        if (!known) {
            throw new Fail(404, "频道不存在");
        }
        channel = channel.toLowerCase();
        long maxId = r.number("max_id");
        long minId = r.number("min_id");
        int size = Math.max(1, Math.min(50, r.integer("pagesize", PAGE)));
        String reader = reader(r);
        List<Item> all = visible(channel);
        List<Map<String, Object>> list = new ArrayList<>();
        if (minId > 0) {
            for (Item item : all) {
                if (item.id < minId && list.size() < size) {
                    list.add(itemJson(item, reader));
                }
            }
        } else {
            int newer = 0;
            while (newer < all.size() && all.get(newer).id > maxId) {
                newer++;
            }
            // a refresh gets the newest page of what came after max_id
            for (Item item : all.subList(0, Math.min(newer, size))) {
                list.add(itemJson(item, reader));
            }
        }
        User u = user(r);
        return map("award_info", channel.equals("video") ? awardInfo(u, "video") : null, "list", list);
    }

    private Object newsDetail(Req r) {
        String id = r.get("info_id");
        if (id == null) {
            throw new Fail(402, "缺少文章编号");
        }
        Item item = visibleItem(id);
        if (item == null) {
            return null;
        }
        readMarks.computeIfAbsent(reader(r), k -> new HashSet<>()).add(id);
        int readers = 0;
        for (Set<String> marks : readMarks.values()) {
            readers += marks.contains(id) ? 1 : 0;
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Item other : visible(item.channel)) {
            if (other != item && related.size() < 4 && Math.abs(other.id - item.id) < 40) {
                related.add(itemJson(other, reader(r)));
            }
        }
        User u = user(r);
        return map("type", item.channel.equals("video") ? "video" : "article", "title", item.title,
                "media_info", media(item), "content", content(item), "publish_time", item.publishTime,
                "up_nums", readers, "award_info", awardInfo(u, item.channel.equals("video") ? "video" : "news"),
                "relation_list", related);
    }

    private Map<String, Object> itemJson(Item item, String reader) {
        boolean video = item.channel.equals("video");
        List<String> images = new ArrayList<>();
        int count = video ? 1 : new int[] {0, 1, 3, 1}[(int) (item.id % 4)];
        for (int k = 0; k < count; k++) {
            images.add(base + "/img/news-" + item.id + "-" + k + ".png");
        }
        Set<String> marks = readMarks.get(reader);
        return map("type", video ? "video" : "article", "info_id", String.valueOf(item.id), "title", item.title,
                "media_info", media(item), "img_list", images, "video_url", video ? base + "/video/" + item.id + ".mp4" : "",
                "abstract", paragraph(item, 0), "publish_time", item.publishTime, "tag", "", "style", 0,
                "video_info", video ? map("duration", item.duration) : null,
                "is_read", marks != null && marks.contains(String.valueOf(item.id)),
                "jump_url", item.jumpUrl.isEmpty() ? "" : base + item.jumpUrl);
    }

    private Map<String, Object> media(Item item) {
        return map("media_name", conf.getAsJsonArray("media").get(item.media).getAsString(),
                "avatar", base + "/img/media-" + item.media + ".png", "media_id", item.media + 1);
    }

    private String paragraph(Item item, int k) {
        JsonArray paragraphs = conf.getAsJsonArray("paragraphs");
        return paragraphs.get((int) ((item.id + k) % paragraphs.size())).getAsString();
    }

    private String content(Item item) {
        StringBuilder html = new StringBuilder();
        for (int k = 0; k < 3; k++) {
            html.append("<p>").append(esc(paragraph(item, k))).append("</p>");
            if (k == 0) {
                html.append("<p><img src=\"").append(base).append("/img/news-").append(item.id).append("-0.png\"></p>");
            }
        }
        return html.toString();
    }

    private Object hotKeys(Req r) {
        JsonArray pool = conf.getAsJsonArray("hot_keys");
        int num = Math.max(1, Math.min(pool.size(), r.integer("num", 10)));
        int cursor = hotKeyCursors.getOrDefault(r.device, 0);
        hotKeyCursors.put(r.device, (cursor + num) % pool.size());
        List<Map<String, Object>> list = new ArrayList<>();
        String pvid = String.valueOf(nextPvid++);
        for (int k = 0; k < num; k++) {
            String kwd = pool.get((cursor + k) % pool.size()).getAsString();
            list.add(map("kwd", kwd, "type", "hot", "url", base + "/search?kw=" + URLEncoder.encode(kwd, StandardCharsets.UTF_8),
                    "pvid", pvid));
        }
        return map("award_info", encrypt(awardInfo(user(r), "search")), "list", list);
    }

    private String searchPage(String kw) {
        StringBuilder html = new StringBuilder("<h3>“" + esc(kw) + "”的搜索结果</h3><ul>");
        int found = 0;
        for (Item item : visible("rec")) {
            if (found < 10 && (kw.isEmpty() || item.title.contains(kw) || paragraph(item, 0).contains(kw))) {
                html.append("<li><a href=\"").append(base).append("/article?id=").append(item.id).append("\">")
                        .append(esc(item.title)).append("</a></li>");
                found++;
            }
        }
        return html.append(found == 0 ? "<li>没有找到相关内容</li>" : "").append("</ul>").toString();
    }

    private Object banners() {
        JsonObject banners = conf.getAsJsonObject("banners");
        Map<String, Object> lists = new LinkedHashMap<>();
        for (String key : banners.keySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : banners.getAsJsonArray(key)) {
                JsonObject b = e.getAsJsonObject();
                String url = b.get("url").getAsString();
                list.add(map("url", url.startsWith("/") ? base + url : url, "pic", base + "/img/" + b.get("pic").getAsString() + ".png",
                        "id", b.get("id").getAsString(), "jumpId", b.get("jumpId").getAsString()));
            }
            lists.put(key, list);
        }
        List<String> pics = new ArrayList<>();
        for (JsonElement e : conf.getAsJsonArray("weixin_group_pics")) {
            pics.add(base + "/img/" + e.getAsString() + ".png");
        }
        return map("banners", lists, "weixin_group_pics", pics);
    }

    private String share(Map<String, String> q, boolean post) {
        User inviter = q.get("user_id") != null && q.get("user_id").matches("\\d{1,9}") ? users.get(Integer.parseInt(q.get("user_id"))) : null;
        if (inviter == null) {
            return "<p>邀请链接无效</p>";
        }
        String phone = q.getOrDefault("phone", "");
        if (post) {
            if (!phone.matches("1\\d{10}")) {
                return "<p>手机号格式不正确</p>";
            }
            for (User u : users.values()) {
                if (u.phone.equals(phone)) {
                    return "<p>该手机号已注册</p>";
                }
            }
            invitations.put(phone, new Object[] {inviter.id, q.getOrDefault("channel", "")});
            return "<p>领取成功！下载应用并用 " + esc(phone) + " 登录即可到账。</p><p><a href=\"" + base + "/page/download\">下载应用</a></p>";
        }
        return "<p>" + esc(inviter.nickname) + "送你一个现金红包</p><form method=\"post\" action=\"" + base + "/share\">"
                + "<input type=\"hidden\" name=\"user_id\" value=\"" + inviter.id + "\">"
                + "<input type=\"hidden\" name=\"channel\" value=\"" + esc(q.getOrDefault("channel", "")) + "\">"
                + "<input name=\"phone\" placeholder=\"输入手机号\"><button type=\"submit\">领取</button></form>";
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(upgradeVersion).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- rewards

    /**
     * award_info is sent and X-AES-INFO read as plain JSON where the app's AesUtils calls pass an empty key
     * and IV; the hot keys' award_info goes out encrypted (see encrypt).
     */
    private String awardInfo(User u, String kind) {
        JsonObject a = conf.getAsJsonObject("awards").getAsJsonObject(kind);
        int times = a.get("times").getAsInt();
        return gson.toJson(map("times", times, "per_value", a.get("per_value").getAsInt(), "per_secs", a.get("per_secs").getAsInt(),
                "left_times", u == null ? times : times - today(u, kind)[1]));
    }

    private Object viewData(User u, String payload) {
        String kind;
        String id;
        int nums;
        try {
            JsonObject p = new JsonParser().parse(payload).getAsJsonObject();
            kind = p.get("type").getAsString();
            id = p.get("id").getAsString();
            nums = p.get("nums").getAsInt();
        } catch (RuntimeException e) {
            throw new Fail(402, "参数错误");
        }
        JsonObject a = conf.getAsJsonObject("awards").getAsJsonObject(kind);
        if (a == null || nums != a.get("per_value").getAsInt()) {
            throw new Fail(402, "参数错误");
        }
        if (kind.equals("search") ? id.isEmpty() : visibleItem(id) == null) {
            throw new Fail(404, "内容不存在");
        }
        int[] day = today(u, kind);
        if (day[1] >= a.get("times").getAsInt()) {
            throw new Fail(405, "今日奖励已领完");
        }
        long now = System.currentTimeMillis();
        if (now - u.lastReward.getOrDefault(kind, 0L) < (a.get("per_secs").getAsInt() - 2) * 1000L) {
            throw new Fail(405, "操作太频繁，请稍后再试");
        }
        int value = a.get("per_value").getAsInt();
        u.lastReward.put(kind, now);
        day[1]++;
        day[2] += value;
        if (!kind.equals("search")) {
            u.readRewards++;
        }
        gold(u, value, a.get("from").getAsString());
        return map("type", kind, "gold_coins", value, "left_times", a.get("times").getAsInt() - day[1]);
    }

    /** AES/CBC/PKCS5Padding in Base64 with the search screen's key and IV, as SearchActivity decrypts it. */
    private static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SEARCH_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(SEARCH_AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {epoch day, rewards today, gold today} of a kind, reset on a new day. */
    private static int[] today(User u, String kind) {
        int[] day = u.rewards.computeIfAbsent(kind, k -> new int[3]);
        if (day[0] != LocalDate.now().toEpochDay()) {
            day[0] = (int) LocalDate.now().toEpochDay();
            day[1] = 0;
            day[2] = 0;
        }
        return day;
    }

    /** Ripe mangos: one grows every few minutes up to a cap of uncollected ones. */
    private Object mangoList(User u) {
        JsonObject m = conf.getAsJsonObject("mango");
        long interval = m.get("minutes").getAsLong() * 60 * 1000;
        long now = System.currentTimeMillis();
        while (u.mangos.size() < m.get("cap").getAsInt() && u.nextMango <= now) {
            JsonArray nums = m.getAsJsonArray("nums");
            u.mangoSeq++;
            u.mangos.add(map("id", String.valueOf(u.mangoSeq), "name", "芒果", "nums", nums.get(random.nextInt(nums.size())).getAsInt(),
                    "grow_time", u.nextMango, "type", "mango"));
            u.nextMango += interval;
        }
        u.nextMango = Math.max(u.nextMango, u.mangos.size() >= m.get("cap").getAsInt() ? now + interval : 0);
        return map("day_gold_coins", today(u, "mango")[2], "list", new ArrayList<>(u.mangos));
    }

    private Object collectMango(User u, String id) {
        for (Map<String, Object> mango : u.mangos) {
            if (mango.get("id").equals(id)) {
                u.mangos.remove(mango);
                int nums = (Integer) mango.get("nums");
                today(u, "mango")[2] += nums;
                gold(u, nums, "收芒果");
                return map("id", id, "gold_coins", nums);
            }
        }
        if (id != null && id.matches("\\d{1,9}") && Integer.parseInt(id) <= u.mangoSeq) {
            throw new Fail(405, "芒果已收取");
        }
        throw new Fail(404, "芒果不存在");
    }

    private static String luckyChannel(String type) {
        if (type != null && !type.equals("qq") && !type.equals("saoma")) {
            throw new Fail(402, "抽奖类型不正确");
        }
        return type == null ? "" : type;
    }

    private Object luckyList(User u, String channel) {
        JsonObject lucky = conf.getAsJsonObject("lucky");
        List<Map<String, Object>> prizes = new ArrayList<>();
        for (JsonElement e : lucky.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            prizes.add(map("product_id", p.get("product_id").getAsInt(), "rate", p.get("rate").getAsInt(),
                    "name", p.get("name").getAsString(), "pic", base + "/img/prize-" + p.get("product_id").getAsInt() + ".png",
                    "cash", p.get("cash").getAsInt(), "gold_coins", p.get("gold_coins").getAsInt()));
        }
        LocalDate today = LocalDate.now();
        return map("list", map("pic", base + "/img/lucky-header.png", "des", lucky.get("des"), "list", prizes),
                "left_nums", u.tickets.getOrDefault(channel, 0),
                "date_str", "活动时间：" + today + " 至 " + today.plusDays(30), "banner", base + "/img/lucky-banner.png");
    }

    /**
     * The app stops the wheel one cell after position and announces and credits that cell's prize, so the
     * prize credited here is the one at position + 1.
     */
    private Object luckyDraw(User u, String channel) {
        int left = u.tickets.getOrDefault(channel, 0);
        if (left <= 0) {
            throw new Fail(405, "没有抽奖券了");
        }
        JsonArray prizes = conf.getAsJsonObject("lucky").getAsJsonArray("prizes");
        int total = 0;
        for (JsonElement e : prizes) {
            total += e.getAsJsonObject().get("rate").getAsInt();
        }
        int roll = random.nextInt(total);
        int k = 0;
        while (roll >= prizes.get(k).getAsJsonObject().get("rate").getAsInt()) {
            roll -= prizes.get(k).getAsJsonObject().get("rate").getAsInt();
            k++;
        }
        JsonObject prize = prizes.get(k).getAsJsonObject();
        u.tickets.put(channel, left - 1);
        String name = prize.get("name").getAsString();
        if (prize.get("gold_coins").getAsInt() > 0) {
            gold(u, prize.get("gold_coins").getAsInt(), "幸运抽奖");
        } else {
            cash(u, prize.get("cash").getAsInt(), "幸运抽奖", "已到账");
        }
        u.wins.add(map("id", nextEntryId++, "prize_name", name, "pic", base + "/img/prize-" + prize.get("product_id").getAsInt() + ".png",
                "created_at", LocalDateTime.now().format(TIME)));
        message(u, "抽奖中奖", "恭喜你抽中" + name);
        return map("position", (k + 7) % 8, "product_id", prize.get("product_id").getAsInt(), "name", name);
    }

    /** The streak: consecutive days up to today (or yesterday when not yet signed today). */
    private static int streak(User u, boolean fromToday) {
        int days = 0;
        LocalDate day = fromToday ? LocalDate.now() : LocalDate.now().minusDays(1);
        while (u.signDates.contains(day)) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    private Object signDays(User u) {
        boolean signed = u.signDates.contains(LocalDate.now());
        int streak = streak(u, signed);
        int done = signed ? (streak - 1) % 7 + 1 : streak % 7;
        JsonArray coins = conf.getAsJsonArray("sign_coins");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            list.add(map("day", String.valueOf(k + 1), "gold_coins", coins.get(k).getAsInt(), "is_qian_dao", k < done ? 1 : 0));
        }
        return map("list", list);
    }

    private Object signIn(User u) {
        if (u.signDates.contains(LocalDate.now())) {
            throw new Fail(405, "今日已签到");
        }
        int streak = streak(u, false) + 1;
        int day = (streak - 1) % 7 + 1;
        int coins = conf.getAsJsonArray("sign_coins").get(day - 1).getAsInt();
        u.signDates.add(LocalDate.now());
        gold(u, coins, "签到");
        message(u, "签到成功", "连续签到" + streak + "天，获得" + coins + "金币");
        return map("day", day, "gold_coins", coins, "streak", streak);
    }

    /** The tasks with the user's progress; a guest (u null) gets them without any. */
    private Object taskList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : conf.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("id").getAsString();
            int gold = t.has("gold_coins") ? t.get("gold_coins").getAsInt() : 0;
            String got = null;
            boolean finish;
            JsonObject award = conf.getAsJsonObject("awards").getAsJsonObject(id);
            if (u == null) {
                gold = award != null ? award.get("times").getAsInt() * award.get("per_value").getAsInt()
                        : id.equals("sign") ? conf.getAsJsonArray("sign_coins").get(0).getAsInt() : gold;
                finish = false;
            } else if (award != null) {
                int[] day = today(u, id);
                gold = award.get("times").getAsInt() * award.get("per_value").getAsInt();
                got = String.valueOf(day[2]);
                finish = day[1] >= award.get("times").getAsInt();
            } else if (id.equals("sign")) {
                boolean signed = u.signDates.contains(LocalDate.now());
                gold = conf.getAsJsonArray("sign_coins").get(signed ? (streak(u, true) - 1) % 7 : streak(u, false) % 7).getAsInt();
                finish = signed;
            } else if (id.equals("mango")) {
                got = String.valueOf(today(u, "mango")[2]);
                finish = false;
            } else {
                finish = id.equals("profile") && u.profileRewarded || id.equals("weixin") && u.weixin != null
                        || id.equals("invite_code") && u.inviterId > 0;
            }
            list.add(map("id", id, "name", t.get("name").getAsString(), "des", t.get("des").getAsString(),
                    "pic", base + "/img/task-" + id + ".png", "button_text", finish ? "已完成" : t.get("button_text").getAsString(),
                    "gold_coins", gold, "got_gold_coins", got, "cash_nums", t.has("cash_nums") ? t.get("cash_nums").getAsInt() : 0,
                    "finish", finish ? 1 : 0, "jumpId", t.get("jumpId").isJsonNull() ? null : t.get("jumpId").getAsString()));
        }
        return map("list", list);
    }

    // ---------------------------------------------------------------- wallet

    private Object ledgerPage(List<Map<String, Object>> ledger, int page, Map<String, Object> info) {
        List<Map<String, Object>> newest = reversed(ledger);
        int from = Math.max(0, (page - 1) * PAGE);
        return map("list", new ArrayList<>(newest.subList(Math.min(from, newest.size()), Math.min(from + PAGE, newest.size()))),
                "info", info);
    }

    private Object goldToCash(User u, int nums) {
        double rate = conf.get("exchange_rate").getAsDouble();
        int cash = (int) Math.floor(nums * rate * 100 + 1e-9);
        if (nums <= 0 || nums > u.gold || cash < 50) {
            throw new Fail(102, nums > u.gold ? "金币不足" : "兑换金额不能少于0.5元");
        }
        gold(u, -nums, "兑换零钱");
        cash(u, cash, "金币兑换", "已到账");
        message(u, "兑换成功", nums + "金币兑换了" + cash / 100.0 + "元零钱");
        return map("gold_coins", u.gold, "cash", cash);
    }

    private List<Map<String, Object>> payOptions(User u) {
        JsonObject pay = conf.getAsJsonObject("pay");
        List<Map<String, Object>> options = new ArrayList<>();
        if (!u.newcomerUsed) {
            options.add(map("cash", pay.getAsJsonObject("newcomer").get("cash").getAsInt(),
                    "des", pay.getAsJsonObject("newcomer").get("des").getAsString()));
        }
        for (JsonElement e : pay.getAsJsonArray("options")) {
            options.add(map("cash", e.getAsJsonObject().get("cash").getAsInt(), "des", e.getAsJsonObject().get("des").getAsString()));
        }
        return options;
    }

    private Object takeCash(User u, int nums, String type) {
        JsonObject pay = conf.getAsJsonObject("pay");
        boolean newcomer = nums == pay.getAsJsonObject("newcomer").get("cash").getAsInt();
        boolean option = newcomer;
        for (JsonElement e : pay.getAsJsonArray("options")) {
            option |= nums == e.getAsJsonObject().get("cash").getAsInt();
        }
        if (!option || !("alipay".equals(type) || "weixin".equals(type))) {
            throw new Fail(402, "提现金额不正确");
        }
        if ("alipay".equals(type) ? u.alipay == null : u.weixin == null) {
            throw new Fail(100, "请先绑定" + ("alipay".equals(type) ? "支付宝" : "微信") + "账号");
        }
        if (newcomer && u.newcomerUsed) {
            throw new Fail(405, "新用户专享提现只能使用一次");
        }
        if (u.balance < nums) {
            throw new Fail(101, "零钱余额不足");
        }
        int missing = conf.get("take_cash_reads").getAsInt() - u.readRewards;
        if (missing > 0) {
            throw new Fail(103, "再阅读" + missing + "篇文章领取奖励即可提现");
        }
        u.newcomerUsed |= newcomer;
        String to = "提现到" + ("alipay".equals(type) ? "支付宝" : "微信");
        cash(u, -nums, to, "审核中");
        message(u, "提现申请已提交", to + nums / 100.0 + "元，正在审核");
        return map("nums", nums, "type", type, "balance", u.balance);
    }

    // ---------------------------------------------------------------- ledgers

    private void gold(User u, int nums, String from) {
        u.gold += nums;
        u.goldLedger.add(map("id", nextEntryId++, "from", from, "nums", nums, "created_at", LocalDateTime.now().format(TIME), "status", "已到账"));
    }

    /** Cash in fen; what comes in also counts towards total_money. */
    private void cash(User u, int nums, String from, String status) {
        u.balance += nums;
        u.totalMoney += Math.max(0, nums);
        u.cashLedger.add(map("id", nextEntryId++, "from", from, "nums", nums, "created_at", LocalDateTime.now().format(TIME), "status", status));
    }

    private void message(User u, String title, String content) {
        u.messages.add(map("pic", base + "/img/message.png", "title", title, "content", content,
                "created_at", LocalDateTime.now().format(TIME)));
    }

    private JsonObject task(String id) {
        for (JsonElement e : conf.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException(id);
    }

    // ---------------------------------------------------------------- helpers

    private User user(Req r) {
        Integer id = tokens.get(r.get("token"));
        return id != null && String.valueOf(id).equals(r.get("user_id")) ? users.get(id) : null;
    }

    private String reader(Req r) {
        User u = user(r);
        return u != null ? "user:" + u.id : "device:" + r.device;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String device;

        String get(String name) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        int integer(String name, int fallback) {
            String value = get(name);
            return value != null && value.matches("-?\\d{1,9}") ? Integer.parseInt(value) : fallback;
        }

        long number(String name) {
            String value = get(name);
            return value != null && value.matches("\\d{1,18}") ? Long.parseLong(value) : 0;
        }

        String phone() {
            String phone = get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail(402, "请输入正确的手机号");
            }
            return phone;
        }
    }

    private static class User {
        int id;
        String phone;
        String nickname;
        String avatar = "";
        String sex = "";
        String birthday = "";
        String token;
        String newRegistTips;
        int gold;
        int balance;
        int totalMoney;
        int inviterId;
        int invitePeoples;
        int inviteMoney;
        int readRewards;
        int mangoSeq;
        long nextMango;
        boolean newcomerUsed;
        boolean profileRewarded;
        Third weixin;
        Third alipay;
        final Set<LocalDate> signDates = new HashSet<>();
        final Map<String, Integer> tickets = new HashMap<>();
        final Map<String, int[]> rewards = new HashMap<>();
        final Map<String, Long> lastReward = new HashMap<>();
        final List<Map<String, Object>> mangos = new ArrayList<>();
        final List<Map<String, Object>> goldLedger = new ArrayList<>();
        final List<Map<String, Object>> cashLedger = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> wins = new ArrayList<>();
    }

    private static class Third {
        String key;
        String nickname;
        String avatar;
        long created;
    }

    private static class Vcode {
        String code;
        long sentAt;
        boolean used;
    }

    private static class Item {
        long id;
        String channel;
        String title;
        String duration;
        String jumpUrl;
        int media;
        long publishTime;
    }
}
