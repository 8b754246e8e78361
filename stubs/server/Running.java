// Part of the stand-in servers (stubs/server): starts and stops each local server once per JVM.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

/**
 * Robolectric loads the server classes once per sandbox: the running server is kept in the system
 * properties, which all sandboxes of the JVM share, so a second start() finds it there.
 */
final class Running {

    interface Setup {
        /** Loads the server's data and creates its contexts. */
        void prepare(HttpServer server) throws IOException;
    }

    private Running() {
    }

    static synchronized void start(String key, int port, Setup setup) {
        if (System.getProperties().containsKey(key)) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            setup.prepare(server);
            server.start();
            System.getProperties().put(key, server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the server down, whichever sandbox started it; start() brings it back. */
    static synchronized void stop(String key) {
        HttpServer running = (HttpServer) System.getProperties().remove(key);
        if (running != null) {
            running.stop(0);
        }
    }
}
