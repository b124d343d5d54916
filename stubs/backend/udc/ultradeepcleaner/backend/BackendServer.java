/*
 * Stand-in for the app's own backend (https://api.backend.example/), which can't be had here: a small
 * working server on 127.0.0.1 for the endpoints the app calls. It checks each request's API-HASH with
 * the algorithm of the app's native library, recovers the conversion id of the statistics, records
 * what it receives, and answers purchase checks from the registrations it recorded.
 */
package udc.ultradeepcleaner.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    private static final byte[] KEY = "udc-statnat-2021".getBytes(StandardCharsets.UTF_8);
    private static BackendServer shared;

    /** A request the backend accepted. */
    public static class Received {
        public final String endpoint;
        public final JsonObject body;
        /** The conversion id a statistic reports, decoded; null for other requests. */
        public final String conversionId;

        Received(String endpoint, JsonObject body, String conversionId) {
            this.endpoint = endpoint;
            this.body = body;
            this.conversionId = conversionId;
        }
    }

    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> registrations = Collections.synchronizedSet(new HashSet<>());

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The one server of this process, started on first use. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        String payload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String time = exchange.getRequestHeaders().getFirst("API-TIME");
        String clientId = exchange.getRequestHeaders().getFirst("API-CLIENT-ID");
        if (time == null || clientId == null || !sign(payload, time, clientId).equals(exchange.getRequestHeaders().getFirst("API-HASH"))) {
            answer(exchange, 401, "{\"error\":\"bad signature\"}");
            return;
        }
        JsonObject body = JsonParser.parseString(payload).getAsJsonObject();
        String conversionId = null;
        String answer = "{\"data\":{}}";
        switch (endpoint) {
            case "device-usage-statistic":
                conversionId = decodeConversionId(body.get("conversionId").getAsString(), time, clientId);
                break;
            case "purchases/register":
                registrations.add(purchase(body));
                break;
            case "purchases/check":
                answer = "{\"data\":{\"valid\":" + registrations.contains(purchase(body)) + "}}";
                break;
            case "push-click":
            case "fcm":
                break;
            default:
                answer(exchange, 404, "{\"error\":\"unknown endpoint\"}");
                return;
        }
        received.add(new Received(endpoint, body, conversionId));
        answer(exchange, 200, answer);
    }

    private static String purchase(JsonObject body) {
        return body.get("productId").getAsString() + "/" + body.get("purchaseToken").getAsString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] hmac(String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The API-HASH of a request: HMAC-SHA256 of "payload\ntime\nclientId", as hex. */
    public static String sign(String payload, String time, String clientId) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hmac(payload + "\n" + time + "\n" + clientId)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The conversion id back from the hex the app sent: XOR with the same key stream. */
    public static String decodeConversionId(String hex, String time, String clientId) {
        byte[] id = new byte[hex.length() / 2];
        byte[] stream = null;
        for (int i = 0; i < id.length; i++) {
            if (i % 32 == 0) stream = hmac(time + "\n" + clientId + "\n" + i / 32);
            id[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ stream[i % 32]);
        }
        return new String(id, StandardCharsets.UTF_8);
    }
}
