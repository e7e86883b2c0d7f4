// Stand-in for the app's server: a JDK HttpServer on 127.0.0.1, in-memory state seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every ApiService path the app reaches, the xUtils recharge/query requests, the OSS
 * upload (PUT /key, answered with the callback's {"data":{"url"}}), and the files it hands out. Envelope: {"error", "msg", "data"}; v1/works/worksStatus answers a bare {"data": [...]}.
 * Tests: {@link #start()}, {@link #reset()}, {@link #payOrder}, {@link #setVip}, {@link #latestOrder}, {@link #feedback}, {@link #failNext}.
 */
public class AppServer {
    private static final String BUCKET = "appbucket", UPLOAD = "upload/";
    private static final String USER_KEYS = "userid nickname avatar svip_status is_forever_vip level level_str svip_period"
            + " current_svip_period app_svip_level_dateline app_svip_videos appkey accesstoken";
    private static final long TEMPLATE_TIME = 1700000000L;
    private static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();
    private static final Pattern IMG = Pattern.compile("files/img/(\\d{1,4})x(\\d{1,4})/([0-9A-Fa-f]{6})\\.png");
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);
    private static final Object NOT_FOUND = new Object();
    private static AppServer instance;

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    private final Map<String, byte[]> zips = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    // state, rebuilt by seed()
    private Map<String, Object> seed;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> works = new ArrayList<>(), localWorks = new ArrayList<>(),
            posterWorks = new ArrayList<>(), orders = new ArrayList<>(), coupons = new ArrayList<>(),
            collects = new ArrayList<>(), feedback = new ArrayList<>(), uploadLog = new ArrayList<>(),
            photoEdits = new ArrayList<>();
    private int nextId;
    private String failNext;

    /** Starts the server once per JVM, points app.base.url at it and returns it. */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.base.url", instance.base);
        return instance;
    }

    /** Drops all users, works, orders... and reloads the seed. */
    public static void reset() {
        start().seed();
    }

    /** Makes the next call of that endpoint path (e.g. "v1/works/index") answer error -1, "服务器繁忙". */
    public static void failNext(String path) {
        AppServer s = start();
        synchronized (s) {
            s.failNext = path;
        }
    }

    /** Marks an order paid, as the payment provider's notice would, and grants what it bought. */
    public static boolean payOrder(String tradeSn) {
        AppServer s = start();
        synchronized (s) {
            for (Map<String, Object> o : s.orders) {
                if (tradeSn.equals(o.get("trade_sn")) && n(o, "status") == 0) {
                    o.put("status", 1);
                    o.put("pay_time", now());
                    Map<String, Object> u = s.users.get(o.get("userid"));
                    Map<String, Object> plan = s.plan(str(o, "product_id"));
                    if (n(o, "type") == 1 && plan != null) {
                        vip(u, n(plan, "days"), n(plan, "send_videos"), str(plan, "name"));
                    } else {
                        for (Map<String, Object> w : s.works) {
                            if (String.valueOf(w.get("id")).equals(str(o, "works_id"))) {
                                w.put("is_pay", 1);
                            }
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /** Makes a user an SVIP member for days, with videos free downloads. */
    public static void setVip(String userid, int days, int videos) {
        AppServer s = start();
        synchronized (s) {
            vip(s.users.get(userid), days, videos, "年度会员");
        }
    }

    /** The trade_sn of the user's newest order, or null. */
    public static String latestOrder(String userid) {
        AppServer s = start();
        synchronized (s) {
            String sn = null;
            for (Map<String, Object> o : s.orders) {
                if (userid.equals(o.get("userid"))) {
                    sn = str(o, "trade_sn");
                }
            }
            return sn;
        }
    }

    /** Read-only copies of the user's video works (id, status, is_pay, scenes ...). */
    public static List<Map<String, Object>> works(String userid) {
        AppServer s = start();
        synchronized (s) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : s.works) {
                if (userid.equals(w.get("userid"))) {
                    out.add(s.gson.fromJson(s.gson.toJson(w), MAP));
                }
            }
            return out;
        }
    }

    /** The feedback received, oldest first: question, contact, images (URLs), userid... (copies). */
    public static List<Map<String, Object>> feedback() {
        AppServer s = start();
        synchronized (s) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : s.feedback) {
                out.add(new LinkedHashMap<>(f));
            }
            return out;
        }
    }

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        seed();
        http.start();
    }

    private synchronized void seed() {
        seed = gson.fromJson(new String(Media.resource("seed.json"), StandardCharsets.UTF_8), MAP);
        users.clear();
        for (List<?> l : List.of(works, localWorks, posterWorks, orders, coupons, collects, feedback, uploadLog, photoEdits)) {
            l.clear();
        }
        uploads.clear();
        nextId = 10001;
        failNext = null;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (ex.getRequestMethod().equals("PUT")) {
                putObject(ex, path);
                return;
            }
            Map<String, String> p = params(ex);
            byte[] file = file(path, p);
            if (file != null) {
                send(ex, 200, type(path), file, true);
                return;
            }
            Map<String, Object> out = call(path, p);
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), false);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** Query string, plus a urlencoded or multipart body (savevideo's @FieldMap, xUtils' body params). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (ct.contains("urlencoded")) {
                form(body, p);
            } else if (ct.contains("multipart")) {
                Matcher m = PART.matcher(body);
                while (m.find()) {
                    p.put(m.group(1).trim(), m.group(2));
                }
            }
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String part : s.split("&")) {
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            // keys are trimmed: some screens send " is_filter_ae"
            p.put(k.trim(), eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean ranges) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only a single bytes=N- or bytes=N-M range gets a 206. A suffix range such as bytes=-500
        // fails the pattern and gets the whole body with 200, whereas OSS answers a suffix range
        // with the last bytes of the object.
        if (ranges && code == 200 && range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            int from = Integer.parseInt(r[0]);
            int to = r[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(r[1]), body.length - 1);
            if (from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                body = Arrays.copyOfRange(body, from, to + 1);
                code = 206;
            }
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static String type(String path) {
        if (path.equals("v1/PhotoEdit/h5")) {
            return "text/html; charset=utf-8";
        }
        switch (path.substring(path.lastIndexOf('.') + 1)) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "ttf": return "font/ttf";
            case "zip": return "application/zip";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    /**
     * OSS PutObject; the body answers the upload callback. The endpoint is a host name, localhost,
     * so SDK 2.9.5 sends PUT /key (key = UploadUrl + name): with an IP endpoint it goes path-style
     * but sends a null Host header (no setIpWithHeader), which OkHttp rejects. Under Robolectric,
     * InetAddresses.isNumericAddress also accepts names, so tests keep it to IP literals, as on a device.
     */
    private void putObject(HttpExchange ex, String path) throws IOException {
        // The request's Authorization header is never read, so any PUT under upload/ is stored
        // whatever its signature, whereas OSS itself answers 403 SignatureDoesNotMatch when a
        // signature does not verify.
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!path.startsWith(UPLOAD) || path.length() == UPLOAD.length()) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchBucket</Code></Error>".getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        uploads.put(path, body);
        String url = base + path;
        String vars = ex.getRequestHeaders().getFirst("x-oss-callback-var");
        Map<String, Object> v = vars == null ? Map.of()
                : gson.fromJson(new String(Base64.getMimeDecoder().decode(vars), StandardCharsets.UTF_8), MAP);
        url = String.valueOf(v.getOrDefault("x:file", url)); // the URL the app builds: ReturnUrl + key
        synchronized (this) {
            uploadLog.add(m("file", url, "userid", v.get("x:userid"), "filename", v.get("x:filename"),
                    "type", v.get("x:type"), "duration", v.get("x:duration")));
        }
        ex.getResponseHeaders().set("ETag", "\"" + Media.md5(body).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Media.md5(url.getBytes(StandardCharsets.UTF_8)));
        // Only the presence of x-oss-callback is checked, and no callback request is ever made;
        // the JSON body is built here from x:file or the object URL. OSS instead posts to the
        // callbackUrl carried in that header and returns that server's reply as the body of the
        // PUT.
        boolean callback = ex.getRequestHeaders().getFirst("x-oss-callback") != null;
        send(ex, 200, "application/json", callback ? gson.toJson(m("data", m("url", url))).getBytes(StandardCharsets.UTF_8) : new byte[0], false);
    }

    /** The files this server hands out; null when path is not one. */
    private byte[] file(String path, Map<String, String> p) {
        // Any x-oss-process value counts as a video snapshot and its parameters are ignored. A
        // video under files/video/ gives a fixed 64×64 PNG and an upload gives a grey one, while
        // OSS returns the frame at the requested time, size and format (jpg or png).
        boolean snapshot = p.containsKey("x-oss-process"); // OSS video snapshot: a frame as PNG
        Matcher img = IMG.matcher(path);
        if (img.matches()) {
            return Media.png(Math.max(1, Integer.parseInt(img.group(1))), Math.max(1, Integer.parseInt(img.group(2))),
                    Integer.parseInt(img.group(3), 16));
        } else if (path.startsWith("files/video/") && path.endsWith(".mp4")) {
            return snapshot ? Media.png(64, 64, 0x2554F6) : Media.resource("sample.mp4");
        } else if (path.startsWith("files/zip/")) {
            return zips.get(path.substring("files/zip/".length()));
        } else if (path.startsWith("files/font/") && path.endsWith(".ttf")) {
            String name = path.substring("files/font/".length(), path.length() - 4);
            for (Object group : list(seed, "fonts")) {
                if (((List<?>) group).contains(name)) {
                    return Media.resource(str(seed, "fontFile"));
                }
            }
        } else if (path.startsWith("files/apk/") && path.endsWith(".apk")) {
            return ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith(UPLOAD)) {
            byte[] b = uploads.get(path);
            return b != null && snapshot ? Media.png(64, 64, 0x808080) : b;
        } else if (path.equals("v1/PhotoEdit/h5")) {
            synchronized (this) {
                for (Map<String, Object> e : photoEdits) {
                    if (String.valueOf(e.get("id")).equals(p.get("works_id"))) {
                        return ("<html><body style=\"margin:0\"><img style=\"width:100%\" src=\"" + str(e, "image")
                                + "\"></body></html>").getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return null;
    }

    private synchronized Map<String, Object> call(String path, Map<String, String> p) {
        Env env;
        try {
            if (path.equals(failNext)) {
                failNext = null;
                throw refuse(-1, "服务器繁忙");
            }
            Object data = api(path, p);
            if (data == NOT_FOUND) {
                return null;
            }
            env = data instanceof Env ? (Env) data : new Env(0, "ok", data);
        } catch (Refusal r) {
            env = r.env;
        }
        if (path.equals("v1/works/worksStatus") && env.error == 0) {
            return m("data", env.data);
        }
        return m("error", env.error, "msg", env.msg, "data", env.data);
    }

    // ---------------------------------------------------------------- endpoints

    private Object api(String path, Map<String, String> p) {
        switch (path) {
            // users
            case "v1/token/oauth": return oauth(p);
            case "v1/user/index": return userJson(user(p, "userid"));
            case "v1/user/appLogoOut": user(p, "id").put("accesstoken", "");
                return new Env(0, "退出成功", null);
            case "nyv1/user/couponDetail": return coupons(p);
            // templates
            case "v1/template/newfonts": return fonts();
            case "v1/template/getShortTag": return shortTags(num(p, "tag_type"));
            case "v1/template/getLongTagTemplate": return longTags(p);
            case "v1/template/getScreeningConditionWithChange": return screening(p);
            case "v1/template/index":
            case "v1/template/videoCategoryTemplate": return page(find(p, 2), p);
            case "v1/template/photoCategoryTemplate":
            case "v1/template/categoryPhotoMore": return page(find(p, 1), p);
            case "v1/template/searchTemplate": return page(find(p, num(p, "tag_type")), p);
            case "v1/user/collect": return collect(p);
            case "v1/user/getCollectList": return collectList(p);
            // server-rendered video works
            case "v1/template/createNew": return createNew(p);
            case "v1/works/edit": return createVideo(own(works, user(p, "userid"), "id", req(p, "id")));
            case "v1/works/savevideo": return saveVideo(p);
            case "v1/order/render": return render(p);
            case "v1/works/worksStatus": return worksStatus(p);
            case "v1/works/index": return worksIndex(p);
            case "v1/works/delete": works.remove(own(works, user(p, "userid"), "id", req(p, "id")));
                return new Env(0, "删除成功", null);
            case "v1/order/aedopay": return aeDopay(p);
            // local (Lottie) templates
            case "v1/LocalRenderTemplate/getSource": return source(p);
            case "v1/LocalRenderTemplate/createNew": return localCreate(p);
            case "v1/LocalRenderTemplate/addOptLog": return addOptLog(p);
            // posters
            case "v1/plans/createTemplate": return createPoster(p);
            case "v1/plans/check": return checkPoster(p);
            case "v1/plans/myplans": return myPlans(p);
            case "v1/plans/delplans": posterWorks.remove(own(posterWorks, user(p, "userid"), "id", req(p, "id")));
                return new Env(0, "删除成功", null);
            // uploads, feedback, photo edit, version
            case "v1/oss/signature": return ossKey();
            case "v1/index/question": return question(p);
            case "v1/PhotoEdit/create": return photoEdit(p);
            case "v1/index/version": return version();
            // VIP and payment
            case "v2/account/vipnew": user(p, "userid");
                return map(seed, "vip");
            case "v1/account/index": return accountIndex(p);
            case "v2/account/rechargeWithDiscounts": return recharge(p);
            case "v2/account/query": return query(p);
            default: return NOT_FOUND;
        }
    }

    private Object oauth(Map<String, String> p) {
        String openid = req(p, "openid");
        String type = req(p, "type");
        if (!type.equals("wechat") && !type.equals("qq")) {
            throw refuse(-1, "不支持的登录方式");
        }
        Map<String, Object> u = null;
        for (Map<String, Object> x : users.values()) {
            if (openid.equals(x.get("openid")) && type.equals(x.get("type"))) {
                u = x;
            }
        }
        if (u == null) {
            String id = String.valueOf(nextId++);
            u = m("userid", id, "openid", openid, "type", type, "unionid", p.get("unionid"), "svip_status", 0,
                    "is_forever_vip", 0, "level", 1, "level_str", "普通用户", "svip_period", "", "current_svip_period", "",
                    "app_svip_level_dateline", 0, "app_svip_videos", 0, "appkey", token(id + "key"));
            users.put(id, u);
            Map<String, Object> c = map(seed, "coupon");
            long end = now() + n(c, "days") * 86400L;
            coupons.add(m("userid", id, "name", c.get("name"), "start_time", date(now()), "expire_time", date(end),
                    "end", end, "use_status", 0));
        }
        u.put("nickname", p.getOrDefault("nickname", ""));
        u.put("avatar", p.getOrDefault("avatar", ""));
        u.put("accesstoken", token(openid));
        return userJson(u);
    }

    private Object coupons(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        int want = num(p, "is_used");
        int[] counts = new int[3];
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : coupons) {
            if (c.get("userid").equals(u.get("userid"))) {
                int st = n(c, "use_status") == 1 ? 1 : n(c, "end") < now() ? 2 : 0;
                counts[st]++;
                if (st == want) {
                    out.add(m("name", c.get("name"), "start_time", c.get("start_time"), "expire_time", c.get("expire_time"), "use_status", st));
                }
            }
        }
        return m("list", out, "usable_counts", counts[0], "have_used_counts", counts[1], "have_expired_counts", counts[2]);
    }

    private Object fonts() {
        List<Object> groups = new ArrayList<>();
        for (Object group : list(seed, "fonts")) {
            List<Object> fl = new ArrayList<>();
            for (Object name : (List<?>) group) {
                fl.add(m("name", name, "fonturl", base + "files/font/" + name + ".ttf"));
            }
            groups.add(m("fontlist", fl));
        }
        return m("list", groups);
    }

    private Object shortTags(int tagType) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : maps(seed, "shortTags")) {
            if (tagType == 0 || n(t, "tag_type") == tagType) {
                out.add(m("name", t.get("name"), "tag_type", n(t, "tag_type"), "thumb", img(120, 120, str(t, "color"))));
            }
        }
        return m("list", out);
    }

    private Object longTags(Map<String, String> p) {
        int tagType = num(p, "tag_type");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : maps(seed, "longTags")) {
            if (tagType != 0 && n(row, "tag_type") != tagType) {
                continue;
            }
            Map<String, String> q = new LinkedHashMap<>();
            q.put("name", str(row, "name"));
            q.put("is_filter_ae", p.getOrDefault("is_filter_ae", "0"));
            q.put("userid", p.getOrDefault("userid", "0"));
            List<Map<String, Object>> list = find(q, n(row, "tag_type"));
            if (num(p, "is_show_all") != 1 && list.size() > 6) {
                list = list.subList(0, 6);
            }
            rows.add(m("id", n(row, "id"), "name", row.get("name"), "descriptions", row.get("descriptions"),
                    "tag_type", n(row, "tag_type"), "template_list", list));
        }
        return m("list", rows);
    }

    private Object screening(Map<String, String> p) {
        Object groups = map(seed, "screening").get(String.valueOf(num(p, "type")));
        if (groups == null) {
            throw refuse(-1, "参数错误");
        }
        return m("list", groups);
    }

    /** Templates of one kind (0 = all) matching the request's filters, in seed order. */
    private List<Map<String, Object>> find(Map<String, String> p, int tagType) {
        int catid = num(p, "catid"), screen = num(p, "screentype"), type = num(p, "type"), charge = num(p, "chargetype");
        String name = p.getOrDefault("name", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : maps(seed, "templates")) {
            boolean ok = (tagType == 0 || n(t, "tag_type") == tagType)
                    && (catid == 0 || list(t, "cats").stream().anyMatch(c -> ((Number) c).intValue() == catid))
                    && (screen == 0 || n(t, "screen_type") == screen)
                    && (type == 0 || n(t, "template_type") == type)
                    && (charge == 0 || n(t, "vip_template") == charge - 1)
                    && (num(p, "is_filter_ae") != 1 || n(t, "template_type") != 2)
                    && (name.isEmpty() || str(t, "title").contains(name) || list(t, "tags").contains(name));
            if (ok) {
                out.add(tpl(t, p.get("userid")));
            }
        }
        return out;
    }

    private Map<String, Object> page(List<?> list, Map<String, String> p) {
        int size = num(p, "pagenum") > 0 ? num(p, "pagenum") : 10;
        int page = Math.max(1, num(p, "page"));
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        return m("page", page, "pages", (list.size() + size - 1) / size, "list", new ArrayList<>(list.subList(from, to)));
    }

    /** A template as TemplateListBean, with the user's collect_status. */
    private Map<String, Object> tpl(Map<String, Object> t, String userid) {
        int id = n(t, "id"), w = n(t, "w_size"), h = n(t, "h_size");
        int[] count = new int[3];
        for (Map<String, Object> sc : scenes(t)) {
            count[List.of("image", "video", "text").indexOf(str(sc, "type"))]++;
        }
        boolean collected = false;
        for (Map<String, Object> c : collects) {
            collected |= c.get("userid").equals(userid) && n(c, "id") == id;
        }
        String video = base + "files/video/tpl" + id + ".mp4";
        return m("id", id, "title", t.get("title"), "thumb", img(w / 2, h / 2, str(t, "color")),
                "thumb_small", img(w / 4, h / 4, str(t, "color")), "url", video, "preview_url", video, "download_url", "",
                "duration", n(t, "duration"), "create_time", TEMPLATE_TIME, "screen_type", n(t, "screen_type"),
                "template_type", n(t, "template_type"), "tag_type", n(t, "tag_type"), "vip_template", n(t, "vip_template"),
                "collect_status", collected ? 1 : 0, "w_size", w, "h_size", h, "is_draft", 0, "is_pay", 0, "status", 1,
                "price", str(t, "price"), "param", m("image", count[0], "video", count[1], "text", count[2]));
    }

    private Object collect(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> t = template(req(p, "id"));
        int type = num(p, "type");
        for (Map<String, Object> c : collects) {
            if (c.get("userid").equals(u.get("userid")) && n(c, "id") == n(t, "id") && n(c, "type") == type) {
                collects.remove(c);
                return m("iscollect", false);
            }
        }
        collects.add(m("userid", u.get("userid"), "id", n(t, "id"), "type", type));
        return m("iscollect", true);
    }

    private Object collectList(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        int type = num(p, "type");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : collects) {
            if (c.get("userid").equals(u.get("userid")) && n(c, "type") == type) {
                out.add(0, tpl(template(String.valueOf(c.get("id"))), str(u, "userid")));
            }
        }
        return m("page", 1, "pages", 1, "list", out);
    }

    private Object createNew(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> t = template(req(p, "id"));
        if (n(t, "template_type") != 2) {
            throw refuse(-1, "模板不存在");
        }
        Map<String, Object> w = m("id", nextId++, "userid", u.get("userid"), "template", n(t, "id"), "scenes", new ArrayList<>(),
                "saved", false, "is_draft", 1, "status", 0, "is_pay", 0, "percent", 0, "video", "", "create_time", now());
        works.add(w);
        return createVideo(w);
    }

    /** CreateVideoBean of a work: the template's pages with the work's saved scenes applied (by aeid). */
    private Object createVideo(Map<String, Object> w) {
        Map<String, Object> t = template(String.valueOf(w.get("template")));
        List<Map<String, Object>> saved = maps(w, "scenes");
        int id = n(t, "id"), tw = n(t, "w_size"), th = n(t, "h_size");
        List<Object> worklist = new ArrayList<>();
        List<?> pages = list(t, "pages");
        for (int i = 0; i < pages.size(); i++) {
            List<Object> scenes = new ArrayList<>();
            List<?> defs = (List<?>) pages.get(i);
            for (int j = 0; j < defs.size(); j++) {
                @SuppressWarnings("unchecked")
                Map<String, Object> def = (Map<String, Object>) defs.get(j);
                String type = str(def, "type");
                String aeid = "ae" + id + "_" + i + "_" + j;
                String source = type.equals("video") ? base + "files/video/src" + id + "_" + i + "_" + j + ".mp4"
                        : type.equals("image") ? img(tw / 2, th / 2, shade(str(t, "color"), j)) : "";
                Map<String, Object> sc = m("type", type, "aeid", aeid, "content", def.getOrDefault("content", ""),
                        "content_new", "", "source", source, "source_new", "", "originalS", "",
                        "duration", def.getOrDefault("duration", "0"), "width", String.valueOf(tw), "height", String.valueOf(th),
                        "size_content", type.equals("text") ? 10 : 0, "workarea", type.equals("image") ? "0-75" : "",
                        "originType", type, "start", "0", "end", "0", "ratio", 0, "mt", 0, "path", "", "thumb", "",
                        "gif_info", m("file", ""));
                for (Map<String, Object> edit : saved) {
                    if (aeid.equals(edit.get("aeid"))) {
                        sc.putAll(edit);
                    }
                }
                scenes.add(sc);
            }
            worklist.add(m("scene", scenes, "path", "", "thumb", img(tw / 4, th / 4, shade(str(t, "color"), i)), "gif_info", m("file", "")));
        }
        return m("workinfo", m("id", String.valueOf(w.get("id")), "rate", 25, "param", m("duration", str(t, "duration")),
                "scene", saved), "worklist", worklist);
    }

    private Object saveVideo(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> info;
        try {
            info = gson.fromJson(req(p, "workinfo"), MAP);
        } catch (JsonParseException e) {
            throw refuse(-1, "参数错误");
        }
        Map<String, Object> w = own(works, u, "id", str(info, "id"));
        w.put("scenes", info.get("scene") instanceof List ? info.get("scene") : new ArrayList<>());
        w.put("saved", true);
        w.put("is_draft", 1);
        w.put("status", 0);
        w.put("percent", 0);
        w.put("video", "");
        return m("workinfo", m("id", String.valueOf(w.get("id"))));
    }

    private Object render(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> w = own(works, u, "id", req(p, "id"));
        if (!Boolean.TRUE.equals(w.get("saved"))) {
            throw refuse(-1, "请先保存作品");
        }
        if (n(template(String.valueOf(w.get("template"))), "vip_template") == 1 && !isVip(u)) {
            throw refuse(-3, "会员模板需开通会员后导出");
        }
        if (n(w, "status") != 4) {
            w.put("status", 4);
            w.put("is_draft", 0);
            w.put("percent", 0);
        }
        // the app treats -4 as "queued for rendering" and opens the works tab
        return new Env(-4, "已提交渲染，可在我的作品中查看进度", null);
    }

    /** Each poll advances a render by half; it ends (8) with the rendered file, or fails (9) on a missing source. */
    private Object worksStatus(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        List<Object> out = new ArrayList<>();
        for (String id : p.getOrDefault("ids", "").split(",")) {
            Map<String, Object> w = null;
            for (Map<String, Object> x : works) {
                if (String.valueOf(x.get("id")).equals(id.trim()) && x.get("userid").equals(u.get("userid"))) {
                    w = x;
                }
            }
            if (w == null) {
                continue;
            }
            if (n(w, "status") == 4) {
                w.put("percent", n(w, "percent") + 50);
                if (n(w, "percent") >= 100) {
                    w.put("status", sourcesServed(w) ? 5 : 6);
                    w.put("video", n(w, "status") == 5 ? base + "files/video/work" + id.trim() + ".mp4" : "");
                }
            }
            int st = n(w, "status");
            out.add(m("id", n(w, "id"), "status", st == 5 ? 8 : st == 6 ? 9 : st,
                    "msg", st == 5 ? "渲染完成" : st == 6 ? "渲染失败" : st == 4 ? "渲染中" : "未渲染", "percent", n(w, "percent")));
        }
        return out;
    }

    private boolean sourcesServed(Map<String, Object> w) {
        for (Map<String, Object> sc : maps(w, "scenes")) {
            String src = str(sc, "source_new");
            if (src != null && !src.isEmpty()) {
                String path = src.startsWith(base) ? src.substring(base.length()).replaceAll("\\?.*", "") : null;
                if (path == null || !(uploads.containsKey(path) || path.startsWith("files/"))) {
                    return false;
                }
            }
        }
        return true;
    }

    private Object worksIndex(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : works) {
            if (w.get("userid").equals(u.get("userid")) && Boolean.TRUE.equals(w.get("saved"))) {
                Map<String, Object> j = tpl(template(String.valueOf(w.get("template"))), null);
                j.putAll(m("id", n(w, "id"), "create_time", w.get("create_time"), "is_draft", n(w, "is_draft"),
                        "is_pay", n(w, "is_pay"), "status", n(w, "status"), "preview_url", w.get("video"), "download_url", w.get("video")));
                list.add(0, j);
            }
        }
        return page(list, p);
    }

    private Object aeDopay(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> w = own(works, u, "id", req(p, "works_id"));
        if (n(w, "status") != 5) {
            throw refuse(-1, "作品还未渲染完成");
        }
        if (n(w, "is_pay") != 1) {
            if (!isVip(u) || n(u, "app_svip_videos") <= 0) {
                throw refuse(-2, "下载次数不足，请开通会员或购买作品");
            }
            u.put("app_svip_videos", n(u, "app_svip_videos") - 1);
            w.put("is_pay", 1);
        }
        return m("download_url", w.get("video"));
    }

    private Map<String, Object> localTemplate(Map<String, String> p) {
        Map<String, Object> t = template(req(p, "id"));
        if (n(t, "template_type") != 3) {
            throw refuse(-1, "模板不存在");
        }
        return t;
    }

    /** Scene k of a local template: an image file images/img_k.png that the Lottie layer k shows. */
    private Map<String, Object> localScene(Map<String, Object> t, Map<String, Object> def, int k) {
        boolean text = "text".equals(def.get("type"));
        int w = n(t, "w_size"), h = text ? n(t, "h_size") / 5 : n(t, "h_size");
        String font = text ? String.valueOf(((List<?>) list(seed, "fonts").get(0)).get(0)) : "";
        return m("type", text ? "text" : "image", "s", "images/img_" + k + ".png", "w", String.valueOf(w), "h", String.valueOf(h),
                "content", def.getOrDefault("content", ""), "content_new", "", "fontname", font, "color", "#FFFFFF",
                "size", "36", "align", "center", "space", "0", "lineheight", "0", "strokecolor", "#000000", "strokewidth", "0",
                "shadowcolor", "#000000", "shadowalpha", "0", "shadowoffset", "0");
    }

    private Object source(Map<String, String> p) {
        user(p, "userid");
        Map<String, Object> t = localTemplate(p);
        String folder = "lottie_tpl_" + n(t, "id");
        String zipname = folder + ".zip";
        byte[] zip = zips.computeIfAbsent(zipname, z -> {
            List<int[]> sizes = new ArrayList<>();
            Map<String, byte[]> images = new LinkedHashMap<>();
            List<Map<String, Object>> scenes = scenes(t);
            for (int k = 0; k < scenes.size(); k++) {
                Map<String, Object> sc = localScene(t, scenes.get(k), k);
                int w = n(sc, "w"), h = n(sc, "h");
                sizes.add(new int[]{w, h});
                images.put(str(sc, "s"), Media.png(w, h, Integer.parseInt(shade(str(t, "color"), k), 16)));
            }
            return Media.templateZip(zipname, folder, Media.lottie(n(t, "w_size"), n(t, "h_size"), sizes), images);
        });
        return m("zipname", zipname, "hash", Media.md5(zip), "name", zipname, "url", base + "files/zip/" + zipname);
    }

    private Object localCreate(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> t = localTemplate(p);
        int id = nextId++;
        localWorks.add(m("id", id, "userid", u.get("userid"), "template", n(t, "id"), "exports", 0));
        List<Object> worklist = new ArrayList<>();
        int k = 0;
        for (Object page : list(t, "pages")) {
            List<Object> scenes = new ArrayList<>();
            for (Object def : (List<?>) page) {
                @SuppressWarnings("unchecked")
                Map<String, Object> d = (Map<String, Object>) def;
                scenes.add(localScene(t, d, k++));
            }
            worklist.add(m("scene", scenes, "thumb", img(n(t, "w_size") / 4, n(t, "h_size") / 4, str(t, "color")), "gif", ""));
        }
        return m("workinfo", m("works_id", String.valueOf(id), "title", t.get("title"), "rate", 25,
                "screen_type", n(t, "screen_type"), "vip_template", n(t, "vip_template"),
                "template_position", n(t, "template_position")), "worklist", worklist);
    }

    private Object addOptLog(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> w = own(localWorks, u, "id", req(p, "works_id"));
        if (n(template(String.valueOf(w.get("template"))), "vip_template") == 1 && !isVip(u)) {
            throw refuse(-3, "会员模板需开通会员后导出");
        }
        w.put("exports", n(w, "exports") + 1);
        w.put("is_watermark", num(p, "is_watermark"));
        return null;
    }

    private Object createPoster(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        Map<String, Object> t = template(req(p, "id"));
        if (n(t, "tag_type") != 1) {
            throw refuse(-1, "模板不存在");
        }
        if (n(t, "vip_template") == 1 && !isVip(u)) {
            throw refuse(-3, "会员模板需开通会员后使用");
        }
        int id = nextId++, w = n(t, "w_size"), h = n(t, "h_size");
        posterWorks.add(m("id", id, "userid", u.get("userid"), "template", n(t, "id"), "title", t.get("title"),
                "thumb", img(w / 2, h / 2, str(t, "color")), "w_size", w, "h_size", h, "is_draft", 1,
                "create_time", now(), "downurl", ""));
        return String.valueOf(id);
    }

    /** The editor finished: the poster work (by work id, else the user's newest of that template) is produced. */
    private Object checkPoster(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        String tid = req(p, "template_id");
        Map<String, Object> work = null;
        for (Map<String, Object> x : posterWorks) {
            if (x.get("userid").equals(u.get("userid")) && String.valueOf(x.get("id")).equals(tid)) {
                work = x;
                break;
            } else if (x.get("userid").equals(u.get("userid")) && String.valueOf(x.get("template")).equals(tid)) {
                work = x;
            }
        }
        if (work == null) {
            throw new Refusal(new Env(-1, "作品不存在", m("is_ok", 0)));
        }
        Map<String, Object> t = template(String.valueOf(work.get("template")));
        work.put("is_draft", 0);
        // a versioned URL (?v=...): the app names the download from the query and the file name
        work.put("downurl", img(n(t, "w_size"), n(t, "h_size"), str(t, "color")) + "?v=" + now());
        return m("is_ok", 1);
    }

    private Object myPlans(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : posterWorks) {
            if (w.get("userid").equals(u.get("userid"))) {
                Map<String, Object> j = new LinkedHashMap<>(w);
                j.remove("userid");
                j.remove("template");
                list.add(0, j);
            }
        }
        return m("lists", m("data", page(list, p).get("list")));
    }

    private Object ossKey() {
        return m("AccessKeyId", "STS.standin", "AccessKeySecret", token("secret"), "SecurityToken", token("sts"),
                "Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString(),
                "BucketName", BUCKET, "Endpoint", "http://localhost:" + http.getAddress().getPort(), "CallbackUrl", "",
                "UploadUrl", UPLOAD, "ReturnUrl", base, "status", 1);
    }

    private Object question(Map<String, String> p) {
        String q = p.getOrDefault("question", "").trim();
        if (q.isEmpty()) {
            throw new Refusal(new Env(-1, "请填写问题描述", "请填写问题描述"));
        }
        List<?> images;
        try {
            images = gson.fromJson(p.getOrDefault("images", "[]"), List.class);
        } catch (JsonParseException e) {
            throw new Refusal(new Env(-1, "图片参数错误", "图片参数错误"));
        }
        feedback.add(m("userid", p.get("userid"), "question", q, "contact", p.get("contact"), "images", images,
                "type", num(p, "type"), "create_time", now()));
        return "提交成功，感谢您的反馈";
    }

    private Object photoEdit(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        int id = nextId++;
        photoEdits.add(m("id", id, "userid", u.get("userid"), "image", req(p, "background_image")));
        return m("workinfo", m("works_id", String.valueOf(id), "photo_h5_url", base + "v1/PhotoEdit/h5?works_id=" + id),
                "worklist", List.of());
    }

    private Object version() {
        Map<String, Object> v = new LinkedHashMap<>(map(seed, "version"));
        v.put("apk_url", base + "files/apk/app-" + v.get("version") + ".apk");
        return v;
    }

    private Object accountIndex(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("userid").equals(u.get("userid"))) {
                list.add(0, m("trade_sn", o.get("trade_sn"), "trade_name", o.get("trade_name"), "type", n(o, "type"),
                        "status", n(o, "status"), "original_price", o.get("original_price"), "create_time", o.get("create_time"),
                        "pay_time", o.get("pay_time")));
            }
        }
        Map<String, Object> page = page(list, p);
        return m("list", page.get("list"));
    }

    /** Creates (or, with trade_sn, re-offers) an unpaid order and answers with the payment parameters. */
    private Object recharge(Map<String, String> p) {
        Map<String, Object> u = user(p, "userid");
        int paytype = num(p, "paytype");
        if (paytype != 1 && paytype != 2) {
            throw refuse(-1, "不支持的支付方式");
        }
        Map<String, Object> order;
        if (p.containsKey("trade_sn")) {
            order = own(orders, u, "trade_sn", p.get("trade_sn"));
            if (n(order, "status") != 0) {
                throw refuse(-1, "订单已支付");
            }
        } else {
            String product = req(p, "product_id");
            Map<String, Object> plan = plan(product);
            Map<String, Object> discount = map(map(seed, "vip"), "discounts_list");
            if (p.containsKey("works_id")) {
                Map<String, Object> w = own(works, u, "id", p.get("works_id"));
                Map<String, Object> t = template(String.valueOf(w.get("template")));
                String money;
                if (product.equals(str(discount, "product_id"))) {
                    if (!isVip(u)) {
                        throw refuse(-1, "会员专享折扣");
                    }
                    money = str(discount, "money");
                } else if (product.equals(str(map(map(seed, "vip"), "single_list"), "product_id"))) {
                    money = str(t, "price");
                } else {
                    throw refuse(-1, "商品不存在");
                }
                order = m("type", 2, "trade_name", "购买作品：" + t.get("title"), "original_price", money, "works_id", str(w, "id"));
            } else if (plan != null) {
                order = m("type", 1, "trade_name", plan.get("name"), "original_price", plan.get("money"));
            } else {
                throw refuse(-1, "商品不存在");
            }
            order.putAll(m("trade_sn", "SN" + now() + nextId++, "userid", u.get("userid"), "product_id", product,
                    "status", 0, "create_time", now(), "pay_time", 0));
            orders.add(order);
        }
        order.put("paytype", paytype);
        String sn = str(order, "trade_sn");
        if (paytype == 1) {
            String nonce = token(sn).substring(0, 16);
            return m("partnerid", "standin", "prepayid", "wx" + sn, "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", now(), "sign", token(sn + nonce).toUpperCase(), "out_trade_no", sn);
        }
        return m("alipayStr", "out_trade_no=" + sn + "&total_amount=" + order.get("original_price") + "&subject=" + order.get("trade_name"),
                "out_trade_no", sn);
    }

    private Object query(Map<String, String> p) {
        Map<String, Object> o = own(orders, user(p, "userid"), "trade_sn", req(p, "out_trade_no"));
        if (n(o, "status") != 1) {
            throw refuse(1, "订单未支付");
        }
        return new Env(0, "支付成功", m("out_trade_no", o.get("trade_sn"), "status", 1));
    }

    // ---------------------------------------------------------------- state helpers

    private Map<String, Object> user(Map<String, String> p, String key) {
        String id = p.get(key);
        if (id == null || id.isEmpty() || id.equals("0")) {
            throw refuse(-1, "请先登录");
        }
        Map<String, Object> u = users.get(id);
        if (u == null) {
            throw refuse(-1, "用户不存在");
        }
        return u;
    }

    private static Map<String, Object> userJson(Map<String, Object> u) {
        if (n(u, "svip_status") == 1 && !isVip(u)) {
            u.putAll(m("svip_status", 2, "level", 1, "level_str", "会员已过期"));
        }
        Map<String, Object> j = new LinkedHashMap<>();
        for (String k : USER_KEYS.split(" ")) {
            j.put(k, u.get(k));
        }
        return j;
    }

    private static boolean isVip(Map<String, Object> u) {
        return n(u, "svip_status") == 1 && ((Number) u.get("app_svip_level_dateline")).longValue() >= now();
    }

    private static void vip(Map<String, Object> u, int days, int videos, String name) {
        long from = isVip(u) ? ((Number) u.get("app_svip_level_dateline")).longValue() : now();
        long until = from + days * 86400L;
        u.putAll(m("svip_status", 1, "level", 2, "level_str", name, "is_forever_vip", 0, "app_svip_level_dateline", until,
                "svip_period", date(until) + "到期", "current_svip_period", name, "app_svip_videos", n(u, "app_svip_videos") + videos));
    }

    private Map<String, Object> plan(String productId) {
        for (Map<String, Object> plan : maps(map(seed, "vip"), "svip_list")) {
            if (plan.get("product_id").equals(productId)) {
                return plan;
            }
        }
        return null;
    }

    private Map<String, Object> template(String id) {
        for (Map<String, Object> t : maps(seed, "templates")) {
            if (String.valueOf(n(t, "id")).equals(id.trim())) {
                return t;
            }
        }
        throw refuse(-1, "模板不存在");
    }

    private static List<Map<String, Object>> scenes(Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object page : list(t, "pages")) {
            for (Object sc : (List<?>) page) {
                @SuppressWarnings("unchecked")
                Map<String, Object> s = (Map<String, Object>) sc;
                out.add(s);
            }
        }
        return out;
    }

    /** The item of list whose key equals value and that belongs to user u. */
    private static Map<String, Object> own(List<Map<String, Object>> list, Map<String, Object> u, String key, String value) {
        for (Map<String, Object> x : list) {
            if (String.valueOf(x.get(key)).equals(String.valueOf(value).trim()) && x.get("userid").equals(u.get("userid"))) {
                return x;
            }
        }
        throw refuse(-1, "作品或订单不存在");
    }

    private String img(int w, int h, String color) {
        return base + "files/img/" + Math.max(1, w) + "x" + Math.max(1, h) + "/" + color + ".png";
    }

    /** The colour darkened a little per index, so scenes of one template look apart. */
    private static String shade(String color, int i) {
        int rgb = Integer.parseInt(color, 16), f = Math.max(40, 100 - i * 15);
        return String.format("%02X%02X%02X", (rgb >> 16 & 255) * f / 100, (rgb >> 8 & 255) * f / 100, (rgb & 255) * f / 100);
    }

    private static String token(String s) {
        return Media.md5((s + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
    }

    /** The server's own clock (Instant: Robolectric fakes System.currentTimeMillis in code it loads). */
    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    // ---------------------------------------------------------------- small JSON helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Map<String, ?> m, String k) {
        Object v = m.get(k);
        return v == null ? null : v.toString();
    }

    private static int n(Map<String, ?> m, String k) {
        Object v = m.get(k);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, ?> m, String k) {
        return (Map<String, Object>) m.get(k);
    }

    private static List<?> list(Map<String, ?> m, String k) {
        Object v = m.get(k);
        return v instanceof List ? (List<?>) v : Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Map<String, ?> m, String k) {
        return (List<Map<String, Object>>) list(m, k);
    }

    private static int num(Map<String, String> p, String k) {
        return n(p, k);
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw refuse(-1, "缺少参数" + k);
        }
        return v;
    }

    private static Refusal refuse(int code, String msg) {
        return new Refusal(new Env(code, msg, null));
    }

    /** One answer: {"error", "msg", "data"}. */
    private static final class Env {
        final int error;
        final String msg;
        final Object data;

        Env(int error, String msg, Object data) {
            this.error = error;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A server refusal (error != 0), thrown out of an endpoint. */
    private static final class Refusal extends RuntimeException {
        final Env env;

        Refusal(Env env) {
            super(env.msg, null, false, false);
            this.env = env;
        }
    }
}
