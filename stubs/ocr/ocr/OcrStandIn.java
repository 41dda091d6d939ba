/*
 * Stand-in for the online OCR service that CameraPresenter calls: its access-token endpoint and its
 * recognition endpoints under /rest/2.0/ocr/v1/. JDK only; Debian's tesseract does the reading
 * (`tesseract FILE stdout`). Plain-text endpoints answer each recognized line. Card and licence
 * endpoints answer the lines of the form `label: value`, in their order; bankcard takes those
 * whose label, with spaces read as underscores, is one of BANK_FIELDS.
 * Runs by itself as `java stubs/ocr/ocr/OcrStandIn.java PORT`; tests call start(0).
 */
package ocr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class OcrStandIn {
    private static final String OCR_PATH = "/rest/2.0/ocr/v1/";
    private static final List<String> BANK_FIELDS = List.of("bank_card_number", "valid_date", "bank_name", "holder_name", "bank_card_type");
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static HttpServer start(int port) throws IOException {
        OcrStandIn standIn = new OcrStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/2.0/token", standIn::token);
        server.createContext(OCR_PATH, standIn::recognize);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("OCR stand-in on http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        // Any non-empty client_id and client_secret are accepted, whereas the real service checks
        // them against a registered application.
        if (!"client_credentials".equals(query.get("grant_type")) || query.getOrDefault("client_id", "").isEmpty()
                || query.getOrDefault("client_secret", "").isEmpty()) {
            answer(exchange, 401, "{\"error\": \"invalid_client\", \"error_description\": \"unknown client id or secret\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        // expires_in is only reported: tokens stay valid until the server stops, while real tokens
        // lapse after that many seconds.
        answer(exchange, 200, "{\"access_token\": " + quote(token) + ", \"expires_in\": 2592000}");
    }

    private void recognize(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(OCR_PATH.length());
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        if (!tokens.contains(params.get("access_token"))) {
            answer(exchange, 200, error(110, "Access token invalid or no longer valid"));
        } else if ("idcard".equals(endpoint) && !params.containsKey("id_card_side")) {
            // Only a missing id_card_side is refused here. Its value, front or back, changes
            // nothing, unlike the real endpoint, which reads the chosen side of the card.
            answer(exchange, 200, error(216101, "param[id_card_side] not exist"));
        } else {
            List<String> lines = read(params.get("image"));
            answer(exchange, 200, lines == null ? error(216201, "image format error") : result(endpoint, lines));
        }
    }

    private static String result(String endpoint, List<String> lines) {
        StringJoiner joined = new StringJoiner(", ", "{", "}");
        switch (endpoint) {
            case "general_basic":
            case "receipt":
                StringJoiner words = new StringJoiner(", ", "[", "]");
                lines.forEach(line -> words.add("{\"words\": " + quote(line) + "}"));
                return "{\"words_result\": " + words + ", \"words_result_num\": " + lines.size() + "}";
            case "bankcard":
                labelled(lines).forEach((label, value) -> {
                    String name = label.replace(' ', '_');
                    if (BANK_FIELDS.contains(name)) {
                        joined.add(quote(name) + ": " + (!name.equals("bank_card_type") ? quote(value) : value.matches("\\d+") ? value : "0"));
                    }
                });
                return joined.length() == 2 ? error(216633, "recognize bank card error") : "{\"result\": " + joined + "}";
            default:
                Map<String, String> fields = labelled(lines);
                fields.forEach((label, value) -> joined.add(quote(label) + ": {\"words\": " + quote(value) + "}"));
                return "{\"words_result\": " + joined + ", \"words_result_num\": " + fields.size() + "}";
        }
    }

    /** The non-empty lines that tesseract reads in the Base64 image, or null when it can't read it. */
    private static List<String> read(String image) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), Base64.getDecoder().decode(image == null ? "" : image));
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            List<String> lines = new ArrayList<>();
            for (String line : new String(process.getInputStream().readAllBytes(), UTF_8).split("\n")) {
                if (!line.isBlank()) {
                    lines.add(line.trim());
                }
            }
            return process.waitFor() == 0 ? lines : null;
        } catch (IllegalArgumentException | InterruptedException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    private static Map<String, String> labelled(List<String> lines) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return fields;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return values;
    }

    private static String error(int code, String message) {
        return "{\"error_code\": " + code + ", \"error_msg\": " + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\t", " ") + "\"";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
