// Stand-in for the ad SDK's dispatcher and ad server (not to be had): a small local server, see the class comment.
package server;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the ad SDK's dispatcher and ad server on 127.0.0.1:18081 (resources
 * mng_dispatcher_url and mng_adserver_url). From stubs/server/ads-data.json (or the file named by
 * the system property ads.data):
 * GET /v2.3.1/{app id} answers the dispatcher (placements and their ad servers) with an Expires
 * header; POST /v2.3.1/event/{app id} and /v2.3.1/adrequest/{app id} record the analytics posts
 * and answer the send interval in seconds (-1 sends at once); GET /adserver/?s={publisher id or ad
 * unit} answers the ad the data holds for it, else {"error": ...}; GET /vast/{name} answers the
 * VAST document of that name; GET /files/{name}.png|.jpg answers a small grey picture (the ads'
 * icons and screenshots); GET /track/... (the ads' trackers) is recorded (trackers()).
 * GET /presage/actions (setting presage_ws_url) is recorded (presageRequests()) and answers the
 * data's Presage action list; POST /presage/logs records the posted log batch (logBatches()).
 * "{host}" in an answer is this server's address as the request names it.
 * Start: AdServer.start() (idempotent), or run main.
 */
public final class AdServer {

    public static final int PORT = 18081;

    private static final String RUNNING = "server.AdServer.running";
    private static JsonObject data;
    private static volatile boolean fill = true;
    /** Posted analytics: the events, and the ad request counters, in arrival order. */
    private static final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());
    private static final List<JsonObject> adRequests = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Tracker calls received: path and query, decoded. */
    private static final List<String> trackers = Collections.synchronizedList(new ArrayList<String>());
    /** Presage action requests received (path and query), and the log batches posted. */
    private static final List<String> presageRequests = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> logBatches = Collections.synchronizedList(new ArrayList<String>());

    private AdServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("Ad server on http://127.0.0.1:" + PORT);
    }

    public static void start() {
        Running.start(RUNNING, PORT, server -> {
            File file = new File(System.getProperty("ads.data", "stubs/server/ads-data.json"));
            data = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            server.createContext("/", AdServer::handle);
        });
    }

    /** Takes the server down, whichever sandbox started it; start() brings it back. */
    public static void stop() {
        Running.stop(RUNNING);
    }

    /** false: every ad request is answered with no ad, as a server without campaigns. */
    public static void setFill(boolean fill) {
        AdServer.fill = fill;
    }

    /** Each posted event (one ad call of the SDK each). */
    public static List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Each posted ad request counter: {"p": placement id, "n": calls}. */
    public static List<JsonObject> adRequests() {
        synchronized (adRequests) {
            return new ArrayList<>(adRequests);
        }
    }

    /** Each tracker call ("/track/{event}?{query}", decoded), in arrival order. */
    public static List<String> trackers() {
        synchronized (trackers) {
            return new ArrayList<>(trackers);
        }
    }

    /** Each Presage action request (path and query), in arrival order. */
    public static List<String> presageRequests() {
        synchronized (presageRequests) {
            return new ArrayList<>(presageRequests);
        }
    }

    /** Each log batch posted to /presage/logs, in arrival order. */
    public static List<String> logBatches() {
        synchronized (logBatches) {
            return new ArrayList<>(logBatches);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String version = data.get("version").getAsString();
            String appId = data.get("app_id").getAsString();
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.length >= 2 && "adserver".equals(path[1])) {
                send(exchange, "application/json", ad(query(exchange.getRequestURI().getRawQuery()).get("s")).toString().replace("{host}", host));
            } else if (path.length == 3 && "vast".equals(path[1]) && data.getAsJsonObject("vast").has(path[2])) {
                send(exchange, "application/xml", data.getAsJsonObject("vast").get(path[2]).getAsString().replace("{host}", host));
            } else if (path.length == 3 && "files".equals(path[1]) && path[2].matches(".*\\.(png|jpg)")) {
                picture(exchange, path[2].endsWith(".png") ? "png" : "jpeg");
            } else if (path.length >= 2 && "track".equals(path[1])) {
                trackers.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
                exchange.sendResponseHeaders(200, -1);
            } else if (path.length == 3 && version.equals(path[1]) && appId.equals(path[2])) {
                exchange.getResponseHeaders().add("Expires", data.get("expires").getAsString());
                send(exchange, "application/json", data.get("dispatcher").toString());
            } else if (path.length == 4 && version.equals(path[1]) && appId.equals(path[3])
                    && "POST".equals(exchange.getRequestMethod()) && ("event".equals(path[2]) || "adrequest".equals(path[2]))) {
                JsonElement body = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if ("event".equals(path[2])) {
                    for (JsonElement event : body.getAsJsonObject().getAsJsonArray("event")) {
                        events.add(event.getAsJsonObject());
                    }
                    exchange.getResponseHeaders().add("Event-Rsync-Interval", data.get("event_interval").getAsString());
                } else {
                    for (JsonElement counter : body.getAsJsonArray()) {
                        adRequests.add(counter.getAsJsonObject());
                    }
                    exchange.getResponseHeaders().add("Adrequest-Rsync-Interval", data.get("adrequest_interval").getAsString());
                }
                send(exchange, "application/json", "{}");
            } else if (path.length == 3 && "presage".equals(path[1]) && "actions".equals(path[2])) {
                presageRequests.add(exchange.getRequestURI().toString());
                send(exchange, "application/json", data.getAsJsonArray("presage_actions").toString().replace("{host}", host));
            } else if (path.length == 3 && "presage".equals(path[1]) && "logs".equals(path[2]) && "POST".equals(exchange.getRequestMethod())) {
                logBatches.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, message.length);
            exchange.getResponseBody().write(message);
        } finally {
            exchange.close();
        }
    }

    private static JsonElement ad(String id) {
        JsonObject ads = data.getAsJsonObject("ads");
        if (fill && id != null && ads.has(id)) {
            return ads.get(id);
        }
        JsonObject noAd = new JsonObject();
        noAd.addProperty("error", "no ad");
        return noAd;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void picture(HttpExchange exchange, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
