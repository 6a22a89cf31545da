/*
 * Stand-in for the readiness server at https://service.example, which can't be had here: a JDK
 * HTTP server on 127.0.0.1 that serves a JSON file at /client-ready.json with the status and
 * content type set on it. routeServiceHost() points https://service.example at it for this JVM;
 * the app's code keeps its URL.
 */
package example.service;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ReadinessServer {
    /** The system property that holds the port https://service.example goes to. */
    public static final String PORT_PROPERTY = "service.example.port";

    public final HttpServer server;
    public volatile Path document;
    public volatile int status = 200;
    /** Null sends no Content-Type. */
    public volatile String contentType = "application/json";

    public ReadinessServer(Path document) throws IOException {
        this.document = document;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client-ready.json", exchange -> {
            byte[] body = Files.readAllBytes(this.document);
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        routeServiceHost();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Sends https://service.example/... to http://127.0.0.1:<port>/... for this JVM; a URL of any
     * other https host is refused. Set once: later calls keep the first handler, which reads the
     * port at each connection.
     */
    public static synchronized void routeServiceHost() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"service.example".equals(url.getHost())) {
                        throw new IOException("Only https://service.example is served here: " + url);
                    }
                    return new URL("http", "127.0.0.1",
                            Integer.parseInt(System.getProperty(PORT_PROPERTY)), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // A handler is set for this JVM already, and it reads the port property too.
        }
    }
}
