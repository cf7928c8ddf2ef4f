/*
 * Stand-in for the makers' HTTP backends (the API, upload and download hosts that the programs call and that
 * cannot be had). One small server on 127.0.0.1 answers every request from data files:
 * - /a/b/c is answered (any method) from <dataDir>/a/b/c.json; "{{base}}" in it becomes this server's base URL
 *   and "{{param.NAME}}" the request's parameter NAME (JSON-escaped, empty when absent); a file
 *   <dataDir>/a/b/c@NAME=VALUE.json answers instead when the request's parameter NAME is VALUE;
 * - lists ("rows" at top level, under "result" or under "result.<x>") are filtered by the request's
 *   text/keyword/key and paged by pnum + pcount/psize/"pcount " (default: the file's page.pageSize or
 *   range.size), filling the "page" object beside them, or by the cursor "queryflag" (-1 = first page; a row's
 *   index is its cursor) filling "range" {scoreflag, hasnext};
 * - a PUT/POST body (raw, or the file part of a multipart form) to oss/..., upload/... or json/upload/... is
 *   stored (logged with "bytes") and served back on GET at the same path; the answer's result holds its "url"
 *   and the form's other fields;
 * - a GET of files/<x> (or <x>) serves <dataDir>/files/<x> raw;
 * - anything else answers {"rs":1,"msg":"success"}. Every request is logged with its path, method and params;
 * - a POST to __data/<path> with a JSON body stands in for <dataDir>/<path>.json for this run (an empty body
 *   restores the file).
 */
