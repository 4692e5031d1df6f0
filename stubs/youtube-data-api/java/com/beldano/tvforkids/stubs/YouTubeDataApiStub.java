/*
 * A local replacement of the YouTube Data API v3 for runs and tests. Nothing here talks to the
 * real API: the answers come from a bundled data file (stubs/youtube-data-api/data.json) of
 * invented kids' channels, served over plain HTTP on 127.0.0.1.
 *
 * Served (GET only, JSON in UTF-8, shaped like the real API's list responses):
 *   /youtube/v3/search?channelId=...          a channel's videos as youtube#searchResult items
 *   /youtube/v3/playlists?channelId=...|id=.. a channel's playlists (id: comma-separated)
 *   /youtube/v3/playlistItems?playlistId=...  a playlist's videos (snippet.resourceId.videoId)
 *   /youtube/v3/channels?id=a,b,...           channels by id
 * Every endpoint needs a non-empty key (else 400 keyInvalid), honours maxResults (default 5,
 * 0..50) and pages with an opaque nextPageToken (no nextPageToken on the last page; a bad
 * pageToken is a 400). Unknown ids give an empty items list; unknown paths a 404. The part,
 * type, order and other parameters are accepted and ignored. Items marked noThumbnails in the
 * data are sent without a "thumbnails" key.
 *
 * Use: YouTubeDataApiStub stub = YouTubeDataApiStub.start(); ... stub.baseUrl() ... stub.stop();
 * or run main (optional port argument). The data file is the path in the system property
 * youtube.stub.data, else stubs/youtube-data-api/data.json relative to the working directory.
 */
