// Stand-in REST server (stubs/server): replaces the app's unavailable REST backend (base URL http://host:port/api/v1/) for local runs and tests.
package com.zaldator.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    private static final String API = "/api/v1/";
    private static final String FILES = "/files/";

    private final HttpServer server;
    private final Store store;
    private final Router router = new Router();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private boolean verbose;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        AccountApi.register(router, store);
        LearningApi.register(router, store);
        McqApi.register(router, store);
        TreasureApi.register(router, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = a free port) with a fresh state loaded from stubs/server/data.json
     * (relative to the working directory) or from the file named by the system property stubserver.data.
     */
    public static StubServer start(int port) throws IOException {
        String data = System.getProperty("stubserver.data", "stubs/server/data.json");
        StubServer s = new StubServer(port, Store.load(Paths.get(data)));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port() + API);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String base = baseUrl(ex);
            if (rawPath.startsWith(FILES) && "GET".equals(ex.getRequestMethod())) {
                status = serveFile(ex, URLDecoder.decode(rawPath.substring(FILES.length()), StandardCharsets.UTF_8));
            } else if (rawPath.startsWith(API)) {
                status = serveApi(ex, rawPath.substring(API.length()), base);
            } else {
                status = sendJson(ex, 404, errors("Not found."), base);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            status = 500;
            try {
                sendJson(ex, 500, errors("Server error: " + e), "");
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }

    private int serveApi(HttpExchange ex, String rawPath, String base) throws IOException {
        Object reply;
        int status = 200;
        try {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
            List<String> segments = new ArrayList<>();
            Request request;
            try {
                for (String seg : Router.split(rawPath.endsWith("/") ? rawPath.substring(0, rawPath.length() - 1) : rawPath)) {
                    segments.add(URLDecoder.decode(seg.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
                request = new Request(ex.getRequestMethod(), String.join("/", segments), ex.getRequestURI().getRawQuery(),
                        headers, readAll(ex.getRequestBody()), base, store);
            } catch (JsonParseException | IllegalArgumentException e) {
                throw new ApiError(400, "The request could not be read.");
            }
            Router.Match match = router.find(request.method, segments);
            request.vars = Collections.unmodifiableMap(match.vars);
            synchronized (store) {
                reply = match.handler.handle(request);
            }
            if (reply == null) {
                reply = Store.reply("message", "Done.");
            }
        } catch (ApiError e) {
            status = e.status;
            reply = errors(e.getMessage());
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sendJson(ex, status, reply, base);
    }

    private static Map<String, Object> errors(String message) {
        return Store.reply("errors", Collections.singletonList(message));
    }

    private int sendJson(HttpExchange ex, int status, Object reply, String base) throws IOException {
        String json = gson.toJson(reply).replace(Store.FILES, base + FILES);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, json.getBytes(StandardCharsets.UTF_8));
        return status;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- files: uploads, else placeholders made from the name ----

    private int serveFile(HttpExchange ex, String name) throws IOException {
        byte[] body = store.upload(name);
        String lower = name.toLowerCase(Locale.ROOT);
        String type;
        if (lower.endsWith(".png")) {
            type = "image/png";
            body = body != null ? body : png(name);
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (lower.endsWith(".mp4")) {
            type = "video/mp4";
            body = body != null ? body : mp4();
        } else if (lower.endsWith(".pdf")) {
            type = "application/pdf";
            body = body != null ? body : pdf(name);
        } else if (lower.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            body = body != null ? body : ("<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>"
                    + name + "</h1><p>Placeholder page of the stub server.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            type = "application/octet-stream";
        }
        if (body == null || name.contains("/")) {
            return sendJson(ex, 404, errors("No such file."), "");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, body);
        return 200;
    }

    /** A 32x32 PNG of one colour picked from the name. */
    static byte[] png(String name) throws IOException {
        int size = 32;
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A placeholder MP4: only the ftyp and free boxes (no media). */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(32);
        b.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8).put("free".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /** A one-page PDF showing the name. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
