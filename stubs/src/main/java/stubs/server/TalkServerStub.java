// Stand-in for the talk server (BuildConfig.TALK_SERVER_HOST): a small HTTP server on 127.0.0.1 that
// answers the sign-in calls of the start path from in-memory accounts, and keeps the messages sent
// between users as operations each user fetches.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    /** Display names of the known users, by mid. */
    private final Map<String, String> names = new ConcurrentHashMap<>();
    /** Operations waiting for each mid, oldest first. */
    private final Map<String, List<JSONObject>> operations = new ConcurrentHashMap<>();
    /** Texts of the messages sent to each mid. */
    private final Map<String, List<String>> texts = new ConcurrentHashMap<>();
    private long revision;
    private HttpServer server;

    public void addAccount(String email, String password, String mid) {
        accounts.put(email, new Account(password, mid));
    }

    /** A user others can chat with. */
    public void addContact(String mid, String displayName) {
        names.put(mid, displayName);
    }

    /** A user sends a text message to another: the receiver fetches it as a RECEIVE_MESSAGE operation. */
    public synchronized String deliverMessage(String fromMid, String toMid, String text) {
        return store(fromMid, toMid, text, 0).optString("id");
    }

    /** The texts sent to a mid, oldest first. */
    public List<String> textsTo(String mid) {
        List<String> list = texts.get(mid);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** Keeps the message and queues its operation for the receiver; a one-to-one chat is named by the other user. */
    private synchronized JSONObject store(String fromMid, String toMid, String text, int contentType) {
        revision++;
        long now = System.currentTimeMillis();
        JSONObject message = new JSONObject();
        try {
            message.put("id", "m" + revision);
            message.put("from", fromMid);
            message.put("to", toMid);
            message.put("chatId", fromMid);
            message.put("text", text);
            message.put("contentType", contentType);
            message.put("createdTime", now);
            JSONObject operation = new JSONObject();
            operation.put("revision", revision);
            operation.put("type", "RECEIVE_MESSAGE");
            operation.put("createdTime", now);
            operation.put("message", message);
            operations.computeIfAbsent(toMid, k -> new ArrayList<JSONObject>()).add(operation);
            texts.computeIfAbsent(toMid, k -> new ArrayList<String>()).add(text);
            return new JSONObject(message.toString()).put("chatId", toMid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
        server.createContext("/api/talk/sendMessage", this::sendMessage);
        server.createContext("/api/talk/operations", this::fetchOperations);
        server.createContext("/api/talk/contact", this::contact);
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

    /** The mid of the X-Line-Access session, or null after a 401 answer. */
    private String caller(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-Line-Access");
        String mid = token == null ? null : sessions.get(token);
        if (mid == null) {
            send(exchange, 401, "{\"error\":\"AUTHENTICATION_FAILED\"}");
        }
        return mid;
    }

    /** POST {to, text, contentType}: 200 with the stored message (id, createdTime), 400 for an unknown receiver. */
    private void sendMessage(HttpExchange exchange) throws IOException {
        String mid = caller(exchange);
        if (mid == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject(readBody(exchange.getRequestBody()));
            String to = body.getString("to");
            if (!names.containsKey(to) && !isAccount(to)) {
                send(exchange, 400, "{\"error\":\"INVALID_MID\"}");
                return;
            }
            send(exchange, 200, store(mid, to, body.optString("text"), body.optInt("contentType")).toString());
        } catch (JSONException e) {
            send(exchange, 400, "{\"error\":\"ILLEGAL_ARGUMENT\"}");
        }
    }

    /** GET ?revision=R&count=N: the caller's operations after revision R, at most N. */
    private void fetchOperations(HttpExchange exchange) throws IOException {
        String mid = caller(exchange);
        if (mid == null) {
            return;
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        long after = Long.parseLong(query.getOrDefault("revision", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "100"));
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject operation : operations.getOrDefault(mid, new ArrayList<JSONObject>())) {
                if (operation.optLong("revision") > after && list.length() < count) {
                    list.put(operation);
                }
            }
        }
        send(exchange, 200, "{\"operations\":" + list + "}");
    }

    /** GET ?mid=: 200 with mid and displayName, or 404 INVALID_MID. */
    private void contact(HttpExchange exchange) throws IOException {
        if (caller(exchange) == null) {
            return;
        }
        String mid = parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()).get("mid");
        if (mid == null || (!names.containsKey(mid) && !isAccount(mid))) {
            send(exchange, 404, "{\"error\":\"INVALID_MID\"}");
            return;
        }
        try {
            send(exchange, 200, new JSONObject().put("mid", mid).put("displayName", names.getOrDefault(mid, mid)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean isAccount(String mid) {
        for (Account account : accounts.values()) {
            if (account.mid.equals(mid)) {
                return true;
            }
        }
        return false;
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
