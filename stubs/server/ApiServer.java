// Stand-in for the app's API host (not to be had): a small local server, see the class comment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API host (the paths of fr.synonia.nrj.rest.MTSAPI) on 127.0.0.1:18080, the
 * resource api_base_url. Answers are computed from stubs/server/api-data.json (or the file named by
 * the system property api.data) and the request: the geo radio nearest a point, frequencies near it,
 * now-playing playlists that move on every song_seconds, accounts kept in memory, recorded likes
 * and questionnaire answers. Streams, media files and images are served too (silent MP3, PNG).
 * Start: ApiServer.start() (idempotent), or run main.
 */
public final class ApiServer {

    public static final int PORT = 18080;

    private static final String RUNNING = "server.ApiServer.running";
    private static JsonObject data;
    /** Accounts by e-mail. */
    static final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Likes by device id and song id: true liked, false disliked. */
    public static final Map<String, Boolean> likes = shared("server.ApiServer.likes");
    /** Questionnaire answers by device id. */
    public static final Map<String, Map<String, String>> answers = new HashMap<>();
    /**
     * System property (ms) added to the clock that moves the playlists on, so a test can move time forward
     * without waiting. Like the running server and the likes, it is shared by all sandboxes of the JVM.
     */
    public static final String CLOCK_OFFSET = "server.ApiServer.clockOffset";

    private ApiServer() {
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, T> shared(String key) {
        return (Map<String, T>) System.getProperties().computeIfAbsent(key, k -> new ConcurrentHashMap<String, T>());
    }

    public static void main(String[] args) {
        start();
        System.out.println("API server on http://127.0.0.1:" + PORT);
    }

    public static void start() {
        Running.start(RUNNING, PORT, server -> {
            File file = new File(System.getProperty("api.data", "stubs/server/api-data.json"));
            data = parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                accounts.put(account.getAsJsonObject().get("email").getAsString(), parse(account.toString()).getAsJsonObject());
            }
            server.createContext("/", ApiServer::handle);
        });
    }

