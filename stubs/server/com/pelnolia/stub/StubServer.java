/*
 * Stand-in for the school's server, which can't be had here. It answers the calls of
 * com.pelnolia.api.ApiService at the same paths, with the keys the app reads, computed from the
 * data in stubs/data.json, which it loads into memory and changes as the calls ask, and serves the
 * files under stubs/files/ at their paths.
 * Run it alone: see README.md. Tests start it in-process on 127.0.0.1 with a free port.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class StubServer {

    /** One call: the request in, a JsonObject or a plain String out. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request: its JSON body, or the parts of a multipart body. */
    public static class Request {
        public final JsonObject json;
        public final Map<String, Part> parts;
        public final String token;

        Request(JsonObject json, Map<String, Part> parts, String token) {
            this.json = json;
            this.parts = parts;
            this.token = token;
        }

        public String str(String key) {
            JsonElement e = json == null ? null : json.get(key);
            if (e == null || e.isJsonNull())
                return parts != null && parts.containsKey(key) ? parts.get(key).text() : "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean bool(String key) {
            String v = str(key);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }
    }

    /** One part of a multipart body. */
    public static class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final JsonObject db;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** How many calls have been answered (tests wait for the app's calls to run out). */
    public final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Handler> calls = new HashMap<>();
    private final HttpServer http;

    public StubServer(File dataFile, int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // files the school holds already (a work's solution, an issued item's photo), served at their path under files/
        Path held = dataFile.toPath().resolveSibling("files");
        if (Files.isDirectory(held))
            try (Stream<Path> all = Files.walk(held)) {
                for (Path f : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator)
                    files.put(held.relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f));
            }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        LoginCalls.register(this);
        SchoolCalls.register(this);
        // two screens upload through uploadFile: the fee proof names its file, the item photo doesn't
        on("uploadFile", r -> r.parts.containsKey("FileName") ? FeeCalls.transferProof(this, r) : InventoryCalls.itemImage(this, r));
        // library
        LibraryCalls.register(this);

        // inventory
        InventoryCalls.register(this);

        // health and infirmary
        HealthCalls.register(this);

        // academic reports, performance, tests, syllabus
        AcademicCalls.register(this);

        // fees
        FeeCalls.register(this);

        // events, sessions, videos, documents
        StudentRecordsCalls.register(this);

        // bus trips
        TripCalls.register(this);

        // homework not sent
        HomeworkCalls.register(this);

        // notices, homework, cards, comments, timetable, results
        NoticeCalls.register(this);

        // students and staff
        StudentStaffCalls.register(this);

        // student search, class and staff lists, timetable, notifications
        SearchListCalls.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stub.data", "stubs/data.json")), port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String name, Handler handler) {
        calls.put(name, handler);
    }

    // ---- data helpers for the calls ----

    public JsonArray table(String name) {
        if (!db.has(name))
            db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String key, int id) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsInt() == id)
                return row;
        }
        return null;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table))
            max = Math.max(max, e.getAsJsonObject().get("Id").getAsInt());
        return max + 1;
    }

    /** The rows from ChunkStart, at most ChunkSize of them (all when the request names no size). */
    public static JsonArray page(JsonArray rows, Request request) {
        int start = Math.max(0, request.integer("ChunkStart", 0));
        int size = request.integer("ChunkSize", rows.size());
        JsonArray out = new JsonArray();
        for (int i = start; i < rows.size() && out.size() < size; i++)
            out.add(rows.get(i));
        return out;
    }

    /** Keeps a report file the call computed, served back at ReportPDF/<school code>/<name>; answers its name. */
    public JsonObject report(Request request, String name, String text) {
        files.put("ReportPDF/" + request.str("SchoolCode") + "/" + name, text.getBytes(StandardCharsets.UTF_8));
        return ok(name);
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Success");
        o.addProperty("Message", message);
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Failed");
        o.addProperty("Message", message);
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] file = files.get(path);
                if (file == null)
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else
                    send(exchange, 200, "application/octet-stream", file);
                return;
            }
            Handler handler = calls.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("No call " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            Request request;
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/"))
                request = new Request(null, parseMultipart(body, type), token);
            else
                request = new Request(body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), null, token);
            Object reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            answered.incrementAndGet();
            if (reply instanceof String)
                send(exchange, 200, "text/plain", ((String) reply).getBytes(StandardCharsets.UTF_8));
            else
                send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body at its boundary into named parts. */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        for (String section : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = section.substring(0, headerEnd);
            String content = section.substring(headerEnd + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            if (name != null)
                parts.put(name, new Part(attribute(headers, "filename"), content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
