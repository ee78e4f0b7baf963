package com.u8.sdk.example;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback server: list, add and detail over HTTP on this machine, kept in
 * memory. It starts with the entries of a JSON file and answers each player with their own
 * entries only; /img/ paths answer with a placeholder picture.
 */
public class FeedBackServer {
    private final Gson gson = new Gson();
    private final List<Entry> entries;
    private final HttpServer server;

    static class Entry {
        int id;
        String app_id, open_id, role_id, level, role_name, zone_id, zone_name, vip_level, content, created_at;
        int has_unread;
        List<String> images = new ArrayList<>();
        List<Map<String, String>> answer = new ArrayList<>();
    }

    private FeedBackServer(int port, String dataFile) throws IOException {
        entries = new ArrayList<>(Arrays.asList(gson.fromJson(Files.readString(Paths.get(dataFile)), Entry[].class)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String request : new String[]{"list", "add", "info"}) {
            server.createContext("/feedback/" + request, this::handle);
        }
        server.createContext("/img/", exchange -> reply(exchange, "image/png",
                Files.readAllBytes(Paths.get(dataFile).resolveSibling("placeholder.png"))));
        server.start();
    }

    public static FeedBackServer start(int port, String dataFile) throws IOException {
        return new FeedBackServer(port, dataFile);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
        Map<String, Object> response = new HashMap<>();
        String path = exchange.getRequestURI().getPath();
        String msg = "ok";
        if (path.endsWith("/list")) {
            response.put("data", list(request));
        } else if (path.endsWith("/add")) {
            Entry entry = gson.fromJson(request, Entry.class);
            if (entry.content == null || entry.content.isEmpty()) {
                msg = "content is required";
            } else {
                entry.id = entries.stream().mapToInt(e -> e.id).max().orElse(0) + 1;
                entry.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                entries.add(entry);
            }
        } else {
            Entry entry = player(request).stream()
                    .filter(e -> String.valueOf(e.id).equals(text(request, "question_id"))).findFirst().orElse(null);
            if (entry == null) {
                msg = "no such feedback";
            } else {
                entry.has_unread = 0;
                response.put("data", entry);
            }
        }
        response.put("code", "ok".equals(msg) ? 0 : 1);
        response.put("msg", msg);
        reply(exchange, "application/json; charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> list(JsonObject request) {
        List<Entry> own = player(request);
        own.sort((a, b) -> b.id - a.id);
        int size = Integer.parseInt(text(request, "page_size"));
        int from = Math.min(own.size(), (Integer.parseInt(text(request, "current_page")) - 1) * size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Entry e : own.subList(from, Math.min(own.size(), from + size))) {
            page.add(Map.of("id", e.id, "content", e.content, "created_at", e.created_at, "has_unread", e.has_unread));
        }
        return Map.of("total", String.valueOf(own.size()), "list", page);
    }

    private List<Entry> player(JsonObject request) {
        List<Entry> own = new ArrayList<>();
        for (Entry e : entries) {
            if (e.app_id.equals(text(request, "app_id")) && e.open_id.equals(text(request, "open_id"))
                    && e.role_id.equals(text(request, "role_id"))) {
                own.add(e);
            }
        }
        return own;
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
