/*
 * Stand-in for the app's content servers (api.videoapp.example, videoapp.example, api.video-service.example,
 * api.streaming.example, api.tvservice.example, api.tvapp.example), and for the
 * billing and SMS gateways and the comment service behind them: billing always answers unpaid, the SMS
 * gateway prints the OTP code, and each clip's comment link is a plain page here.
 * Listens on the address of stubs/server/hosts (127.0.0.1), port 80 (http) and 443 (https, stubs/server/keystore.p12) and routes by path only.
 * Every answer is the envelope {"e":0,"r":payload} or {"e":code,"r":"message"}. It also serves the HLS
 * playlists, placeholder image, WapLink page and comment pages that its answers point to.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers each request from the one Store that start() creates, under a lock on that Store. handle
 * merges the query and form parameters into one map. answer serves the image, playlists and pages
 * itself and passes every other path to route, which builds JSON from data.json lists and per-user
 * state. A Fail carries its envelope code, any other RuntimeException becomes code 1, and a path
 * route does not know gives 404. start() must run before any request, as every handler reads the
 * static store.
 */
public class StubServer implements HttpHandler {

    static final String DIR = "stubs/server";
    static Store store;
    private static byte[] png;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + address() + ":80 and :443");
    }

    /** The address that stubs/server/hosts maps the app's hosts to (127.0.0.1 as shipped). */
    static String address() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DIR, "hosts")))
            if (!line.startsWith("#")) return line.split(" ")[0];
        throw new IOException("no address in " + DIR + "/hosts");
    }

    /**
     * Starts both listeners once per JVM (later calls return the same store). The listeners are kept in
     * the system properties: when this class is loaded again by another class loader (another Robolectric
     * sandbox), its start() points them at its own handler and store.
     */
    public static synchronized Store start() throws Exception {
        // Later calls reuse the existing store without rereading data.json, so tests call reset()
        // to clear what earlier requests left.
        if (store != null) return store;
        store = new Store();
        BufferedImage im = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) im.setRGB(x, y, 0x9e9e9e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        png = out.toByteArray();

        HttpServer[] servers = (HttpServer[]) System.getProperties().get("stubserver.listeners");
        if (servers != null) {
            for (HttpServer s : servers) {
                // Rebinding the context lets the ports stay bound while requests now reach this
                // class loader's handler, whose static store is the new one.
                s.removeContext("/");
                s.createContext("/", new StubServer());
            }
            return store;
        }
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "/keystore.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String address = address();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        servers = new HttpServer[] {http, https};
        System.getProperties().put("stubserver.listeners", servers);
        for (HttpServer s : servers) {
            s.createContext("/", new StubServer());
            // Daemon threads keep the listeners from holding the JVM open once the tests end.
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        return store;
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(x.getRequestURI().getRawQuery(), p);
            // The body is parsed second, so a form field overwrites a query parameter of the same
            // name.
            parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String type = "application/json; charset=utf-8";
            byte[] body;
            // Requests run on a pooled thread each, and route changes the store's maps and the
            // data.json objects (Visit, NumberOfView, favourites), so every answer is built while
            // holding the store's lock.
            synchronized (store) {
                body = answer(path, p);
            }
            if (path.startsWith("/img/")) type = "image/png";
            else if (path.startsWith("/hls/")) type = "application/vnd.apple.mpegurl";
            else if (path.equals("/wap") || path.startsWith("/comments/")) type = "text/html; charset=utf-8";
            if (body == null) {
                x.sendResponseHeaders(404, -1);
                return;
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
        } finally {
            x.close();
        }
    }

    /** The body for the path, or null (404). */
    private static byte[] answer(String path, Map<String, String> p) {
        try {
            if (path.startsWith("/img/")) return png;
            if (path.startsWith("/hls/")) return bytes(playlist(path.split("/")));
            if (path.equals("/wap")) {
                return bytes("<html><head><meta charset=\"utf-8\"><title>Cổng thông tin</title></head><body>"
                        + "<h1>Cổng thông tin</h1><p>Xem phim, clip và truyền hình mọi lúc mọi nơi.</p></body></html>");
            }
            if (path.startsWith("/comments/")) {
                return bytes("<!-- Stand-in for the outside comment service, which is not rebuilt: one plain page per clip. -->"
                        + "<html><head><meta charset=\"utf-8\"><title>Bình luận</title></head><body><h1>Bình luận</h1><p>"
                        + s(get("clips", "VideoID", Integer.parseInt(path.substring(10))), "VideoName") + "</p></body></html>");
            }
        } catch (RuntimeException e) {
            // A bad media or comment path, such as /comments/abc or an unknown clip id, gives 404
            // here rather than an error envelope, because Fail is a RuntimeException too.
            return null;
        }
        try {
            JsonElement r = route(path, p);
            return r == null ? null : bytes(o("e", 0, "r", r).toString());
        } catch (Fail f) {
            return bytes(o("e", f.code, "r", f.getMessage()).toString());
        } catch (RuntimeException e) {
            return bytes(o("e", 1, "r", "Yêu cầu không hợp lệ.").toString());
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            // A pair with no '=' or an empty name is skipped.
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonElement route(String path, Map<String, String> p) {
        Store.User u;
        JsonObject m;
        JsonArray a = new JsonArray();
        switch (path) {
        case "/config/index": {
            String v = p.get("version");
            if (v == null || !v.matches("\\d+(\\.\\d+)*")) throw new Fail(97, "Phiên bản ứng dụng không hợp lệ.");
            JsonObject c = store.config;
            // The version is compared part by part as numbers, so 1.2 is below 1.10 and is refused
            // when 1.10 is the minimum.
            if (compare(v, s(c, "MinVersion")) < 0) throw new Fail(93, url(s(c, "Link")));
            return o("Status", compare(v, s(c, "LatestVersion")) < 0 ? 4 : 3, "Link", url(s(c, "Link")),
                    "LogLink", url(s(c, "LogLink")), "WapLink", url(s(c, "WapLink")));
        }
        case "/applogin":
            throw new Fail(8, "Không nhận diện được thuê bao, vui lòng đăng nhập.");
        case "/user/applogin":
            u = store.user(p.get("msisdn"));
            if (u == null || !u.password.equalsIgnoreCase(p.get("password"))) {
                throw new Fail(5, "Số điện thoại hoặc mật khẩu không đúng.");
            }
            store.token(u);
            return profile(u);
        case "/otpcode/requestotp": {
            String n = Store.normalise(p.get("msisdn"));
            if (n.length() < 9 || n.length() > 10) throw new Fail(1, "Số điện thoại không hợp lệ.");
            Store.Otp otp = new Store.Otp();
            // Always six digits: a draw of 42 becomes 000042. The code lasts five minutes (300000
            // ms).
            otp.code = String.format("%06d", store.random.nextInt(1000000));
            otp.until = System.currentTimeMillis() + 300000;
            store.otps.put(n, otp);
            System.out.println("[SMS] 84" + n + ": Ma xac thuc cua ban la " + otp.code);
            return o("Phone", p.get("msisdn"));
        }
        case "/otpcode/checkcodeexist": {
            Store.Otp otp = store.otps.get(Store.normalise(p.get("msisdn")));
            if (otp == null || otp.until < System.currentTimeMillis() || !otp.code.equals(p.get("code"))) {
                throw new Fail(5, "Mã xác thực không đúng hoặc đã hết hạn.");
            }
            otp.verified = true;
            // A checked code stays usable for ten more minutes, and verified() removes it, so one
            // check allows one registration or one password change.
            otp.until = System.currentTimeMillis() + 600000;
            return new JsonPrimitive(true);
        }
        case "/user/registerclient":
            verified(p.get("username"));
            if (store.user(p.get("username")) != null) throw new Fail(6, "Số điện thoại đã được đăng ký.");
            store.addUser(p.get("username"), p.get("password"));
            return new JsonPrimitive(true);
        case "/user/changepassword":
            verified(p.get("msisdn"));
            u = store.user(p.get("msisdn"));
            if (u == null) throw new Fail(4, "Số điện thoại chưa được đăng ký.");
            u.password = p.get("password");
            return new JsonPrimitive(true);
        case "/useritem/getuseritem":
            u = store.user(p.get("msisdn"));
            if (u == null || !u.active()) throw new Fail(2, "Bạn chưa đăng ký gói cước nào.");
            return items(u);
        case "/item/getbywhere":
            return o("Total", store.list("packages").size(), "Data", store.list("packages"));
        case "/useritem/subscription":
            throw new Fail(9, "Giao dịch chưa được thanh toán, gói cước chưa được đăng ký.");
        case "/homepage":
            return home();
        case "/video/homepage": {
            JsonObject top = null;
            for (JsonElement e : store.list("clips")) {
                if (top == null || i(e, "Visit") > i(top, "Visit")) top = e.getAsJsonObject();
            }
            for (JsonElement c : store.list("clipCategories")) {
                a.add(o("CategoryID", i(c, "CategoryID"), "CategoryName", s(c, "CategoryName"), "Items", clips(i(c, "CategoryID"), -1)));
            }
            return o("Banner", clip(top), "Ribbons", a);
        }
        case "/video/getbycategory":
            return clips(num(p, "categoryid"), -1);
        case "/video": {
            m = get("clips", "VideoID", num(p, "videoid"));
            u = store.tokens.get(p.get("accesstokenkey"));
            JsonObject r = clip(m);
            r.addProperty("isFavorite", u != null && has(u.favorites, 2, num(p, "videoid")) ? 1 : 0);
            r.add("Relative", clips(i(m, "CategoryID"), i(m, "VideoID")));
            r.addProperty("Facebook_Comment", url("/comments/" + i(m, "VideoID")));
            return r;
        }
        case "/video/play":
            u = payer(p);
            m = get("clips", "VideoID", num(p, "videoid"));
            // The count rises only in the in-memory data.json object and returns to its file value
            // on reset().
            m.addProperty("Visit", i(m, "Visit") + 1);
            touch(u.history, 2, i(m, "VideoID"), 0);
            return o("LinkPlay", url("/hls/video/" + i(m, "VideoID") + "/index.m3u8"));
        case "/movie/homepage": {
            int seq = num(p, "sequence");
            List<JsonObject> ms = movies(seq, 0);
            // Highest view count first, and the first three become the banners.
            ms.sort((x, y) -> i(y, "NumberOfView") - i(x, "NumberOfView"));
            for (JsonObject x : ms.subList(0, Math.min(3, ms.size()))) {
                a.add(o("MovieID", i(x, "MovieID"), "MovieName", s(x, "MovieName"), "KnownAs", s(x, "KnownAs"),
                        "CategoryName", category(x).get(0).getAsJsonObject().get("CategoryName"), "Cover", img("movie", i(x, "MovieID"), "cover")));
            }
            JsonArray cats = new JsonArray();
            for (JsonElement c : store.list("movieCategories")) {
                JsonArray l = shortMovies(seq, i(c, "CategoryID"));
                if (l.size() > 0) cats.add(o("CategoryID", i(c, "CategoryID"), "CategoryName", s(c, "CategoryName"), "Movies", l));
            }
            return o("Movies_Banners", a, "MoviesByCates", cats);
        }
        case "/movie/getbycategory": {
            JsonObject c = store.find("movieCategories", "CategoryID", num(p, "categoryid"));
            if (c == null) return a;
            JsonArray l = shortMovies(num(p, "sequence"), i(c, "CategoryID"));
            a.add(o("CategoryName", s(c, "CategoryName"), "Total", l.size(), "Data", l));
            return a;
        }
        case "/movie":
            return movieDetail(get("movies", "MovieID", num(p, "movieid")), store.tokens.get(p.get("accesstokenkey")));
        case "/movie/play": {
            u = payer(p);
            m = get("movies", "MovieID", num(p, "movieid"));
            int ep = p.containsKey("episode") ? num(p, "episode") : 1;
            if (ep < 1 || ep > i(m, "Episodes")) throw new Fail(4, "Không tìm thấy tập phim.");
            m.addProperty("NumberOfView", i(m, "NumberOfView") + 1);
            touch(u.history, 1, i(m, "MovieID"), ep);
            return o("MovieName", s(m, "MovieName"), "LinkPlay", url("/hls/movie/" + i(m, "MovieID") + "/" + ep + "/index.m3u8"), "Episode", ep);
        }
        case "/channel/channellist":
            for (JsonElement g : store.list("channelGroups")) {
                a.add(o("GroupID", i(g, "GroupID"), "GroupName", s(g, "GroupName"), "SubChannel", channels(i(g, "GroupID"), -1)));
            }
            return a;
        case "/channel/getallevent": {
            JsonArray cats = new JsonArray();
            for (JsonElement c : store.list("eventCategories")) {
                JsonArray l = new JsonArray();
                for (JsonElement e : store.list("events")) if (i(e, "CategoryID") == i(c, "CategoryID")) l.add(event(e));
                cats.add(o("CategoryID", i(c, "CategoryID"), "CategoryName", s(c, "CategoryName"), "Events", l));
            }
            for (JsonElement e : store.list("events")) if (i(e, "Banner") == 1) a.add(event(e));
            return o("Banners", a, "Categories", cats);
        }
        case "/channel/play": {
            u = auth(p);
            m = get("channels", "ChannelID", num(p, "channelid"));
            if (i(m, "ChannelFree") == 0 && !u.active()) throw new Fail(2, "Bạn chưa đăng ký gói cước nào.");
            touch(u.history, 3, i(m, "ChannelID"), 0);
            JsonObject r = channel(m);
            r.addProperty("LinkPlay", url("/hls/channel/" + i(m, "ChannelID") + "/index.m3u8"));
            r.add("Relative", channels(i(m, "GroupID"), i(m, "ChannelID")));
            return r;
        }
        case "/favorite/add":
        case "/favorite/remove": {
            u = auth(p);
            int type = num(p, "type"), id = num(p, "itemid");
            // item() throws Fail 4 for an unknown type or id, so favourites only ever name
            // existing items.
            item(type, id);
            if (path.endsWith("add")) touch(u.favorites, type, id, 1);
            else u.favorites.removeIf(e -> e[0] == type && e[1] == id);
            return new JsonPrimitive(true);
        }
        case "/favorite/getlist":
            return page(auth(p).favorites, p);
        case "/itemhistory/getlist":
            return page(auth(p).history, p);
        case "/search": {
            String key = fold(p.getOrDefault("key", ""));
            for (JsonElement e : store.list("movies")) {
                if (fold(s(e, "MovieName")).contains(key) || fold(s(e, "KnownAs")).contains(key)) {
                    JsonObject x = posters(o("MovieID", i(e, "MovieID"), "MovieName", s(e, "MovieName"), "KnownAs", s(e, "KnownAs")), i(e, "MovieID"));
                    JsonArray cats = category((JsonObject) e);
                    x.add("CategoryID", cats.get(0).getAsJsonObject().get("CategoryID"));
                    x.add("Category", cats);
                    a.add(x);
                }
            }
            JsonArray v = new JsonArray();
            for (JsonElement e : store.list("clips")) {
                if (fold(s(e, "VideoName")).contains(key) || fold(s(e, "KnownAs")).contains(key)) {
                    JsonObject x = clip((JsonObject) e);
                    x.add("Category", arr(category(2, i(e, "CategoryID"))));
                    v.add(x);
                }
            }
            return o("Movies", o("Total", a.size(), "Data", a), "Videos", o("Total", v.size(), "Data", v));
        }
        case "/log/trackstreaming":
            store.logs.add(p);
            return new JsonPrimitive(true);
        default:
            return null;
        }
    }

    // ---- users

    private static Store.User auth(Map<String, String> p) {
        Store.User u = store.tokens.get(p.get("accesstokenkey"));
        if (u == null) throw new Fail(3, "Vui lòng đăng nhập.");
        return u;
    }

    private static Store.User payer(Map<String, String> p) {
        Store.User u = auth(p);
        if (!u.active()) throw new Fail(2, "Bạn chưa đăng ký gói cước nào.");
        return u;
    }

    private static void verified(String msisdn) {
        Store.Otp otp = store.otps.get(Store.normalise(msisdn));
        if (otp == null || !otp.verified || otp.until < System.currentTimeMillis()) {
            throw new Fail(7, "Số điện thoại chưa được xác thực.");
        }
        store.otps.remove(Store.normalise(msisdn));
    }

    private static JsonObject profile(Store.User u) {
        return o("id", u.id, "Msisdn", Long.parseLong("84" + u.msisdn), "Password", u.password, "AccessToken", u.token,
                "CreatedDate", u.created, "UpdatedDate", u.created, "Item", items(u));
    }

    /** The user's active packages, longest-running first. */
    private static JsonArray items(Store.User u) {
        List<Map.Entry<String, Long>> l = new ArrayList<>(u.packs.entrySet());
        l.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray a = new JsonArray();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : l) {
            if (e.getValue() <= now) continue;
            a.add(o("ID", e.getKey(), "ItemName", s(store.find("packages", "ID", e.getKey()), "ItemName"), "Status", "1",
                    "VipDays", String.valueOf((e.getValue() - now + 86399999) / 86400000),
                    "ExpiredDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(e.getValue()))));
        }
        return a;
    }

    /** Moves (type, id) to the newest end of the list. */
    private static void touch(List<long[]> l, int type, long id, long episode) {
        l.removeIf(e -> e[0] == type && e[1] == id);
        l.add(new long[] {type, id, System.currentTimeMillis(), episode});
    }

    private static boolean has(List<long[]> l, int type, long id) {
        return l.stream().anyMatch(e -> e[0] == type && e[1] == id);
    }

    private static JsonObject item(int type, int id) {
        if (type < 1 || type > 3) throw new Fail(1, "Loại nội dung không hợp lệ.");
        return get(new String[] {"movies", "clips", "channels"}[type - 1], new String[] {"MovieID", "VideoID", "ChannelID"}[type - 1], id);
    }

    /** Favourites or history of one type, newest first: at most limit entries (no limit when absent or 0) from offset on. */
    private static JsonObject page(List<long[]> all, Map<String, String> p) {
        int type = num(p, "type"), limit = p.containsKey("limit") ? num(p, "limit") : 0, offset = p.containsKey("offset") ? num(p, "offset") : 0;
        List<long[]> l = new ArrayList<>();
        // Walking the list backwards gives newest first, as touch() appends at the end.
        for (int k = all.size() - 1; k >= 0; k--) if (all.get(k)[0] == type) l.add(all.get(k));
        JsonArray a = new JsonArray();
        // With four entries, offset 1 and limit 2 give indexes 1 and 2, while Total still reports
        // 4.
        for (int k = offset; k < l.size() && (limit <= 0 || k < offset + limit); k++) {
            JsonObject m = item(type, (int) l.get(k)[1]);
            if (type == 1) {
                a.add(o("MovieID", i(m, "MovieID"), "MovieName", s(m, "MovieName"), "KnownAs", s(m, "KnownAs"),
                        "Poster", img("movie", i(m, "MovieID"), "poster"), "Backdrop", img("movie", i(m, "MovieID"), "backdrop"),
                        "Episode", Math.max(1, l.get(k)[3]), "Sequence", i(m, "Sequence"), "Category", category(m)));
            } else if (type == 2) {
                JsonObject x = clip(m);
                x.remove("CategoryID");
                x.add("Category", arr(category(2, i(m, "CategoryID"))));
                a.add(x);
            } else {
                JsonObject g = store.find("channelGroups", "GroupID", i(m, "GroupID"));
                a.add(o("ChannelID", i(m, "ChannelID"), "ChannelName", s(m, "ChannelName"), "Poster", img("channel", i(m, "ChannelID"), "logo"),
                        "Group", arr(o("GroupID", i(g, "GroupID"), "GroupName", s(g, "GroupName")))));
            }
        }
        return o("Total", l.size(), "Items", a);
    }

    // ---- catalogue views

    private static JsonObject home() {
        JsonArray banners = new JsonArray(), ribbons = new JsonArray();
        for (JsonElement e : store.list("banners")) {
            int type = i(e, "ItemType"), id = i(e, "ItemID");
            if (type == 5) {
                banners.add(o("ItemID", id, "ItemType", type, "ItemName", "", "ItemImage", img("ads", id, "banner")));
                continue;
            }
            JsonObject m = get(type == 1 ? "movies" : "clips", type == 1 ? "MovieID" : "VideoID", id);
            JsonObject c = type == 1 ? category(m).get(0).getAsJsonObject() : category(2, i(m, "CategoryID"));
            banners.add(o("ItemID", id, "ItemType", type, "ItemName", s(m, type == 1 ? "MovieName" : "VideoName"),
                    "ItemImage", img(type == 1 ? "movie" : "video", id, "banner"),
                    "CategoryID", c.get("CategoryID"), "CategoryName", c.get("CategoryName")));
        }
        for (JsonElement r : store.list("ribbons")) {
            JsonArray items = new JsonArray();
            int rid = i(r, "RibbonID");
            if (rid == 1) {
                for (JsonObject m : movies(0, i(r, "CategoryID"))) {
                    items.add(homeItem(i(m, "MovieID"), 1, s(m, "MovieName"), s(m, "KnownAs"), img("movie", i(m, "MovieID"), "100x149"),
                            img("movie", i(m, "MovieID"), "poster"), i(r, "CategoryID"), i(m, "NumberOfView")));
                }
            } else if (rid == 4) {
                for (JsonElement c : channels(0, -1)) {
                    items.add(homeItem(i(c, "ChannelID"), 4, s(c, "ChannelName"), "", s(c, "ChannelImage"), s(c, "ChannelImage"), 0, 0));
                }
            } else if (rid == 2) {
                for (JsonElement e : store.list("events")) {
                    JsonObject v = event(e), x = homeItem(i(v, "ChannelID"), 2, s(v, "ChannelName"), "", s(v, "ChannelImage"), s(v, "ChannelImage"), 0, 0);
                    x.addProperty("ItemEvent", s(v, "EventName"));
                    x.addProperty("ItemTime", s(v, "ShowTime"));
                    x.addProperty("StatusTime", i(v, "StatusTime"));
                    x.addProperty("RealHour", i(v, "RealHour"));
                    items.add(x);
                }
            } else {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement c : store.list("clips")) l.add(c.getAsJsonObject());
                l.sort((x, y) -> i(y, "Visit") - i(x, "Visit"));
                for (JsonObject c : l.subList(0, Math.min(8, l.size()))) {
                    items.add(homeItem(i(c, "VideoID"), 3, s(c, "VideoName"), s(c, "KnownAs"), img("video", i(c, "VideoID"), "poster"),
                            img("video", i(c, "VideoID"), "poster"), i(c, "CategoryID"), i(c, "Visit")));
                }
            }
            ribbons.add(o("RibbonID", rid, "RibbonName", s(r, "RibbonName"), "CategoryID", i(r, "CategoryID"), "Items", items));
        }
        return o("Banners", banners, "Ribbons", ribbons);
    }

    private static JsonObject homeItem(int id, int type, String name, String knownAs, String image, String poster, int cat, int visit) {
        return o("ItemID", id, "ItemType", type, "ItemName", name, "ItemKnownAs", knownAs, "ItemImage", image, "ItemPoster", poster,
                "CategoryID", cat, "Visit", visit, "ItemEvent", "", "ItemTime", "", "StatusTime", 0, "RealHour", 0);
    }

    /** Movies of the sequence (0 single, 1 series) in the category (0: any). */
    private static List<JsonObject> movies(int seq, int cat) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.list("movies")) {
            boolean in = cat == 0;
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("Categories")) in |= c.getAsInt() == cat;
            if (in && i(e, "Sequence") == seq) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static JsonArray shortMovies(int seq, int cat) {
        JsonArray a = new JsonArray();
        for (JsonObject m : movies(seq, cat)) {
            a.add(o("MovieID", i(m, "MovieID"), "MovieName", s(m, "MovieName"), "KnownAs", s(m, "KnownAs"),
                    "Poster100x149", img("movie", i(m, "MovieID"), "100x149"), "CategoryID", cat));
        }
        return a;
    }

    private static JsonObject movieDetail(JsonObject m, Store.User u) {
        int id = i(m, "MovieID");
        JsonArray rel = new JsonArray();
        Set<Integer> seen = new HashSet<>(Collections.singleton(id));
        for (JsonElement c : m.getAsJsonArray("Categories")) {
            for (JsonObject x : movies(i(m, "Sequence"), c.getAsInt())) {
                if (rel.size() < 6 && seen.add(i(x, "MovieID"))) {
                    rel.add(posters(o("MovieID", i(x, "MovieID"), "MovieName", s(x, "MovieName"), "Name", s(x, "MovieName"),
                            "NumberOfView", i(x, "NumberOfView")), i(x, "MovieID")));
                }
            }
        }
        JsonObject r = posters(o("MovieID", id, "MovieName", s(m, "MovieName"), "KnownAs", s(m, "KnownAs"), "Sequence", i(m, "Sequence"),
                "Episode", i(m, "Episodes"), "isFavorite", u != null && has(u.favorites, 1, id) ? 1 : 0, "Runtime", i(m, "Duration") / 60,
                "PlotVI", s(m, "PlotVI"), "Backdrop", img("movie", id, "backdrop"), "Backdrop945x530", img("movie", id, "945x530"),
                "Banner", img("movie", id, "banner"), "Category", category(m), "Relative", rel), id);
        return r;
    }

    private static JsonObject posters(JsonObject o, int id) {
        o.addProperty("Poster", img("movie", id, "poster"));
        for (String size : new String[] {"100x149", "124x184", "155x230", "214x321"}) o.addProperty("Poster" + size, img("movie", id, size));
        return o;
    }

    /** The movie's categories, in the shape of the detail, search and history Category models. */
    private static JsonArray category(JsonObject m) {
        JsonArray a = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("Categories")) a.add(category(1, c.getAsInt()));
        return a;
    }

    /** A movie (kind 1) or clip (kind 2) category with every key of the app's Category models. */
    private static JsonObject category(int kind, int id) {
        JsonObject c = get(kind == 1 ? "movieCategories" : "clipCategories", "CategoryID", id);
        return o("CategoryID", id, "CategoryName", s(c, "CategoryName"));
    }

    private static JsonObject clip(JsonObject c) {
        return o("VideoID", i(c, "VideoID"), "VideoName", s(c, "VideoName"), "KnownAs", s(c, "KnownAs"),
                "Poster", img("video", i(c, "VideoID"), "poster"), "Visit", i(c, "Visit"), "CategoryID", i(c, "CategoryID"));
    }

    /** Clips of the category, without the one whose id is skip. */
    private static JsonArray clips(int cat, int skip) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.list("clips")) {
            if (i(e, "CategoryID") == cat && i(e, "VideoID") != skip) a.add(clip(e.getAsJsonObject()));
        }
        return a;
    }

    private static JsonObject channel(JsonObject c) {
        return o("ChannelID", i(c, "ChannelID"), "ChannelName", s(c, "ChannelName"), "ChannelImage", img("channel", i(c, "ChannelID"), "logo"),
                "ChannelDisplay", i(c, "ChannelDisplay"), "ChannelFree", i(c, "ChannelFree"));
    }

    /** Channels of the group (0: all) by ChannelDisplay, without the one whose id is skip. */
    private static JsonArray channels(int group, int skip) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.list("channels")) {
            if ((group == 0 || i(e, "GroupID") == group) && i(e, "ChannelID") != skip) l.add(e.getAsJsonObject());
        }
        l.sort((x, y) -> i(x, "ChannelDisplay") - i(y, "ChannelDisplay"));
        JsonArray a = new JsonArray();
        for (JsonObject c : l) a.add(channel(c));
        return a;
    }

    /** An event at its next showing from now: StatusTime 1 while it runs, else 0 with RealHour hours to go. */
    private static JsonObject event(JsonElement e) {
        JsonObject c = get("channels", "ChannelID", i(e, "ChannelID"));
        LocalDateTime now = LocalDateTime.now(), start = LocalDate.now().atTime(LocalTime.parse(s(e, "Time")));
        // A showing already over today moves to tomorrow: Time 20:00 with 90 Minutes, asked at
        // 22:00, is past 21:30, so start becomes 20:00 the next day.
        if (now.isAfter(start.plusMinutes(i(e, "Minutes")))) start = start.plusDays(1);
        boolean live = !now.isBefore(start);
        return o("ChannelID", i(c, "ChannelID"), "ChannelName", s(c, "ChannelName"), "ChannelImage", img("channel", i(c, "ChannelID"), "logo"),
                "EventName", s(e, "EventName"), "ShowTime", start.format(DateTimeFormatter.ofPattern("HH:mm dd/MM")),
                "RealHour", live ? 0 : (Duration.between(now, start).toMinutes() + 59) / 60, "StatusTime", live ? 1 : 0,
                "ChannelFree", i(c, "ChannelFree"));
    }

    // ---- media

    /** /hls/.../index.m3u8 is a master playlist naming media.m3u8 beside it: /hls/video/ID/, /hls/movie/ID/EP/ (10 s segments over the duration, ENDLIST), /hls/channel/ID/index.m3u8 (live). */
    private static String playlist(String[] s) {
        if (s[s.length - 1].equals("index.m3u8")) return "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nmedia.m3u8\n";
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        if (s[2].equals("channel")) {
            get("channels", "ChannelID", Integer.parseInt(s[3]));
            // The sequence number advances every 10 s, so the live list slides by one segment
            // every 10 s and never gains an ENDLIST.
            long seq = System.currentTimeMillis() / 10000;
            b.append("#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
            for (long k = seq; k < seq + 3; k++) b.append("#EXTINF:10.0,\n").append(k).append(".ts\n");
            return b.toString();
        }
        JsonObject m = s[2].equals("movie") ? get("movies", "MovieID", Integer.parseInt(s[3])) : get("clips", "VideoID", Integer.parseInt(s[3]));
        int dur = i(m, "Duration");
        b.append("#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        // A Duration of 25 gives segments 0.ts, 1.ts and 2.ts of 10, 10 and 5 seconds.
        for (int t = 0; t < dur; t += 10) b.append("#EXTINF:").append(Math.min(10, dur - t)).append(".0,\n").append(t / 10).append(".ts\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    // ---- helpers

    private static JsonObject get(String list, String key, int id) {
        JsonObject o = store.find(list, key, id);
        if (o == null) throw new Fail(4, "Không tìm thấy nội dung.");
        return o;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            throw new Fail(1, "Thiếu tham số " + key + ".");
        }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            // A missing part counts as 0, so 1.2 and 1.2.0 compare equal.
            int d = Integer.compare(k < x.length ? Integer.parseInt(x[k]) : 0, k < y.length ? Integer.parseInt(y[k]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** Lower case without diacritics, for search. */
    private static String fold(String s) {
        return Normalizer.normalize(s.toLowerCase().replace('đ', 'd'), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static String url(String path) {
        return s(store.config, "Base") + path;
    }

    private static String img(String kind, int id, String name) {
        return url("/img/" + kind + "/" + id + "/" + name + ".png");
    }

    private static int i(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        // An absent key gives 0 here and "" in s(), so a data.json record may omit fields.
        return v == null ? 0 : v.getAsInt();
    }

    private static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null ? "" : v.getAsString();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A JSON object from key, value pairs (values: JsonElement, Number, Boolean or String). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
