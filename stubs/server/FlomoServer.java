/*
 * Stand-in for a Flomo incoming webhook (the user's https://flomoapp.com/iwh/... link that the
 * lyric share posts to), for tests and local runs: a small HTTP server on 127.0.0.1 that takes a
 * POST of JSON {"content": "..."}, keeps each content as a memo and answers {"code":0}, or 400
 * when the body has no content. Point the app at it with the Flomo link setting (flomoShareUrl).
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlomoServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> memos = new CopyOnWriteArrayList<>();

    public FlomoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The webhook link, as a user copies it from Flomo. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/iwh/local/";
    }

    public List<String> memos() {
        return memos;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String content = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (json.has("content")) content = json.get("content").getAsString();
            } catch (RuntimeException e) {
                content = null;
            }
        }
        if (content != null && !content.isBlank()) memos.add(content);
        boolean ok = content != null && !content.isBlank();
        byte[] reply = (ok ? "{\"code\":0,\"message\":\"ok\"}" : "{\"code\":-1,\"message\":\"no content\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(ok ? 200 : 400, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
