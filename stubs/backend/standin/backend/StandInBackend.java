// Stand-in backend of co.caldefen.driver: a small Parse-Server-style HTTP server (JDK HttpServer + Gson) on loopback.
// It stands in for the app's remote backend so that no request leaves this machine: every cloud function the app
// calls under /parse/functions/<name>, the Parse REST endpoints the Parse SDK uses (users/me, logout,
// classes/<C>, files) and the absolute-URL paths the app's OkHttp client sends to the same host (/static/vehicles.json,
// /static/places_v2.json, /upload-photo, /complete_driver_profile). It keeps its own state in memory, seeded from
// seed/*.json and changed by the calls; the "SMS" with a login code is printed to stdout.
// Tests: StandInBackend.startForTests() (127.0.0.1:1337, the address of the backend_url resource); by hand: main().
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StandInBackend {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 1337;
    public static final String APP_ID = "YOUR_PARSE_APP_ID";
    static final String BASE = "http://" + HOST + ":" + PORT;
    static final int PAGE = 10;
    static final long DAY = 24L * 3600 * 1000;
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();
    static final java.lang.reflect.Type MAP = new TypeToken<Map<String, Object>>() {}.getType();
    private static StandInBackend running;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** Rows of each Parse class by class name; private fields of a row start with "_" and are never sent. */
    private final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();      // session token -> user objectId
    private final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code sent
    private final Map<String, Long> smsTimes = new HashMap<>();        // phone -> when it was sent
    private final Map<String, byte[]> files = new HashMap<>();         // file name -> bytes
    private Map<String, Object> places;
    private List<Object> vehicles;

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stand-in-backend"); t.setDaemon(true); return t; }));
        reset();
        server.start();
    }

    /**
     * Starts the server once per JVM on 127.0.0.1:1337 and puts its state back to the seed. While another process
     * holds the port (another test run on this machine), it waits for it up to two minutes.
     */
    public static synchronized StandInBackend startForTests() {
        for (int tries = 0; running == null; tries++) {
            try {
                running = new StandInBackend(PORT);
            } catch (IOException e) {
                if (tries >= 240) throw new IllegalStateException("stand-in backend cannot listen on " + BASE, e);
                try { Thread.sleep(500); } catch (InterruptedException i) { throw new IllegalStateException(i); }
            }
        }
        running.reset();
        return running;
    }

    /** Runs the server in the foreground (the README's start command); an argument sets another port. */
    public static void main(String[] args) throws IOException, InterruptedException {
        running = new StandInBackend(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in backend on http://" + HOST + ":" + (args.length > 0 ? args[0] : PORT) + "/parse/ (app id " + APP_ID + "); Ctrl-C stops it");
        new java.util.concurrent.CountDownLatch(1).await();
    }

    public void stop() {
        server.stop(0);
        synchronized (StandInBackend.class) { if (running == this) running = null; }
    }

    // ------------------------------------------------------------------ state, seed and test accessors

    public synchronized void reset() {
        db.clear(); sessions.clear(); smsCodes.clear(); smsTimes.clear(); files.clear();
        places = GSON.fromJson(seed("places.json"), MAP);
        vehicles = GSON.fromJson(seed("vehicles.json"), new TypeToken<List<Object>>() {}.getType());
        Map<String, List<Map<String, Object>>> data = GSON.fromJson(seed("data.json"),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        long now = System.currentTimeMillis();
        data.forEach((cls, rows) -> {
            for (int i = 0; i < rows.size(); i++) { // seed rows are listed newest first, a minute apart
                Map<String, Object> row = rows.get(i);
                row.put("createdAt", iso(now - (i + 1) * 60_000L));
                row.put("updatedAt", row.get("createdAt"));
                Object days = row.remove("_premium_days");
                if (days != null) row.put("_premium_until", now + ((Number) days).longValue() * DAY);
            }
            db.put(cls, rows);
        });
        for (String cls : new String[]{"new_load", "new_hamkar_load"}) for (Map<String, Object> l : table(cls)) completeLoad(l, cls);
    }

    /** The in-memory data: class name -> rows (live objects; read them under synchronized(backend)). */
    public Map<String, List<Map<String, Object>>> state() { return db; }

    public synchronized List<Map<String, Object>> rows(String className) { return new ArrayList<>(table(className)); }

    /** The last login code "sent by SMS" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    /** Opens a session for a seeded or created user, as verify_user does; returns its token. */
    public synchronized String sessionFor(String phone) {
        Map<String, Object> u = userByPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return newSession(u);
    }

    public synchronized Map<String, Object> user(String phone) { return userByPhone(phone); }

    /** Sets or ends a user's premium subscription (30 days from now when active). */
    public synchronized void setSubscription(String phone, boolean active) {
        Map<String, Object> u = userByPhone(phone);
        if (active) u.put("_premium_until", System.currentTimeMillis() + 30 * DAY); else u.remove("_premium_until");
    }

    /** A test's own payment: marks the pending payment with this token (or Bazaar payload) paid and extends the plan. */
    public synchronized void confirmPayment(String tokenOrPayload) {
        Map<String, Object> p = first("payment", r -> tokenOrPayload.equals(r.get("token")) || tokenOrPayload.equals(r.get("objectId")));
        if (p == null) throw new IllegalArgumentException("no payment " + tokenOrPayload);
        if (!"paid".equals(p.get("status"))) {
            p.put("status", "paid");
            extendPremium(byId("_User", (String) p.get("user_id")), ((Number) p.get("days")).longValue());
        }
    }

    private String seed(String name) {
        try (InputStream in = StandInBackend.class.getResourceAsStream("seed/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Path p = Paths.get("stubs/backend/standin/backend/seed", name);
            return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    private List<Map<String, Object>> table(String cls) { return db.computeIfAbsent(cls, k -> new ArrayList<>()); }

    private Map<String, Object> first(String cls, Predicate<Map<String, Object>> p) {
        return table(cls).stream().filter(p).findFirst().orElse(null);
    }

    private List<Map<String, Object>> where(String cls, Predicate<Map<String, Object>> p) {
        return table(cls).stream().filter(p).collect(Collectors.toList());
    }

    private Map<String, Object> byId(String cls, String id) { return id == null ? null : first(cls, r -> id.equals(r.get("objectId"))); }

    private Map<String, Object> userByPhone(String phone) { return first("_User", r -> Objects.equals(phone, r.get("username"))); }

    private Map<String, Object> insert(String cls, Map<String, Object> row) {
        row.putIfAbsent("objectId", newId());
        String now = iso(System.currentTimeMillis());
        row.put("createdAt", now);
        row.put("updatedAt", now);
        table(cls).add(0, row);
        return row;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String newId() {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 10; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    private String newSession(Map<String, Object> user) {
        String token = "r:" + newId() + newId() + newId();
        sessions.put(token, (String) user.get("objectId"));
        return token;
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static long parseIso(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(s.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s).getTime();
        } catch (Exception e) {
            throw new Err(141, "invalid date " + s);
        }
    }

    static long created(Map<String, Object> r) { return parseIso((String) r.get("createdAt")); }

    // ------------------------------------------------------------------ HTTP

    static final class Err extends RuntimeException {
        final int code, status;
        Err(int code, String message) { this(code, message, code == 101 ? 404 : 400); }
        Err(int code, String message, int status) { super(message); this.code = code; this.status = status; }
    }

    private static Err biz(String message) { return new Err(141, message); }

    private void handle(HttpExchange x) throws IOException {
        // Every successful answer goes out with status 200, whereas Parse Server answers the
        // creation of an object (POST to classes/<C>) and of a file with 201 Created.
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes();
            String ctype = Optional.ofNullable(x.getRequestHeaders().getFirst("Content-Type")).orElse("");
            String token = x.getRequestHeaders().getFirst("X-Parse-Session-Token");
            Object result;
            synchronized (this) {
                Map<String, Object> me = null;
                if (token != null && !token.isEmpty() && !path.startsWith("/static/") && !path.startsWith("/parse/files/")
                        && !path.endsWith(".png") && !path.endsWith(".jpg")) {
                    me = byId("_User", sessions.get(token));
                    if (me == null) throw new Err(209, "invalid session token");
                }
                // A GET for a file name that was never stored still answers 200 with the 1x1 PNG,
                // and any .png or .jpg path does the same; Parse Server answers an unknown file
                // with 404.
                if (path.startsWith("/parse/files/") && x.getRequestMethod().equals("GET")) {
                    byte[] f = files.get(path.substring(path.lastIndexOf('/') + 1));
                    out = f != null ? f : PNG; type = "image/png"; result = null;
                } else if ((path.endsWith(".png") || path.endsWith(".jpg")) && x.getRequestMethod().equals("GET")) {
                    out = PNG; type = "image/png"; result = null;
                } else {
                    out = null;
                    result = route(x.getRequestMethod(), path, x.getRequestURI().getRawQuery(), ctype, body, me, token);
                }
            }
            if (out == null) out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (Err e) {
            status = e.status;
            out = GSON.toJson(obj("code", e.code, "error", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            out = GSON.toJson(obj("code", 141, "error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    private Object route(String method, String path, String query, String ctype, byte[] body, Map<String, Object> me, String token) {
        switch (path) {
            case "/static/vehicles.json": return vehicles;
            case "/static/places_v2.json": return places;
            case "/upload-photo": return uploadPhoto(multipart(ctype, body), need(me));
            case "/complete_driver_profile": return completeProfile(multipart(ctype, body), need(me));
        }
        if (!path.startsWith("/parse/")) throw new Err(404, "no such path " + path, 404);
        String p = path.substring("/parse/".length());
        if (p.startsWith("functions/")) {
            String name = p.substring("functions/".length()).trim();
            Map<String, Object> params = params(ctype, body);
            return obj("result", function(name, params, me));
        }
        Map<String, Object> params = p.startsWith("files/") ? new LinkedHashMap<>() : params(ctype, body); // a file is bytes
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) params.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        if (params.get("_method") != null) method = (String) params.remove("_method");
        if (p.equals("users/me")) return plain(userJson(need(me), token));
        if (p.startsWith("events/")) return obj(); // ParseAnalytics
        if (p.equals("logout")) { if (token != null) sessions.remove(token); return obj(); }
        if (p.startsWith("files/") && method.equals("POST")) {
            String name = newId() + "_" + p.substring(p.lastIndexOf('/') + 1);
            files.put(name, body);
            return obj("name", name, "url", fileUrl(name));
        }
        if (p.startsWith("classes/")) return classes(method, p.substring("classes/".length()).split("/"), params, me);
        throw new Err(404, "no such path " + path, 404);
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** JSON or form body as a map; an empty body is {}. */
    private static Map<String, Object> params(String ctype, byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        Map<String, Object> m = new LinkedHashMap<>();
        if (s.isEmpty()) return m;
        if (ctype.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            return m;
        }
        Map<String, Object> j = GSON.fromJson(s, MAP);
        return j == null ? m : j;
    }

    /** multipart/form-data parts by name: a String for text parts, byte[] for parts with a file name. */
    private static Map<String, Object> multipart(String ctype, byte[] body) {
        Map<String, Object> parts = new LinkedHashMap<>();
        int b = ctype.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + ctype.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(n.group(1), head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static Map<String, Object> need(Map<String, Object> me) {
        if (me == null) throw new Err(209, "invalid session token");
        return me;
    }

    // ------------------------------------------------------------------ Parse REST classes (the SDK's own calls)

    private Object classes(String method, String[] p, Map<String, Object> params, Map<String, Object> me) {
        String cls = p[0];
        String id = p.length > 1 ? p[1] : null;
        // A query reads only where, order, skip, limit and keys. count and include are never read,
        // so no count field comes back and pointers stay unfetched, whereas Parse Server returns
        // the count and fetches the included objects.
        if (id == null && method.equals("GET")) return obj("results", query(cls, params));
        if (id == null && method.equals("POST")) {
            Map<String, Object> row = new LinkedHashMap<>();
            applyOps(row, params);
            insert(cls, row);
            return obj("objectId", row.get("objectId"), "createdAt", row.get("createdAt"));
        }
        Map<String, Object> row = byId(cls, id);
        if (row == null) throw new Err(101, "Object not found.");
        if (method.equals("GET")) return plain(cls.equals("_User") ? userJson(row, null) : row);
        if (method.equals("PUT")) {
            if (cls.equals("_User") && row != me) throw new Err(206, "cannot modify user " + id);
            applyOps(row, params);
            row.put("updatedAt", iso(System.currentTimeMillis()));
            return obj("updatedAt", row.get("updatedAt"));
        }
        if (method.equals("DELETE")) { table(cls).remove(row); return obj(); }
        throw new Err(404, "unsupported " + method, 404);
    }

    @SuppressWarnings("unchecked")
    private static void applyOps(Map<String, Object> row, Map<String, Object> changes) {
        changes.forEach((k, v) -> {
            // ACL is dropped here and no read or write checks one, while Parse Server stores each
            // object's ACL and filters access by it.
            if (k.startsWith("_") || k.equals("objectId") || k.equals("createdAt") || k.equals("updatedAt") || k.equals("ACL")) return;
            if (v instanceof Map && ((Map<String, Object>) v).get("__op") != null) {
                Map<String, Object> op = (Map<String, Object>) v;
                switch ((String) op.get("__op")) {
                    case "Delete": row.remove(k); return;
                    case "Increment": { double n = num(row.get(k)) + num(op.get("amount")); row.put(k, n == Math.rint(n) ? (Object) (long) n : n); return; }
                    default: {
                        // Any __op other than Delete, Increment, Add and Remove lands here and
                        // acts like AddUnique, so Parse's relation operations (AddRelation,
                        // RemoveRelation) and Batch are not handled as Parse Server handles them.
                        List<Object> list = row.get(k) instanceof List ? new ArrayList<>((List<Object>) row.get(k)) : new ArrayList<>();
                        List<Object> objects = (List<Object>) op.get("objects");
                        if (op.get("__op").equals("Remove")) list.removeAll(objects);
                        else for (Object o : objects) if (op.get("__op").equals("Add") || !list.contains(o)) list.add(o);
                        row.put(k, list);
                        return;
                    }
                }
            }
            row.put(k, v);
        });
    }

    @SuppressWarnings("unchecked")
    private List<Object> query(String cls, Map<String, Object> params) {
        Object w = params.get("where");
        Map<String, Object> where = w instanceof String ? GSON.fromJson((String) w, MAP) : w == null ? obj() : (Map<String, Object>) w;
        // Only $in, $ne, a Pointer compared by objectId, and plain equality (numbers by value) are
        // evaluated. Any other constraint, such as $lt, $gt, $exists or $regex, is compared to the
        // field as a literal map, unlike Parse Server, which evaluates it.
        List<Map<String, Object>> rows = where(cls, r -> where.entrySet().stream().allMatch(e -> {
            Object want = e.getValue(), have = r.get(e.getKey());
            if (want instanceof Map && ((Map<String, Object>) want).containsKey("$in")) return ((List<Object>) ((Map<String, Object>) want).get("$in")).contains(have);
            if (want instanceof Map && ((Map<String, Object>) want).containsKey("$ne")) return !Objects.equals(((Map<String, Object>) want).get("$ne"), have);
            if (want instanceof Map && "Pointer".equals(((Map<String, Object>) want).get("__type")) && have instanceof Map) return Objects.equals(((Map<String, Object>) want).get("objectId"), ((Map<String, Object>) have).get("objectId"));
            return Objects.equals(want, have) || (want instanceof Number && have instanceof Number && num(want) == num(have));
        }));
        String order = (String) params.get("order");
        if (order != null) {
            List<String> keys = Arrays.asList(order.split(","));
            Collections.reverse(keys);
            for (String key : keys) { // stable sorts, last key first
                boolean desc = key.startsWith("-");
                String f = desc ? key.substring(1) : key;
                // Values sort as strings unless every row's field is a number, so dates compare by
                // their ISO text and a missing field sorts as the text "null"; Parse Server orders
                // by each field's stored type.
                Comparator<Map<String, Object>> c = Comparator.comparing(r -> String.valueOf(r.get(f)));
                if (rows.stream().allMatch(r -> r.get(f) instanceof Number)) c = Comparator.comparingDouble(r -> num(r.get(f)));
                rows.sort(desc ? c.reversed() : c);
            }
        }
        int skip = (int) num(params.getOrDefault("skip", 0)), limit = (int) num(params.getOrDefault("limit", 100));
        Set<String> keys = params.get("keys") == null ? null : new HashSet<>(Arrays.asList(((String) params.get("keys")).split(",")));
        return rows.stream().skip(skip).limit(limit).map(r -> {
            Map<String, Object> m = plain(r);
            if (keys != null) m.keySet().removeIf(k -> !keys.contains(k) && !k.equals("objectId") && !k.equals("createdAt") && !k.equals("updatedAt"));
            return m;
        }).collect(Collectors.toList());
    }

    /** A row as Parse REST sends it: private "_" fields (and a function result's "__type"/"className") left out. */
    private static Map<String, Object> plain(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>();
        row.forEach((k, v) -> { if (!k.startsWith("_") && !k.equals("className")) m.put(k, v); });
        return m;
    }

    /** A row as a Parse object inside a function result: {"__type":"Object","className":...} (the SDK decodes a ParseObject). */
    private static Map<String, Object> po(String cls, Map<String, Object> row) {
        Map<String, Object> m = obj("__type", "Object", "className", cls);
        m.putAll(plain(row));
        return m;
    }

    private static List<Object> pos(String cls, List<Map<String, Object>> rows) {
        return rows.stream().map(r -> po(cls, r)).collect(Collectors.toList());
    }

    private Map<String, Object> userJson(Map<String, Object> u, String token) {
        Map<String, Object> m = po("_User", u);
        m.put("driver_profile_percent", profilePercent(u));
        if (token != null) m.put("sessionToken", token);
        return m;
    }

    private static String fileUrl(String name) { return BASE + "/parse/files/" + APP_ID + "/" + name; }

    private Map<String, Object> storeFile(String name, byte[] bytes) {
        String stored = newId() + "_" + name;
        files.put(stored, bytes);
        return obj("__type", "File", "name", stored, "url", fileUrl(stored));
    }

    /** A 1x1 PNG for file URLs nothing was uploaded to. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    // ------------------------------------------------------------------ parameter readers

    static double num(Object o) {
        if (o == null || "".equals(o)) return 0;
        if (o instanceof Number) return ((Number) o).doubleValue();
        return Double.parseDouble(o.toString().trim());
    }

    /** A text parameter; null, JSON null and "" all mean "not given". */
    static String str(Map<String, Object> p, String k) {
        Object o = p.get(k);
        if (o == null) return null;
        String s = o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
        return s.trim().isEmpty() || s.equals("null") ? null : s.trim();
    }

    static boolean bool(Map<String, Object> p, String k) {
        Object o = p.get(k);
        return o instanceof Boolean ? (Boolean) o : o != null && o.toString().equalsIgnoreCase("true");
    }

    /** A date given as {"__type":"Date","iso":...}, an ISO string or epoch milliseconds; null when absent. */
    @SuppressWarnings("unchecked")
    static Long date(Map<String, Object> p, String k) {
        Object o = p.get(k);
        if (o instanceof Map) o = ((Map<String, Object>) o).get("iso");
        if (o == null || o.toString().isEmpty() || o.toString().equals("null")) return null;
        if (o instanceof Number || o.toString().matches("\\d+(\\.0)?")) return (long) num(o);
        return parseIso(o.toString());
    }

    /** A location given as a GeoPoint, with or without "__type": [latitude, longitude]; null when absent. */
    @SuppressWarnings("unchecked")
    static double[] geo(Object o) {
        if (!(o instanceof Map)) return null;
        Map<String, Object> m = (Map<String, Object>) o;
        if (m.get("latitude") == null || m.get("longitude") == null) return null;
        return new double[]{num(m.get("latitude")), num(m.get("longitude"))};
    }

    static Map<String, Object> geoPoint(double[] g) { return obj("__type", "GeoPoint", "latitude", g[0], "longitude", g[1]); }

    static double km(double[] a, double[] b) {
        double r = Math.PI / 180, dLat = (b[0] - a[0]) * r, dLon = (b[1] - a[1]) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> city(String ostan, String city) {
        for (Object o : (List<Object>) places.get("cities")) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (c.get("city").equals(city) && (ostan == null || c.get("state").equals(ostan))) return c;
        }
        return null;
    }

    private static double[] at(Map<String, Object> c) { return new double[]{num(c.get("latitude")), num(c.get("longitude"))}; }

    private Map<String, Object> config(String name) { return first("config", r -> name.equals(r.get("name"))); }

    private int configInt(String name) { return (int) num(config(name).get("amount")); }

    // ------------------------------------------------------------------ users, subscriptions, loads

    private static boolean premium(Map<String, Object> u) {
        Object until = u.get("_premium_until");
        return until != null && num(until) > System.currentTimeMillis();
    }

    private static int daysLeft(Map<String, Object> u) {
        return premium(u) ? (int) Math.ceil((num(u.get("_premium_until")) - System.currentTimeMillis()) / DAY) : 0;
    }

    private static void extendPremium(Map<String, Object> u, long days) {
        long from = Math.max(System.currentTimeMillis(), (long) num(u.get("_premium_until")));
        u.put("_premium_until", from + days * DAY);
    }

    private static final String[] PROFILE = {"name", "living_ostan", "living_city", "vehicle", "barbar", "code_meli",
            "shomare_pelak", "smart_machine_code", "address", "profile_image"};

    private static int profilePercent(Map<String, Object> u) {
        long filled = Arrays.stream(PROFILE).filter(k -> u.get(k) != null && !"".equals(u.get(k))).count();
        return (int) (filled * 100 / PROFILE.length);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> auth(Map<String, Object> u) {
        return (Map<String, Object>) u.computeIfAbsent("_auth", k -> obj("status", "waiting"));
    }

    /** Fills a seeded load's derived fields: owner data, coordinates, distance, toman per km, counters. */
    private void completeLoad(Map<String, Object> l, String cls) {
        Map<String, Object> owner = byId("load_owner", (String) l.get("user"));
        if (owner != null) {
            l.putIfAbsent("owner_name", owner.get("name"));
            l.putIfAbsent("load_owner_fullName", owner.get("name"));
            l.putIfAbsent("call_phone_num", owner.get("username"));
            l.putIfAbsent("load_owner_role", owner.get("load_owner_role"));
            l.putIfAbsent("owner_verified", owner.get("owner_verified"));
        }
        Map<String, Object> from = city((String) l.get("loading_ostan"), (String) l.get("loading_city"));
        Map<String, Object> to = city((String) l.get("destination_ostan"), (String) l.get("destination_city"));
        if (from != null) {
            l.put("latitude", num(from.get("latitude")));
            l.put("longitude", num(from.get("longitude")));
            l.put("location", geoPoint(at(from)));
            if (to != null) {
                long d = Math.round(km(at(from), at(to)));
                l.put("distance", d);
                l.put("freight_rates", d == 0 ? 0 : Math.round(num(l.get("driver_safi")) / d));
            }
        }
        for (String k : new String[]{"views", "requests", "informed_drivers_num"}) l.putIfAbsent(k, 0L);
        l.putIfAbsent("get_calls", true);
        l.putIfAbsent("get_sms", false);
        l.putIfAbsent("confirmed", true);
        l.putIfAbsent("publisher", "load_owner");
        l.put("is_hamkar_load", cls.equals("new_hamkar_load"));
    }

    private String loadClass(Map<String, Object> p) { return bool(p, "is_hamkar_load") ? "new_hamkar_load" : "new_load"; }

    private Map<String, Object> loadById(String id) {
        Map<String, Object> l = byId("new_load", id);
        return l != null ? l : byId("new_hamkar_load", id);
    }

    private static String clsOf(Map<String, Object> load) { return Boolean.TRUE.equals(load.get("is_hamkar_load")) ? "new_hamkar_load" : "new_load"; }

    /** A load for the Retrofit screens: as the old ones get it, but loading_date/loading_time in epoch seconds (Load.kt reads Int). */
    private static Map<String, Object> loadV2(Map<String, Object> l) {
        Map<String, Object> m = po(clsOf(l), l);
        for (String k : new String[]{"loading_date", "loading_time"}) if (m.get(k) != null) m.put(k, (long) num(m.get(k)) / 1000);
        return m;
    }

    private static boolean matches(Map<String, Object> row, Map<String, Object> p, String... keys) {
        for (String k : keys) { String want = str(p, k); if (want != null && !want.equals(row.get(k))) return false; }
        return true;
    }

    private static <T> List<T> page(List<T> rows, int skip) { return rows.stream().skip(Math.max(skip, 0)).limit(PAGE).collect(Collectors.toList()); }

    private static final Comparator<Map<String, Object>> NEWEST = Comparator.comparing((Map<String, Object> r) -> (String) r.get("createdAt")).reversed();

    /** Load details shared by the old and new detail screens; counts a view against the free daily views. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> loadDetails(Map<String, Object> p, Map<String, Object> me, boolean v2) {
        String id = str(p, "loadId") != null ? str(p, "loadId") : str(p, "load_id");
        Map<String, Object> load = byId(loadClass(p), id);
        if (load == null) load = loadById(id);
        if (load == null) throw new Err(101, "Object not found.");
        String today = iso(System.currentTimeMillis()).substring(0, 10);
        if (!today.equals(me.get("_views_day"))) { me.put("_views_day", today); me.put("_views", new ArrayList<>()); }
        List<Object> seen = (List<Object>) me.get("_views");
        if (!premium(me)) {
            if (Boolean.TRUE.equals(load.get("premium"))) throw biz("4009");
            if (!seen.contains(id) && seen.size() >= configInt("free_load_views")) throw biz("4009");
        }
        if (!seen.contains(id)) { seen.add(id); load.put("views", (long) num(load.get("views")) + 1); }
        Map<String, Object> owner = byId("load_owner", (String) load.get("user"));
        Map<String, Object> ownerMap = obj();
        List<Map<String, Object>> comments = ownerComments((String) load.get("user"));
        if (owner != null) {
            ownerMap.put("rating_value", rating(owner, comments));
            for (String k : new String[]{"company_name", "barbari_name"}) if (owner.get(k) != null) ownerMap.put(k, owner.get(k));
        }
        String loadId = (String) load.get("objectId");
        Map<String, Object> req = first("request", r -> loadId.equals(r.get("load_id")) && me.get("objectId").equals(r.get("driver_id")));
        Map<String, Object> res = obj("load", v2 ? loadV2(load) : po(clsOf(load), load), "loadOwner", ownerMap,
                "driverRequest", req == null ? null : po("request", req),
                "comments", pos("comment", page(comments, 0)), "commentsCount", comments.size());
        if (v2) res.put("remainingViewCount", remainingViews(me));
        return res;
    }

    @SuppressWarnings("unchecked")
    private int remainingViews(Map<String, Object> me) {
        if (premium(me)) return -1;
        String today = iso(System.currentTimeMillis()).substring(0, 10);
        int used = today.equals(me.get("_views_day")) ? ((List<Object>) me.get("_views")).size() : 0;
        return Math.max(0, configInt("free_load_views") - used);
    }

    private List<Map<String, Object>> ownerComments(String ownerId) {
        List<Map<String, Object>> c = where("comment", r -> Objects.equals(ownerId, r.get("loadowner_id")));
        c.sort(NEWEST);
        return c;
    }

    /** The owner's mean comment stars (one decimal), or the seeded rating when nobody commented yet. */
    private static Object rating(Map<String, Object> owner, List<Map<String, Object>> comments) {
        if (comments.isEmpty()) return owner.get("rating_value");
        double mean = comments.stream().mapToDouble(c -> num(c.get("stars"))).average().orElse(0);
        return Math.round(mean * 10) / 10.0;
    }

    private boolean calledOwner(Map<String, Object> me, String ownerId) {
        String myId = (String) me.get("objectId");
        if (first("driver_call", r -> myId.equals(r.get("driver_id")) && Objects.equals(ownerId, r.get("loadowner_id"))) != null) return true;
        return first("call", r -> {  // rows the old screen saves itself: caller pointer + load_id
            Object caller = r.get("caller");
            Map<String, Object> l = loadById((String) r.get("load_id"));
            return caller instanceof Map && myId.equals(((Map<?, ?>) caller).get("objectId")) && l != null && Objects.equals(ownerId, l.get("user"));
        }) != null;
    }

    private List<Map<String, Object>> returning(String kind, Map<String, Object> p, Map<String, Object> me) {
        Map<String, Object> load = loadById(str(p, "loadId"));
        String origin = load != null ? (String) load.get("destination_city") : str(p, "loading_city");
        String back = load != null ? (String) load.get("loading_city") : str(p, "destination_city");
        String home = str(p, "living_city") != null ? str(p, "living_city") : (String) me.get("living_city");
        String vehicle = str(p, "vehicle") != null ? str(p, "vehicle") : (String) me.get("vehicle");  // the count names none: the driver's own
        String barbar = str(p, "barbar") != null ? str(p, "barbar") : (String) me.get("barbar");
        String to = kind.equals("livingCity") ? home : kind.equals("loadingCity") ? back : null;
        List<Map<String, Object>> rows = where("new_load", r -> "published".equals(r.get("load_status")) && r != load
                && Objects.equals(origin, r.get("loading_city")) && (to == null || to.equals(r.get("destination_city")))
                && (vehicle == null || vehicle.equals(r.get("vehicle"))) && (barbar == null || barbar.equals(r.get("barbar"))));
        rows.sort(NEWEST);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> uploadPhoto(Map<String, Object> parts, Map<String, Object> me) {
        Object avatar = parts.get("avatar");
        if (!(avatar instanceof byte[])) throw biz("no avatar part");
        me.put("profile_image", storeFile(me.get("objectId") + ".jpg", (byte[]) avatar));
        return obj("result", me.get("profile_image"));
    }

    private Map<String, Object> completeProfile(Map<String, Object> parts, Map<String, Object> me) {
        Map<String, Object> a = auth(me);
        for (String card : new String[]{"vehicle_smart_card", "driver_smart_card"})
            if (parts.get(card) instanceof byte[]) a.put(card, storeFile(card + ".jpg", (byte[]) parts.get(card)).get("url"));
        String[][] map = {{"name", "name"}, {"national_code", "code_meli"}, {"living_city", "living_city"}, {"living_ostan", "living_ostan"},
                {"living_address", "address"}, {"vehicle", "vehicle"}, {"barbar", "barbar"}, {"smart_vehicle_code", "smart_machine_code"}};
        for (String[] m : map) if (str(parts, m[0]) != null) me.put(m[1], str(parts, m[0]));
        if (str(parts, "living_address") != null) a.put("living_address", str(parts, "living_address"));
        if (str(parts, "emergency_contact_number") != null) a.put("emergency_contact_number", str(parts, "emergency_contact_number"));
        String plate = str(parts, "shomare_pelak");
        if (plate != null) me.put("shomare_pelak", Arrays.stream(plate.replaceAll("[\\[\\]]", "").split(",")).map(String::trim).collect(Collectors.toList()));
        if ("auth".equals(str(parts, "action"))) { a.put("status", "waiting"); me.put("driver_verified", false); }
        me.put("updatedAt", iso(System.currentTimeMillis()));
        return obj("result", obj("status", a.get("status"), "driver_profile_percent", profilePercent(me)));
    }

    private String pay(Map<String, Object> me, long amount, long days, String planId, String discount) {
        Map<String, Object> p = insert("payment", obj("user_id", me.get("objectId"), "plan_id", planId, "amount", amount, "days", days,
                "discount_code", discount, "token", newId() + newId(), "status", "pending"));
        return (String) p.get("token");
    }

    private Map<String, Object> plan(Map<String, Object> p, String key) {
        Map<String, Object> plan = byId("premium_plan", str(p, key));
        if (plan == null) throw biz("1008");
        return plan;
    }

    private long discounted(String code, long price) {
        if (code == null) return price;
        Map<String, Object> d = first("discount_code", r -> code.equalsIgnoreCase((String) r.get("code")) && Boolean.TRUE.equals(r.get("active")));
        if (d == null) throw biz("invalid discount code");
        return price * (100 - (long) num(d.get("percent"))) / 100;
    }

    private void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, System.currentTimeMillis());
        System.out.println("[stand-in SMS] to " + phone + ": code " + code);
    }

    // ------------------------------------------------------------------ cloud functions

    @SuppressWarnings("unchecked")
    private Object function(String name, Map<String, Object> p, Map<String, Object> me) {
        switch (name) {
            case "login": {
                String phone = str(p, "phone_number");
                if (phone == null || !phone.matches("09\\d{9}")) throw biz("invalid phone number");
                Long last = smsTimes.get(phone);
                if (last != null && System.currentTimeMillis() - last < 60_000) throw biz("Please wait...");
                sendCode(phone);
                return "sent";
            }
            case "signup_driver": {
                String phone = str(p, "phone_number");
                if (phone == null || !phone.matches("09\\d{9}")) throw biz("invalid phone number");
                if (userByPhone(phone) != null) throw biz("1001");
                Map<String, Object> u = obj("username", phone, "etebar", 0L, "wallet_balance", 0L);
                for (String k : new String[]{"name", "living_ostan", "living_city", "vehicle", "barbar", "v_model"}) if (p.get(k) != null) u.put(k, p.get(k));
                insert("_User", u);
                sendCode(phone);
                return "sent";
            }
            case "verify_user": {
                String phone = str(p, "phone_number"), code = str(p, "vercode");
                if (phone == null || code == null || !code.equals(smsCodes.get(phone))) throw biz("1003");
                smsCodes.remove(phone);
                Map<String, Object> u = userByPhone(phone);
                if (u == null) u = insert("_User", obj("username", phone, "etebar", 0L, "wallet_balance", 0L));
                if (str(p, "playerId") != null) u.put("player_id", str(p, "playerId"));
                return newSession(u);
            }
            case "get_configs_for_driver": return pos("config", table("config"));
            case "check_for_update": return po("update", table("update").get(0));
            case "get_premium_plans": {
                List<Map<String, Object>> plans = new ArrayList<>(table("premium_plan"));
                plans.sort(Comparator.comparingDouble(r -> num(r.get("priority"))));
                return pos("premium_plan", plans);
            }
            case "card_to_card_payment_conf": return po("config", config("card_to_card_payment"));
        }
        need(me);
        String myId = (String) me.get("objectId");
        switch (name) {
            case "submit_user_conversion": me.put("converted", true); return true;
            case "logout_user": sessions.values().removeIf(myId::equals); return true;
            case "fetch_user_driver_authentication": return obj("user", userJson(me, null), "authInfo", auth(me));
            case "update_driver_info_v2": {
                String[][] map = {{"name", "name"}, {"ostan", "living_ostan"}, {"city", "living_city"}, {"vehicle", "vehicle"}, {"barbar", "barbar"},
                        {" v_model", "v_model"}, {"v_model", "v_model"}, {"national_code", "code_meli"}, {"living_address", "address"}};
                for (String[] m : map) if (str(p, m[0]) != null) me.put(m[1], str(p, m[0]));
                for (String k : new String[]{"living_address", "emergency_contact_number"}) if (str(p, k) != null) auth(me).put(k, str(p, k));
                me.put("updatedAt", iso(System.currentTimeMillis()));
                return userJson(me, null);
            }
            case "get_user_premium_subscription_v2": {
                List<Map<String, Object>> bought = where("payment", r -> "paid".equals(r.get("status")));
                bought.addAll(table("etebar_subscription"));
                bought.removeIf(r -> !myId.equals(r.get("user_id")) || r.get("plan_id") == null);
                bought.sort(NEWEST);
                Map<String, Object> paid = bought.isEmpty() ? null : bought.get(0);
                Map<String, Object> plan = paid == null ? null : byId("premium_plan", (String) paid.get("plan_id"));
                Object until = me.get("_premium_until");
                return obj("subscription", obj("status", premium(me) ? "active" : "inactive", "remaining_days", daysLeft(me),
                        "expire_date", until == null ? null : iso((long) num(until))), "plan", plan == null ? null : po("premium_plan", plan));
            }
            case "fetch_premium_subscription_status": return premium(me) ? "active" : "inactive";
            case "get_expire_duration": return obj("expireDuration", daysLeft(me));
            case "get_new_loads_for_driver_v2": {
                double[] loc = geo(p.get("location"));
                boolean near = bool(p, "isNear") && loc != null && str(p, "loading_city") == null;
                List<Map<String, Object>> rows = where("new_load", r -> "published".equals(r.get("load_status"))
                        && matches(r, p, "loading_ostan", "loading_city", "destination_ostan", "destination_city", "vehicle", "barbar")
                        && (!near || km(loc, new double[]{num(r.get("latitude")), num(r.get("longitude"))}) <= 100));
                String sortKey = num(p.get("sortBySafi")) == 1 ? "driver_safi" : num(p.get("sortByFreightRate")) == 1 ? "freight_rates"
                        : num(p.get("sortByDistance")) > 0 ? "distance" : null;
                if (sortKey == null) rows.sort(NEWEST);
                else {
                    Comparator<Map<String, Object>> c = Comparator.comparingDouble(r -> num(r.get(sortKey)));
                    rows.sort(num(p.get("sortByDistance")) == 2 ? c : c.reversed());
                }
                return obj("loads", page(rows, (int) num(p.get("skip_number"))).stream().map(StandInBackend::loadV2).collect(Collectors.toList()), "isNear", near);
            }
            case "get_new_loads_for_driver_in_old_driver_app": {
                Long before = date(p, "last_item_createdAt");
                List<Object> owners = me.get("hamkar_load_owners") instanceof List ? (List<Object>) me.get("hamkar_load_owners") : List.of();
                List<Map<String, Object>> rows = new ArrayList<>(table("new_load"));
                rows.addAll(where("new_hamkar_load", r -> owners.contains(r.get("user"))));
                rows.removeIf(r -> !"published".equals(r.get("load_status")) || (before != null && created(r) >= before)
                        || !matches(r, p, "loading_ostan", "loading_city", "destination_ostan", "destination_city", "vehicle", "barbar"));
                rows.sort(NEWEST);
                return page(rows, 0).stream().map(r -> po(clsOf(r), r)).collect(Collectors.toList());
            }
            case "get_new_load_for_driver_v2": return loadDetails(p, me, false);
            case "get_published_load_for_driver_v2": return loadDetails(p, me, true);
            case "get_remaining_view_load_by_driver": return obj("remainingViewCount", remainingViews(me), "premium", premium(me));
            case "request_load_v2": case "request_hamkar_load": {
                String id = str(p, "loadId") != null ? str(p, "loadId") : str(p, "load_id");
                Map<String, Object> load = loadById(id);
                if (load == null) throw new Err(101, "Object not found.");
                Map<String, Object> req = first("request", r -> id.equals(r.get("load_id")) && myId.equals(r.get("driver_id")));
                if (req == null) {
                    req = insert("request", obj("load_id", id, "driver_id", myId, "driver_name", me.get("name"), "loadowner_id", load.get("user"),
                            "is_confirmed", false, "is_hamkar_load", load.get("is_hamkar_load")));
                    load.put("requests", (long) num(load.get("requests")) + 1);
                }
                String offer = str(p, "offerPrice") != null ? str(p, "offerPrice") : str(p, "offer_price");
                if (offer != null) req.put("offer_price", Long.parseLong(offer.replaceAll("[^0-9]", "")));
                if (p.get("loading_date") != null) req.put("loading_date", (long) num(p.get("loading_date")));
                return true;
            }
            case "is_driver_requested_load": {
                String id = str(p, "loadId") != null ? str(p, "loadId") : str(p, "load_id");
                Map<String, Object> req = first("request", r -> Objects.equals(id, r.get("load_id")) && myId.equals(r.get("driver_id")));
                return req != null && (!bool(p, "checkOfferPrice") || req.get("offer_price") != null);
            }
            case "increase_load_views": {
                Map<String, Object> load = loadById(str(p, "load_id"));
                if (load == null) throw new Err(101, "Object not found.");
                load.put("views", (long) num(load.get("views")) + 1);
                return true;
            }
            case "cancel_hamkari": {
                Object owners = me.get("hamkar_load_owners");
                if (owners instanceof List) ((List<Object>) owners).remove(str(p, "loadowner_id"));
                return true;
            }
            case "driver_called_load_owner": {
                Map<String, Object> load = loadById(str(p, "load_id"));
                if (load == null) throw new Err(101, "Object not found.");
                double[] g = geo(p.get("location"));
                insert("driver_call", obj("driver_id", myId, "load_id", load.get("objectId"), "loadowner_id", load.get("user"), "location", g == null ? null : geoPoint(g)));
                return true;
            }
            case "user_can_send_comment_to_loadowner": {
                Map<String, Object> load = loadById(str(p, "loadId"));
                if (load == null) throw new Err(101, "Object not found.");
                if (!calledOwner(me, (String) load.get("user"))) throw biz("2008");
                return true;
            }
            case "send_driver_comment": {
                Map<String, Object> load = loadById(str(p, "loadId"));
                String ownerId = str(p, "loadownerId") != null ? str(p, "loadownerId") : load == null ? null : (String) load.get("user");
                if (byId("load_owner", ownerId) == null) throw new Err(101, "Object not found.");
                if (!calledOwner(me, ownerId)) throw biz("2008");
                Map<String, Object> c = first("comment", r -> ownerId.equals(r.get("loadowner_id")) && myId.equals(r.get("driver_id")));
                if (c == null) c = insert("comment", obj("loadowner_id", ownerId, "driver_id", myId));
                c.put("driver_name", me.get("name"));
                c.put("load_id", str(p, "loadId"));
                c.put("message", str(p, "message"));
                c.put("stars", num(p.get("stars")));
                c.put("updatedAt", iso(System.currentTimeMillis()));
                return true;
            }
            case "get_load_comments_for_driver": {
                Long before = date(p, "lastItemCreatedAt");
                List<Map<String, Object>> c = ownerComments(str(p, "loadownerId"));
                c.removeIf(r -> before != null && created(r) >= before);
                return pos("comment", page(c, 0));
            }
            case "submit_report_abuse": {
                String loadId = str(p, "load_id");
                if (first("report", r -> Objects.equals(loadId, r.get("load_id")) && myId.equals(r.get("driver_id"))) != null) throw biz("4014");
                insert("report", obj("load_id", loadId, "loadowner_id", str(p, "loadowner_id"), "report_type", (long) num(p.get("report_type")),
                        "description", str(p, "description"), "driver_id", myId));
                return true;
            }
            case "get_bargashti_load_count":
                return obj("anyWhere", returning("anyWhere", p, me).size(), "livingCity", returning("livingCity", p, me).size(),
                        "loadingCity", returning("loadingCity", p, me).size());
            case "get_anyWhere_bargashti_loads": case "get_livingCity_bargashti_loads": case "get_loadingCity_bargashti_loads":
                return page(returning(name.split("_")[1], p, me), (int) num(p.get("skip_number"))).stream().map(StandInBackend::loadV2).collect(Collectors.toList());
            case "get_origin_by_location": {
                double[] g = geo(p.get("location"));
                if (g == null) throw biz("4008");
                Map<String, Object> best = null;
                for (Object o : (List<Object>) places.get("cities"))
                    if (best == null || km(g, at((Map<String, Object>) o)) < km(g, at(best))) best = (Map<String, Object>) o;
                Map<String, Object> r = new LinkedHashMap<>(best);
                r.put("ostan", best.get("state"));
                r.put("distance", Math.round(km(g, at(best))));
                return r;
            }
            case "calculate_fuel_use": {
                if (!premium(me)) throw biz("4009");
                double[] a = geo(p.get("origin")), b = geo(p.get("destination"));
                if (a == null || b == null || num(p.get("usePerHundredK")) <= 0) throw biz("4008");
                long distance = Math.round(km(a, b));
                long price = p.get("fuelAmount") != null ? (long) num(p.get("fuelAmount")) : configInt("fuelAmount");
                return obj("totalAmount", Math.round(distance * num(p.get("usePerHundredK")) / 100.0 * price), "distance", distance);
            }
            case "get_main_slider_details": return pos("slider", table("slider"));
            case "set_main_slider_clicked_by": {
                Map<String, Object> s = byId("slider", str(p, "sliderId"));
                if (s == null) throw new Err(101, "Object not found.");
                List<Object> by = (List<Object>) s.computeIfAbsent("_clicked_users", k -> new ArrayList<>());
                if (!by.contains(myId)) by.add(myId);
                return true;
            }
            case "get_applications_list": return pos("application", table("application"));
            case "get_100_most_etebar_driver": case "get_100_most_etebar_driver_v2": {
                String ostan = name.endsWith("v2") ? (String) me.get("living_ostan") : str(p, "ostan");
                List<Map<String, Object>> rank = where("_User", r -> r.get("name") != null && (ostan == null || ostan.equals(r.get("living_ostan"))));
                rank.sort(Comparator.comparingDouble((Map<String, Object> r) -> num(r.get("etebar"))).reversed());
                rank = rank.subList(0, Math.min(100, rank.size()));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> r : rank) rows.add(po("_User", obj("objectId", r.get("objectId"), "name", r.get("name"), "etebar", r.get("etebar"),
                        "profile_image", r.get("profile_image"), "living_ostan", r.get("living_ostan"), "rank", rows.size() + 1)));
                return name.endsWith("v2") ? obj("driversRank", rows, "selfRank", rank.indexOf(me) + 1) : rows;
            }
            case "get_telegram_channels_list": {
                List<Map<String, Object>> c = where("channel", r -> matches(r, p, "ostan", "vehicle"));
                return pos("channel", page(c, (int) num(p.get("skip_number"))));
            }
            case "calc_discount_code": return discounted(str(p, "discount_code"), (long) num(p.get("price")));
            case "calc_discount_code_v2": {
                if (!(p.get("prices") instanceof List)) throw biz("4008");
                return ((List<Object>) p.get("prices")).stream().map(o -> discounted(str(p, "discount_code"), (long) num(o))).collect(Collectors.toList());
            }
            case "get_dynamic_discount_token": {
                long price = discounted(str(p, "discount_code"), (long) num(p.get("price")));
                Map<String, Object> t = insert("discount_token", obj("user_id", myId, "discount_code", str(p, "discount_code"), "price", price, "token", newId()));
                return obj("token", t.get("token"), "price", price);
            }
            case "init_driver_payment": {
                Map<String, Object> plan = plan(p, "planId");
                long days = (long) (num(plan.get("period")) + num(plan.get("gift")));
                return pay(me, discounted(str(p, "discountCode"), (long) num(plan.get("price"))), days, (String) plan.get("objectId"), str(p, "discountCode"));
            }
            case "initpayment": return pay(me, configInt("premium_plan_price") * 10L, 30, null, null);
            case "init_bazaar_payment": {
                Map<String, Object> plan = plan(p, "planId");
                String token = pay(me, (long) num(plan.get("price")), (long) (num(plan.get("period")) + num(plan.get("gift"))), (String) plan.get("objectId"), null);
                return obj("payload", token, "sku", plan.get("sku_premium"));
            }
            case "submit_bazaar_payment": {
                String payload = str(p, "payload") != null ? str(p, "payload") : str(p, "developerPayload");
                Map<String, Object> pm = first("payment", r -> Objects.equals(payload, r.get("token")) && myId.equals(r.get("user_id")));
                if (pm == null) throw biz("4008");
                pm.put("purchase_token", str(p, "purchaseToken"));
                return obj("status", pm.get("status"), "subscription", premium(me) ? "active" : "inactive");
            }
            case "premium_subscription_driver_by_etebar": case "subscription_driver_by_etebar": {
                boolean old = name.startsWith("subscription");
                if (old && str(p, "planId") == null) throw biz("4008");
                Map<String, Object> plan = str(p, "planId") == null ? null : plan(p, "planId");
                if (premium(me)) throw biz(old ? "4001" : "1001");
                long cost = plan == null ? configInt("premium_plan_etebar") : (long) num(plan.get("etebar"));
                long points = (long) num(me.get("etebar"));
                if (points < cost) throw biz("1007");
                me.put("etebar", points - cost);
                extendPremium(me, plan == null ? 30 : (long) (num(plan.get("period")) + num(plan.get("gift"))));
                insert("etebar_subscription", obj("user_id", myId, "plan_id", plan == null ? null : plan.get("objectId"), "etebar", cost));
                return old ? (Object) (int) (points - cost) : obj("etebar", points - cost, "expireDuration", daysLeft(me));
            }
            case "get_individual_wallet_balance":
                return obj("balance", (long) num(me.get("wallet_balance")), "individual_payment_id", me.get("individual_payment_id"));
            case "set_location_of_driver_first_open_v2": {
                double[] g = geo(p.get("location"));
                if (g == null) throw biz("4008");
                me.put("last_location", geoPoint(g));
                me.putIfAbsent("first_open_location", geoPoint(g));
                return true;
            }
            case "set_receive_near_load_notif_for_driver": {
                Object v = p.containsKey("receive_near_load_notif") ? p.get("receive_near_load_notif")
                        : p.values().stream().filter(o -> o instanceof Boolean || "true".equals(o) || "false".equals(o)).findFirst().orElse(null);
                if (v == null) throw biz("4008");
                me.put("receive_near_load_notif", Boolean.parseBoolean(v.toString()));
                return obj("receive_near_load_notif", me.get("receive_near_load_notif"));
            }
            case "submit_tracking_locations_v2": {
                String trk = str(p, "trackingId") != null ? str(p, "trackingId") : str(p, "loadId");
                List<Object> points = p.get("locations") instanceof List ? (List<Object>) p.get("locations")
                        : List.of(p.get("location") != null ? p.get("location") : p);
                int stored = 0;
                for (Object o : points) {
                    double[] g = geo(o);
                    if (g == null) continue;
                    insert("tracking_location", obj("driver_id", myId, "tracking_id", trk, "location", geoPoint(g),
                            "time", o instanceof Map ? ((Map<String, Object>) o).get("time") : null));
                    stored++;
                }
                if (stored == 0) throw biz("4008");
                return obj("stored", stored);
            }
            case "get_tracking_load_list_by_driver": {
                List<Map<String, Object>> t = where("tracking_request", r -> myId.equals(r.get("driver_id")));
                t.sort(NEWEST);
                return page(t, (int) num(p.get("skip_number"))).stream().map(r -> {
                    Map<String, Object> m = po("tracking_request", r);
                    m.put("trackingId", r.get("objectId"));
                    Map<String, Object> load = loadById((String) r.get("load_id"));
                    if (load != null) for (String k : new String[]{"loading_city", "destination_city"}) m.put(k, load.get(k));
                    return m;
                }).collect(Collectors.toList());
            }
            case "accept_or_deny_tracking_load": case "done_tracking_load_by_driver": {
                Map<String, Object> t = first("tracking_request", r -> Objects.equals(str(p, "trackingId"), r.get("objectId")) && myId.equals(r.get("driver_id")));
                if (t == null) throw new Err(101, "Object not found.");
                boolean done = name.startsWith("done");
                if (done ? !"accepted".equals(t.get("state")) : !"waiting".equals(t.get("state"))) throw biz("4008");
                t.put("state", done ? "done" : bool(p, "isAccepted") ? "accepted" : "denied");
                t.put("updatedAt", iso(System.currentTimeMillis()));
                return obj("state", t.get("state"));
            }
            case "get_waiting_tracking_locations_count_by_driver": {
                String last = str(p, "last_viewed_tracking");
                Map<String, Object> lastRow = byId("tracking_request", last);
                long since = last == null ? 0 : lastRow != null ? created(lastRow) : last.matches("\\d+") ? Long.parseLong(last) : parseIso(last);
                return (int) table("tracking_request").stream().filter(r -> myId.equals(r.get("driver_id")) && "waiting".equals(r.get("state")) && created(r) > since).count();
            }
            case "submit_support_request":
                insert("support_request", obj("user_id", myId, "message", str(p, "message"),
                        "phone_number", str(p, "phone_number") != null ? str(p, "phone_number") : me.get("username")));
                return true;
            case "submit_feedback": insert("feedback", obj("user_id", myId, "message", str(p, "message"))); return true;
            case "submit_survey_answer": insert("survey_answer", obj("user_id", myId, "answer", str(p, "answer"))); return true;
            case "submit_load_notif_accept": insert("load_notif_accept", obj("user_id", myId, "notif_object_id", str(p, "notif_object_id"))); return true;
            case "submit_invitation": {
                Map<String, Object> inviter = byId("_User", str(p, "inviter_id"));
                if (inviter == null || inviter == me) throw biz("1002");
                if (me.get("invited_by") != null) throw biz("1006");
                me.put("invited_by", inviter.get("objectId"));
                inviter.put("etebar", (long) num(inviter.get("etebar")) + 50);
                insert("invitation", obj("inviter_id", inviter.get("objectId"), "invited_id", myId));
                return GSON.toJson(obj("inviter_name", inviter.get("name"), "inviter_vehicle", inviter.get("vehicle"), "inviter_barbar", inviter.get("barbar"),
                        "inviter_living_ostan", inviter.get("living_ostan"), "inviter_living_city", inviter.get("living_city")));
            }
            case "send_request_carrying": {
                if (str(p, "ostan") == null || str(p, "city") == null) throw biz("4008");
                double[] g = geo(p.get("location"));
                Long when = date(p, "loading_date");
                return po("ready_driver", insert("ready_driver", obj("driver_id", myId, "ostan", str(p, "ostan"), "city", str(p, "city"),
                        "loading_date", when == null ? null : obj("__type", "Date", "iso", iso(when)), "location", g == null ? null : geoPoint(g))));
            }
        }
        throw new Err(141, "Invalid function: \"" + name + "\"");
    }
}
