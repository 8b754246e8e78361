// Stand-in for the push registration server (not to be had): a small local server, see the class comment.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the push registration server (redshift.push.PushConfig) on 127.0.0.1:18082, the resource
 * push_server_url. POST /register (form fields provider, action, token, installation, app, package, key) records
 * the registration id of an installation (REGISTER) or removes it (UNREGISTER); POST /reports (device, reports =
 * Base64 of the crash reports' XML) records crash reports. Answers "OK", or an error status with the reason.
 * Start: PushServer.start() (idempotent), or run main.
 */
public final class PushServer {

    public static final int PORT = 18082;

    /** Registration ids by "package/installation/provider". */
    public static final Map<String, String> registrations = new ConcurrentHashMap<>();
    /** Crash reports XML by device (installation) id. */
    public static final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    private static final String RUNNING = "server.PushServer.running";

    private PushServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("Push server on http://127.0.0.1:" + PORT);
    }

    public static void start() {
        Running.start(RUNNING, PORT, server -> {
            server.createContext("/register", exchange -> answer(exchange, register(form(exchange))));
            server.createContext("/reports", exchange -> answer(exchange, report(form(exchange))));
        });
    }

    /** Takes the server down, whichever sandbox started it; start() brings it back. */
    public static void stop() {
        Running.stop(RUNNING);
    }

    private static String[] register(Map<String, String> form) {
        for (String field : new String[]{"provider", "action", "installation", "app", "package", "key"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return new String[]{"400", "missing " + field};
            }
        }
        String key = form.get("package") + "/" + form.get("installation") + "/" + form.get("provider");
        String token = form.getOrDefault("token", "");
        switch (form.get("action")) {
            case "REGISTER":
                if (token.isEmpty()) {
                    return new String[]{"400", "missing token"};
                }
                registrations.put(key, token);
                return new String[]{"200", "OK"};
            case "UNREGISTER":
                return registrations.remove(key) != null ? new String[]{"200", "OK"} : new String[]{"404", "not registered"};
            default:
                return new String[]{"400", "unknown action " + form.get("action")};
        }
    }

    private static String[] report(Map<String, String> form) {
        String device = form.getOrDefault("device", "");
        String xml;
        try {
            xml = new String(Base64.getDecoder().decode(form.getOrDefault("reports", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return new String[]{"400", "reports are not Base64"};
        }
        if (device.isEmpty() || !xml.startsWith("<exceptions>")) {
            return new String[]{"400", "missing device or reports"};
        }
        reports.computeIfAbsent(device, d -> new ArrayList<>()).add(xml);
        return new String[]{"200", "OK"};
    }

    /**
     * The form fields of a POST body (name=value pairs joined by &, URL-encoded; trailing blank lines allowed).
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String[] statusAndText) throws IOException {
        byte[] bytes = statusAndText[1].getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(Integer.parseInt(statusAndText[0]), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
