// Stand-in for the notice server (UrlBuilder's host, replaced through the system property
// "notice.server.url"): a small HTTP server on 127.0.0.1 answering the notice list, board (listing
// the notices) and terms pages from in-memory notices.
package stubs.notice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NoticeServerStub {

    /** One notice as the app reads it. */
    public static final class Notice {
        public long id;
        public String type = "system";
        public String title = "";
        public String body = "";
        public int linkType;
        public String linkUrl = "";
        public String marketUrl = "";
        public String contentUrl = "";
        public int displayCondition;
        public boolean showAgain;
        public long revision;
        public long closeDate;
    }

    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, Integer> newCounts = new HashMap<>();
    private String appVersion;
    private String appUrl;
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    public synchronized Notice addNotice(long id, String type, String title, String body) {
        Notice n = new Notice();
        n.id = id;
        n.type = type;
        n.title = title;
        n.body = body;
        n.revision = id;
        notices.add(n);
        return n;
    }

    public synchronized void setNewCount(String boardKey, int count) {
        newCounts.put(boardKey, count);
    }

    public synchronized void setAppInfo(String version, String url) {
        appVersion = version;
        appUrl = url;
    }

    /** The paths and queries received, in order. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Starts on a free port of 127.0.0.1 and returns "http://127.0.0.1:port". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/notices", this::notices);
        server.createContext("/board/", this::page);
        server.createContext("/terms/", this::page);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * GET with appId, lang, country, userHash, revision and boardKey: the notices newer than
     * revision, the board's new count and the app info. Without appId: an error object.
     */
    private void notices(HttpExchange exchange) throws IOException {
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        StringBuilder sb = new StringBuilder("{");
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
            if (q.getOrDefault("appId", "").isEmpty()) {
                send(exchange, 200, "application/json", "{\"error\":{\"code\":\"400\",\"message\":\"no appId\"}}");
                return;
            }
            long revision = parseLong(q.get("revision"));
            long last = revision;
            StringBuilder items = new StringBuilder();
            for (Notice n : notices) {
                if (n.revision <= revision) {
                    continue;
                }
                last = Math.max(last, n.revision);
                if (items.length() > 0) {
                    items.append(',');
                }
                items.append('{')
                        .append("\"id\":").append(n.id)
                        .append(",\"type\":").append(quote(n.type))
                        .append(",\"title\":").append(quote(n.title))
                        .append(",\"body\":").append(quote(n.body))
                        .append(",\"linkType\":").append(n.linkType)
                        .append(",\"linkUrl\":").append(quote(n.linkUrl))
                        .append(",\"marketUrl\":").append(quote(n.marketUrl))
                        .append(",\"contentUrl\":").append(quote(n.contentUrl))
                        .append(",\"displayCondition\":").append(n.displayCondition)
                        .append(",\"showAgain\":").append(n.showAgain)
                        .append(",\"revision\":").append(n.revision)
                        .append(",\"closeDate\":").append(n.closeDate)
                        .append('}');
            }
            sb.append("\"notifications\":{\"whiteList\":false,\"serverTimestamp\":").append(System.currentTimeMillis())
                    .append(",\"lastRevision\":").append(last)
                    .append(",\"items\":[").append(items).append("]}");
            Integer count = newCounts.get(q.getOrDefault("boardKey", ""));
            if (count != null) {
                sb.append(",\"newCount\":{\"count\":").append(count).append(",\"timestamp\":").append(System.currentTimeMillis()).append('}');
            }
            if (appVersion != null) {
                sb.append(",\"appInfo\":{\"version\":").append(quote(appVersion)).append(",\"url\":").append(quote(appUrl)).append('}');
            }
        }
        sb.append('}');
        send(exchange, 200, "application/json", sb.toString());
    }

    /** Board and terms pages: a plain page naming the document; a board page lists the notices held, each its title and body. */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StringBuilder page = new StringBuilder("<html><body><h1>").append(path.substring(path.lastIndexOf('/') + 1)).append("</h1>");
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
            for (Notice n : path.startsWith("/board/") ? notices : new ArrayList<Notice>()) {
                page.append("<h2>").append(html(n.title)).append("</h2><p>").append(html(n.body)).append("</p>");
            }
        }
        send(exchange, 200, "text/html", page.append("</body></html>").toString());
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0L : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs alone with one sample notice; prints the address. */
    public static void main(String[] args) throws Exception {
        NoticeServerStub stub = new NoticeServerStub();
        stub.addNotice(1, "system", "Notice", "Sample notice");
        System.out.println(stub.start());
        Thread.currentThread().join();
    }
}