    /** Takes the server down, whichever sandbox started it; start() brings it back. */
    public static void stop() {
        Running.stop(RUNNING);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                    ? decode(new String(readAll(exchange), StandardCharsets.UTF_8)) : new HashMap<>();
            if (path.startsWith("/stream/") || path.startsWith("/media/")) {
                send(exchange, 200, "audio/mpeg", silentMp3(5));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path));
            } else {
                route(exchange, path, query, form);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange ex, String path, Map<String, String> q, Map<String, String> form) throws IOException {
        String device = q.get("device_id");
        switch (path) {
            case "/setup": {
                JsonObject setup = new JsonObject();
                setup.add("webradios", data.get("radios"));
                json(ex, 200, setup);
                return;
            }
            case "/appinfos":
                json(ex, 200, data.get("appinfos"));
                return;
            case "/moods":
                json(ex, 200, data.get("mood"));
                return;
            case "/podcasts": {
                JsonObject podcasts = new JsonObject();
                podcasts.add("podcasts", data.get("podcasts"));
                json(ex, 200, podcasts);
                return;
            }
            case "/mixtapes": {
                JsonObject mixtapes = new JsonObject();
                mixtapes.addProperty("date", format(new Date()));
                mixtapes.add("mixtapes", data.get("mixtapes"));
                json(ex, 200, mixtapes);
                return;
            }
            case "/premium":
                json(ex, 200, nearest(data.getAsJsonArray("geo_radios"), q, 1, Double.MAX_VALUE).get(0));
                return;
            case "/frequencies": {
                List<JsonObject> near = nearest(data.getAsJsonArray("frequencies"), q, Integer.MAX_VALUE, 150);
                if (near.isEmpty()) {
                    near = nearest(data.getAsJsonArray("frequencies"), q, 3, Double.MAX_VALUE);
                }
                JsonArray list = new JsonArray();
                near.forEach(list::add);
                JsonObject frequencies = new JsonObject();
                frequencies.add("frequencies", list);
                json(ex, 200, frequencies);
                return;
            }
            case "/livevideos": {
                JsonArray videos = new JsonArray();
                long now = System.currentTimeMillis();
                for (JsonElement e : data.getAsJsonArray("live_videos")) {
                    JsonObject source = e.getAsJsonObject();
                    JsonObject video = new JsonObject();
                    video.add("name", source.get("name"));
                    video.addProperty("promo_start_date", format(new Date(now + source.get("promo_start_minutes").getAsLong() * 60000)));
                    video.addProperty("end_date", format(new Date(now + source.get("end_minutes").getAsLong() * 60000)));
                    videos.add(video);
                }
                JsonObject lives = new JsonObject();
                lives.add("videos", videos);
                json(ex, 200, lives);
                return;
            }
            case "/questionnaire":
                if ("POST".equals(ex.getRequestMethod())) {
                    answers.put(device, form);
                    send(ex, 204, null, null);
                } else {
                    json(ex, 200, data.get("questionnaire"));
                }
                return;
            case "/metadata": {
                JsonObject poll = new JsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement playlist : data.getAsJsonArray("playlists")) {
                    items.add(song(playlist.getAsJsonObject(), 0));
                }
                poll.addProperty("update_tm", slot() * songSeconds());
                poll.add("itms", items);
                json(ex, 200, poll);
                return;
            }
            case "/playlist": {
                JsonObject playlist = findPlaylist(Integer.parseInt(q.get("id")));
                if (playlist == null) {
                    send(ex, 404, null, null);
                    return;
                }
                int count = q.containsKey("slot") ? Integer.parseInt(q.get("slot")) : 10;
                JsonArray items = new JsonArray();
                for (int back = 0; back < count; back++) {
                    items.add(song(playlist, back));
                }
                JsonObject answer = new JsonObject();
                answer.add("id_playlst", playlist.get("id"));
                answer.addProperty("update_tm", slot() * songSeconds());
                answer.add("itms", items);
                json(ex, 200, answer);
                return;
            }
            case "/song/like":
            case "/song/unlike":
                likes.put(device + "/" + form.get("sg"), path.endsWith("/like"));
                send(ex, 204, null, null);
                return;
            default:
                account(ex, path, q, form);
        }
    }

    /** The account calls. Accounts are looked up by the e-mail or the token the request carries. */
    private static void account(HttpExchange ex, String path, Map<String, String> q, Map<String, String> form) throws IOException {
        JsonObject body = form.containsKey("data") ? parse(form.get("data")).getAsJsonObject() : new JsonObject();
        JsonObject sent = body.has("account") ? body.getAsJsonObject("account") : body;
        String email = sent.has("email") ? sent.get("email").getAsString() : null;
        JsonObject account = email == null ? null : accounts.get(email);
        boolean tokenOk = account != null && sent.has("token") && account.get("token").getAsString().equals(sent.get("token").getAsString());
        switch (path) {
            case "/account/token":
                if (account == null) {
                    json(ex, 404, status(1));
                } else if (!account.get("password").getAsString().equals(sent.get("password").getAsString())) {
                    send(ex, 401, null, null);
                } else {
                    json(ex, 200, response(account));
                }
                return;
            case "/account/marketing":
                if (!tokenOk) {
                    send(ex, 401, null, null);
                    return;
                }
                JsonObject marketing = new JsonObject();
                for (String key : new String[]{"game", "gender", "birthdate"}) {
                    if (account.has(key)) {
                        marketing.add(key, account.get(key));
                    }
                }
                json(ex, 200, marketing);
                return;
            case "/account/create":
                if (account != null) {
                    json(ex, 409, status(0));
                    return;
                }
                account = parse(sent.toString()).getAsJsonObject();
                account.addProperty("token", UUID.randomUUID().toString());
                account.addProperty("uid", "u-" + (accounts.size() + 1));
                account.addProperty("status", 1);
                addProfile(account, form);
                accounts.put(email, account);
                json(ex, 200, response(account));
                return;
            case "/account/update":
                if (!tokenOk) {
                    send(ex, 401, null, null);
                    return;
                }
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    if (!e.getKey().equals("token") && !e.getKey().equals("password")) {
                        account.add(e.getKey(), e.getValue());
                    }
                }
                addProfile(account, form);
                json(ex, 200, response(account));
                return;
            case "/account/remove":
                if (!tokenOk) {
                    send(ex, 401, null, null);
                    return;
                }
                accounts.remove(email);
                send(ex, 204, null, null);
                return;
            case "/account/reset":
                if (account == null) {
                    json(ex, 404, status(1));
                } else {
                    send(ex, 204, null, null);
                }
                return;
            case "/account/password":
                if (account == null) {
                    send(ex, 401, null, null);
                } else if (!account.get("password").getAsString().equals(sent.get("old_password").getAsString())) {
                    json(ex, 403, status(0));
                } else {
                    account.add("password", sent.get("new_password"));
                    send(ex, 204, null, null);
                }
                return;
            case "/account":
            case "/account/facebook": {
                String key = path.equals("/account") ? "token" : "fb_token";
                for (JsonObject known : accounts.values()) {
                    if (known.has(key) && known.get(key).getAsString().equals(q.get(key))) {
                        json(ex, 200, response(known));
                        return;
                    }
                }
                send(ex, 401, null, null);
                return;
            }
            default:
                send(ex, 404, null, null);
        }
    }

    /** The profile form field (gender, birthdate, address...) of a create or update, kept on the account. */
    private static void addProfile(JsonObject account, Map<String, String> form) {
        if (form.containsKey("profile")) {
            for (Map.Entry<String, JsonElement> e : parse(form.get("profile")).getAsJsonObject().entrySet()) {
                account.add(e.getKey(), e.getValue());
            }
        }
    }

    private static JsonObject response(JsonObject account) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"uid", "status", "nrj_newsletter", "partners_newsletter"}) {
            if (account.has(key)) {
                user.add(key, account.get(key));
            }
        }
        JsonObject response = new JsonObject();
        response.add("token", account.get("token"));
        response.add("account", user);
        return response;
    }

    private static JsonObject status(int status) {
        JsonObject account = new JsonObject();
        account.addProperty("status", status);
        JsonObject response = new JsonObject();
        response.add("account", account);
        return response;
    }

    /** The entries nearest the request's lat/lon, at most max of them and within km. */
    private static List<JsonObject> nearest(JsonArray entries, Map<String, String> q, int max, double km) {
        double lat = Double.parseDouble(q.get("lat"));
        double lon = Double.parseDouble(q.get("lon"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (distance(lat, lon, entry.get("latitude").getAsDouble(), entry.get("longitude").getAsDouble()) <= km) {
                list.add(entry);
            }
        }
        list.sort((a, b) -> Double.compare(distance(lat, lon, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()),
                distance(lat, lon, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble())));
        return list.subList(0, Math.min(max, list.size()));
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static long songSeconds() {
        return data.get("song_seconds").getAsLong();
    }

    /** Number of the song slot now on air; a playlist moves on by one song per slot. */
    private static long slot() {
        return (System.currentTimeMillis() + Long.getLong(CLOCK_OFFSET, 0)) / 1000 / songSeconds();
    }

    /** The song of a playlist that was on air back slots ago, stamped with the start of its slot. */
    private static JsonObject song(JsonObject playlist, int back) {
        JsonArray songs = playlist.getAsJsonArray("songs");
        long slot = slot() - back;
        JsonObject song = parse(songs.get((int) (slot % songs.size())).toString()).getAsJsonObject();
        song.add("playlist_id", playlist.get("id"));
        song.addProperty("ts", slot * songSeconds());
        return song;
    }

    private static JsonObject findPlaylist(int id) {
        for (JsonElement playlist : data.getAsJsonArray("playlists")) {
            if (playlist.getAsJsonObject().get("id").getAsInt() == id) {
                return playlist.getAsJsonObject();
            }
        }
        return null;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** MPEG-1 layer III frames of silence (128 kbit/s, 44.1 kHz, about 26 ms each). */
    private static byte[] silentMp3(int seconds) {
        int frames = seconds * 38;
        byte[] mp3 = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            mp3[i * 417] = (byte) 0xFF;
            mp3[i * 417 + 1] = (byte) 0xFB;
            mp3[i * 417 + 2] = (byte) 0x90;
            mp3[i * 417 + 3] = (byte) 0x44;
        }
        return mp3;
    }

    /** A solid square whose colour follows the image's path, so that images tell their radios apart. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(path.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A null body answers with no content at all (what Callback&lt;ResponseCallback&gt; needs). */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
