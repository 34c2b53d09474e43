// Stand-in for the business-account CMS server (reached by unnamed.LineAtCmsServiceImpl through the talk
// proxy; the app finds it through the PUBLIC_LINE_CMS_SERVER_HOST setting, see unnamed.HttpClient): a small
// HTTP server on 127.0.0.1 that keeps owners (the signed-in users, by mid), CMS tokens and registered accounts
// in memory and answers the /api/core/... calls in the JSON the app's parsers read ({"status":200,...}; errors
// carry status and errorMessage). It asks the talk server (setAuthServer) whose session a sign-in's token is, and
// tells it each registered account (a talk user with its name) and the token it issues as that account's session.
package stubs.cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CmsServerStub {

    /** A registered business account. */
    public static final class Account {
        public final String bizId;
        public final String mid;
        public final String cid;
        public final String displayName;
        public final int majorCategory;
        public final int minorCategory;
        public final String country;
        public final boolean ageVerified;
        /** The account's coupons, as /coupon/list answers them. */
        public final JSONArray coupons = new JSONArray();

        Account(String bizId, String mid, String cid, String displayName, int majorCategory, int minorCategory,
                String country, boolean ageVerified) {
            this.bizId = bizId;
            this.mid = mid;
            this.cid = cid;
            this.displayName = displayName;
            this.majorCategory = majorCategory;
            this.minorCategory = minorCategory;
            this.country = country;
            this.ageVerified = ageVerified;
        }
    }

    /** A category with its sub-categories (id -> label). */
    private static final class Category {
        final int id;
        final String label;
        final Map<Integer, String> items = new java.util.LinkedHashMap<>();

        Category(int id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    /** CMS token -> owner (the user who signed in). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Refresh token -> owner. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    // CMS tokens the server asks the app to refresh (answered with status 401), and the token each refresh token gives.
    private final java.util.Set<String> staleTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> nextTokens = new ConcurrentHashMap<>();
    /** When each CMS token was issued, and how long (ms) one acts for its owner: an older one is answered as expired. */
    private final Map<String, Long> issuedAt = new ConcurrentHashMap<>();
    private volatile long tokenLifetime = Long.MAX_VALUE;
    /** Owner -> accounts, in registration order. */
    private final Map<String, List<Account>> accounts = new ConcurrentHashMap<>();
    /** Account token (line token or ATCC) -> account mid. */
    private final Map<String, String> accountTokens = new ConcurrentHashMap<>();
    private final Map<Integer, Category> categories = new java.util.LinkedHashMap<>();
    private String countryCode = "JP";
    private boolean requireAgeVerification = false;
    private int maxAccounts = 100;
    /** The talk server ("host:port") that tells whose a talk session is. */
    private String authServer;
    /** How many friends an account (by mid) has, as the talk server holds them; null counts none. */
    private java.util.function.ToIntFunction<String> friendCounter;
    private HttpServer server;

    public CmsServerStub() {
        addCategory(1, "Shop", 101, "Fashion", 102, "Food");
        addCategory(2, "Service", 201, "Beauty", 202, "Education");
    }

    /** Adds a major category with pairs of (sub-category id, label). */
    public void addCategory(int id, String label, Object... items) {
        Category category = new Category(id, label);
        for (int i = 0; i + 1 < items.length; i += 2) {
            category.items.put((Integer) items[i], (String) items[i + 1]);
        }
        categories.put(id, category);
    }

    /** Lets a CMS token (for example the session token of a signed-in user) act for an owner. */
    public void addToken(String cmsToken, String owner) {
        tokens.put(cmsToken, owner);
        issuedAt.put(cmsToken, System.currentTimeMillis());
    }

    /** From now on a CMS token acts for its owner this long (ms) after it was issued; 0 expires each one as it is issued. */
    public void setTokenLifetime(long millis) {
        tokenLifetime = millis;
    }

    /** From now on the CMS token needs a refresh, which gives next (a talk session too); returns the refresh token the app was given with it. */
    public String expire(String cmsToken, String next) {
        String refresh = UUID.randomUUID().toString();
        nextTokens.put(refresh, next);
        staleTokens.add(cmsToken);
        return refresh;
    }

    /** The account an account token (line token or ATCC) acts for, or null. */
    public String accountOf(String accountToken) {
        return accountToken == null ? null : accountTokens.get(accountToken);
    }

    /** The talk server whose sessions sign in here. */
    public void setAuthServer(String host) {
        authServer = host;
    }

    /** Where the More tab's friend count of an account comes from (the talk server's friends of its mid). */
    public void setFriendCounter(java.util.function.ToIntFunction<String> counter) {
        friendCounter = counter;
    }

    /** The owner a CMS token acts for, or null. */
    public String ownerOf(String cmsToken) {
        return cmsToken == null ? null : tokens.get(cmsToken);
    }

    public void setOwner(String countryCode, boolean requireAgeVerification, int maxAccounts) {
        this.countryCode = countryCode;
        this.requireAgeVerification = requireAgeVerification;
        this.maxAccounts = maxAccounts;
    }

    /** An account the owner registered earlier. */
    public void addAccount(String owner, String mid, String displayName) {
        accounts.computeIfAbsent(owner, k -> new ArrayList<Account>())
                .add(new Account("biz" + mid, mid, "c" + mid, displayName, 1, 101, countryCode, true));
    }

    public List<Account> getAccounts(String owner) {
        List<Account> list = accounts.get(owner);
        return list == null ? new ArrayList<Account>() : new ArrayList<>(list);
    }

    /** Starts on a free port of 127.0.0.1 and returns "127.0.0.1:port". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/core/", this::handle);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/core".length());
            String query = exchange.getRequestURI().getQuery();
            JSONObject body = readBody(exchange);
            String cmsToken = exchange.getRequestHeaders().getFirst("X-CMSToken");
            String atCc = exchange.getRequestHeaders().getFirst("X-ATCC");
            answer = answer(path, query, body, cmsToken, atCc).toString();
        } catch (JSONException e) {
            answer = "{\"status\":400,\"errorMessage\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, String query, JSONObject body, String cmsToken, String atCc) throws JSONException {
        if (path.equals("/device/issueUdid")) {
            String deviceUid = body.optString("deviceUid");
            if (deviceUid.isEmpty()) {
                return error(400, "deviceUid is required");
            }
            return ok().put("udidHash", Integer.toHexString(deviceUid.hashCode()));
        }
        if (path.equals("/auth/cmsToken") && "refresh".equals(query) && nextTokens.containsKey(body.optString("refreshToken"))) {
            String next = nextTokens.remove(body.optString("refreshToken"));
            addToken(next, tokens.remove(cmsToken));
            return ok().put("accessToken", next).put("refreshToken", UUID.randomUUID().toString());
        }
        if (path.equals("/auth/cmsToken") && "refresh".equals(query)) {
            String owner = refreshTokens.remove(body.optString("refreshToken"));
            if (owner == null) {
                return error(403, "unknown refresh token");
            }
            tokens.remove(cmsToken);
            return issueToken(owner);
        }
        if (path.equals("/auth/cmsToken")) {
            String channelAccessToken = body.optString("channelAccessToken");
            if (channelAccessToken.isEmpty()) {
                return error(403, "channelAccessToken is required");
            }
            String owner = tokens.containsKey(channelAccessToken) ? tokens.get(channelAccessToken) : userOf(channelAccessToken);
            if (owner == null) {
                return error(403, "unknown channelAccessToken");
            }
            // The signed-in user's talk session serves as the CMS session: the app's talk client sends the CMS token.
            addToken(channelAccessToken, owner);
            return issueToken(owner).put("accessToken", channelAccessToken);
        }
        if (path.equals("/account/profileImage/notify")) {
            return ok();
        }
        if (path.equals("/account/members") || path.equals("/cms/top") || path.equals("/account/resign") || path.equals("/coupon/list")) {
            Account account = accountByToken(atCc);
            if (account == null) {
                return error(403, "unknown ATCC");
            }
            if (path.equals("/account/members")) {
                return ok().put("members", new JSONArray().put(new JSONObject().put("mid", account.mid)
                        .put("cid", account.cid).put("displayName", account.displayName)));
            }
            if (path.equals("/coupon/list")) {
                return ok().put("coupons", account.coupons);
            }
            if (path.equals("/cms/top")) {
                return top(account);
            }
            for (List<Account> list : accounts.values()) {
                list.remove(account);
            }
            return ok();
        }
        if (cmsToken != null && staleTokens.contains(cmsToken)) {
            return error(401, "CMS token needs a refresh");
        }
        String owner = cmsToken == null || System.currentTimeMillis() - issuedAt.getOrDefault(cmsToken, 0L) >= tokenLifetime ? null : tokens.get(cmsToken);
        // an account session sends its account's token (from /auth/lineToken) as the CMS token.
        Account tokenAccount = accountByToken(cmsToken);
        for (Map.Entry<String, List<Account>> each : accounts.entrySet()) {
            if (owner == null && tokenAccount != null && each.getValue().contains(tokenAccount)) {
                owner = each.getKey();
            }
        }
        if (owner == null) {
            return error(403, "CMS token expired");
        }
        switch (path) {
            case "/account/list": {
                JSONArray array = new JSONArray();
                for (Account account : getAccounts(owner)) {
                    array.put(new JSONObject().put("bizId", account.bizId).put("mid", account.mid).put("cid", account.cid)
                            .put("displayName", account.displayName).put("isSuspended", false).put("userIsOwner", true));
                }
                return ok().put("accounts", array);
            }
            case "/account/prepare": {
                int owned = getAccounts(owner).size();
                JSONObject result = ok().put("countryCode", countryCode).put("userType", "NORMAL")
                        .put("requireAgeVerification", String.valueOf(requireAgeVerification))
                        .put("ownedAccounts", owned).put("categories", categoriesJson());
                if (owned >= maxAccounts) {
                    result.put("canRegister", false).put("reason", "You cannot create more than " + maxAccounts + " accounts.");
                }
                return result;
            }
            case "/account/register":
                return register(owner, body);
            case "/auth/lineToken":
            case "/account/measure":
            case "/auth/logout":
                break;
            default:
                if (!path.startsWith("/auth/atCC/")) {
                    return error(404, "no such API: " + path);
                }
        }
        if (path.equals("/account/measure")) {
            return ok().put("samplingRate", 1.0);
        }
        if (path.equals("/auth/logout")) {
            tokens.remove(cmsToken);
            return ok();
        }
        Account account = ownedAccount(owner, body.optString("botMid"));
        if (account == null) {
            return error(404, "no such account");
        }
        String token = UUID.randomUUID().toString();
        accountTokens.put(token, account.mid);
        if (path.equals("/auth/lineToken")) {
            tellAuthServer(account, token);
            return ok().put("accessToken", token).put("mid", account.mid).put("cid", account.cid).put("appId", account.bizId);
        }
        return ok().put("at_cc", token);
    }

    private JSONObject register(String owner, JSONObject body) throws JSONException {
        String displayName = body.optString("displayName").trim();
        if (displayName.isEmpty()) {
            return error(400, "displayName is required");
        }
        Category major = categories.get(body.optInt("majorCategory", -1));
        if (major == null || !major.items.containsKey(body.optInt("minorCategory", -1))) {
            return error(400, "unknown category");
        }
        if (requireAgeVerification && !body.optBoolean("ageVerified")) {
            return error(533, "age verification is required").put("errorText", "Age verification is required.");
        }
        List<Account> list = accounts.computeIfAbsent(owner, k -> new ArrayList<Account>());
        synchronized (list) {
            if (list.size() >= maxAccounts) {
                return error(533, "too many accounts").put("errorText", "You cannot create more accounts.");
            }
            int number = 0;
            for (List<Account> each : accounts.values()) {
                number += each.size();
            }
            String serial = String.format("%08d", number + 1);
            Account account = new Account("biz" + serial, "u" + UUID.randomUUID().toString().replace("-", ""), "c" + serial,
                    displayName, major.id, body.getInt("minorCategory"), body.optString("country"), body.optBoolean("ageVerified"));
            list.add(account);
            String token = UUID.randomUUID().toString();
            accountTokens.put(token, account.mid);
            tellAuthServer(account, token);
            return ok().put("bizId", account.bizId).put("mid", account.mid).put("accessToken", token)
                    .put("searchId", "@" + account.bizId).put("cid", account.cid).put("appId", account.bizId);
        }
    }

    private JSONObject issueToken(String owner) throws JSONException {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        addToken(token, owner);
        refreshTokens.put(refresh, owner);
        return ok().put("accessToken", token).put("refreshToken", refresh);
    }

    /** The mid of the user whose talk session the token is, as the talk server answers, or null. */
    private String userOf(String session) {
        if (authServer == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + authServer + "/api/auth/session").openConnection();
            connection.setRequestProperty("X-Line-Access", session);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString("mid", null);
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Tells the talk server the account (a talk user with its registered name) and the token that is its session there. */
    private void tellAuthServer(Account account, String token) throws JSONException {
        if (authServer == null) {
            return;
        }
        byte[] body = new JSONObject().put("token", token).put("mid", account.mid).put("displayName", account.displayName).toString()
                .getBytes(StandardCharsets.UTF_8);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + authServer + "/api/auth/businessAccount").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            connection.getResponseCode();
        } catch (IOException e) {
            // The talk server is away: the account's token is no session there.
        }
    }

    private Account ownedAccount(String owner, String mid) {
        for (Account account : getAccounts(owner)) {
            if (account.mid.equals(mid)) {
                return account;
            }
        }
        return null;
    }

    /** The More tab's top of the registered account with the mid, as /cms/top answers it (its approval, its friend count), or null. */
    public JSONObject topOf(String mid) {
        Account account = account(mid);
        try {
            return account == null ? null : top(account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject top(Account account) throws JSONException {
        // The More tab's menu: the settings entry the app opens through its own url scheme, and the notices entry (type NOTICES).
        JSONArray menu = new JSONArray().put(new JSONObject().put("label", "Settings").put("icon", "")
                .put("link", "lineat://nv/settings"))
                .put(new JSONObject().put("label", "Notices").put("icon", "").put("link", "lineat://nv/notifications").put("type", "NOTICES"));
        return ok().put("bizId", account.bizId).put("displayName", account.displayName)
                .put("searchId", new JSONArray().put("@" + account.bizId)).put("approved", true)
                .put("numFriends", friendCounter == null ? 0 : friendCounter.applyAsInt(account.mid)).put("menu", menu);
    }

    private Account accountByToken(String token) {
        String mid = token == null ? null : accountTokens.get(token);
        return mid == null ? null : account(mid);
    }

    private Account account(String mid) {
        for (List<Account> list : accounts.values()) {
            for (Account account : new ArrayList<>(list)) {
                if (account.mid.equals(mid)) {
                    return account;
                }
            }
        }
        return null;
    }

    private JSONArray categoriesJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (Category category : categories.values()) {
            JSONArray items = new JSONArray();
            for (Map.Entry<Integer, String> item : category.items.entrySet()) {
                items.put(new JSONObject().put("id", item.getKey()).put("label", item.getValue()));
            }
            array.put(new JSONObject().put("id", category.id).put("label", category.label).put("items", items));
        }
        return array;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 200);
    }

    private static JSONObject error(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("errorMessage", message);
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        String text = bytes.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    public static void main(String[] args) throws Exception {
        CmsServerStub stub = new CmsServerStub();
        // args[0]: the talk server ("host:port") whose sessions sign in.
        stub.setAuthServer(args.length > 0 ? args[0] : null);
        System.out.println("PUBLIC_LINE_CMS_SERVER_HOST=" + stub.start());
    }
}