package com.beldano.tvforkids.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YouTubeDataApiStub implements AutoCloseable {

    /** System property naming the data file. */
    public static final String DATA_PROPERTY = "youtube.stub.data";
    /** Data file used when the property is not set, relative to the working directory. */
    public static final String DEFAULT_DATA_PATH = "stubs/youtube-data-api/data.json";

    private static final int DEFAULT_MAX_RESULTS = 5;
    private static final int MAX_MAX_RESULTS = 50;
    private static final DateTimeFormatter API_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([nk])(?::(\\d+))?\\}");
    private static final Set<String> ENDPOINTS = Set.of("/youtube/v3/search", "/youtube/v3/playlists",
            "/youtube/v3/playlistItems", "/youtube/v3/channels");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Data data;
    private volatile boolean verbose;

    private YouTubeDataApiStub(HttpServer server, ExecutorService executor, Data data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    /** Starts the stub on 127.0.0.1 on a free port, with the data file (see the class comment). */
    public static YouTubeDataApiStub start() throws IOException {
        return start(0);
    }

    /** Starts the stub on 127.0.0.1 on the given port (0 for a free one). */
    public static YouTubeDataApiStub start(int port) throws IOException {
        String configured = System.getProperty(DATA_PROPERTY);
        Path dataFile = Paths.get(configured != null && !configured.isEmpty() ? configured : DEFAULT_DATA_PATH);
        if (!Files.isRegularFile(dataFile)) {
            throw new IOException("YouTube stub data file not found: " + dataFile.toAbsolutePath()
                    + " (set -D" + DATA_PROPERTY + "=<path> or run from the project root)");
        }
        Data data = Data.load(JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject());

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "youtube-data-api-stub");
            t.setDaemon(true);
            return t;
        });
        YouTubeDataApiStub stub = new YouTubeDataApiStub(server, executor, data);
        server.createContext("/", stub::handle);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    /** "http://127.0.0.1:&lt;port&gt;", to be used as the Retrofit endpoint. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the server and its threads; safe to call more than once. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    /** Runs the stub alone: {@code java ... YouTubeDataApiStub [port]}; prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        YouTubeDataApiStub stub = start(port);
        stub.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        System.out.flush();
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    // ---------------------------------------------------------------- request handling

    /** An API error: HTTP status plus the body fields of the real API's error format. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final String domain;
        final String reason;
        final String location;

        ApiError(int code, String message, String domain, String reason, String location) {
            super(message);
            this.code = code;
            this.domain = domain;
            this.reason = reason;
            this.location = location;
        }

        JsonObject toJson() {
            JsonObject detail = new JsonObject();
            detail.addProperty("message", getMessage());
            detail.addProperty("domain", domain);
            detail.addProperty("reason", reason);
            if (location != null) {
                detail.addProperty("location", location);
                detail.addProperty("locationType", "parameter");
            }
            JsonArray errors = new JsonArray();
            errors.add(detail);
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", getMessage());
            error.add("errors", errors);
            error.addProperty("status", code == 400 ? "INVALID_ARGUMENT" : code == 404 ? "NOT_FOUND" : "UNIMPLEMENTED");
            JsonObject body = new JsonObject();
            body.add("error", error);
            return body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonObject body;
        try {
            body = route(exchange);
            status = 200;
        } catch (ApiError e) {
            body = e.toJson();
            status = e.code;
        } catch (RuntimeException e) {
            body = new ApiError(500, "Internal error: " + e, "global", "backendError", null).toJson();
            status = 500;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (verbose) {
            System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(HttpExchange exchange) throws ApiError {
        String path = exchange.getRequestURI().getRawPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (!ENDPOINTS.contains(path)) {
            throw new ApiError(404, "Not Found", "global", "notFound", null);
        }
        if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
            throw new ApiError(405, "Method Not Allowed", "global", "httpMethodNotAllowed", null);
        }
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        String key = q.get("key");
        if (key == null || key.trim().isEmpty()) {
            throw new ApiError(400, "The request is missing a valid API key.", "usageLimits", "keyInvalid", null);
        }
        int maxResults = parseMaxResults(q.get("maxResults"));
        String pageToken = q.get("pageToken");
        switch (path) {
            case "/youtube/v3/search":
                return search(q, maxResults, pageToken);
            case "/youtube/v3/playlists":
                return playlists(q, maxResults, pageToken);
            case "/youtube/v3/playlistItems":
                return playlistItems(q, maxResults, pageToken);
            default:
                return channels(q, maxResults, pageToken);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws ApiError {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(name, value); // the first occurrence wins
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "Malformed query string.", "global", "badRequest", null);
            }
        }
        return params;
    }

    private static int parseMaxResults(String value) throws ApiError {
        if (value == null || value.isEmpty()) {
            return DEFAULT_MAX_RESULTS;
        }
        try {
            int n = Integer.parseInt(value.trim());
            if (n >= 0 && n <= MAX_MAX_RESULTS) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // fall through
        }
        throw new ApiError(400, "Invalid value '" + value + "'. Values must be within the range: [0, "
                + MAX_MAX_RESULTS + "]", "youtube.parameter", "invalidParameter", "maxResults");
    }

    private static List<String> ids(String commaSeparated) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return new ArrayList<>(ids);
    }

    private static ApiError missingFilter(String expected) {
        return new ApiError(400, "No filter selected. Expected one of: " + expected,
                "youtube.parameter", "missingRequiredParameter", null);
    }

    private JsonObject search(Map<String, String> q, int maxResults, String pageToken) throws ApiError {
        List<Video> videos = new ArrayList<>();
        String channelId = q.get("channelId");
        if (channelId == null) {
            data.channels.values().forEach(c -> videos.addAll(c.videos)); // search across all channels
        } else if (data.channels.containsKey(channelId)) {
            videos.addAll(data.channels.get(channelId).videos);
        }
        return page("youtube#searchListResponse", videos, maxResults, pageToken, true, v -> v.searchResult(data));
    }

    private JsonObject playlists(Map<String, String> q, int maxResults, String pageToken) throws ApiError {
        List<Playlist> playlists = new ArrayList<>();
        if (q.get("channelId") != null) {
            Channel c = data.channels.get(q.get("channelId"));
            if (c != null) {
                playlists.addAll(c.playlists);
            }
        } else if (q.get("id") != null) {
            for (String id : ids(q.get("id"))) {
                if (data.playlists.containsKey(id)) {
                    playlists.add(data.playlists.get(id));
                }
            }
        } else {
            throw missingFilter("channelId, id, mine");
        }
        return page("youtube#playlistListResponse", playlists, maxResults, pageToken, false, p -> p.toJson(data));
    }

    private JsonObject playlistItems(Map<String, String> q, int maxResults, String pageToken) throws ApiError {
        String playlistId = q.get("playlistId");
        if (playlistId == null) {
            throw missingFilter("id, playlistId");
        }
        Playlist p = data.playlists.get(playlistId);
        List<PlaylistItem> items = p == null ? Collections.emptyList() : p.items;
        return page("youtube#playlistItemListResponse", items, maxResults, pageToken, false, i -> i.toJson(data));
    }

    private JsonObject channels(Map<String, String> q, int maxResults, String pageToken) throws ApiError {
        if (q.get("id") == null) {
            throw missingFilter("categoryId, forHandle, forUsername, id, managedByMe, mine");
        }
        List<Channel> channels = new ArrayList<>();
        for (String id : ids(q.get("id"))) {
            if (data.channels.containsKey(id)) {
                channels.add(data.channels.get(id));
            }
        }
        return page("youtube#channelListResponse", channels, maxResults, pageToken, false, c -> c.toJson(data));
    }

    /** One page of a list response, with pageInfo, prev/nextPageToken and the items. */
    private static <T> JsonObject page(String kind, List<T> all, int maxResults, String pageToken,
                                       boolean search, Function<T, JsonObject> toJson) throws ApiError {
        int offset = 0;
        if (pageToken != null && !pageToken.isEmpty()) {
            Integer decoded = decodePageToken(pageToken);
            if (decoded == null || decoded >= all.size()) {
                throw new ApiError(400, "The request specifies an invalid page token.", "youtube.parameter",
                        "invalidPageToken", "pageToken");
            }
            offset = decoded;
        }
        int end = Math.min(all.size(), offset + maxResults);
        JsonObject response = new JsonObject();
        response.addProperty("kind", kind);
        if (end < all.size() && end > offset) {
            response.addProperty("nextPageToken", encodePageToken(end));
        }
        if (offset > 0) {
            response.addProperty("prevPageToken", encodePageToken(Math.max(0, offset - maxResults)));
        }
        if (search) {
            response.addProperty("regionCode", "US");
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", all.size());
        pageInfo.addProperty("resultsPerPage", maxResults);
        response.add("pageInfo", pageInfo);
        JsonArray items = new JsonArray();
        for (T item : all.subList(offset, end)) {
            items.add(toJson.apply(item));
        }
        response.add("items", items);
        return response;
    }

    /**
     * Page tokens are opaque to clients. Like the real API's ("CDIQAA" for 50), they are the
     * unpadded Base64 of a tiny protobuf message: field 1 = the offset, field 2 = 0.
     */
    static String encodePageToken(int offset) {
        byte[] buf = new byte[8];
        int n = 0;
        buf[n++] = 0x08;
        int v = offset;
        while ((v & ~0x7F) != 0) {
            buf[n++] = (byte) ((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf[n++] = (byte) v;
        buf[n++] = 0x10;
        buf[n++] = 0x00;
        return Base64.getEncoder().withoutPadding().encodeToString(Arrays.copyOf(buf, n));
    }

    /** The offset in a token made by {@link #encodePageToken}, or null if it is not one. */
    static Integer decodePageToken(String token) {
        if (token.length() > 16) {
            return null;
        }
        byte[] b;
        try {
            b = Base64.getDecoder().decode(token);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (b.length < 4 || b[0] != 0x08) {
            return null;
        }
        long value = 0;
        int i = 1;
        int shift = 0;
        while (true) {
            if (i >= b.length || shift > 28) {
                return null;
            }
            int x = b[i++] & 0xFF;
            value |= (long) (x & 0x7F) << shift;
            shift += 7;
            if ((x & 0x80) == 0) {
                break;
            }
        }
        if (i != b.length - 2 || b[i] != 0x10 || b[i + 1] != 0x00 || value > Integer.MAX_VALUE) {
            return null;
        }
        if (!encodePageToken((int) value).equals(token)) {
            return null; // only the canonical spelling is accepted
        }
        return (int) value;
    }

    // ---------------------------------------------------------------- data model

    private static final class Data {
        final String imageBase;
        final Map<String, Channel> channels = new LinkedHashMap<>();
        final Map<String, Playlist> playlists = new HashMap<>();

        private Data(String imageBase) {
            this.imageBase = imageBase;
        }

        static Data load(JsonObject root) {
            Data data = new Data(str(root, "imageBase", "http://127.0.0.1:9"));
            Set<String> videoIds = new HashSet<>();
            for (JsonElement ce : root.getAsJsonArray("channels")) {
                JsonObject co = ce.getAsJsonObject();
                Channel c = new Channel(req(co, "id"), req(co, "title"), str(co, "description", ""),
                        req(co, "publishedAt"), !bool(co, "noThumbnails"));
                unique(data.channels.put(c.id, c) == null, "channel", c.id);

                for (JsonElement ve : array(co, "videos")) {
                    JsonObject vo = ve.getAsJsonObject();
                    c.videos.add(new Video(c, req(vo, "id"), req(vo, "title"), str(vo, "description", ""),
                            req(vo, "publishedAt"), !bool(vo, "noThumbnails")));
                }
                if (co.has("generatedVideos")) {
                    Generator g = new Generator(co.getAsJsonObject("generatedVideos"));
                    for (int n = 1; n <= g.count; n++) {
                        c.videos.add(new Video(c, g.text("id", n, 0), g.text("title", n, 0),
                                g.text("description", n, 0), g.date(n), g.thumbnails(n)));
                    }
                }
                for (Video v : c.videos) {
                    unique(videoIds.add(v.id), "video", v.id);
                }

                for (JsonElement pe : array(co, "playlists")) {
                    JsonObject po = pe.getAsJsonObject();
                    Playlist p = new Playlist(c, req(po, "id"), req(po, "title"), str(po, "description", ""),
                            req(po, "publishedAt"), !bool(po, "noThumbnails"));
                    for (JsonElement ie : array(po, "items")) {
                        JsonObject io = ie.getAsJsonObject();
                        p.add(req(io, "videoId"), req(io, "title"), str(io, "description", ""),
                                req(io, "publishedAt"), !bool(io, "noThumbnails"));
                    }
                    if (po.has("generatedItems")) {
                        Generator g = new Generator(po.getAsJsonObject("generatedItems"));
                        for (int n = 1; n <= g.count; n++) {
                            p.add(g.text("videoId", n, 0), g.text("title", n, 0), g.text("description", n, 0),
                                    g.date(n), g.thumbnails(n));
                        }
                    }
                    c.playlists.add(p);
                }
                if (co.has("generatedPlaylists")) {
                    JsonObject gpo = co.getAsJsonObject("generatedPlaylists");
                    Generator g = new Generator(gpo);
                    Generator gi = gpo.has("items") ? new Generator(gpo.getAsJsonObject("items")) : null;
                    for (int n = 1; n <= g.count; n++) {
                        Playlist p = new Playlist(c, g.text("id", n, 0), g.text("title", n, 0),
                                g.text("description", n, 0), g.date(n), g.thumbnails(n));
                        Instant playlistDate = Instant.parse(p.publishedAt);
                        for (int k = 1; gi != null && k <= gi.count; k++) {
                            p.add(gi.text("videoId", n, k), gi.text("title", n, k), gi.text("description", n, k),
                                    API_DATE.format(playlistDate.plusSeconds(3600L * gi.stepHours * k)),
                                    !gi.noThumbnails.contains(k));
                        }
                        c.playlists.add(p);
                    }
                }
                for (Playlist p : c.playlists) {
                    unique(data.playlists.put(p.id, p) == null, "playlist", p.id);
                }
            }
            // Playlist-item videos are kept apart from the search-result videos (the app stores a
            // video once by id).
            for (Playlist p : data.playlists.values()) {
                for (PlaylistItem i : p.items) {
                    unique(videoIds.add(i.videoId), "playlist item video", i.videoId);
                }
            }
            return data;
        }

        String thumbnailUrl(String id, String size) {
            return imageBase + "/thumbs/" + id + "/" + size + ".jpg";
        }

        /** The "thumbnails" object; channel icons are square, video pictures 16:9/4:3 like the API. */
        JsonObject thumbnails(String id, boolean channel) {
            JsonObject t = new JsonObject();
            t.add("default", thumbnail(thumbnailUrl(id, "default"), channel ? 88 : 120, channel ? 88 : 90));
            t.add("medium", thumbnail(thumbnailUrl(id, "medium"), channel ? 240 : 320, channel ? 240 : 180));
            t.add("high", thumbnail(thumbnailUrl(id, "high"), channel ? 800 : 480, channel ? 800 : 360));
            return t;
        }

        private static JsonObject thumbnail(String url, int width, int height) {
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            o.addProperty("width", width);
            o.addProperty("height", height);
            return o;
        }

        private static void unique(boolean ok, String what, String id) {
            if (!ok) {
                throw new IllegalStateException("YouTube stub data: duplicate " + what + " id " + id);
            }
        }

        private static JsonArray array(JsonObject o, String name) {
            return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
        }

        private static String req(JsonObject o, String name) {
            if (!o.has(name) || o.get(name).isJsonNull()) {
                throw new IllegalStateException("YouTube stub data: missing \"" + name + "\" in " + o);
            }
            return o.get(name).getAsString();
        }

        private static String str(JsonObject o, String name, String fallback) {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : fallback;
        }

        private static boolean bool(JsonObject o, String name) {
            return o.has(name) && o.get(name).getAsBoolean();
        }
    }

    /**
     * A compact rule in the data file that stands for a numbered run of items: text fields use
     * {n} / {k} (1-based index; {n:4} zero-pads to 4 digits), publishedAt is the start date plus
     * (n-1) * stepHours, and noThumbnails lists the indexes without thumbnails.
     */
    private static final class Generator {
        final JsonObject spec;
        final int count;
        final long stepHours;
        final Set<Integer> noThumbnails = new HashSet<>();

        Generator(JsonObject spec) {
            this.spec = spec;
            this.count = spec.get("count").getAsInt();
            this.stepHours = spec.has("stepHours") ? spec.get("stepHours").getAsLong() : 24;
            if (spec.has("noThumbnails")) {
                spec.getAsJsonArray("noThumbnails").forEach(e -> noThumbnails.add(e.getAsInt()));
            }
        }

        String text(String field, int n, int k) {
            Matcher m = PLACEHOLDER.matcher(Data.req(spec, field));
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                int value = m.group(1).equals("n") ? n : k;
                String s = m.group(2) == null ? Integer.toString(value)
                        : String.format("%0" + Integer.parseInt(m.group(2)) + "d", value);
                m.appendReplacement(sb, Matcher.quoteReplacement(s));
            }
            m.appendTail(sb);
            return sb.toString();
        }

        String date(int n) {
            return API_DATE.format(Instant.parse(Data.req(spec, "publishedAt")).plusSeconds(3600L * stepHours * (n - 1)));
        }

        boolean thumbnails(int n) {
            return !noThumbnails.contains(n);
        }
    }

    private static final class Channel {
        final String id, title, description, publishedAt;
        final boolean hasThumbnails;
        final List<Video> videos = new ArrayList<>();
        final List<Playlist> playlists = new ArrayList<>();

        Channel(String id, String title, String description, String publishedAt, boolean hasThumbnails) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.publishedAt = API_DATE.format(Instant.parse(publishedAt));
            this.hasThumbnails = hasThumbnails;
        }

        JsonObject toJson(Data data) {
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", title);
            snippet.addProperty("description", description);
            snippet.addProperty("publishedAt", publishedAt);
            if (hasThumbnails) {
                snippet.add("thumbnails", data.thumbnails(id, true));
            }
            JsonObject localized = new JsonObject();
            localized.addProperty("title", title);
            localized.addProperty("description", description);
            snippet.add("localized", localized);

            JsonObject brandingChannel = new JsonObject();
            brandingChannel.addProperty("title", title);
            brandingChannel.addProperty("description", description);
            JsonObject image = new JsonObject();
            String banner = data.imageBase + "/banners/" + id + ".jpg";
            image.addProperty("bannerExternalUrl", banner);
            image.addProperty("bannerMobileImageUrl", banner);
            JsonObject branding = new JsonObject();
            branding.add("channel", brandingChannel);
            branding.add("image", image);

            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#channel");
            o.addProperty("id", id);
            o.add("snippet", snippet);
            o.add("brandingSettings", branding);
            return o;
        }
    }

    private static final class Video {
        final Channel channel;
        final String id, title, description, publishedAt;
        final boolean hasThumbnails;

        Video(Channel channel, String id, String title, String description, String publishedAt, boolean hasThumbnails) {
            this.channel = channel;
            this.id = id;
            this.title = title;
            this.description = description;
            this.publishedAt = API_DATE.format(Instant.parse(publishedAt));
            this.hasThumbnails = hasThumbnails;
        }

        JsonObject searchResult(Data data) {
            JsonObject idObject = new JsonObject();
            idObject.addProperty("kind", "youtube#video");
            idObject.addProperty("videoId", id);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", publishedAt);
            snippet.addProperty("channelId", channel.id);
            snippet.addProperty("title", title);
            snippet.addProperty("description", description);
            if (hasThumbnails) {
                snippet.add("thumbnails", data.thumbnails(id, false));
            }
            snippet.addProperty("channelTitle", channel.title);
            snippet.addProperty("liveBroadcastContent", "none");
            snippet.addProperty("publishTime", publishedAt);
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#searchResult");
            o.add("id", idObject);
            o.add("snippet", snippet);
            return o;
        }
    }

    private static final class Playlist {
        final Channel channel;
        final String id, title, description, publishedAt;
        final boolean hasThumbnails;
        final List<PlaylistItem> items = new ArrayList<>();

        Playlist(Channel channel, String id, String title, String description, String publishedAt, boolean hasThumbnails) {
            this.channel = channel;
            this.id = id;
            this.title = title;
            this.description = description;
            this.publishedAt = API_DATE.format(Instant.parse(publishedAt));
            this.hasThumbnails = hasThumbnails;
        }

        void add(String videoId, String title, String description, String publishedAt, boolean hasThumbnails) {
            items.add(new PlaylistItem(this, items.size(), videoId, title, description,
                    API_DATE.format(Instant.parse(publishedAt)), hasThumbnails));
        }

        JsonObject toJson(Data data) {
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", publishedAt);
            snippet.addProperty("channelId", channel.id);
            snippet.addProperty("title", title);
            snippet.addProperty("description", description);
            if (hasThumbnails) {
                snippet.add("thumbnails", data.thumbnails(id, false));
            }
            snippet.addProperty("channelTitle", channel.title);
            JsonObject localized = new JsonObject();
            localized.addProperty("title", title);
            localized.addProperty("description", description);
            snippet.add("localized", localized);
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("itemCount", items.size());
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#playlist");
            o.addProperty("id", id);
            o.add("snippet", snippet);
            o.add("contentDetails", contentDetails);
            return o;
        }
    }

    private static final class PlaylistItem {
        final Playlist playlist;
        final int position;
        final String videoId, title, description, publishedAt;
        final boolean hasThumbnails;

        PlaylistItem(Playlist playlist, int position, String videoId, String title, String description,
                     String publishedAt, boolean hasThumbnails) {
            this.playlist = playlist;
            this.position = position;
            this.videoId = videoId;
            this.title = title;
            this.description = description;
            this.publishedAt = publishedAt;
            this.hasThumbnails = hasThumbnails;
        }

        /** The item's own id: like the real API's, an opaque Base64 string (here of playlist + video id). */
        String itemId() {
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString((playlist.id + "." + videoId).getBytes(StandardCharsets.UTF_8));
        }

        JsonObject toJson(Data data) {
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", videoId);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", publishedAt);
            snippet.addProperty("channelId", playlist.channel.id);
            snippet.addProperty("title", title);
            snippet.addProperty("description", description);
            if (hasThumbnails) {
                snippet.add("thumbnails", data.thumbnails(videoId, false));
            }
            snippet.addProperty("channelTitle", playlist.channel.title);
            snippet.addProperty("playlistId", playlist.id);
            snippet.addProperty("position", position);
            snippet.add("resourceId", resourceId);
            snippet.addProperty("videoOwnerChannelTitle", playlist.channel.title);
            snippet.addProperty("videoOwnerChannelId", playlist.channel.id);
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("videoId", videoId);
            contentDetails.addProperty("videoPublishedAt", publishedAt);
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#playlistItem");
            o.addProperty("id", itemId());
            o.add("snippet", snippet);
            o.add("contentDetails", contentDetails);
            return o;
        }
    }
}
