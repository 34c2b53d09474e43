// Stand-in for the talk server (BuildConfig.TALK_SERVER_HOST): a small HTTP server on 127.0.0.1 that
// answers the sign-in calls of the start path from in-memory accounts.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TalkServerStub {

    /** A known user: password and mid. */
    private static final class Account {
        final String password;
        final String mid;

        Account(String password, String mid) {
            this.password = password;
            this.mid = mid;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Issued access token -> mid. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private HttpServer server;

    public void addAccount(String email, String password, String mid) {
        accounts.put(email, new Account(password, mid));
    }

    /** Issues a session for a known account without a sign-in call (a stored session). */
    public String issueSession(String email) {
        Account account = accounts.get(email);
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.mid);
        return token;
    }

    /** Starts on a free port of 127.0.0.1 and returns "127.0.0.1:port". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/auth/login", this::login);
        server.createContext("/api/auth/session", this::session);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** POST email and password (form-encoded): 200 with mid and accessToken, or 401. */
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        Account account = accounts.get(form.getOrDefault("email", ""));
        if (account == null || !account.password.equals(form.get("password"))) {
            send(exchange, 401, "{\"error\":\"FAILED_WEB_LOGIN\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.mid);
        send(exchange, 200, "{\"mid\":\"" + account.mid + "\",\"accessToken\":\"" + token + "\"}");
    }

    /** GET with header X-Line-Access: 200 with the session's mid, or 401. */
    private void session(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-Line-Access");
        String mid = token == null ? null : sessions.get(token);
        if (mid == null) {
            send(exchange, 401, "{\"error\":\"AUTHENTICATION_FAILED\"}");
        } else {
            send(exchange, 200, "{\"mid\":\"" + mid + "\"}");
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs alone: accounts given as email:password:mid arguments; prints the address. */
    public static void main(String[] args) throws Exception {
        TalkServerStub stub = new TalkServerStub();
        for (String arg : args) {
            String[] parts = arg.split(":", 3);
            stub.addAccount(parts[0], parts[1], parts[2]);
        }
        System.out.println(stub.start());
        Thread.currentThread().join();
    }
}
