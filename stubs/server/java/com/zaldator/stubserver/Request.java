// Stand-in REST server (stubs/server): one parsed request (params from query, form or multipart; files; path variables; user).
package com.zaldator.stubserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Request {

    /** A file part of a multipart body. */
    public static class UploadedFile {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        UploadedFile(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** GET, POST, PUT, DELETE; a POST form's _method field (e.g. PUT) replaces POST. */
    public final String method;
    /** The path below /api/v1/, e.g. "video/vid-1". */
    public final String path;
    /** "http://host:port" as the client addressed this server. */
    public final String baseUrl;
    public final Store store;
    /** Query, form and multipart text fields; keys kept literally ("mcq[0]"). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, UploadedFile> files = new LinkedHashMap<>();
    Map<String, String> vars = Collections.emptyMap();
    private final Map<String, String> headers;
    private User user;

    Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] body, String baseUrl, Store store) {
        this.path = path;
        this.headers = headers;
        this.baseUrl = baseUrl;
        this.store = store;
        if (rawQuery != null) {
            parseForm(rawQuery);
        }
        String type = header("Content-Type");
        if (type != null && body.length > 0) {
            String t = type.toLowerCase(Locale.ROOT);
            if (t.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (t.startsWith("multipart/form-data")) {
                parseMultipart(type, body);
            }
        }
        String override = params.get("_method");
        this.method = "POST".equals(method) && override != null && !override.isEmpty()
                ? override.toUpperCase(Locale.ROOT) : method;
    }

    /** Header by case-insensitive name, or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The user of the Bearer token; 401 {"errors":["Unauthenticated."]} if missing, unknown or revoked. */
    public User user() {
        if (user == null) {
            user = store.userForToken(token());
            if (user == null) {
                throw ApiError.unauthenticated();
            }
        }
        return user;
    }

    /** The Bearer token sent, or null. */
    public String token() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        String t = auth.substring(7).trim();
        return t.isEmpty() ? null : t;
    }

    /** Path variable of the route pattern, e.g. var("id") for "video/{id}". */
    public String var(String name) {
        return vars.get(name);
    }

    /** A parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** A parameter that must be present and not blank; else 422 "The <name> field is required.". */
    public String require(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.invalid("The " + name.replace('_', ' ') + " field is required.");
        }
        return v;
    }

    /** An integer parameter; 422 when it is not a number. */
    public long longParam(String name, long def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid("The " + name.replace('_', ' ') + " must be a number.");
        }
    }

    /** The page query parameter; 1 when absent or below 1. */
    public int page() {
        return (int) Math.max(1, longParam("page", 1));
    }

    public UploadedFile file(String name) {
        return files.get(name);
    }

    /** Absolute URL of a file this server serves: fileUrl("vid-1.mp4") -> http://host:port/files/vid-1.mp4. */
    public String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw ApiError.invalid("The multipart body has no boundary.");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headerEnd + 4, Math.max(0, end - headerEnd - 4));
                addPart(head, content.toByteArray());
            }
            pos = next;
        }
    }

    private void addPart(String head, byte[] content) {
        String name = null;
        String filename = null;
        String type = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (filename != null) {
            files.put(name, new UploadedFile(filename, type, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String attr) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(attr + "=")) {
                return p.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
