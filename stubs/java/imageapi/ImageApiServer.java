// Stand-in for the HTTP image API server behind api/WallpapersCraftService: serves its endpoints from
// imageapi/data.json on 127.0.0.1, and solid-colour PNG files at the image URLs it returns.
package imageapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ImageApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE_OUT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx", Locale.US).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXX", Locale.US);
    private static final List<String> VARIATIONS = Arrays.asList("original", "adapted_landscape", "adapted", "preview_small");
    private static final Comparator<Img> BY_DATE =
            Comparator.<Img, Instant>comparing(i -> i.uploadedAt).thenComparingInt(i -> i.id).reversed();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Instant fixedNow;
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<Integer, JsonElement> tagTitles = new HashMap<>();
    private final Map<Integer, Img> images = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> counted = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> pixelData = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    private static final class Img {
        int id, categoryId, width, height, downloads, color;
        double rating;
        int[] tags;
        JsonElement description;
        Instant uploadedAt;
        String haystack;
    }

    /** An answer other than 200, with its status code. */
    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The common query parameters of the GET endpoints, read and checked. */
    private static final class Req {
        Map<String, List<String>> q;
        int width, height, limit, offset;
        String lang, base;
        Instant now;
    }

    /** Starts a server on 127.0.0.1 at the given port (0: a free one). */
    public static ImageApiServer start(int port) throws IOException {
        ImageApiServer server = new ImageApiServer(port);
        server.http.start();
        return server;
    }

    /** The base URL for Retrofit, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /** The paths with queries of the requests received so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(received);
    }

    /** How many popularity POSTs of this type ("download" or "set") the server counted for the image. */
    public int popularity(int imageId, String type) {
        AtomicInteger n = counted.get(imageId + " " + type);
        return n == null ? 0 : n.get();
    }

    private ImageApiServer(int port) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(ImageApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        JsonElement now = data.get("now");
        fixedNow = now == null || now.isJsonNull() ? null : parseDate(now.getAsString());
        Set<Integer> categoryIds = new HashSet<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            categories.add(c.getAsJsonObject());
            check(categoryIds.add(c.getAsJsonObject().get("id").getAsInt()), "category " + c);
        }
        for (JsonElement t : data.getAsJsonArray("tags")) {
            JsonObject o = t.getAsJsonObject();
            check(tagTitles.put(o.get("id").getAsInt(), o.get("title")) == null, "tag " + t);
        }
        for (JsonElement e : data.getAsJsonArray("images")) {
            JsonObject o = e.getAsJsonObject();
            Img i = new Img();
            i.id = o.get("id").getAsInt();
            i.categoryId = o.get("category_id").getAsInt();
            i.width = o.get("width").getAsInt();
            i.height = o.get("height").getAsInt();
            i.uploadedAt = parseDate(o.get("uploaded_at").getAsString());
            i.description = o.get("description");
            i.tags = o.has("tags") ? GSON.fromJson(o.get("tags"), int[].class) : new int[0];
            i.rating = o.has("rating") ? o.get("rating").getAsDouble() : 0;
            i.downloads = o.has("downloads") ? o.get("downloads").getAsInt() : 0;
            i.color = o.has("color") ? Integer.parseInt(o.get("color").getAsString().substring(1), 16)
                    : ((i.id * 0x9e3779b1) >>> 8 & 0x7f7f7f) + 0x404040;
            StringBuilder haystack = new StringBuilder(texts(i.description));
            for (int t : i.tags) {
                check(tagTitles.containsKey(t), "image " + e);
                haystack.append(' ').append(texts(tagTitles.get(t)));
            }
            i.haystack = haystack.toString().toLowerCase(Locale.ROOT);
            check(i.id > 0 && categoryIds.contains(i.categoryId) && i.width >= 1 && i.width <= 4096
                    && i.height >= 1 && i.height <= 4096 && images.put(i.id, i) == null, "image " + e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "image-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    private static void check(boolean ok, String what) {
        if (!ok) throw new IllegalStateException("imageapi/data.json: bad or duplicate " + what);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        received.add(ex.getRequestURI().toString());
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            boolean get = ex.getRequestMethod().equals("GET");
            if (parts.length == 4 && parts[1].equals("images") && parts[3].equals("popularity")) {
                if (!ex.getRequestMethod().equals("POST")) throw new Failure(405, "use POST");
                popularity(parts[2], ex.getRequestBody());
                code = 204;
                body = new byte[0];
            } else if (parts.length == 5 && parts[1].equals("files")) {
                if (!get) throw new Failure(405, "use GET");
                body = file(parts[2], parts[3], parts[4]);
                type = "image/png";
            } else if (path.equals("/categories") || path.equals("/tags") || path.equals("/images")) {
                if (!get) throw new Failure(405, "use GET");
                Req r = request(ex);
                JsonObject answer = path.equals("/categories") ? categories(r) : path.equals("/tags") ? tags(r) : images(r);
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new Failure(404, "no such path: " + path);
            }
        } catch (RuntimeException e) {
            code = e instanceof Failure ? ((Failure) e).code : 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", String.valueOf(e.getMessage()));
            JsonObject o = new JsonObject();
            o.add("error", error);
            body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        }
        if (body.length > 0) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Req request(HttpExchange ex) {
        Req r = new Req();
        r.q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            r.q.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        r.width = intParam(r.q, "screen[width]", 0);
        r.height = intParam(r.q, "screen[height]", 0);
        r.limit = intParam(r.q, "limit", 30);
        r.offset = intParam(r.q, "offset", 0);
        if (r.width < 0 || r.height < 0) throw new Failure(400, "screen size must not be negative");
        if (r.limit < 1 || r.limit > 100) throw new Failure(400, "limit must be 1..100");
        if (r.offset < 0) throw new Failure(400, "offset must not be negative");
        r.width = r.width == 0 ? 1080 : r.width;
        r.height = r.height == 0 ? 1920 : r.height;
        r.lang = "ru".equals(first(r.q, "lang")) ? "ru" : "en";
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host != null ? "http://" + host + "/" : baseUrl();
        r.now = now();
        return r;
    }

    private JsonObject categories(Req r) {
        String from = first(r.q, "new_time_from");
        Instant since = from == null ? null : parseDate(from);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : categories) {
            int id = c.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", localise(c.get("title"), r.lang));
            o.addProperty("count_new", since == null ? 0
                    : published(r.now).filter(i -> i.categoryId == id && i.uploadedAt.isAfter(since)).count());
            items.add(o);
        }
        return page(items, o -> o, r);
    }

    private JsonObject tags(Req r) {
        Integer category = intParam(r.q, "category_id", null);
        Map<Integer, Integer> uses = new HashMap<>();
        published(r.now).filter(i -> category == null || i.categoryId == category)
                .forEach(i -> Arrays.stream(i.tags).forEach(t -> uses.merge(t, 1, Integer::sum)));
        List<Integer> ids = new ArrayList<>(uses.keySet());
        ids.sort(Comparator.<Integer>comparingInt(uses::get).reversed().thenComparingInt(t -> t));
        return page(ids, t -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", t);
            o.addProperty("title", localise(tagTitles.get(t), r.lang));
            return o;
        }, r);
    }

    private JsonObject images(Req r) {
        String sort = first(r.q, "sort");
        Comparator<Img> order;
        if (sort == null || sort.equals("date")) order = BY_DATE;
        else if (sort.equals("rating")) order = Comparator.<Img>comparingDouble(i -> i.rating).reversed().thenComparing(BY_DATE);
        else if (sort.equals("download")) order = Comparator.<Img>comparingInt(this::downloads).reversed().thenComparing(BY_DATE);
        else throw new Failure(400, "unknown sort: " + sort);
        List<String> idParams = new ArrayList<>();
        idParams.addAll(r.q.getOrDefault("ids[]", new ArrayList<>()));
        idParams.addAll(r.q.getOrDefault("ids", new ArrayList<>()));
        Stream<Img> found = published(r.now);
        if (!idParams.isEmpty()) {
            Set<Integer> ids = new HashSet<>();
            for (String id : idParams) ids.add(parseInt(id, "ids[]"));
            found = found.filter(i -> ids.contains(i.id));
        } else {
            String query = first(r.q, "query");
            if (query != null) {
                String[] terms = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
                if (terms[0].isEmpty()) throw new Failure(400, "empty query");
                found = found.filter(i -> Arrays.stream(terms).allMatch(i.haystack::contains));
            }
            Integer category = intParam(r.q, "category_id", null);
            if (category != null) found = found.filter(i -> i.categoryId == category);
        }
        List<Img> list = found.sorted(order).collect(Collectors.toList());
        if (list.isEmpty() && idParams.size() == 1 && !r.q.containsKey("offset")) {
            throw new Failure(404, "no image " + idParams.get(0));
        }
        return page(list, i -> image(i, r), r);
    }

    private JsonObject image(Img i, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("category_id", i.categoryId);
        o.addProperty("description", localise(i.description, r.lang));
        o.addProperty("rating", i.rating);
        o.addProperty("downloads", downloads(i));
        o.addProperty("sets", popularity(i.id, "set"));
        o.addProperty("uploaded_at", DATE_OUT.format(i.uploadedAt));
        JsonObject v = new JsonObject();
        variation(v, i, "original", i.width, i.height, r.base);
        if (i.width > i.height) {
            variation(v, i, "adapted_landscape", (int) Math.round((double) r.height * i.width / i.height), r.height, r.base);
        }
        variation(v, i, "adapted", r.width, r.height, r.base);
        variation(v, i, "preview_small", Math.max(1, r.width / 3), Math.max(1, r.height / 3), r.base);
        o.add("variations", v);
        return o;
    }

    private void variation(JsonObject variations, Img i, String name, int w, int h, String base) {
        JsonObject resolution = new JsonObject();
        resolution.addProperty("width", w);
        resolution.addProperty("height", h);
        JsonObject o = new JsonObject();
        o.addProperty("url", base + "files/" + i.id + "/" + name + "/" + w + "x" + h + ".png");
        o.add("resolution", resolution);
        // The size is the byte length of the generated one-colour PNG that the files endpoint
        // serves at this URL, not the length of a real picture.
        o.addProperty("size", png(w, h, i.color).length);
        variations.add(name, o);
    }

    private <T> JsonObject page(List<T> all, Function<T, JsonObject> item, Req r) {
        JsonArray items = new JsonArray();
        for (int k = r.offset; k < all.size() && k - r.offset < r.limit; k++) items.add(item.apply(all.get(k)));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total_count", all.size());
        o.addProperty("response_time", DATE_OUT.format(r.now));
        return o;
    }

    private void popularity(String id, InputStream body) {
        Img i = publishedImage(id);
        String type;
        try {
            type = new JsonParser().parse(new InputStreamReader(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().get("type").getAsString();
        } catch (RuntimeException e) {
            throw new Failure(400, "the body must be {\"type\": \"download\" or \"set\"}");
        }
        if (!type.equals("download") && !type.equals("set")) throw new Failure(400, "unknown type: " + type);
        counted.computeIfAbsent(i.id + " " + type, k -> new AtomicInteger()).incrementAndGet();
    }

    private byte[] file(String id, String variation, String name) {
        Img i = publishedImage(id);
        String[] size = name.endsWith(".png") ? name.substring(0, name.length() - 4).split("x") : new String[0];
        if (!VARIATIONS.contains(variation) || size.length != 2) throw new Failure(404, "no such file");
        int w = parseInt(size[0], "width"), h = parseInt(size[1], "height");
        if (w < 1 || w > 4096 || h < 1 || h > 4096) throw new Failure(404, "no such file");
        // Any width and height from 1 to 4096 are served here, whether or not this size was ever
        // listed, and each one is drawn as the image's single colour.
        return png(w, h, i.color);
    }

    /** A w x h PNG of one colour: palette of one entry, all pixels index 0, so the length depends on w, h only. */
    private byte[] png(int w, int h, int rgb) {
        byte[] pixels = pixelData.computeIfAbsent(((long) w << 32) | h, k -> {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
                byte[] row = new byte[w + 1];
                for (int y = 0; y < h; y++) out.write(row);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return z.toByteArray();
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream(pixels.length + 64);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 3).array());
        chunk(out, "PLTE", new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        chunk(out, "IDAT", pixels);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** The data file's fixed clock, or the real one in whole seconds. */
    private Instant now() {
        // Unlike a live server, a "now" in the data file freezes the clock. Release filtering and
        // response_time then repeat the same way from run to run.
        return fixedNow != null ? fixedNow : Instant.now().truncatedTo(ChronoUnit.SECONDS);
    }

    private Stream<Img> published(Instant now) {
        return images.values().stream().filter(i -> !i.uploadedAt.isAfter(now));
    }

    private Img publishedImage(String id) {
        Img i;
        try {
            i = images.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            i = null;
        }
        if (i == null || i.uploadedAt.isAfter(now())) throw new Failure(404, "no image " + id);
        return i;
    }

    private int downloads(Img i) {
        return i.downloads + popularity(i.id, "download");
    }

    private static String first(Map<String, List<String>> q, String name) {
        List<String> values = q.get(name);
        return values == null ? null : values.get(0);
    }

    private static Integer intParam(Map<String, List<String>> q, String name, Integer absent) {
        String value = first(q, name);
        return value == null ? absent : Integer.valueOf(parseInt(value, name));
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " must be an integer: " + value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Failure(400, "bad query encoding: " + s);
        }
    }

    private static Instant parseDate(String s) {
        for (DateTimeFormatter f : new DateTimeFormatter[] {DATE_IN, DateTimeFormatter.ISO_OFFSET_DATE_TIME}) {
            try {
                return OffsetDateTime.parse(s, f).toInstant();
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        throw new Failure(400, "bad date: " + s);
    }

    /** The string, or the lang entry of a {lang: string} map, then "en", then any entry. */
    private static String localise(JsonElement text, String lang) {
        if (text == null || text.isJsonNull()) return null;
        if (text.isJsonPrimitive()) return text.getAsString();
        JsonObject o = text.getAsJsonObject();
        JsonElement e = o.has(lang) ? o.get(lang) : o.has("en") ? o.get("en") : o.entrySet().iterator().next().getValue();
        return e.getAsString();
    }

    private static String texts(JsonElement text) {
        if (text == null || text.isJsonNull()) return "";
        if (text.isJsonPrimitive()) return text.getAsString();
        return text.getAsJsonObject().entrySet().stream().map(e -> e.getValue().getAsString()).collect(Collectors.joining(" "));
    }
}
