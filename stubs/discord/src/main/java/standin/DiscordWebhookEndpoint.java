// Stand-in of Discord's execute-webhook endpoint, not Discord: it listens on 127.0.0.1 at the port
// given as its argument, takes POST /api/webhooks/{id}/{token}, prints each embed and answers 204;
// a body that is not JSON, or has neither content nor embeds, gets 400.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Prints each accepted webhook message and answers with a bare status code.
 */
public final class DiscordWebhookEndpoint {
    private static PrintStream out;

    private DiscordWebhookEndpoint() {
    }

    public static void main(String[] args) throws IOException {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/webhooks/", exchange -> {
            // The query is never read, so a wait=true request still gets 204 and no body, where
            // Discord would return the message.
            exchange.sendResponseHeaders(answer(exchange), -1);
            exchange.close();
        });
        server.start();
        out.println("Listening on http://127.0.0.1:" + port + "/api/webhooks/{id}/{token}");
    }

    private static int answer(HttpExchange exchange) throws IOException {
        // Any id and token are accepted, where Discord rejects an unknown webhook.
        if (!exchange.getRequestURI().getPath().matches("/api/webhooks/[^/]+/[^/]+")) {
            return 404;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            return 405;
        }
        JsonElement body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader);
        } catch (JsonParseException e) {
            return 400;
        }
        if (!body.isJsonObject() || !body.getAsJsonObject().has("content") && !body.getAsJsonObject().has("embeds")) {
            return 400;
        }
        JsonObject message = body.getAsJsonObject();
        if (message.has("content")) {
            out.println("Content: " + message.get("content").getAsString());
        }
        if (message.has("embeds")) {
            for (JsonElement element : message.getAsJsonArray("embeds")) {
                JsonObject embed = element.getAsJsonObject();
                out.println("Embed: " + (embed.has("title") ? embed.get("title").getAsString() : "")
                        + (embed.has("color") ? String.format(", colour #%06X", embed.get("color").getAsInt()) : ""));
                if (embed.has("fields")) {
                    for (JsonElement field : embed.getAsJsonArray("fields")) {
                        JsonObject f = field.getAsJsonObject();
                        out.println("  " + f.get("name").getAsString() + ": " + f.get("value").getAsString()
                                + (f.has("inline") && f.get("inline").getAsBoolean() ? " (inline)" : ""));
                    }
                }
            }
        }
        return 204;
    }
}
