/*
 * Runs a JDK HttpServer on a free loopback port for the HTTP tests; one handler serves every path,
 * logs each request into requests and picks the answer by path. Tests build addresses with url and
 * stop the server through close, here in try-with-resources.
 */
package com.github.fenvoza.ignitium.http;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers "hello" (in UTF-16 on /utf16, or 404 "gone" on /missing) and records each request as "METHOD type\nbody". */
public class LoopbackServer implements AutoCloseable {
    /**
     * Written by the server's handler threads and read by the test thread, so it is a list that
     * allows adds and reads from different threads at once.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 keeps every byte as one char.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // getFirst gives null when the client sent no Content-Type, and the concatenation
            // records that as "null".
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            boolean utf16 = exchange.getRequestURI().getPath().equals("/utf16");
            // Java's UTF-16 encoder writes a byte-order mark first, so the client has to honor the
            // declared charset to read "hello" back.
            byte[] answer = (missing ? "gone" : "hello").getBytes(utf16 ? StandardCharsets.UTF_16 : StandardCharsets.US_ASCII);
            if (utf16) {
                exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-16");
            }
            exchange.getResponseHeaders().add("X-note", "n1");
            exchange.getResponseHeaders().add("X-multi", "first");
            exchange.getResponseHeaders().add("X-multi", "second");
            // Passing the exact byte count makes the reply carry a fixed Content-Length rather
            // than use chunked transfer.
            exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still running.
        server.stop(0);
    }
}
