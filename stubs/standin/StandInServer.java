package standin;

import app.image.cache.AppUtils;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server (the JDK's) on 127.0.0.1,
 * at the port of {@code ysurl} in assets/config.properties, answering from its data file
 * {@code standin/catalog.json} (class path) and serving {@code standin/res/} under {@code /res/}.
 * Paths are those of the config's URLs. Video requests carry {@code token} = md5(sign key + {@code keytime})
 * (else HTTP 403) and are answered AES/CBC-encrypted, Base64, as SecurityChecker.decryptResponse reads
 * them. The member API checks {@code appid} and the form pair {@code data} (RC4-hex) / {@code sign}
 * (md5 of plain + "&amp;" + Appkey), else {"code":101}. It never grants VIP: {@code get_info} reports
 * vip "0", {@code card} always refuses (149), an order stays unpaid (154) until a test calls
 * {@link #markPaid}. {@link #analyticsReceived} gives the bodies POSTed to {@code /analytics}, Base64.
 * Started in-process by the start command (AppLauncher) and by the tests.
 */
public class StandInServer {
    private static final int PAGE_SIZE = 20;
    private static StandInServer instance;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer http;
    private final String base = part(1), res = part(14);
    private final Map<String, String> accountOfToken = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> tokenOfAccount = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Boolean> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> analytics = Collections.synchronizedList(new ArrayList<>());

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("catalog.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(URI.create(base).getHost(), URI.create(base).getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once per class loader; returns the running one. */
    public static synchronized StandInServer start() {
        try {
            if (instance == null)
                instance = new StandInServer();
            return instance;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops it and frees the port at once; its logins, orders and analytics go with it. */
    public static synchronized void stop() {
        // the app's calls still under way end here, so no answer of this run reaches the next one
        app.net.http.HttpClient.getInstance().cancelAll();
        if (instance != null)
            instance.http.stop(0);
        instance = null;
    }

    /** Marks an order that the app created (act app_pay) as paid. */
    public static synchronized void markPaid(String order) {
        if (instance != null)
            instance.orders.replace(order, true);
    }

    /** The order numbers created so far, oldest first. */
    public static synchronized List<String> orders() {
        return instance == null ? List.of() : new ArrayList<>(instance.orders.keySet());
    }

    /** The bodies POSTed to /analytics so far, each Base64-encoded, oldest first. */
    public static synchronized List<String> analyticsReceived() {
        return instance == null ? List.of() : new ArrayList<>(instance.analytics);
    }

    private static String part(int i) {
        return AppUtils.readPropertyPart(StandInServer.class, i);
    }

    private static String path(int i) {
        return URI.create(part(i)).getPath();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            List<String[]> q = params(ex.getRequestURI().getRawQuery(), true);
            byte[] body = ex.getRequestBody().readAllBytes();
            String resPath = URI.create(res).getPath();
            if (path.startsWith(resPath)) {
                InputStream in = path.contains("..") ? null : StandInServer.class.getResourceAsStream("res/" + path.substring(resPath.length()));
                if (in == null)
                    send(ex, 404, "not found");
                else
                    try (in) {
                        send(ex, 200, in.readAllBytes(), path.endsWith(".png") ? "image/png" : "video/mp4");
                    }
            } else if (path.equals("/analytics")) {
                analytics.add(Base64.getEncoder().encodeToString(body));
                send(ex, 200, "ok");
            } else if (path.equals(path(0))) {
                send(ex, 200, member(get(q, "appid"), get(q, "act"), params(new String(body, StandardCharsets.UTF_8), true)));
            } else if (path.equals("/pay")) {
                Boolean paid = orders.get(get(q, "oid"));
                send(ex, paid == null ? 404 : 200, paid == null ? "not found" : "订单 " + get(q, "oid") + (paid ? "：已付款" : "：待付款"));
            } else if (get(q, "keytime") == null || !Md5Util.md5(part(18) + get(q, "keytime")).equals(get(q, "token"))) {
                send(ex, 403, "forbidden");
            } else {
                Object answer = video(path, q);
                if (answer == null)
                    send(ex, 404, "not found");
                else
                    send(ex, 200, aes(answer instanceof String ? (String) answer : gson.toJson(answer)));
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    /** The token-checked, encrypted answers. */
    private Object video(String path, List<String[]> q) {
        int page = get(q, "page") == null ? 1 : Integer.parseInt(get(q, "page"));
        if (path.equals(path(15)))
            return data.get("types");
        if (path.equals(path(10))) {
            List<String> types = all(q, "type");
            int id = Integer.parseInt(types.get(0));
            String cls = types.size() > 1 ? types.get(1) : null, area = get(q, "area"), year = get(q, "year");
            return page(titles(t -> (num(t, "type_id") == id || num(t, "sub") == id) && (cls == null || cls.equals(str(t, "class")))
                    && (area == null || area.equals(str(t, "area"))) && (year == null || year.equals(str(t, "year")))), page);
        }
        if (path.equals(path(12))) {
            String cls = get(q, "class");
            return page(titles(t -> matches(t, get(q, "kw")) && (cls == null || cls.equalsIgnoreCase(kind(t)))), page);
        }
        if (path.equals(path(11))) {
            String kw = get(q, "kw");
            if (kw == null || kw.isEmpty())
                return data.get("hot");
            return titles(t -> matches(t, kw)).stream().limit(10).map(t -> str(t, "title")).collect(Collectors.toList());
        }
        if (path.equals(path(13))) {
            List<JsonElement> all = list(data.getAsJsonArray("wallpapers"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200");
            answer.addProperty("msg", "");
            answer.addProperty("totalpage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            answer.add("data", gson.toJsonTree(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))));
            return answer;
        }
        if (path.equals("/api.php/" + part(2) + "/config"))
            return "success";
        if (path.equals("/vod/detail")) {
            List<JsonObject> found = titles(t -> str(t, "id").equals(get(q, "id")));
            return found.isEmpty() ? null : detail(found.get(0));
        }
        return null;
    }

    private JsonObject detail(JsonObject t) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"title", "director", "actor", "intro"})
            d.add(key, t.get(key));
        d.addProperty("id", str(t, "id"));
        d.add("type", gson.toJsonTree(str(t, "class").isEmpty() ? List.of() : List.of(str(t, "class"))));
        d.add("area", gson.toJsonTree(List.of(str(t, "area"))));
        d.addProperty("img_url", res + "poster.png");
        d.addProperty("pubtime", str(t, "year"));
        if (!kind(t).equals("MOVIE"))
            d.addProperty("cur_episode", str(t, "eps"));
        d.addProperty("trunk", state(t));
        JsonArray sources = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("sources")) {
            JsonObject source = s.getAsJsonObject().deepCopy();
            JsonArray episodes = new JsonArray();
            for (int n = 1; n <= episodes(t); n++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("title", kind(t).equals("MOVIE") ? "正片" : "第" + n + "集");
                episode.addProperty("url", res + "clip.mp4?id=" + str(t, "id") + "&from=" + str(source, "from") + "&ep=" + n);
                episodes.add(episode);
            }
            source.add("list", episodes);
            sources.add(source);
        }
        d.add("videolist", sources);
        JsonObject about = new JsonObject();
        about.add("similary", gson.toJsonTree(titles(o -> o != t && num(o, "type_id") == num(t, "type_id")
                && str(o, "class").equals(str(t, "class"))).stream().limit(6).map(this::item).collect(Collectors.toList())));
        about.add("actor", gson.toJsonTree(titles(o -> o != t && list(o.getAsJsonArray("actor")).stream()
                .anyMatch(list(t.getAsJsonArray("actor"))::contains)).stream().limit(6).map(this::item).collect(Collectors.toList())));
        d.add("about", about);
        return d;
    }

    /** A VodTypeInfo page of the titles. */
    private JsonObject page(List<JsonObject> found, int page) {
        JsonObject info = new JsonObject();
        info.addProperty("pageindex", page);
        info.addProperty("videonum", found.size());
        info.addProperty("totalpage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        info.addProperty("pagesize", PAGE_SIZE);
        info.add("data", gson.toJsonTree(found.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(this::item).collect(Collectors.toList())));
        return info;
    }

    /** A VodDataInfo of the title. */
    private JsonObject item(JsonObject t) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(t, "id"));
        item.addProperty("title", str(t, "title"));
        item.addProperty("pic", res + "poster.png");
        item.addProperty("state", state(t));
        item.addProperty("nextlink", base + "/vod/detail?id=" + str(t, "id"));
        item.addProperty("type", kind(t));
        return item;
    }

    private String member(String appid, String act, List<String[]> form) {
        String plain;
        try {
            plain = Rc4Codec.decryptHex(get(form, "data"), part(5));
        } catch (RuntimeException e) {
            return "{\"code\":101}";
        }
        if (!part(3).equals(appid) || !Md5Util.md5(plain + "&" + part(4)).equals(get(form, "sign")))
            return "{\"code\":101}";
        List<String[]> p = params(plain, false);
        switch (String.valueOf(act)) {
            case "login":
                for (JsonElement a : data.getAsJsonArray("accounts")) {
                    JsonObject account = a.getAsJsonObject();
                    if (str(account, "name").equals(get(p, "account")) && str(account, "password").equals(get(p, "password"))) {
                        String token = Md5Util.md5(get(p, "account") + System.nanoTime());
                        accountOfToken.put(token, get(p, "account"));
                        tokenOfAccount.put(get(p, "account"), token);
                        return reply(200, token);
                    }
                }
                return reply(151, "账号或密码错误");
            case "motion":
                String account = accountOfToken.get(get(p, "token"));
                return "{\"code\":" + (account == null ? 126 : get(p, "token").equals(tokenOfAccount.get(account)) ? 200 : 127) + "}";
            case "get_info":
                return reply(200, Rc4Codec.encryptHex("{\"vip\":\"0\"}", part(5)));
            case "card":
                return "{\"code\":149}";
            case "app_goods":
                return reply(200, Rc4Codec.encryptHex(gson.toJson(data.get("goods")), part(5)));
            case "app_pay":
                if (!list(data.getAsJsonArray("ways")).contains(gson.toJsonTree(get(p, "way"))) || get(p, "order") == null)
                    return "{\"code\":135}";
                orders.put(get(p, "order"), false);
                JsonObject order = new JsonObject();
                order.addProperty("msg", "订单请求成功,请于5分钟内完成付款！");
                order.addProperty("qr_url", base + "/pay?oid=" + get(p, "order"));
                return reply(200, Rc4Codec.encryptHex(gson.toJson(order), part(5)));
            case "pay_res":
                Boolean paid = orders.get(get(p, "oid"));
                return "{\"code\":" + (paid == null ? 155 : paid ? 200 : 154) + "}";
            default:
                return "{\"code\":101}";
        }
    }

    private String reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return gson.toJson(reply);
    }

    private List<JsonObject> titles(Predicate<JsonObject> filter) {
        return list(data.getAsJsonArray("titles")).stream().map(JsonElement::getAsJsonObject).filter(filter).collect(Collectors.toList());
    }

    private boolean matches(JsonObject t, String kw) {
        return kw == null || str(t, "title").contains(kw) || str(t, "py").contains(kw.toUpperCase());
    }

    /** «MOVIE» for the titles of a category named «电影», as the app tells them; «TVPLAY» else. */
    private String kind(JsonObject t) {
        return categoryName(t).contains("电影") ? "MOVIE" : "TVPLAY";
    }

    private String categoryName(JsonObject t) {
        for (JsonElement type : data.getAsJsonArray("types"))
            if (num(type.getAsJsonObject(), "type_id") == num(t, "type_id"))
                return str(type.getAsJsonObject(), "name");
        return "";
    }

    private int episodes(JsonObject t) {
        return t.has("eps") ? num(t, "eps") : 1;
    }

    private String state(JsonObject t) {
        return kind(t).equals("MOVIE") ? "HD" : "全" + episodes(t) + "集";
    }

    private static String aes(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(part(16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(part(17).getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The pairs of a query string or form body, in order (a name may come twice). */
    private static List<String[]> params(String raw, boolean decode) {
        List<String[]> pairs = new ArrayList<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i), value = i < 0 ? "" : pair.substring(i + 1);
            pairs.add(decode ? new String[] {URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8)}
                    : new String[] {key, value});
        }
        return pairs;
    }

    private static List<String> all(List<String[]> pairs, String key) {
        return pairs.stream().filter(p -> p[0].equals(key)).map(p -> p[1]).collect(Collectors.toList());
    }

    private static String get(List<String[]> pairs, String key) {
        List<String> values = all(pairs, key);
        return values.isEmpty() ? null : values.get(0);
    }

    private static List<JsonElement> list(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).collect(Collectors.toList());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
