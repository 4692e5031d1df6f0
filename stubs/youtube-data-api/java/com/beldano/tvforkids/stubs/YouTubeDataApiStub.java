/*
 * A local replacement of the YouTube Data API v3 for runs and tests: serves search, playlists,
 * playlistItems and channels on 127.0.0.1 from stubs/youtube-data-api/data.json (or the file in
 * the system property youtube.stub.data). Run main with an optional port to start it alone.
 */
package com.beldano.tvforkids.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves canned YouTube Data API v3 responses over HTTP on the loopback address. The constructor
 * first turns the data file's channels, videos, playlists and generated entries into finished
 * response items in four maps. handle then answers each request from those maps through answer,
 * which picks a list by path and id, checks the key and cuts out one page. Unlike the real API, a
 * response holds only items and nextPageToken, with no kind, etag, pageInfo or prevPageToken.
 */
public final class YouTubeDataApiStub {

    private static final DateTimeFormatter API_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([nk])(?::(\\d+))?\\}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String imageBase;
    // Response items, ready to send: by channel id, channel id, channel id and playlist id.
    private final Map<String, JsonObject> channels = new HashMap<>();
    private final Map<String, List<JsonObject>> videos = new HashMap<>();
    private final Map<String, List<JsonObject>> playlists = new HashMap<>();
    private final Map<String, List<JsonObject>> playlistItems = new HashMap<>();

    private YouTubeDataApiStub(JsonObject data, int port) throws IOException {
        imageBase = data.has("imageBase") ? data.get("imageBase").getAsString() : "http://127.0.0.1:9";
        load(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stub on a free port. */
    public static YouTubeDataApiStub start() throws IOException {
        return start(0);
    }

    public static YouTubeDataApiStub start(int port) throws IOException {
        String file = System.getProperty("youtube.stub.data", "stubs/youtube-data-api/data.json");
        return new YouTubeDataApiStub(JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject(), port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: YouTubeDataApiStub [port]. Prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        YouTubeDataApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
    }

    // ---------------------------------------------------------------- requests

    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final String domain;
        final String reason;

        ApiError(int code, String message, String domain, String reason) {
            super(message);
            this.code = code;
            this.domain = domain;
            this.reason = reason;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            body = answer(exchange.getRequestURI());
        } catch (ApiError e) {
            status = e.code;
            body = error(e);
        } catch (RuntimeException e) {
            status = 500;
            body = error(new ApiError(500, e.toString(), "global", "backendError"));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(URI uri) throws ApiError {
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                q.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        // The part parameter is never read, so every item carries its id and snippet whatever
        // parts are asked for, unlike the real API, where part is required and limits what is
        // returned.
        List<JsonObject> all;
        switch (uri.getPath()) {
            // Search reads only channelId and type; any type other than video, such as playlist,
            // still returns videos as well, and no channel results appear, while the real API
            // returns just the type asked for.
            case "/youtube/v3/search":
                all = videos.getOrDefault(q.get("channelId"), List.of());
                // Unless type=video, the search finds the channel's playlists too, whose ids hold
                // a playlistId and no videoId.
                if (!"video".equals(q.get("type"))) {
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject playlist : playlists.getOrDefault(q.get("channelId"), List.of())) {
                        JsonObject id = new JsonObject();
                        id.add("playlistId", playlist.get("id"));
                        found.add(item(id, playlist.getAsJsonObject("snippet")));
                    }
                    found.addAll(all);
                    all = found;
                }
                break;
            case "/youtube/v3/playlists":
                all = playlists.getOrDefault(q.get("channelId"), List.of());
                break;
            case "/youtube/v3/playlistItems":
                all = playlistItems.getOrDefault(q.get("playlistId"), List.of());
                break;
            // Only the id parameter is served, so the real API's other filters, such as
            // forUsername or mine, give an empty list here.
            case "/youtube/v3/channels":
                all = new ArrayList<>();
                for (String id : new LinkedHashSet<>(Arrays.asList(q.getOrDefault("id", "").split(",")))) {
                    if (channels.containsKey(id.trim())) {
                        all.add(channels.get(id.trim()));
                    }
                }
                break;
            default:
                throw new ApiError(404, "Not Found", "global", "notFound");
        }
        if (q.getOrDefault("key", "").trim().isEmpty()) {
            throw new ApiError(400, "The request is missing a valid API key.", "usageLimits", "keyInvalid");
        }
        int maxResults = 5;
        try {
            maxResults = Math.max(0, Math.min(50, Integer.parseInt(q.get("maxResults"))));
        } catch (NumberFormatException e) {
            // missing or not a number: the default
        }

        // The page token is the Base64 of the offset of the page's first item.
        int offset = 0;
        String token = q.get("pageToken");
        if (token != null && !token.isEmpty()) {
            try {
                offset = Integer.parseInt(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                offset = -1;
            }
            if (offset < 0 || offset >= all.size()) {
                throw new ApiError(400, "The request specifies an invalid page token.",
                        "youtube.parameter", "invalidPageToken");
            }
        }
        int end = Math.min(all.size(), offset + maxResults);
        JsonObject response = new JsonObject();
        if (end > offset && end < all.size()) {
            response.addProperty("nextPageToken", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(Integer.toString(end).getBytes(StandardCharsets.UTF_8)));
        }
        JsonArray items = new JsonArray();
        all.subList(offset, end).forEach(items::add);
        response.add("items", items);
        return response;
    }

    /** The body of an error response, like the real API's. */
    private static JsonObject error(ApiError e) {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", e.domain);
        detail.addProperty("reason", e.reason);
        detail.addProperty("message", e.getMessage());
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", e.code);
        error.addProperty("message", e.getMessage());
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    // ---------------------------------------------------------------- data

    /** Builds the response items of every channel, video, playlist and playlist item. */
    private void load(JsonObject data) {
        for (JsonElement ce : data.getAsJsonArray("channels")) {
            JsonObject c = ce.getAsJsonObject();
            String channelId = c.get("id").getAsString();
            channels.put(channelId, item(new JsonPrimitive(channelId), snippet(c, null, channelId)));

            List<JsonObject> channelVideos = new ArrayList<>();
            for (JsonObject v : entries(c, "videos")) {
                JsonObject id = new JsonObject();
                id.add("videoId", v.get("id"));
                channelVideos.add(item(id, snippet(v, channelId, v.get("id").getAsString())));
            }
            videos.put(channelId, channelVideos);

            List<JsonObject> channelPlaylists = new ArrayList<>();
            for (JsonObject p : entries(c, "playlists")) {
                String playlistId = p.get("id").getAsString();
                channelPlaylists.add(item(p.get("id"), snippet(p, channelId, playlistId)));
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject i : entries(p, "items")) {
                    JsonObject snippet = snippet(i, channelId, i.get("videoId").getAsString());
                    snippet.addProperty("playlistId", playlistId);
                    JsonObject resourceId = new JsonObject();
                    resourceId.add("videoId", i.get("videoId"));
                    snippet.add("resourceId", resourceId);
                    items.add(item(null, snippet));
                }
                playlistItems.put(playlistId, items);
            }
            playlists.put(channelId, channelPlaylists);
        }
    }

    private static JsonObject item(JsonElement id, JsonObject snippet) {
        JsonObject o = new JsonObject();
        if (id != null) {
            o.add("id", id);
        }
        o.add("snippet", snippet);
        return o;
    }

    /** A snippet from a data entry; without "thumbnails" if the entry has noThumbnails. */
    private JsonObject snippet(JsonObject entry, String channelId, String thumbnailId) {
        JsonObject s = new JsonObject();
        s.addProperty("publishedAt", API_DATE.format(Instant.parse(entry.get("publishedAt").getAsString())));
        if (channelId != null) {
            s.addProperty("channelId", channelId);
        }
        s.add("title", entry.get("title"));
        s.addProperty("description", entry.has("description") ? entry.get("description").getAsString() : "");
        if (!(entry.has("noThumbnails") && entry.get("noThumbnails").getAsBoolean())) {
            // Only a medium thumbnail is built, where the real API also gives default and high
            // sizes.
            JsonObject medium = new JsonObject();
            medium.addProperty("url", imageBase + "/thumbs/" + thumbnailId + "/medium.jpg");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            s.add("thumbnails", thumbnails);
        }
        return s;
    }

    /** The entries listed under name, then those of its rule "generatedName", if any. */
    private static List<JsonObject> entries(JsonObject parent, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (parent.has(name)) {
            parent.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        }
        String rule = "generated" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        if (parent.has(rule)) {
            JsonObject g = parent.getAsJsonObject(rule);
            list.addAll(generate(g, 0, Instant.parse(g.get("publishedAt").getAsString())));
        }
        return list;
    }

    /**
     * Expands a generator rule into entries i = 1..count: {n} / {k} in its texts become the index
     * ({n:4} zero-padded). At the top level (outer = 0) i is n and entry i is published at start
     * + (i-1) * stepHours; in a generated playlist's "items" rule n = outer, k = i, and the date
     * is the playlist's + i * stepHours. noThumbnails lists the indexes without thumbnails.
     */
    private static List<JsonObject> generate(JsonObject g, int outer, Instant start) {
        List<JsonObject> list = new ArrayList<>();
        long step = g.has("stepHours") ? g.get("stepHours").getAsLong() : 24;
        int count = g.get("count").getAsInt();
        for (int i = 1; i <= count; i++) {
            int n = outer > 0 ? outer : i;
            int k = outer > 0 ? i : 0;
            JsonObject e = new JsonObject();
            for (String field : List.of("id", "videoId", "title", "description")) {
                if (g.has(field)) {
                    e.addProperty(field, fill(g.get(field).getAsString(), n, k));
                }
            }
            Instant date = start.plusSeconds(3600 * step * (outer > 0 ? i : i - 1));
            e.addProperty("publishedAt", date.toString());
            if (g.has("noThumbnails") && g.getAsJsonArray("noThumbnails").contains(new JsonPrimitive(i))) {
                e.addProperty("noThumbnails", true);
            }
            if (g.has("items")) {
                JsonArray items = new JsonArray();
                generate(g.getAsJsonObject("items"), i, date).forEach(items::add);
                e.add("items", items);
            }
            list.add(e);
        }
        return list;
    }

    private static String fill(String text, int n, int k) {
        return PLACEHOLDER.matcher(text).replaceAll(m -> {
            int value = m.group(1).equals("n") ? n : k;
            return m.group(2) == null ? Integer.toString(value) : String.format("%0" + m.group(2) + "d", value);
        });
    }
}
