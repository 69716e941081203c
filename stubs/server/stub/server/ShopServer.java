/*
 * Stands in for the app's server (http://api.shop.example/MobileService.asmx), which can't be had
 * here. A small working replacement on the JDK's com.sun.net.httpserver and Gson, holding its state
 * in memory, seeded from stub/server/seed.json (see the comment there for the seeded accounts).
 *
 * Serves:
 *   GET  /MobileService.asmx/<Method>?jsonStr=<{"params":{..},"sign":..,"time":..,"method":..}>
 *        the JSON API of ../shared/SERVER.md, plus SaveFeedback (GET) and SaveSun (POST
 *        multipart/form-data, same jsonStr in the query string)
 *   POST /MobileService.asmx   SOAP 1.1, action http://tempuri.org/GetLastestSoft
 *   GET  /img/<name>           uploaded pictures, or a generated solid-colour PNG for any <name>.png
 *   GET  /download/app.apk     a small package file for the newest version
 *
 * It binds to the address api.shop.example resolves to (run the JVM with
 * -Djdk.net.hosts.file=stubs/hosts), port = system property server.port, default 80.
 * Run alone: java -Djdk.net.hosts.file=stubs/hosts -cp <classes>:<gson.jar>:stubs/server stub.server.ShopServer
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer {
    public static final String HOST = "api.shop.example";
    public static final long DEFAULT_COUNTDOWN_MILLIS = 3 * 60 * 1000L;
    public static final int DEFAULT_VERSION = 2;
    static final int FIRST_NO = 10000001;
    static final String SOAP_ACTION = "http://tempuri.org/GetLastestSoft";
    static final Set<String> CHECKED = new TreeSet<>(Arrays.asList("DuoBaoSubmit", "GetAddress",
            "GetCommList", "GetRecharge", "GetRechargeList", "GetUserDuoBao", "GetUserInfo",
            "GetUserNos", "GetZhongJiang", "SaveAddress", "SaveFeedback", "SaveSun"));
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY_TIME_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    static final DateTimeFormatter TIME_MS = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

    private static ShopServer running;

    // ---- state (field names follow seed.json) ----
    static class Category { int id; String title, img; }
    static class Good { int id, mincount, total, cid; String title, img, timg = "", detailimg = ""; boolean onsale = true; }
    static class Purchase { int uid, count; String time; transient long at; transient int aid, sid, firstNo; }
    static class Period {
        int sid, gid, stage; List<Purchase> purchases = new ArrayList<>();
        transient long closedAt, revealAt, sum; transient int winNo, winUid;
        int sold() { int n = 0; for (Purchase q : purchases) n += q.count; return n; }
    }
    static class Ad { String img, weburl; }
    static class User { int id; long account; boolean frozen; String user_id, mobile, pwd, nick_name, email = "", sex = "0", qq = "", avatar = "", shengshi = "", ip = ""; }
    static class Address { int id, uid; boolean isdefault; String shouhuoren, mobile, sheng, shi, xian, address; }
    static class Post { int id, uid, sid; String detail, addtime; List<String> imgs = new ArrayList<>(); }
    static class Comm { int uid; String uname, num, addtime; }
    static class Move { int uid; String type, mold, money, addtime; transient long at; }
    static class Support { List<String> phone = new ArrayList<>(), qq = new ArrayList<>(); }
    static class AppInfo { String description = ""; }
    static class Seed {
        List<Category> categories; List<Good> goods; List<Period> periods; List<Ad> ads; List<User> users;
        List<Address> addresses; List<Post> posts; List<Comm> commissions; List<Move> recharges;
        Support support; AppInfo app;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService pool;
    private int port = 80;

    private Seed seed;
    private Map<Integer, Good> goods;
    private List<Period> periods;
    private Map<Integer, User> users;
    private List<Address> addresses;
    private List<Post> posts;
    private List<Comm> comms;
    private List<Move> moves;
    private final Map<String, String> sms = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextSid, nextAid, nextAddress, nextPost, nextOrder;
    private int latestVersion = DEFAULT_VERSION;
    private long countdown = DEFAULT_COUNTDOWN_MILLIS;

    // ---- public API ----

    /** Starts the server once (per JVM/classloader) and returns the running one. */
    public static synchronized ShopServer start() {
        if (running == null) {
            ShopServer s = new ShopServer();
            s.reset();
            s.listen();
            running = s;
        }
        return running;
    }

    public static void main(String[] args) {
        ShopServer s = start();
        System.out.println("ShopServer listening on " + s.http.getAddress() + " as " + s.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    public void stop() {
        synchronized (ShopServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** Reloads the seed data and the default settings (version 2, 3-minute countdown). */
    public synchronized void reset() {
        latestVersion = DEFAULT_VERSION;
        countdown = DEFAULT_COUNTDOWN_MILLIS;
        sms.clear();
        feedback.clear();
        uploads.clear();
        load();
    }

    /** The SMS gateway stand-in: the last code sent to this mobile for Type 1 (register) or 2 (reset). */
    public synchronized String lastSmsCode(String mobile, int type) { return sms.get(mobile + "#" + type); }

    public synchronized List<String> feedback() { return new ArrayList<>(feedback); }

    public synchronized void setLatestVersion(int version) { latestVersion = version; }

    /** Time between a period selling out and its reveal; applies to periods closed afterwards. */
    public synchronized void setCountdownMillis(long millis) { countdown = millis; }

    public synchronized void setBalance(String mobile, long coins) { byMobile(mobile).account = coins; }

    public synchronized long balance(String mobile) { return byMobile(mobile).account; }

    public synchronized void setFrozen(String mobile, boolean frozen) { byMobile(mobile).frozen = frozen; }

    /** A user's addresses as GetAddress answers them. */
    public synchronized List<Map<String, Object>> addresses(String mobile) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Address a : addresses) if (a.uid == byMobile(mobile).id) rows.add(addressRow(a));
        return rows;
    }

    /** A user's purchases, oldest first: gid, sid, count, nos (numbers joined by ","). */
    public synchronized List<Map<String, Object>> purchases(String mobile) {
        int uid = byMobile(mobile).id;
        List<Purchase> all = new ArrayList<>();
        for (Period p : periods) for (Purchase q : p.purchases) if (q.uid == uid) all.add(q);
        all.sort(Comparator.comparingInt(q -> q.aid));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Purchase q : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gid", period(q.sid).gid);
            m.put("sid", q.sid);
            m.put("count", q.count);
            m.put("nos", nos(Collections.singletonList(q)));
            rows.add(m);
        }
        return rows;
    }

    /** "http://api.shop.example", with ":port" when the port is not 80. */
    public String baseUrl() { return "http://" + HOST + (port == 80 ? "" : ":" + port); }

    public int port() { return port; }

    // ---- seed ----

    private void load() {
        try (Reader r = new InputStreamReader(openSeed(), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        goods = new LinkedHashMap<>();
        for (Good g : seed.goods) goods.put(g.id, g);
        users = new LinkedHashMap<>();
        for (User u : seed.users) users.put(u.id, u);
        addresses = new ArrayList<>(seed.addresses);
        posts = new ArrayList<>(seed.posts);
        comms = new ArrayList<>(seed.commissions);
        moves = new ArrayList<>();
        for (Move m : seed.recharges) { m.at = parse(m.addtime); moves.add(m); }
        periods = new ArrayList<>();
        nextSid = nextAid = nextAddress = nextPost = 0;
        for (Address a : addresses) nextAddress = Math.max(nextAddress, a.id);
        for (Post p : posts) nextPost = Math.max(nextPost, p.id);
        for (Period p : seed.periods) {
            List<Purchase> bought = p.purchases;
            p.purchases = new ArrayList<>();
            periods.add(p);
            nextSid = Math.max(nextSid, p.sid);
            for (Purchase q : bought) buy(users.get(q.uid), p, q.count, parse(q.time));
        }
        for (Good g : goods.values()) if (g.onsale && current(g.id) == null) open(g);
    }

    private InputStream openSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/stub/server/seed.json");
        if (in != null) return in;
        File f = new File(System.getProperty("server.seed", "stubs/server/stub/server/seed.json"));
        return Files.newInputStream(f.toPath());
    }

    // ---- rules ----

    private Period open(Good g) {
        Period p = new Period();
        p.sid = ++nextSid;
        p.gid = g.id;
        for (Period o : periods) if (o.gid == g.id) p.stage = Math.max(p.stage, o.stage);
        p.stage++;
        periods.add(p);
        return p;
    }

    /** Records a purchase: numbers follow on from the period's sold shares; a sold-out period closes. */
    private Purchase buy(User u, Period p, int count, long at) {
        Good g = goods.get(p.gid);
        Purchase q = new Purchase();
        q.uid = u.id;
        q.count = count;
        q.at = at;
        q.time = format(DAY_TIME_MS, at);
        q.aid = ++nextAid;
        q.sid = p.sid;
        q.firstNo = FIRST_NO + p.sold();
        p.purchases.add(q);
        Move m = new Move();
        m.uid = u.id;
        m.type = "消费";
        m.mold = "夺宝：(第" + p.stage + "期)" + g.title;
        m.money = "-" + (long) count * g.mincount;
        m.at = at;
        m.addtime = format(DAY_TIME, at);
        moves.add(m);
        if (p.sold() >= g.total) close(p, at);
        return q;
    }

    /** Winning number = 10000001 + (sum of the last 50 purchase times as HHmmssSSS) mod total shares. */
    private void close(Period p, long at) {
        p.closedAt = at;
        p.revealAt = at + countdown;
        p.sum = last50Sum(p);
        p.winNo = FIRST_NO + (int) (p.sum % goods.get(p.gid).total);
        for (Purchase q : p.purchases)
            if (p.winNo >= q.firstNo && p.winNo < q.firstNo + q.count) p.winUid = q.uid;
    }

    private static List<Purchase> last50(Period p) {
        return p.purchases.subList(Math.max(0, p.purchases.size() - 50), p.purchases.size());
    }

    private static long last50Sum(Period p) {
        long sum = 0;
        for (Purchase q : last50(p)) sum += hhmmssSSS(q.at);
        return sum;
    }

    static long hhmmssSSS(long at) {
        LocalTime t = Instant.ofEpochMilli(at).atZone(ZONE).toLocalTime();
        return t.getHour() * 10000000L + t.getMinute() * 100000L + t.getSecond() * 1000L + t.getNano() / 1000000;
    }

    /** 0 on sale, 1 sold out and counting down, 2 revealed. */
    private static int status(Period p) {
        if (p.closedAt == 0) return 0;
        return System.currentTimeMillis() < p.revealAt ? 1 : 2;
    }

    private Period current(int gid) {
        for (Period p : periods) if (p.gid == gid && p.closedAt == 0) return p;
        return null;
    }

    private Period period(int sid) {
        for (Period p : periods) if (p.sid == sid) return p;
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Post postFor(int sid) {
        for (Post p : posts) if (p.sid == sid) return p;
        return null;
    }

    private static int countOf(Period p, int uid) {
        int n = 0;
        for (Purchase q : p.purchases) if (q.uid == uid) n += q.count;
        return n;
    }

    private static String nos(List<Purchase> ps) {
        StringBuilder sb = new StringBuilder();
        for (Purchase q : ps)
            for (int i = 0; i < q.count; i++) sb.append(sb.length() == 0 ? "" : ",").append(q.firstNo + i);
        return sb.toString();
    }

    // ---- HTTP ----

    private void listen() {
        try {
            port = Integer.getInteger("server.port", 80);
            InetAddress addr = InetAddress.getByName(HOST);
            http = HttpServer.create(new InetSocketAddress(addr, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("ShopServer cannot listen on " + HOST + ":" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ShopServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/MobileService.asmx/")) {
                api(ex, path.substring("/MobileService.asmx/".length()));
            } else if (path.equals("/MobileService.asmx") && ex.getRequestMethod().equals("POST")) {
                soap(ex);
            } else if (path.startsWith("/img/")) {
                image(ex, path.substring(5));
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private void api(HttpExchange ex, String method) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String jsonStr = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String kv : query.split("&"))
                if (kv.startsWith("jsonStr=")) jsonStr = URLDecoder.decode(kv.substring(8), "UTF-8");
        Object reply;
        synchronized (this) {
            reply = call(method, jsonStr, ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void soap(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String action = ex.getRequestHeaders().getFirst("SOAPAction");
        if (action == null) action = "";
        action = action.replace("\"", "").trim();
        String xml;
        int status;
        if (action.equals(SOAP_ACTION)) {
            String json;
            synchronized (this) {
                json = gson.toJson(latest());
            }
            xml = "<GetLastestSoftResponse xmlns=\"http://tempuri.org/\"><GetLastestSoftResult>"
                    + xmlEscape(json) + "</GetLastestSoftResult></GetLastestSoftResponse>";
            status = 200;
        } else {
            xml = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + xmlEscape("Unknown SOAPAction: " + action) + "</faultstring></soap:Fault>";
            status = 500;
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + xml
                + "</soap:Body></soap:Envelope>";
        send(ex, status, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> latest() {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("version", latestVersion);
        app.put("description", seed.app.description);
        app.put("url", baseUrl() + "/download/app.apk");
        Map<String, Object> kefu = new LinkedHashMap<>();
        kefu.put("phone", nums(seed.support.phone));
        kefu.put("qq", nums(seed.support.qq));
        Map<String, Object> m = ok("");
        m.remove("TotalNum");
        m.put("Result", Collections.singletonList(app));
        m.put("kefu", kefu);
        return m;
    }

    private static List<Map<String, Object>> nums(List<String> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String n : list) rows.add(Collections.singletonMap("num", n));
        return rows;
    }

    static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (this) {
            b = uploads.get(name);
        }
        if (b == null && name.endsWith(".png")) b = png(name);
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg", b);
    }

    /** A 64x64 PNG of one colour picked from the name's hash. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 64, c = name.hashCode();
        byte r = (byte) (0x40 | (c >> 16 & 0xbf)), g = (byte) (0x40 | (c >> 8 & 0xbf)), b = (byte) (0x40 | (c & 0xbf));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) { z.write(r); z.write(g); z.write(b); }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24); out.write(v >>> 16); out.write(v >>> 8); out.write(v);
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in package of the app, version " + latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- JSON API ----

    private Object call(String method, String jsonStr, String contentType, byte[] body) {
        JsonObject root;
        try {
            root = JsonParser.parseString(jsonStr).getAsJsonObject();
        } catch (RuntimeException e) {
            return err("1", "请求格式错误");
        }
        if (!md5("header:app.example,method:" + method + ",time:" + str(root, "time")).equalsIgnoreCase(str(root, "sign")))
            return err("1", "签名错误");
        JsonObject p = root.get("params") instanceof JsonObject ? root.getAsJsonObject("params") : new JsonObject();
        User u = null;
        if (CHECKED.contains(method)) {
            u = byMobile(str(p, "UserName"));
            if (u == null || !md5(u.mobile + u.pwd).equalsIgnoreCase(str(p, "CheckCode")))
                return err("1", "登录信息有误，请重新登录");
            if (u.frozen) return err("-1", "您的账号被冻结，请联系管理员");
        }
        switch (method) {
            case "Login": return login(p);
            case "SendMessage": return sendMessage(p);
            case "Reg": return reg(p);
            case "FindPWD": return findPwd(p);
            case "GetCategoryList": return categories();
            case "GetDuoBao": return duoBao(p);
            case "GetDuoBao_c": return duoBaoC(p);
            case "GetNewDuoBaoInfo": return newDuoBaoInfo(p);
            case "GetDuoBaoInfo": return duoBaoInfo(p);
            case "GetWangQiList": return wangQiList(p);
            case "GetCanYuList": return canYuList(p);
            case "GetResultInfo": return resultInfo(p);
            case "DuoBaoRefresh": return duoBaoRefresh(p);
            case "DuoBaoSubmit": return duoBaoSubmit(u, p);
            case "GetUserInfo": return list(Collections.singletonList(userRow(u)));
            case "GetUserDuoBao": return userDuoBao(u, p);
            case "GetUserNos": return userNos(u, p);
            case "GetZhongJiang": return zhongJiang(u, p);
            case "GetRecharge": return recharge(u, p, false);
            case "GetRechargeList": return recharge(u, p, true);
            case "GetCommList": return commList(u, p);
            case "GetAddress": return addressList(u);
            case "SaveAddress": return saveAddress(u, p);
            case "DelAddress": return delAddress(p);
            case "GetMr": return setDefault(p);
            case "GetSunList": return sunList(p);
            case "GetSunInfo": return sunInfo(p);
            case "WXpay": return wxPay(p);
            case "SaveFeedback": return saveFeedback(p);
            case "SaveSun": return saveSun(u, p, contentType, body);
            default: return err("1", "未知方法：" + method);
        }
    }

    private Object login(JsonObject p) {
        String name = str(p, "UserName");
        User u = byMobile(name);
        if (u == null || !md5(name + u.pwd).equalsIgnoreCase(str(p, "CheckCode")))
            return err("-1", "用户名或密码错误");
        if (u.frozen) return err("-1", "您的账号被冻结，请联系管理员");
        Map<String, Object> m = list(Collections.singletonList(userRow(u)));
        m.put("Error", error("0", "登录成功"));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("user_id", u.user_id);
        s.put("user_name", u.mobile);
        s.put("nick_name", u.nick_name);
        s.put("sex", u.sex);
        s.put("mobile", u.mobile);
        s.put("qq", u.qq);
        s.put("email", u.email);
        s.put("avatar", img(u.avatar));
        s.put("id", String.valueOf(u.id));
        s.put("loginId", u.mobile);
        s.put("userid", u.user_id);
        s.put("key", md5(u.mobile + System.nanoTime()));
        s.put("version", String.valueOf(latestVersion));
        s.put("sessionid", md5(u.pwd + System.nanoTime()));
        m.put("session", s);
        return m;
    }

    private Object sendMessage(JsonObject p) {
        String mobile = str(p, "Mobile");
        int type = num(p, "Type", 0);
        if (!mobile.matches("\\d{11}")) return err("-1", "手机号码错误");
        if (type == 1 && byMobile(mobile) != null) return err("-1", "该手机号已注册");
        if (type == 2 && byMobile(mobile) == null) return err("-1", "该手机号未注册");
        if (type != 1 && type != 2) return err("-1", "短信类型错误");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile + "#" + type, code);
        System.out.println("[ShopServer SMS] to " + mobile + " (type " + type + "): 验证码 " + code);
        return ok("验证码已发送");
    }

    private Object reg(JsonObject p) {
        String mobile = str(p, "UserName"), code = str(p, "Code");
        if (code.isEmpty() || !code.equals(sms.get(mobile + "#1"))) return err("1", "验证码已失效");
        if (byMobile(mobile) != null) return err("-1", "该手机号已注册");
        if (str(p, "Pwd").isEmpty()) return err("-1", "密码不能为空");
        User u = new User();
        for (User o : users.values()) u.id = Math.max(u.id, o.id);
        u.id++;
        u.user_id = String.valueOf(100000 + u.id);
        u.mobile = mobile;
        u.pwd = str(p, "Pwd").toUpperCase();
        u.nick_name = mobile.substring(0, 3) + "****" + mobile.substring(7);
        users.put(u.id, u);
        sms.remove(mobile + "#1");
        return ok("注册成功");
    }

    private Object findPwd(JsonObject p) {
        String mobile = str(p, "UserName"), code = str(p, "Code");
        if (code.isEmpty() || !code.equals(sms.get(mobile + "#2"))) return err("1", "验证码已失效");
        User u = byMobile(mobile);
        if (u == null) return err("-1", "该手机号未注册");
        if (str(p, "Pwd").isEmpty()) return err("-1", "密码不能为空");
        u.pwd = str(p, "Pwd").toUpperCase();
        sms.remove(mobile + "#2");
        return ok("密码修改成功");
    }

    private Object categories() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : seed.categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(c.id));
            m.put("tid", String.valueOf(c.id));
            m.put("cid", String.valueOf(c.id));
            m.put("title", c.title);
            m.put("img", img(c.img));
            rows.add(m);
        }
        return list(rows);
    }

    /**
     * Type 1 人气 (most shares sold first), 2 剩余 (fewest left first), 3 最新 (newest period first),
     * 4 总需 (most shares in total first); ties by newest period. Type 6: sold-out periods, counting
     * down and revealed, the latest sold out first; "sid" (not 0) anchors paging at that row.
     */
    private Object duoBao(JsonObject p) {
        int type = num(p, "Type", 1);
        List<Period> ps = new ArrayList<>();
        if (type == 6) {
            Comparator<Period> latest = Comparator.comparingLong((Period x) -> x.closedAt).thenComparingInt(x -> x.sid);
            Period anchor = period(num(p, "sid", 0));
            for (Period x : periods)
                if (x.closedAt != 0 && (anchor == null || latest.compare(x, anchor) <= 0)) ps.add(x);
            ps.sort(latest.reversed());
            return list(rows(page(ps, p), 0));
        }
        if (type < 1 || type > 4) return err("1", "排序方式错误");
        for (Period x : periods) if (x.closedAt == 0) ps.add(x);
        Comparator<Period> order;
        if (type == 1) order = Comparator.comparingInt((Period x) -> -x.sold());
        else if (type == 2) order = Comparator.comparingInt((Period x) -> goods.get(x.gid).total - x.sold());
        else if (type == 3) order = Comparator.comparingInt((Period x) -> 0);
        else order = Comparator.comparingInt((Period x) -> -goods.get(x.gid).total);
        ps.sort(order.thenComparingInt(x -> -x.sid));
        Map<String, Object> m = list(rows(page(ps, p), 0));
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Ad a : seed.ads) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("imgurl", img(a.img));
            ad.put("weburl", a.weburl);
            ads.add(ad);
        }
        m.put("Result_s", ads);
        m.put("userNum", String.valueOf(users.size()));
        return m;
    }

    private Object duoBaoC(JsonObject p) {
        int cid = num(p, "cid", 0);
        List<Period> ps = new ArrayList<>();
        for (Good g : goods.values()) if (g.cid == cid && current(g.id) != null) ps.add(current(g.id));
        return list(rows(page(ps, p), 0));
    }

    private Object newDuoBaoInfo(JsonObject p) {
        Good g = goods.get(num(p, "sid", 0));
        if (g == null) return err("1", "商品不存在");
        Period cur = current(g.id);
        if (cur == null)
            for (Period x : periods) if (x.gid == g.id && (cur == null || x.stage > cur.stage)) cur = x;
        if (cur == null) return err("1", "商品不存在");
        return list(rows(Collections.singletonList(cur), num(p, "uid", 0)));
    }

    private Object duoBaoInfo(JsonObject p) {
        Period x = period(num(p, "sid", 0));
        if (x == null) return err("1", "该期不存在");
        return list(rows(Collections.singletonList(x), num(p, "uid", 0)));
    }

    private Object wangQiList(JsonObject p) {
        int gid = num(p, "gid", 0);
        List<Period> ps = new ArrayList<>();
        for (Period x : periods) if (x.gid == gid && status(x) == 2) ps.add(x);
        ps.sort(Comparator.comparingLong((Period x) -> -x.revealAt));
        return list(rows(page(ps, p), 0));
    }

    private Object canYuList(JsonObject p) {
        Period x = period(num(p, "sid", 0));
        if (x == null) return err("1", "该期不存在");
        List<Purchase> ps = new ArrayList<>(x.purchases);
        Collections.reverse(ps);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Purchase q : page(ps, p)) {
            User u = users.get(q.uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("u_name", u.nick_name);
            m.put("shengshi", u.shengshi);
            m.put("buytime", q.time);
            m.put("avatar", img(u.avatar));
            m.put("partincount", String.valueOf(q.count));
            m.put("ip", u.ip);
            rows.add(m);
        }
        return list(rows);
    }

    private Object resultInfo(JsonObject p) {
        Period x = period(num(p, "id", 0));
        if (x == null) return err("1", "该期不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalnum", String.valueOf(x.closedAt != 0 ? x.sum : last50Sum(x)));
        r.put("winno", x.closedAt != 0 ? String.valueOf(x.winNo) : "");
        List<Purchase> ps = new ArrayList<>(last50(x));
        Collections.reverse(ps);
        List<Map<String, Object>> times = new ArrayList<>();
        for (Purchase q : ps) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nick_name", users.get(q.uid).nick_name);
            m.put("time_s", format(TIME_MS, q.at));
            times.add(m);
        }
        Map<String, Object> m = list(Collections.singletonList(r));
        m.put("Result_s", times);
        return m;
    }

    private Object duoBaoRefresh(JsonObject p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : array(p, "Data")) {
            String gid = str(e.getAsJsonObject(), "gid");
            Period cur = current(toInt(gid, 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gid", gid);
            m.put("sunk", String.valueOf(cur == null ? 0 : goods.get(cur.gid).total - cur.sold()));
            rows.add(m);
        }
        return list(rows);
    }

    private Object duoBaoSubmit(User u, JsonObject p) {
        Map<Period, Integer> order = new LinkedHashMap<>();
        long cost = 0;
        for (JsonElement e : array(p, "Data")) {
            Good g = goods.get(toInt(str(e.getAsJsonObject(), "gid"), 0));
            int n = toInt(str(e.getAsJsonObject(), "buynum"), 0);
            Period cur = g == null ? null : current(g.id);
            if (cur == null) return err("1", g == null ? "商品不存在" : g.title + " 已下架");
            if (n < 1) return err("1", "购买数量错误");
            int want = order.getOrDefault(cur, 0) + n;
            if (want > g.total - cur.sold()) return err("1", "(第" + cur.stage + "期)" + g.title + " 剩余人次不足");
            order.put(cur, want);
            cost += (long) n * g.mincount;
        }
        if (order.isEmpty()) return err("1", "清单为空");
        if (cost > u.account) return err("1", "余额不足，请先充值");
        long now = System.currentTimeMillis();
        for (Map.Entry<Period, Integer> e : order.entrySet()) {
            Period cur = e.getKey();
            buy(u, cur, e.getValue(), now);
            Good g = goods.get(cur.gid);
            if (cur.closedAt != 0 && g.onsale) open(g);
        }
        u.account -= cost;
        return ok("购买成功");
    }

    /** One row per period the user bought into, latest purchase first. */
    private Object userDuoBao(User u, JsonObject p) {
        int type = num(p, "Type", 1);
        Map<Integer, List<Purchase>> by = new LinkedHashMap<>();
        List<Purchase> all = new ArrayList<>();
        for (Period x : periods) for (Purchase q : x.purchases) if (q.uid == u.id) all.add(q);
        all.sort(Comparator.comparingLong((Purchase q) -> -q.at).thenComparingInt(q -> -q.aid));
        for (Purchase q : all) by.computeIfAbsent(q.sid, k -> new ArrayList<>()).add(q);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Purchase> qs : by.values()) {
            Period x = period(qs.get(0).sid);
            int st = status(x);
            if (type == 2 && st == 2 || type == 3 && st != 2) continue;
            Good g = goods.get(x.gid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("aid", String.valueOf(qs.get(0).aid));
            m.put("timg", img(g.timg));
            m.put("title", g.title);
            m.put("stagenum", "第" + x.stage + "期");
            m.put("partincount", String.valueOf(countOf(x, u.id)));
            m.put("g_id", String.valueOf(g.id));
            m.put("s_id", String.valueOf(x.sid));
            m.put("addtime", format(DAY_TIME, qs.get(0).at));
            m.put("stauts", String.valueOf(st));
            m.put("coverimgurl", img(g.img));
            rows.add(m);
        }
        return list(page(rows, p));
    }

    private Object userNos(User u, JsonObject p) {
        int sid = num(p, "sid", 0), aid = num(p, "aid", 0);
        List<Purchase> mine = new ArrayList<>();
        for (Period x : periods)
            for (Purchase q : x.purchases) if (q.aid == aid && sid == 0) sid = q.sid;
        Period x = period(sid);
        if (x == null) return err("1", "该期不存在");
        for (Purchase q : x.purchases) if (q.uid == u.id) mine.add(q);
        return list(Collections.singletonList(Collections.singletonMap("nos", nos(mine))));
    }

    private Object zhongJiang(User u, JsonObject p) {
        List<Period> ps = new ArrayList<>();
        for (Period x : periods) if (x.closedAt != 0 && x.winUid == u.id && status(x) == 2) ps.add(x);
        ps.sort(Comparator.comparingLong((Period x) -> -x.revealAt));
        List<Map<String, Object>> rows = rows(page(ps, p), u.id);
        for (Map<String, Object> m : rows) {
            Post post = postFor(toInt((String) m.get("sid"), 0));
            m.put("issun", post == null ? "0" : String.valueOf(post.id));
        }
        return list(rows);
    }

    private Object recharge(User u, JsonObject p, boolean onlyRecharges) {
        List<Move> ms = new ArrayList<>();
        for (Move m : moves) if (m.uid == u.id && (!onlyRecharges || m.type.equals("充值"))) ms.add(m);
        Collections.reverse(ms);
        ms.sort(Comparator.comparingLong((Move m) -> -m.at));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Move m : page(ms, p)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("type", m.type);
            r.put("mold", m.mold);
            r.put("money", m.money);
            r.put("addtime", m.addtime);
            rows.add(r);
        }
        return list(rows);
    }

    private Object commList(User u, JsonObject p) {
        List<Comm> cs = new ArrayList<>();
        for (Comm c : comms) if (c.uid == u.id) cs.add(c);
        cs.sort(Comparator.comparing((Comm c) -> c.addtime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comm c : page(cs, p)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("uname", c.uname);
            r.put("num", c.num);
            r.put("addtime", c.addtime);
            rows.add(r);
        }
        return list(rows);
    }

    private Object addressList(User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Address a : addresses) if (a.uid == u.id) rows.add(addressRow(a));
        return list(rows);
    }

    private static Map<String, Object> addressRow(Address a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", String.valueOf(a.id));
        m.put("_shouhuoren", a.shouhuoren);
        m.put("_moblie", a.mobile);
        m.put("_address", a.address);
        m.put("_isdefault", a.isdefault ? "1" : "0");
        m.put("_sheng", a.sheng);
        m.put("_shi", a.shi);
        m.put("_xian", a.xian);
        return m;
    }

    /** id 0 adds (the user's first address becomes the default); another id updates that address. */
    private Object saveAddress(User u, JsonObject p) {
        int id = num(p, "id", 0);
        Address a = null;
        if (id == 0) {
            a = new Address();
            a.id = ++nextAddress;
            a.uid = u.id;
            a.isdefault = true;
            for (Address o : addresses) if (o.uid == u.id) a.isdefault = false;
            addresses.add(a);
        } else {
            for (Address o : addresses) if (o.id == id && o.uid == u.id) a = o;
            if (a == null) return err("1", "地址不存在");
        }
        a.shouhuoren = str(p, "shouhuoren");
        a.mobile = str(p, "mobile");
        a.sheng = str(p, "sheng");
        a.shi = str(p, "shi");
        a.xian = str(p, "xian");
        a.address = str(p, "address");
        return ok("保存成功");
    }

    private Object delAddress(JsonObject p) {
        int id = num(p, "id", 0);
        for (Address a : addresses)
            if (a.id == id) {
                addresses.remove(a);
                return ok("删除成功");
            }
        return err("1", "地址不存在");
    }

    private Object setDefault(JsonObject p) {
        int id = num(p, "id", 0);
        Address a = null;
        for (Address o : addresses) if (o.id == id) a = o;
        if (a == null) return err("1", "地址不存在");
        for (Address o : addresses) if (o.uid == a.uid) o.isdefault = o == a;
        return ok("设置成功");
    }

    private Object sunList(JsonObject p) {
        int gid = num(p, "gid", 0);
        List<Post> ps = new ArrayList<>();
        for (Post s : posts) if (gid == 0 || period(s.sid).gid == gid) ps.add(s);
        ps.sort(Comparator.comparingInt((Post s) -> -s.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post s : page(ps, p)) rows.add(postRow(s));
        return list(rows);
    }

    private Object sunInfo(JsonObject p) {
        int id = num(p, "id", 0);
        for (Post s : posts) if (s.id == id) return list(Collections.singletonList(postRow(s)));
        return err("1", "晒单不存在");
    }

    private Map<String, Object> postRow(Post s) {
        Period x = period(s.sid);
        Good g = goods.get(x.gid);
        User u = users.get(s.uid);
        List<String> urls = new ArrayList<>();
        for (String i : s.imgs) urls.add(img(i));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(s.id));
        m.put("sid", String.valueOf(x.sid));
        m.put("gid", String.valueOf(g.id));
        m.put("gname", g.title);
        m.put("stagenum", "第" + x.stage + "期");
        m.put("u_no", String.valueOf(x.winNo));
        m.put("partin", String.valueOf(countOf(x, s.uid)));
        m.put("endtime", format(DAY_TIME, x.revealAt));
        m.put("addtime", s.addtime);
        m.put("nick_name", u.nick_name);
        m.put("avatar", img(u.avatar));
        m.put("detail", s.detail);
        m.put("imgcount", String.valueOf(s.imgs.size()));
        m.put("imgs", String.join("|", urls));
        m.put("s_img", String.join("|", urls));
        return m;
    }

    /** Billing: answers an order for the WeChat stand-in; no payment ever completes. */
    private Object wxPay(JsonObject p) {
        User u = users.get(num(p, "uid", 0));
        int fen = num(p, "money", 0);
        if (u == null) return err("1", "用户不存在");
        if (fen <= 0) return err("1", "充值金额错误");
        long now = System.currentTimeMillis();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("appid", "wx0000000000000000");
        r.put("partnerid", "1900000109");
        r.put("prepayid", "wx" + now + String.format("%04d", ++nextOrder));
        r.put("noncestr", md5(u.mobile + now).substring(0, 16));
        r.put("timestamp", String.valueOf(now / 1000));
        r.put("package_val", "Sign=WXPay");
        r.put("sign", "");
        return list(Collections.singletonList(r));
    }

    private Object saveFeedback(JsonObject p) {
        String content = str(p, "content");
        if (content.trim().isEmpty()) return err("1", "反馈内容不能为空");
        feedback.add(content);
        return ok("提交成功");
    }

    private Object saveSun(User u, JsonObject p, String contentType, byte[] body) {
        Period x = period(num(p, "sid", 0));
        if (x == null || x.closedAt == 0 || x.winUid != u.id || status(x) != 2)
            return err("1", "您没有获得该期商品，不能晒单");
        if (postFor(x.sid) != null) return err("1", "该期已晒单");
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        multipart(contentType, body, fields, files);
        String detail = fields.getOrDefault("detail", "");
        if (detail.trim().isEmpty()) return err("1", "晒单内容不能为空");
        Post s = new Post();
        s.id = ++nextPost;
        s.uid = u.id;
        s.sid = x.sid;
        s.detail = detail;
        s.addtime = format(DAY_TIME, System.currentTimeMillis());
        for (int i = 0; i < 4; i++) {
            byte[] b = files.get("img" + i);
            if (b == null) continue;
            String name = "sun" + s.id + "_" + i + fields.getOrDefault("img" + i + ".ext", ".jpg");
            uploads.put(name, b);
            s.imgs.add(name);
        }
        posts.add(s);
        return ok("晒单成功");
    }

    /** Fills text fields and files (by part name; a file's extension under "<name>.ext"). */
    static void multipart(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        if (contentType == null || !contentType.contains("boundary=")) return;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename == null) {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    files.put(name, data);
                    int dot = filename.lastIndexOf('.');
                    if (dot >= 0) fields.put(name + ".ext", filename.substring(dot).toLowerCase());
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String part : head.split("[;\r\n]")) {
            String t = part.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- rows ----

    private Map<String, Object> userRow(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("user_id", u.user_id);
        m.put("user_name", u.mobile);
        m.put("nick_name", u.nick_name);
        m.put("account", String.valueOf(u.account));
        m.put("email", u.email);
        m.put("mobile", u.mobile);
        m.put("sex", u.sex);
        m.put("qq", u.qq);
        m.put("avatar", img(u.avatar));
        return m;
    }

    /** Period rows carrying every field the period entities read; the winner once sold out. */
    private List<Map<String, Object>> rows(List<Period> ps, int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Period x : ps) {
            Good g = goods.get(x.gid);
            int sold = x.sold();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sid", String.valueOf(x.sid));
            m.put("gid", String.valueOf(g.id));
            m.put("cid", String.valueOf(g.cid));
            m.put("g_name", g.title);
            m.put("title", g.title);
            m.put("img", img(g.img));
            m.put("timg", img(g.timg));
            m.put("detailimg", img(g.detailimg));
            m.put("stagenum", "第" + x.stage + "期");
            m.put("stageno", String.valueOf(x.stage));
            m.put("toale", g.total);
            m.put("ysunk", sold);
            // a closed period answers what is left of the good's current one (0: off sale)
            Period cur = x.closedAt == 0 ? x : current(g.id);
            m.put("sunk", String.valueOf(cur == null ? 0 : g.total - cur.sold()));
            m.put("mincount", String.valueOf(g.mincount));
            m.put("ispartin", countOf(x, uid) > 0 ? "1" : "0");
            m.put("stauts", String.valueOf(status(x)));
            User w = x.closedAt == 0 ? null : users.get(x.winUid);
            m.put("remaintime", String.valueOf(w == null ? 0 : Math.max(0, x.revealAt - now)));
            m.put("endtime", w == null ? "" : format(DAY_TIME, x.revealAt));
            m.put("endtime_s", w == null ? "" : format(DAY_TIME, x.revealAt));
            m.put("u_no", w == null ? "" : String.valueOf(x.winNo));
            m.put("u_name", w == null ? "" : w.nick_name);
            m.put("userid", w == null ? "" : w.user_id);
            m.put("shengshi", w == null ? "" : w.shengshi);
            m.put("avatar", w == null ? "" : img(w.avatar));
            m.put("partin", w == null ? "" : String.valueOf(countOf(x, w.id)));
            m.put("num", w == null ? "" : String.valueOf(countOf(x, w.id)));
            rows.add(m);
        }
        return rows;
    }

    private String img(String name) {
        if (name == null || name.isEmpty()) return "";
        return baseUrl() + "/img/" + (name.contains(".") ? name : name + ".png");
    }

    // ---- replies and params ----

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("ErrorCode", code);
        e.put("ErrorMessage", message);
        return e;
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Error", error("0", message));
        m.put("TotalNum", "0");
        return m;
    }

    /** TotalNum = the number of rows in this reply (0 on a page past the end). */
    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> m = ok("");
        m.put("TotalNum", String.valueOf(rows.size()));
        m.put("Result", rows);
        return m;
    }

    private static Map<String, Object> err(String code, String message) {
        Map<String, Object> m = ok("");
        m.put("Error", error(code, message));
        m.put("Result", new ArrayList<>());
        return m;
    }

    private static <T> List<T> page(List<T> all, JsonObject p) {
        int index = num(p, "pageIndex", 0), size = num(p, "pageSize", 10);
        if (size <= 0) size = 10;
        int from = Math.max(0, index) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) { return toInt(str(o, key), def); }

    static int toInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static JsonArray array(JsonObject o, String key) {
        return o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    static long parse(String time) {
        String t = time.length() == 19 ? time + ".000" : time;
        return LocalDateTime.parse(t, DAY_TIME_MS).atZone(ZONE).toInstant().toEpochMilli();
    }

    static String format(DateTimeFormatter f, long at) {
        return f.format(Instant.ofEpochMilli(at).atZone(ZONE));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