package com.meldarex.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String SUCCESS = "{\"rs\":1,\"msg\":\"success\"}";
    private static final String NO_DATA = "{\"rs\":-1,\"msg\":\"no data\"}";
    private static final Pattern PARAM = Pattern.compile("\\{\\{param\\.([^}]*)\\}\\}");

    private final File dataDir;
    private final File uploadDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<String, String> replaced = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port that answers from dataDir (stubs/data/&lt;program&gt;). */
    public static BackendServer start(File dataDir) throws IOException {
        return start(dataDir, 0);
    }

    /** Starts a server on the given port (0 = a free one). */
    public static BackendServer start(File dataDir, int port) throws IOException {
        return new BackendServer(dataDir, port);
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the log: one map per request with "path" (no leading slash), "method" and every parameter. */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (path.equals("__requests") || path.equals("__clear")) {
                // the request log for runs and tests in other processes or class loaders
                if (path.equals("__clear")) {
                    clearRequests();
                }
                sendJson(ex, new Gson().toJson(requests()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("__data/")) {
                if (body.length == 0) {
                    replaced.remove(path.substring(7));
                } else {
                    replaced.put(path.substring(7), new String(body, StandardCharsets.UTF_8));
                }
                sendJson(ex, SUCCESS);
                return;
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] upload = body;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
                upload = null;
            } else if (type.startsWith("multipart/form-data")) {
                upload = parseMultipart(body, type, params);
            }
            Map<String, String> entry = new LinkedHashMap<>(params);
            entry.put("path", path);
            entry.put("method", method);
            boolean uploadPath = path.startsWith("oss/") || path.startsWith("upload/") || path.startsWith("json/upload/");
            if (uploadPath && upload != null && upload.length > 0 && !"GET".equals(method)) {
                entry.put("bytes", String.valueOf(upload.length));
            }
            synchronized (requests) {
                requests.add(entry);
            }
            File data = dataFile(path, params);
            String text = replaced.get(path);
            File raw = "GET".equals(method) ? rawFile(path) : null;
            if (entry.containsKey("bytes") && !path.contains("..")) {
                File f = new File(uploadDir, path);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), upload);
                JsonObject result = new Gson().toJsonTree(params).getAsJsonObject(); // the form's fields, and where the file is
                result.addProperty("url", baseUrl() + path);
                sendJson(ex, "{\"rs\":1,\"msg\":\"success\",\"result\":" + result + "}");
            } else if (text != null || data.isFile() && !path.contains("..")) {
                text = text != null ? text : new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
                sendJson(ex, answer(fill(text, params), params));
            } else if (raw != null && !path.contains("..")) {
                send(ex, 200, contentType(raw.getName()), Files.readAllBytes(raw.toPath()));
            } else if ("GET".equals(method) && (uploadPath || path.startsWith("files/")) || path.contains("..")) {
                send(ex, 404, "application/json", NO_DATA.getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, SUCCESS);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** path@NAME=VALUE.json when a request parameter NAME has that VALUE, else path.json. */
    private File dataFile(String path, Map<String, String> params) {
        for (Entry<String, String> p : params.entrySet()) {
            File f = new File(dataDir, path + "@" + p.getKey() + "=" + p.getValue() + ".json");
            if ((p.getKey() + p.getValue()).matches("[\\w -]+") && f.isFile()) {
                return f;
            }
        }
        return new File(dataDir, path + ".json");
    }

    /** The stored upload or the file under dataDir/files for a GET, or null. */
    private File rawFile(String path) {
        File up = new File(uploadDir, path);
        if (up.isFile()) {
            return up;
        }
        File f = new File(dataDir, "files/" + (path.startsWith("files/") ? path.substring(6) : path));
        return f.isFile() ? f : null;
    }

    private String fill(String text, Map<String, String> params) {
        text = text.replace("{{base}}", baseUrl());
        Matcher m = PARAM.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String json = new Gson().toJson(params.getOrDefault(m.group(1), ""));
            m.appendReplacement(sb, Matcher.quoteReplacement(json.substring(1, json.length() - 1)));
        }
        return m.appendTail(sb).toString();
    }

    /** Applies search and paging to the rows of the data file, if it has any. */
    private static String answer(String text, Map<String, String> params) {
        JsonElement root = JsonParser.parseString(text);
        JsonObject holder = root.isJsonObject() ? rowsHolder(root.getAsJsonObject()) : null;
        if (holder == null) {
            return text;
        }
        JsonArray rows = holder.getAsJsonArray("rows");
        String query = first(params, "text", "keyword", "key");
        if (query != null && !query.isEmpty()) {
            JsonArray kept = new JsonArray();
            for (JsonElement row : rows) {
                if (row.toString().contains(query)) {
                    kept.add(row);
                }
            }
            rows = kept;
        }
        JsonObject page = object(holder, "page");
        JsonObject range = object(holder, "range");
        String cursor = params.get("queryflag"), pnum = params.get("pnum");
        int n = rows.size();
        int size = n;
        if (page != null && page.has("pageSize")) {
            size = toInt(page.get("pageSize").getAsString(), n);
        } else if (range != null && range.has("size")) {
            size = toInt(range.get("size").getAsString(), n);
        }
        size = Math.max(1, toInt(first(params, "pcount", "psize", "pcount "), size));
        int from = -1;
        if (cursor != null && range != null) {
            from = Math.max(0, toInt(cursor, -1) + 1);
        } else if (pnum != null) {
            int p = Math.max(1, toInt(pnum, 1));
            from = (p - 1) * size;
            if (page != null) {
                page.addProperty("curPage", p);
                page.addProperty("totalRows", n);
                page.addProperty("lastPage", from + size >= n);
                Object[] kept = {"maxPage", Math.max(1, (n + size - 1) / size), "pageSize", size, "pcount", size,
                        "startRowIdx", from, "endRowIdx", Math.min(from + size, n), "firstPage", p == 1,
                        "isLastPage", from + size >= n};
                for (int i = 0; i < kept.length; i += 2) {
                    if (page.has((String) kept[i])) {
                        page.add((String) kept[i], new Gson().toJsonTree(kept[i + 1]));
                    }
                }
            }
        }
        if (from >= 0) {
            int to = Math.min(from + size, n);
            JsonArray part = new JsonArray();
            for (int i = from; i < to; i++) {
                part.add(rows.get(i));
            }
            rows = part;
            if (range != null) {
                range.addProperty("scoreflag", String.valueOf(to > from ? to - 1 : from - 1));
                range.addProperty("hasnext", to < n);
            }
        }
        holder.add("rows", rows);
        return root.toString();
    }

    /** The object holding an array "rows": the root, its "result", or an object member of "result". */
    private static JsonObject rowsHolder(JsonObject root) {
        if (hasRows(root)) {
            return root;
        }
        JsonObject result = object(root, "result");
        if (result == null || hasRows(result)) {
            return result;
        }
        for (Entry<String, JsonElement> e : result.entrySet()) {
            if (e.getValue().isJsonObject() && hasRows(e.getValue().getAsJsonObject())) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasRows(JsonObject o) {
        return o.has("rows") && o.get("rows").isJsonArray();
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static String first(Map<String, String> params, String... keys) {
        for (String k : keys) {
            if (params.get(k) != null) {
                return params.get(k);
            }
        }
        return null;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) { // null or not a number
            return fallback;
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Puts the text fields into params and returns the bytes of the first file part (or null). */
    private static byte[] parseMultipart(byte[] body, String type, Map<String, String> params) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] file = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) {
                file = file != null ? file : content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String contentType(String name) {
        String t = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".mp3") ? "audio/mpeg" : URLConnection.guessContentTypeFromName(name);
        return t != null ? t : "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server standalone: args = data dir [port]; prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.baseUrl());
    }
}
