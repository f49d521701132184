/*
 * Stand-in for the DeepSeek API (api.deepseek.com), for tests and local runs: a small HTTP server on
 * 127.0.0.1. It knows one API key; GET /user/balance answers the balance of that key, and
 * POST /chat/completions answers each request from the text of its last user message. Where that
 * text holds a JSON object (the shape the app asks the answer in), the answer is that object filled
 * from the rest of the text: each string takes the next line, and an array repeats its first
 * element while lines are left. Otherwise the answer is the text itself, so it shows which request
 * was sent. Any other key gets 401. Point the app at it with the system property
 * coneplayer.deepseek.url.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeepSeekServer implements AutoCloseable {
    private final HttpServer server;
    private final String apiKey;
    private final String balance;
    /** The bodies of the chat requests received, in order. */
    public final List<JsonObject> chatRequests = new CopyOnWriteArrayList<>();

    public DeepSeekServer(String apiKey, String balance) throws IOException {
        this.apiKey = apiKey;
        this.balance = balance;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "{\"error\":{\"message\":\"Authentication Fails\"}}");
        } else if (path.equals("/user/balance") && exchange.getRequestMethod().equals("GET")) {
            JsonObject info = new JsonObject();
            info.addProperty("currency", "CNY");
            info.addProperty("total_balance", balance);
            info.addProperty("granted_balance", "0.00");
            info.addProperty("topped_up_balance", balance);
            JsonArray infos = new JsonArray();
            infos.add(info);
            JsonObject body = new JsonObject();
            body.addProperty("is_available", Double.parseDouble(balance) > 0);
            body.add("balance_infos", infos);
            send(exchange, 200, body.toString());
        } else if (path.equals("/chat/completions") && exchange.getRequestMethod().equals("POST")) {
            JsonObject request = new Gson().fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            chatRequests.add(request);
            String content = "";
            for (var element : request.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("role").getAsString().equals("user")) content = message.get("content").getAsString();
            }
            int start = content.indexOf('{'), end = content.lastIndexOf('}');
            if (start >= 0 && end > start) {
                List<String> lines = (content.substring(0, start) + "\n" + content.substring(end + 1)).lines()
                    .map(String::strip).filter(line -> !line.isEmpty()).toList();
                try {
                    JsonElement template = JsonParser.parseString(content.substring(start, end + 1));
                    if (template.isJsonObject() && !lines.isEmpty()) content = fill(template, lines, new int[1]).toString();
                } catch (JsonParseException notJson) {
                    // no template: the text is answered as it is
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", content);
            JsonObject choice = new JsonObject();
            choice.add("message", message);
            choice.addProperty("finish_reason", "stop");
            JsonArray choices = new JsonArray();
            choices.add(choice);
            JsonObject body = new JsonObject();
            body.addProperty("id", "chat-" + chatRequests.size());
            body.addProperty("model", request.get("model").getAsString());
            body.add("choices", choices);
            send(exchange, 200, body.toString());
        } else {
            send(exchange, 404, "{}");
        }
    }

    /** The template with its strings taken from the lines in turn ({@code next} holds the next line's index). */
    private static JsonElement fill(JsonElement template, List<String> lines, int[] next) {
        if (template.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (var entry : template.getAsJsonObject().entrySet()) filled.add(entry.getKey(), fill(entry.getValue(), lines, next));
            return filled;
        }
        if (template.isJsonArray() && !template.getAsJsonArray().isEmpty()) {
            JsonArray filled = new JsonArray();
            int before;
            do {
                before = next[0];
                filled.add(fill(template.getAsJsonArray().get(0), lines, next));
            } while (next[0] > before && next[0] < lines.size());
            return filled;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) return new JsonPrimitive(lines.get(next[0]++ % lines.size()));
        return template;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
