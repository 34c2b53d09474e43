// Stand-in for the talk server (BuildConfig.TALK_SERVER_HOST): a small HTTP server on 127.0.0.1 that
// answers the sign-in calls of the start path from in-memory accounts, keeps the messages sent between
// users (and groups) as operations each user fetches, and keeps contacts, friendships, friend requests, blocks, spam
// reports, account settings, shake sessions and linked channels with their tokens (/api/talk/*, JSON); its
// connection info (/R2) names no servers of its own (the app keeps its configured hosts) and default settings.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.friends.ShakeSessions;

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
    /** The status (version) of each user's profile picture, as the user's device set it; the picture is at the object storage, read as /os/p/<mid>. */
    private final Map<String, String> pictures = new ConcurrentHashMap<>();
    /** Each user's status message, as the user's device set it. */
    private final Map<String, String> statusMessages = new ConcurrentHashMap<>();
    /** Operations waiting for each mid, oldest first. */
    private final Map<String, List<JSONObject>> operations = new ConcurrentHashMap<>();
    /** Texts of the messages sent to each mid. */
    private final Map<String, List<String>> texts = new ConcurrentHashMap<>();
    // the content metadata (params) of the messages sent to a mid, oldest first.
    private final Map<String, List<JSONObject>> params = new ConcurrentHashMap<>();
    /** User ids (searchable names) -> mid. */
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    /** Each user's friends, blocked users and contact settings ("mid setting" -> value). */
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> removedChats = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> contactSettings = new ConcurrentHashMap<>();
    /** "caller mid" -> when the caller made the user a favourite. */
    private final Map<String, Long> favoriteTimes = new ConcurrentHashMap<>();
    private final ShakeSessions shakeSessions = new ShakeSessions();
    /** Channels by id: {channelId, mid, name, description, iconUrl, redirectUrl[, permissions]}. */
    private final Map<String, JSONObject> channels = new ConcurrentHashMap<>();
    {
        // The app's own home channel (one id per build stage: alpha, beta, release); uploads to the home fetch its token.
        for (String id : new String[] {"7", "1", "1341209850"}) {
            try {
                channels.put(id, new JSONObject().put("channelId", id).put("mid", "u0home" + id).put("name", "Home"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
    /** Approved channels: "user mid channelId" -> the issued token {tokenType, token, secret, expireTime, updatedAt}. */
    private final Map<String, JSONObject> channelTokens = new ConcurrentHashMap<>();
    /** The revision each channel was added at, and the last one. */
    private final Map<String, Long> channelRevisions = new ConcurrentHashMap<>();
    private long channelRevision;
    /** Notification settings: "user mid channelId" -> enabled (default true). */
    private final Map<String, Boolean> channelNotifications = new ConcurrentHashMap<>();
    /** Message settings of linked channels: "user mid channelId" -> messages received (default true). */
    private final Map<String, Boolean> channelMessages = new ConcurrentHashMap<>();
    /** Request tokens issued for channels: token -> channelId. */
    private final Map<String, String> requestTokens = new ConcurrentHashMap<>();
    private String address;
    /** Groups: group id -> member mids. */
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    /** The rooms among the groups, with their creation times. */
    private final Map<String, Long> rooms = new ConcurrentHashMap<>();
    /** Official accounts: mid -> {mid, displayName, statusMessage}. */
    private final Map<String, JSONObject> buddies = new ConcurrentHashMap<>();
    /** Account settings: mid -> SettingType name -> value. */
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
    /** Friend requests each user received, oldest first: {mid, type, targetMid, from}. */
    private final Map<String, List<JSONObject>> friendRequests = new ConcurrentHashMap<>();
    /** Each spam report as it was sent (reportChat and reportContact bodies). */
    private final List<String> reports = new ArrayList<>();
    /** Typing notices: receiver mid -> typing mid. */
    private final Map<String, String> typing = new ConcurrentHashMap<>();
    /** The configuration values every client gets, and their revision (0: none yet). */
    private final Map<String, String> localization = new ConcurrentHashMap<>();
    private long localizationRevision;
    /** Shared by every instance: the app keeps its last revision and its messages from one test to the next in a JVM. */
    private static long revision;
    private HttpServer server;

    /** Replaces the configuration values; clients holding an older revision fetch them. */
    public void setLocalization(Map<String, String> values) {
        localization.clear();
        localization.putAll(values);
        localizationRevision++;
    }

    public void addAccount(String email, String password, String mid) {
        accounts.put(email, new Account(password, mid));
    }

    /** A user others can chat with. */
    public void addContact(String mid, String displayName) {
        names.put(mid, displayName);
    }

    /** A friendship the user made before this device held his data: the server knows it, the device holds no row of the friend. */
    public void addFriend(String mid, String friendMid) {
        friends.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).add(friendMid);
    }

    /** The server ends a friendship and tells the device nothing (no operation): a full sync finds it. */
    public void removeFriend(String mid, String friendMid) {
        friends.getOrDefault(mid, new HashSet<String>()).remove(friendMid);
    }

    /** An official account: listed by /api/talk/buddies and known as a contact. */
    public void addBuddy(String mid, String displayName, String statusMessage) {
        names.put(mid, displayName);
        try {
            buddies.put(mid, new JSONObject().put("mid", mid).put("displayName", displayName).put("statusMessage", statusMessage));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The settings an account stored, by SettingType name. */
    public Map<String, String> settingsOf(String mid) {
        return new HashMap<>(settings.getOrDefault(mid, new HashMap<String, String>()));
    }

    /** Makes a known user findable by a user id. */
    public void setUserId(String mid, String userId) {
        userIds.put(userId, mid);
    }

    public Set<String> friendsOf(String mid) {
        return new HashSet<>(friends.getOrDefault(mid, new HashSet<String>()));
    }

    public Set<String> blockedBy(String mid) {
        return new HashSet<>(blocked.getOrDefault(mid, new HashSet<String>()));
    }

    /** The official account with the mid ({mid, displayName, statusMessage}) and its friendCount (the users who have it as a friend), or null. */
    public JSONObject officialAccount(String mid) {
        JSONObject buddy = buddies.get(mid);
        try {
            return buddy == null ? null : new JSONObject(buddy.toString()).put("friendCount", friends.values().stream().filter(set -> set.contains(mid)).count());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, String> contactSettingsOf(String mid) {
        return new HashMap<>(contactSettings.getOrDefault(mid, new HashMap<String, String>()));
    }

    /** Another user shakes at the place now and chooses the given mids; returns the session id. */
    public String shake(String mid, double latitude, double longitude, String... chosen) {
        String sessionId = shakeSessions.start(mid, latitude, longitude);
        shakeSessions.select(sessionId, new HashSet<>(java.util.Arrays.asList(chosen)));
        return sessionId;
    }

    /** A channel (web service the user can link); its page is served at /channel/<channelId>/. Call after start(). */
    public void addChannel(String channelId, String mid, String name, String description) {
        try {
            channels.put(channelId, new JSONObject().put("channelId", channelId).put("mid", mid).put("name", name)
                    .put("description", description).put("iconUrl", "http://" + address + "/channel/" + channelId + "/icon.png")
                    .put("redirectUrl", "http://" + address + "/channel/" + channelId + "/"));
            synchronized (this) {
                channelRevisions.put(channelId, ++channelRevision);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel browser APIs (plugin actions) the channel may use, given with its information. Call after addChannel. */
    public void setChannelPermissions(String channelId, String... apis) {
        try {
            channels.get(channelId).put("permissions", new JSONArray(java.util.Arrays.asList(apis)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channels a user approved (holds a token for). */
    public Set<String> approvedChannels(String mid) {
        Set<String> ids = new HashSet<>();
        for (String key : channelTokens.keySet()) {
            if (key.startsWith(mid + " ")) {
                ids.add(key.substring(mid.length() + 1));
            }
        }
        return ids;
    }

    /** The user's switch for notifications from linked apps (on until the user turns it off). */
    public boolean channelNotificationsOn(String mid) {
        return channelNotifications.getOrDefault(mid, Boolean.TRUE);
    }

    /** A user sends a text message to another, or to a group: each receiver fetches it as a RECEIVE_MESSAGE operation. */
    public synchronized String deliverMessage(String fromMid, String toMid, String text) {
        return deliverMessage(fromMid, toMid, text, 0);
    }

    /** The same with a content type (ContentType value, 1 = image with its URL as the text). */
    public synchronized String deliverMessage(String fromMid, String toMid, String text, int contentType) {
        return store(fromMid, toMid, text, contentType).optString("id");
    }

    /** The same with the message's content metadata (a board post's title, image and likes; a file's FILE_NAME and FILE_SIZE; a rich message's MARKUP_JSON; a voice message's AUDLEN and DOWNLOAD_TOKEN), which the receiver fetches with it. */
    public synchronized String deliverMessage(String fromMid, String toMid, String text, int contentType, JSONObject params) {
        return store(fromMid, toMid, text, contentType, null, params).optString("id");
    }

    /** The same, sent at the given time (before the receiver came back, say). */
    public synchronized String deliverMessage(String fromMid, String toMid, String text, int contentType, JSONObject params, long createdTime) {
        return store(fromMid, toMid, text, contentType, null, params, createdTime).optString("id");
    }

    /** A group with its name and members. */
    public void addGroup(String groupId, String name, String... memberMids) {
        names.put(groupId, name);
        groups.put(groupId, new HashSet<>(java.util.Arrays.asList(memberMids)));
    }

    /** A room: a chat of several users without a name, made at the given time. */
    public void addRoom(String roomId, long createdTime, String... memberMids) {
        rooms.put(roomId, createdTime);
        groups.put(roomId, new HashSet<>(java.util.Arrays.asList(memberMids)));
    }

    /** The texts sent to a mid, oldest first. */
    public List<String> textsTo(String mid) {
        List<String> list = texts.get(mid);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** The content metadata (params) of the messages sent to a mid, oldest first. */
    public List<JSONObject> paramsTo(String mid) {
        List<JSONObject> list = params.get(mid);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** The friend requests a user received, oldest first: {mid, type, targetMid, from}. */
    public List<JSONObject> friendRequestsTo(String mid) {
        return new ArrayList<>(friendRequests.getOrDefault(mid, new ArrayList<JSONObject>()));
    }

    /** The spam reports received, oldest first, as their JSON bodies. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Keeps the message and queues its operation for each receiver: the group's other members, or the one user, whose one-to-one chat is named by the sender. */
    /** A location message: its text is the place's title, the place goes with it. */
    public synchronized String deliverLocation(String fromMid, String toMid, String title, String address, double latitude, double longitude) throws JSONException {
        return store(fromMid, toMid, title, 0, new JSONObject().put("title", title).put("address", address)
                .put("latitude", latitude).put("longitude", longitude), null).optString("id");
    }

    private synchronized JSONObject store(String fromMid, String toMid, String text, int contentType) {
        return store(fromMid, toMid, text, contentType, null, null);
    }

    private synchronized JSONObject store(String fromMid, String toMid, String text, int contentType, JSONObject location) {
        return store(fromMid, toMid, text, contentType, location, null);
    }

    private synchronized JSONObject store(String fromMid, String toMid, String text, int contentType, JSONObject location, JSONObject params) {
        return store(fromMid, toMid, text, contentType, location, params, System.currentTimeMillis());
    }

    private synchronized JSONObject store(String fromMid, String toMid, String text, int contentType, JSONObject location, JSONObject params, long now) {
        revision++;
        Set<String> group = groups.get(toMid);
        JSONObject message = new JSONObject();
        try {
            message.put("id", "m" + revision);
            message.put("from", fromMid);
            message.put("to", toMid);
            message.put("chatId", group == null ? fromMid : toMid);
            message.put("targetType", group == null ? "USER" : rooms.containsKey(toMid) ? "ROOM" : "GROUP");
            message.put("text", text);
            message.put("contentType", contentType);
            message.put("createdTime", now);
            message.putOpt("location", location);
            message.putOpt("params", params);
            JSONObject operation = new JSONObject();
            operation.put("revision", revision);
            operation.put("type", "RECEIVE_MESSAGE");
            operation.put("createdTime", now);
            operation.put("message", message);
            for (String receiver : group == null ? java.util.Collections.singleton(toMid) : group) {
                if (!receiver.equals(fromMid)) {
                    operations.computeIfAbsent(receiver, k -> new ArrayList<JSONObject>()).add(operation);
                }
            }
            texts.computeIfAbsent(toMid, k -> new ArrayList<String>()).add(text);
            return new JSONObject(message.toString()).put("chatId", toMid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A message's media reached the object storage (its upload named the receiver and the uploader's request
     * sequence): the message of the user its object storage token was issued to, its text the object's key (its id), goes to the receiver;
     * the uploader gets SEND_MESSAGE (with that request sequence) and SEND_CONTENT of it. A voice's length (the
     * upload's audlen) goes with the message as its AUDLEN. Returns that id.
     */
    public synchronized String contentUploaded(String accessToken, String toMid, String requestSeq, String type, String audioLength) {
        String id = "m" + (revision + 1);
        int contentType = "video".equals(type) ? 2 : "audio".equals(type) ? 3 : "file".equals(type) ? 4 : 1;
        String fromMid = obsTokens.get(accessToken);
        try {
            JSONObject metadata = audioLength == null ? new JSONObject() : new JSONObject().put("AUDLEN", audioLength);
            params.computeIfAbsent(toMid, k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>()).add(metadata);
            sent(fromMid, store(fromMid, toMid, id, contentType, null, metadata.length() == 0 ? null : metadata), Integer.parseInt(requestSeq));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** A message the user sent from another device (another operator of the account, named by its params' LINEAT_CID): the receiver gets it, the user SEND_MESSAGE (no request sequence) and SEND_CONTENT of it. Returns its id. */
    public synchronized String sendFromOtherDevice(String fromMid, String toMid, String text, int contentType, JSONObject params) throws JSONException {
        JSONObject message = store(fromMid, toMid, text, contentType, null, params);
        sent(fromMid, message, 0);
        return message.getString("id");
    }

    /** Queues the sender's SEND_MESSAGE (with the request sequence) and SEND_CONTENT of the message. */
    private void sent(String fromMid, JSONObject message, int requestSeq) throws JSONException {
        for (String operation : new String[] {"SEND_MESSAGE", "SEND_CONTENT"}) {
            revision++;
            operations.computeIfAbsent(fromMid, k -> new ArrayList<JSONObject>()).add(new JSONObject().put("revision", revision).put("type", operation)
                    .put("createdTime", message.getLong("createdTime")).put("requestSeq", "SEND_MESSAGE".equals(operation) ? requestSeq : 0).put("message", message));
        }
    }

    /** Queues an operation of the given type for a user, as for a change made on the user's other device (param1 names what changed). */
    public synchronized void queueOperation(String mid, String type, String param1) {
        queueOperation(mid, type, param1, null);
    }

    /** An operation with a second parameter (e.g. the changed profile attributes of NOTIFIED_UPDATE_PROFILE). */
    public synchronized void queueOperation(String mid, String type, String param1, String param2) {
        revision++;
        try {
            operations.computeIfAbsent(mid, k -> new ArrayList<JSONObject>()).add(new JSONObject().put("revision", revision)
                    .put("type", type).put("createdTime", System.currentTimeMillis()).put("param1", param1).put("param2", param2));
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
        server.createContext("/api/auth/businessAccount", this::businessAccount);
        server.createContext("/api/talk/sendMessage", signedIn(this::sendMessage));
        server.createContext("/api/talk/operations", signedIn(this::fetchOperations));
        server.createContext("/api/talk/contact", signedIn(this::contact));
        server.createContext("/api/talk/contactIds", signedIn(this::contactIds));
        server.createContext("/api/talk/group", signedIn(this::group));
        server.createContext("/api/talk/room", signedIn(this::room));
        server.createContext("/api/talk/profile", signedIn(this::profile));
        server.createContext("/api/talk/updateProfileAttribute", signedIn(this::updateProfileAttribute));
        server.createContext("/api/talk/sendChatChecked", signedIn(this::sendChatChecked));
        server.createContext("/api/talk/sendChatTyping", signedIn(this::sendChatTyping));
        server.createContext("/api/talk/sendChatRemoved", signedIn(this::sendChatRemoved));
        server.createContext("/api/talk/buddies", signedIn(this::buddyList));
        server.createContext("/api/talk/updateSettingsAttribute", signedIn(this::updateSettings));
        server.createContext("/api/talk/getSettingsAttributes", signedIn(this::getSettings));
        server.createContext("/api/talk/localization", signedIn(this::localization));
        server.createContext("/api/talk/findUser", signedIn(this::findUser));
        server.createContext("/api/talk/searchLocations", signedIn(this::searchLocations));
        server.createContext("/api/talk/addContact", signedIn((mid, exchange) -> contactAction(mid, exchange, "add")));
        server.createContext("/api/talk/blockContact", signedIn((mid, exchange) -> contactAction(mid, exchange, "block")));
        server.createContext("/api/talk/unblockContact", signedIn((mid, exchange) -> contactAction(mid, exchange, "unblock")));
        server.createContext("/api/talk/updateContact", signedIn((mid, exchange) -> contactAction(mid, exchange, "update")));
        server.createContext("/api/talk/shake/start", signedIn(this::shakeStart));
        server.createContext("/api/talk/shake/candidates", signedIn(this::shakeCandidates));
        server.createContext("/api/talk/shake/select", signedIn(this::shakeSelect));
        server.createContext("/api/talk/shake/confirmed", signedIn(this::shakeConfirmed));
        server.createContext("/api/talk/shake/end", signedIn(this::shakeEnd));
        server.createContext("/api/talk/friendRequest", signedIn(this::friendRequest));
        server.createContext("/api/talk/reportChat", signedIn(this::report));
        server.createContext("/api/talk/reportContact", signedIn(this::report));
        server.createContext("/api/talk/channel/notificationSetting", signedIn(this::channelNotificationSetting));
        server.createContext("/api/talk/channel/info", signedIn(this::channelInfo));
        server.createContext("/api/talk/channel/issueToken", signedIn(this::channelIssueToken));
        server.createContext("/api/talk/channel/token", signedIn(this::channelToken));
        server.createContext("/api/talk/channel/approved", signedIn(this::channelApproved));
        server.createContext("/api/talk/channel/revoke", signedIn(this::channelRevoke));
        server.createContext("/api/talk/channel/sync", signedIn(this::channelSync));
        server.createContext("/api/talk/channel/notiSettings", signedIn(this::channelNotiSettings));
        server.createContext("/api/talk/channel/issueRequestToken", signedIn(this::channelRequestToken));
        server.createContext("/api/talk/age/requestToken", signedIn(this::ageRequestToken));
        server.createContext("/api/talk/age/check", signedIn(this::ageCheck));
        server.createContext("/api/talk/age/docomo/openIdAuthUrl", signedIn(this::ageDocomoOpenId));
        server.createContext("/api/talk/age/docomo/ageAuthUrl", signedIn(this::ageDocomoAuthUrl));
        server.createContext("/api/talk/age/docomo/check", signedIn(this::ageDocomoCheck));
        server.createContext("/api/talk/push/token", signedIn(this::pushToken));
        server.createContext("/api/talk/userTicket", signedIn(this::userTicket));
        server.createContext("/api/talk/obsToken", signedIn(this::obsToken));
        server.createContext("/R2", exchange -> send(exchange, 200, "{\"settings\":{}}"));
        server.createContext("/L1", this::behaviorLog);
        server.createContext("/age/page", this::agePage);
        server.createContext("/channel/", this::channelPage);
        server.start();
        address = "127.0.0.1:" + server.getAddress().getPort();
        return address;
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
        String mid = caller(exchange);
        if (mid != null) {
            send(exchange, 200, "{\"mid\":\"" + mid + "\"}");
        }
    }

    /**
     * POST {token, mid, displayName} from the CMS (one user base behind both servers): a business account is a
     * talk user, with the name it was registered under, and the token the CMS issued for it is its session.
     */
    private void businessAccount(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = body(exchange);
            names.putIfAbsent(body.getString("mid"), body.getString("displayName"));
            sessions.put(body.getString("token"), body.getString("mid"));
            send(exchange, 200, "{}");
        } catch (JSONException e) {
            send(exchange, 400, "{\"error\":\"ILLEGAL_ARGUMENT\"}");
        }
    }

    /** Accounts whose device the server no longer accepts. */
    private final Set<String> refusedDevices = ConcurrentHashMap.newKeySet();

    /** The server forgets the account's sessions: their calls answer 401 AUTHENTICATION_FAILED. */
    public void endSessions(String mid) {
        sessions.values().removeIf(mid::equals);
    }

    /** The server no longer accepts the account's device: its calls answer 401 NOT_AUTHORIZED_DEVICE. */
    public void refuseDevice(String mid) {
        refusedDevices.add(mid);
    }

    /** The mid of the X-Line-Access session, or null after a 401 answer. */
    private String caller(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-Line-Access");
        String mid = token == null ? null : sessions.get(token);
        if (mid == null) {
            send(exchange, 401, "{\"error\":\"AUTHENTICATION_FAILED\"}");
        } else if (refusedDevices.contains(mid)) {
            send(exchange, 401, "{\"error\":\"NOT_AUTHORIZED_DEVICE\"}");
            return null;
        }
        return mid;
    }

    /** One call of a signed-in user, given the caller's mid: the JSON answered with 200. */
    private interface Call {
        Object answer(String mid, HttpExchange exchange) throws IOException, JSONException;
    }

    /** A refused call: answered with the status and {"error": code}. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    /** Answers a signed-in user's call: 401 without a session, 400 ILLEGAL_ARGUMENT for a malformed body, a refusal's status and code, else 200. */
    private HttpHandler signedIn(Call call) {
        return exchange -> {
            String mid = caller(exchange);
            if (mid == null) {
                return;
            }
            try {
                send(exchange, 200, String.valueOf(call.answer(mid, exchange)));
            } catch (JSONException e) {
                send(exchange, 400, "{\"error\":\"ILLEGAL_ARGUMENT\"}");
            } catch (Refusal e) {
                send(exchange, e.status, "{\"error\":\"" + e.getMessage() + "\"}");
            }
        };
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(readBody(exchange.getRequestBody()));
    }

    private String query(HttpExchange exchange, String name) throws IOException {
        return parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()).get(name);
    }

    /** A user the server knows (a contact or an account), else a 400 INVALID_MID refusal. */
    private String known(String mid, int status) {
        if (!names.containsKey(mid) && !isAccount(mid)) {
            throw new Refusal(status, "INVALID_MID");
        }
        return mid;
    }

    /** POST {to, text, contentType, params}: the stored message (id, createdTime, params), 400 for an unknown receiver. */
    private Object sendMessage(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        params.computeIfAbsent(body.getString("to"), k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>()).add(body.optJSONObject("params") == null ? new JSONObject() : body.optJSONObject("params"));
        // The answer carries the message's content metadata back, as kept with the message.
        return store(mid, known(body.getString("to"), 400), body.optString("text"), body.optInt("contentType"), body.optJSONObject("location"), null)
                .putOpt("params", body.optJSONObject("params"));
    }

    /** GET ?revision=R&count=N: the caller's operations after revision R, at most N. */
    private Object fetchOperations(String mid, HttpExchange exchange) throws IOException, JSONException {
        long after = Long.parseLong(query(exchange, "revision") == null ? "0" : query(exchange, "revision"));
        int count = Integer.parseInt(query(exchange, "count") == null ? "100" : query(exchange, "count"));
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject operation : operations.getOrDefault(mid, new ArrayList<JSONObject>())) {
                if (operation.optLong("revision") > after && list.length() < count) {
                    list.put(operation);
                }
            }
        }
        return new JSONObject().put("operations", list);
    }

    /** POST {chatId, messageId}: the caller read the one-to-one chat with chatId up to the message; that user gets a RECEIVE_MESSAGE_RECEIPT operation (param1 reader, param2 message id). */
    private Object sendChatChecked(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        synchronized (this) {
            revision++;
            JSONObject operation = new JSONObject().put("revision", revision).put("type", "RECEIVE_MESSAGE_RECEIPT")
                    .put("createdTime", System.currentTimeMillis()).put("param1", mid).put("param2", body.optString("messageId"));
            operations.computeIfAbsent(body.getString("chatId"), k -> new ArrayList<JSONObject>()).add(operation);
        }
        return new JSONObject();
    }

    /** POST {chatId}: the caller removed the chat; the caller's devices get a SEND_CHAT_REMOVED operation (param1 the chat). */
    private Object sendChatRemoved(String mid, HttpExchange exchange) throws IOException, JSONException {
        String chatId = body(exchange).getString("chatId");
        removedChats.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).add(chatId);
        queueOperation(mid, "SEND_CHAT_REMOVED", chatId);
        return new JSONObject();
    }

    /** The chats the user removed. */
    public Set<String> removedChatsOf(String mid) {
        return new HashSet<>(removedChats.getOrDefault(mid, new HashSet<String>()));
    }

    /** POST {chatId}: the caller is typing to that user. */
    private Object sendChatTyping(String mid, HttpExchange exchange) throws IOException, JSONException {
        typing.put(body(exchange).getString("chatId"), mid);
        return new JSONObject();
    }

    /** Who last said they were typing to the user. */
    public String typingTo(String mid) {
        return typing.get(mid);
    }

    /** GET ?keyword=&offset=: {buddies:[{mid, displayName, statusMessage}]} whose name contains the keyword, from offset on. */
    private Object buddyList(String mid, HttpExchange exchange) throws IOException, JSONException {
        String keyword = query(exchange, "keyword") == null ? "" : query(exchange, "keyword");
        int offset = Integer.parseInt(query(exchange, "offset") == null ? "0" : query(exchange, "offset"));
        JSONArray list = new JSONArray();
        int index = 0;
        for (JSONObject buddy : buddies.values()) {
            if (buddy.optString("displayName").contains(keyword) && index++ >= offset) {
                list.put(buddy);
            }
        }
        return new JSONObject().put("buddies", list);
    }

    /** POST {type, value}: keeps the caller's setting; {}. */
    private Object updateSettings(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        settings.computeIfAbsent(mid, k -> new ConcurrentHashMap<String, String>()).put(body.getString("type"), body.optString("value"));
        return new JSONObject();
    }

    /** GET: the caller's stored settings {TYPE: value}. */
    private Object getSettings(String mid, HttpExchange exchange) {
        // A new account has its notifications on.
        Map<String, String> values = new HashMap<>();
        values.put("NOTIFICATION_ENABLE", "true");
        values.put("NOTIFICATION_INCOMING_CALL", "true");
        values.putAll(settings.getOrDefault(mid, new HashMap<String, String>()));
        return new JSONObject(values);
    }

    /** GET ?revision=: the configuration values and their revision when the caller's revision is older. */
    private Object localization(String mid, HttpExchange exchange) throws IOException, JSONException {
        String known = query(exchange, "revision");
        JSONObject answer = new JSONObject().put("revision", localizationRevision);
        if (known == null || Long.parseLong(known) < localizationRevision) {
            answer.put("values", new JSONObject(new HashMap<String, String>(localization)));
        }
        return answer;
    }

    /** GET: {enabled} (true until set); POST {enabled}: the user's switch for notifications from linked apps. */
    private Object channelNotificationSetting(String mid, HttpExchange exchange) throws IOException, JSONException {
        if ("POST".equals(exchange.getRequestMethod())) {
            channelNotifications.put(mid, body(exchange).getBoolean("enabled"));
            return new JSONObject();
        }
        return new JSONObject().put("enabled", channelNotifications.getOrDefault(mid, Boolean.TRUE));
    }

    /** The signed-in account's own profile, with its status message, and its picture's status and path, once the account set them. */
    private Object profile(String mid, HttpExchange exchange) throws JSONException {
        return new JSONObject().put("mid", mid).put("displayName", names.getOrDefault(mid, mid)).putOpt("statusMessage", statusMessages.get(mid))
                .putOpt("pictureStatus", pictures.get(mid)).putOpt("picturePath", picturePath(mid));
    }

    /** Where the object storage keeps the user's picture, once the user set one. */
    private String picturePath(String mid) {
        return pictures.containsKey(mid) ? "/os/p/" + mid : null;
    }

    /** POST {attribute, value}: changes the caller's DISPLAY_NAME, STATUS_MESSAGE, or PICTURE (the value: the new picture's status), which profile and contact answer; {}, or 400 ILLEGAL_ARGUMENT for another attribute. */
    private Object updateProfileAttribute(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        if ("PICTURE".equals(body.getString("attribute"))) {
            pictures.put(mid, body.getString("value"));
        } else if ("DISPLAY_NAME".equals(body.getString("attribute"))) {
            names.put(mid, body.getString("value"));
        } else if ("STATUS_MESSAGE".equals(body.getString("attribute"))) {
            statusMessages.put(mid, body.optString("value"));
        } else {
            throw new Refusal(400, "ILLEGAL_ARGUMENT");
        }
        return new JSONObject();
    }

    /** GET ?mid=: mid, displayName, status (the caller's relation: UNSPECIFIED, FRIEND, FRIEND_BLOCKED, DELETED), attributes (1, CapabilityFlag.BUDDY, for an official account), settings (4, CONTACT_SETTING_CONTACT_HIDE, when the caller hid the user), favoriteTime (when the caller made the user a favourite, else 0), displayNameOverridden (the name the caller gave the user, if any), statusMessage (once the user set one) and pictureStatus, picturePath (once the user set a picture), or 404 INVALID_MID. */
    private Object contact(String caller, HttpExchange exchange) throws IOException, JSONException {
        String mid = query(exchange, "mid");
        known(mid == null ? "" : mid, 404);
        String status = blocked.getOrDefault(caller, new HashSet<String>()).contains(mid) ? "FRIEND_BLOCKED"
                : friends.getOrDefault(caller, new HashSet<String>()).contains(mid) ? "FRIEND"
                : "true".equals(contactSettingsOf(caller).get(mid + " CONTACT_SETTING_DELETE")) ? "DELETED" : "UNSPECIFIED";
        return new JSONObject().put("mid", mid).put("displayName", names.getOrDefault(mid, mid)).put("status", status)
                .put("attributes", buddies.containsKey(mid) ? 1 : 0)
                .put("settings", "true".equals(contactSettingsOf(caller).get(mid + " CONTACT_SETTING_CONTACT_HIDE")) ? 4 : 0)
                .put("favoriteTime", favoriteTimes.getOrDefault(caller + " " + mid, 0L))
                .putOpt("displayNameOverridden", contactSettingsOf(caller).get(mid + " CONTACT_SETTING_DISPLAY_NAME_OVERRIDE"))
                .putOpt("statusMessage", statusMessages.get(mid))
                .putOpt("pictureStatus", pictures.get(mid)).putOpt("picturePath", picturePath(mid));
    }

    /** GET ?group=: {mids} of the caller's contacts in the group: friends (not blocked) or blocked; the server keeps no recommended ones (recommended, blockedRecommended: none). */
    private Object contactIds(String caller, HttpExchange exchange) throws IOException, JSONException {
        String group = query(exchange, "group");
        Set<String> mids = "friends".equals(group) ? friendsOf(caller) : "blocked".equals(group) ? blockedBy(caller) : new HashSet<String>();
        if ("friends".equals(group)) {
            mids.removeAll(blockedBy(caller));
        }
        return new JSONObject().put("mids", new JSONArray(mids));
    }

    /** GET ?groupId=: mid, name and members {mid, displayName} of a group the caller is in, or 400 NOT_A_MEMBER. */
    private Object group(String caller, HttpExchange exchange) throws IOException, JSONException {
        return members(caller, query(exchange, "groupId"));
    }

    /** GET ?roomId=: the room's mid, members and createdTime, or NOT_A_MEMBER. */
    private Object room(String caller, HttpExchange exchange) throws IOException, JSONException {
        String roomId = query(exchange, "roomId");
        return members(caller, rooms.containsKey(String.valueOf(roomId)) ? roomId : null).put("createdTime", rooms.get(roomId));
    }

    /** The group's (or room's) mid, name and members with their names, when the caller is one of them. */
    private JSONObject members(String caller, String groupId) throws JSONException {
        Set<String> members = groupId == null ? null : groups.get(groupId);
        if (members == null || !members.contains(caller)) {
            throw new Refusal(400, "NOT_A_MEMBER");
        }
        JSONArray list = new JSONArray();
        for (String member : members) {
            list.put(new JSONObject().put("mid", member).put("displayName", names.getOrDefault(member, member)));
        }
        return new JSONObject().put("mid", groupId).put("name", names.get(groupId)).put("members", list);
    }

    /** The places a location search finds: name, address, latitude, longitude. */
    private static final Object[][] PLACES = {
        {"Harbour Cafe", "2 Harbour Rd", 35.6581, 139.7017},
        {"Station Bakery", "1 Station Sq", 35.6812, 139.7671},
        {"Riverside Books", "8 River St", 35.7101, 139.8107},
    };

    /** GET ?query=&latitude=&longitude=&radius=: {places} whose name holds the query, within radius metres of the point (0: anywhere). */
    private Object searchLocations(String mid, HttpExchange exchange) throws IOException, JSONException {
        String query = String.valueOf(query(exchange, "query")).toLowerCase(java.util.Locale.ROOT);
        double latitude = Double.parseDouble(query(exchange, "latitude"));
        double longitude = Double.parseDouble(query(exchange, "longitude"));
        int radius = Integer.parseInt(query(exchange, "radius"));
        JSONArray places = new JSONArray();
        for (Object[] place : PLACES) {
            double dLat = Math.toRadians((Double) place[2] - latitude);
            double dLng = Math.toRadians((Double) place[3] - longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians((Double) place[2])) * Math.pow(Math.sin(dLng / 2), 2);
            double metres = 2 * 6371000 * Math.asin(Math.sqrt(a));
            if (((String) place[0]).toLowerCase(java.util.Locale.ROOT).contains(query) && (radius == 0 || metres <= radius)) {
                places.put(new JSONObject().put("name", place[0]).put("address", place[1]).put("latitude", place[2]).put("longitude", place[3]));
            }
        }
        return new JSONObject().put("places", places);
    }

    /** GET ?userId=: mid and displayName (a channel's account adds channelId, and agreementRequired until the caller approved it), or 404 NOT_FOUND. */
    private Object findUser(String caller, HttpExchange exchange) throws IOException, JSONException {
        String userId = query(exchange, "userId");
        String mid = userId == null ? null : userIds.get(userId);
        if (mid == null) {
            throw new Refusal(404, "NOT_FOUND");
        }
        JSONObject user = new JSONObject().put("mid", mid).put("displayName", names.getOrDefault(mid, mid));
        for (JSONObject channel : channels.values()) {
            if (mid.equals(channel.optString("mid"))) {
                user.put("channelId", channel.optString("channelId")).put("agreementRequired", !approvedChannels(caller).contains(channel.optString("channelId")));
            }
        }
        return user;
    }

    /** POST {mid[, setting, value]}: adds a friend, blocks, unblocks or stores a contact setting (CONTACT_SETTING_DELETE also ends the friendship); {}, or 400 INVALID_MID. */
    private Object contactAction(String mid, HttpExchange exchange, String action) throws IOException, JSONException {
        JSONObject body = body(exchange);
        String other = known(body.getString("mid"), 400);
        if (action.equals("add")) {
            friends.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).add(other);
        } else if (action.equals("block")) {
            blocked.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).add(other);
        } else if (action.equals("unblock")) {
            blocked.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).remove(other);
        } else {
            contactSettings.computeIfAbsent(mid, k -> new ConcurrentHashMap<String, String>())
                    .put(other + " " + body.optString("setting"), body.optString("value"));
            if (body.optString("setting").equals("CONTACT_SETTING_FAVORITE")) {
                favoriteTimes.put(mid + " " + other, body.optBoolean("value") ? System.currentTimeMillis() : 0L);
            }
            // Deleting a contact ends the friendship: the caller no longer sees the user as a friend.
            if (body.optString("setting").equals("CONTACT_SETTING_DELETE") && body.optBoolean("value")) {
                friends.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).remove(other);
            }
        }
        return new JSONObject();
    }

    /** POST {latitude, longitude}: {sessionId}. */
    private Object shakeStart(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        return new JSONObject().put("sessionId", shakeSessions.start(mid, body.getDouble("latitude"), body.getDouble("longitude")));
    }

    /** GET ?sessionId=: {users:[{mid, displayName, relation}], buddies:[], finished}, or 404 NOT_FOUND. */
    private Object shakeCandidates(String mid, HttpExchange exchange) throws IOException, JSONException {
        String sessionId = query(exchange, "sessionId");
        List<String> mids = shakeSessions.candidates(sessionId);
        if (mids == null) {
            throw new Refusal(404, "NOT_FOUND");
        }
        JSONArray users = new JSONArray();
        for (String other : mids) {
            boolean friend = friends.getOrDefault(mid, new HashSet<String>()).contains(other);
            users.put(new JSONObject().put("mid", other).put("displayName", names.getOrDefault(other, other)).put("relation", friend ? 2 : 0));
        }
        return new JSONObject().put("users", users).put("buddies", new JSONArray()).put("finished", shakeSessions.finished(sessionId));
    }

    /** POST {sessionId, mids}: {}, or 404 NOT_FOUND. */
    private Object shakeSelect(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        Set<String> mids = new HashSet<>();
        JSONArray list = body.optJSONArray("mids");
        for (int i = 0; list != null && i < list.length(); i++) {
            mids.add(list.getString(i));
        }
        if (!shakeSessions.select(body.optString("sessionId", null), mids)) {
            throw new Refusal(404, "NOT_FOUND");
        }
        return new JSONObject();
    }

    /** GET ?sessionId=: {mids} chosen both ways; each such pair become friends of each other (an ADD_CONTACT operation for each). */
    private Object shakeConfirmed(String mid, HttpExchange exchange) throws IOException, JSONException {
        Set<String> mids = shakeSessions.confirmed(query(exchange, "sessionId"));
        if (mids == null) {
            throw new Refusal(404, "NOT_FOUND");
        }
        for (String other : mids) {
            // Each side's devices learn of the new friend through an ADD_CONTACT operation.
            if (friends.computeIfAbsent(mid, k -> ConcurrentHashMap.newKeySet()).add(other)) {
                queueOperation(mid, "ADD_CONTACT", other);
            }
            if (friends.computeIfAbsent(other, k -> ConcurrentHashMap.newKeySet()).add(mid)) {
                queueOperation(other, "ADD_CONTACT", mid);
            }
        }
        return new JSONObject().put("mids", new JSONArray(mids));
    }

    /** POST {sessionId}: closes the session; {}. */
    private Object shakeEnd(String mid, HttpExchange exchange) throws IOException, JSONException {
        shakeSessions.end(body(exchange).optString("sessionId", null));
        return new JSONObject();
    }

    /** GET ?channelId=: the channel's information, or 404 NOT_FOUND. */
    private Object channelInfo(String mid, HttpExchange exchange) throws IOException {
        String channelId = query(exchange, "channelId");
        return channel(channelId == null ? "" : channelId);
    }

    /** The known channel, else a 404 NOT_FOUND refusal. */
    private JSONObject channel(String channelId) {
        JSONObject channel = channels.get(channelId);
        if (channel == null) {
            throw new Refusal(404, "NOT_FOUND");
        }
        return channel;
    }

    /** POST {channelId}: issues a token valid for a day, keeps it and approves the channel for the user. */
    private Object channelIssueToken(String mid, HttpExchange exchange) throws IOException, JSONException {
        String channelId = body(exchange).optString("channelId");
        channel(channelId);
        long now = System.currentTimeMillis();
        JSONObject token = new JSONObject().put("tokenType", "Bearer").put("token", UUID.randomUUID().toString())
                .put("secret", UUID.randomUUID().toString()).put("expireTime", now + 86400000L).put("updatedAt", now);
        channelTokens.put(mid + " " + channelId, token);
        return token;
    }

    /** GET ?channelId=: the approved channel's information with token and expiry, or 404 NOT_FOUND. */
    private Object channelToken(String mid, HttpExchange exchange) throws IOException, JSONException {
        String channelId = query(exchange, "channelId");
        JSONObject token = channelId == null ? null : channelTokens.get(mid + " " + channelId);
        if (token == null) {
            throw new Refusal(404, "NOT_FOUND");
        }
        return new JSONObject(channels.get(channelId).toString()).put("token", token.getString("token")).put("expiry", token.getLong("expireTime"));
    }

    /** GET: {records:[{channel information, updatedAt}]} of the user's approved channels. */
    private Object channelApproved(String mid, HttpExchange exchange) throws JSONException {
        JSONArray records = new JSONArray();
        for (String channelId : approvedChannels(mid)) {
            records.put(new JSONObject(channels.get(channelId).toString()).put("updatedAt", channelTokens.get(mid + " " + channelId).getLong("updatedAt")));
        }
        return new JSONObject().put("records", records);
    }

    /** POST {channelId}: forgets the user's approval and token; {}. */
    private Object channelRevoke(String mid, HttpExchange exchange) throws IOException, JSONException {
        channelTokens.remove(mid + " " + body(exchange).optString("channelId"));
        return new JSONObject();
    }

    /** GET ?rev=: {channels changed after rev, domains, syncRev}. */
    private Object channelSync(String mid, HttpExchange exchange) throws IOException, JSONException {
        long rev = Long.parseLong(query(exchange, "rev") == null ? "0" : query(exchange, "rev"));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> entry : channelRevisions.entrySet()) {
            if (entry.getValue() > rev) {
                list.put(channels.get(entry.getKey()));
            }
        }
        JSONArray domains = new JSONArray();
        if (!channelRevisions.isEmpty()) {
            domains.put("127.0.0.1");
        }
        return new JSONObject().put("channels", list).put("domains", domains).put("syncRev", channelRevision);
    }

    /** GET [?channelId=]: {items:[{channelId, name, messageEnabled, notificationEnabled}]} of the approved channels; POST {items} stores the settings. */
    private Object channelNotiSettings(String mid, HttpExchange exchange) throws IOException, JSONException {
        if ("POST".equals(exchange.getRequestMethod())) {
            JSONArray items = body(exchange).optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                channelNotifications.put(mid + " " + items.getJSONObject(i).getString("channelId"), items.getJSONObject(i).optBoolean("notificationEnabled"));
                channelMessages.put(mid + " " + items.getJSONObject(i).getString("channelId"), items.getJSONObject(i).optBoolean("messageEnabled"));
            }
            return new JSONObject();
        }
        String only = query(exchange, "channelId");
        JSONArray items = new JSONArray();
        for (String channelId : approvedChannels(mid)) {
            if (only == null || only.equals(channelId)) {
                items.put(new JSONObject().put("channelId", channelId).put("name", channels.get(channelId).optString("name"))
                        .put("messageEnabled", channelMessages.getOrDefault(mid + " " + channelId, Boolean.TRUE))
                        .put("notificationEnabled", channelNotifications.getOrDefault(mid + " " + channelId, Boolean.TRUE)));
            }
        }
        return new JSONObject().put("items", items);
    }

    /** POST {channelId, otpId, scopes, authScheme}: {requestToken}, or 404 NOT_FOUND for an unknown channel. */
    private Object channelRequestToken(String mid, HttpExchange exchange) throws IOException, JSONException {
        String channelId = body(exchange).optString("channelId");
        channel(channelId);
        String token = UUID.randomUUID().toString();
        requestTokens.put(token, channelId);
        return new JSONObject().put("requestToken", token);
    }

    /** GET /channel/<channelId>/: a plain page naming the channel, or 404. */
    private void channelPage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        JSONObject channel = parts.length > 2 ? channels.get(parts[2]) : null;
        byte[] bytes = (channel == null ? "<html><body>Not found</body></html>"
                : "<html><head><title>" + channel.optString("name") + "</title></head><body><h1>" + channel.optString("name")
                + "</h1><p>" + channel.optString("description") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(channel == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** POST a spam report: kept with the reporter's mid; {}. */
    private Object report(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange).put("reporter", mid);
        synchronized (this) {
            reports.add(body.toString());
        }
        return new JSONObject();
    }

    /** POST {mid, type, targetMid}: keeps the caller's friend request to the user, 400 INVALID_MID for an unknown user. */
    private Object friendRequest(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        friendRequests.computeIfAbsent(known(body.getString("mid"), 400), k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>()).add(body.put("from", mid));
        return new JSONObject();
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

    /** The behaviour-log lines uploaded so far (the upload's access token is optional). */
    private final List<String> behaviorLog = new java.util.concurrent.CopyOnWriteArrayList<String>();

    /** The behaviour-log lines uploaded so far (one event a line). */
    public List<String> behaviorLog() {
        return behaviorLog;
    }

    /** POST a behaviour-log file, deflated or plain: keeps its lines; 200. */
    private void behaviorLog(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        byte[] bytes = body.toByteArray();
        try {
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            inflater.setInput(bytes);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new java.util.zip.DataFormatException("truncated");
                }
                plain.write(buf, 0, n);
            }
            bytes = plain.toByteArray();
        } catch (java.util.zip.DataFormatException e) {
            // a plain (resent) file
        }
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty()) {
                behaviorLog.add(line);
            }
        }
        send(exchange, 200, "{}");
    }

    /** The push token each account registered, by mid and type (NotificationToken name). */
    private final Map<String, Map<String, String>> pushTokens = new ConcurrentHashMap<>();

    /** The push token of the type the account registered, or null. */
    public String pushTokenOf(String mid, String type) {
        return pushTokens.getOrDefault(mid, new HashMap<String, String>()).get(type);
    }

    /** POST {type, token}: keeps the caller's token of that type; no token removes it. */
    private Object pushToken(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        Map<String, String> tokens = pushTokens.computeIfAbsent(mid, k -> new ConcurrentHashMap<String, String>());
        if (body.has("token")) {
            tokens.put(body.getString("type"), body.getString("token"));
        } else {
            tokens.remove(body.getString("type"));
        }
        return new JSONObject();
    }

    /** GET: {ticketId}, the caller's ticket for adding friends by link: the caller's user id, else the mid. */
    private Object userTicket(String mid, HttpExchange exchange) throws JSONException {
        String ticket = mid;
        for (Map.Entry<String, String> entry : userIds.entrySet()) {
            if (entry.getValue().equals(mid)) {
                ticket = entry.getKey();
            }
        }
        return new JSONObject().put("ticketId", ticket);
    }

    /** The object storage access tokens issued, with the user each was issued to. */
    private final Map<String, String> obsTokens = new ConcurrentHashMap<>();

    /** GET ?type=: {token, ttl}, a new object storage access token for the caller (the type is OBS_GENERAL or OBS_VIDEO), valid for ttl seconds. */
    private Object obsToken(String mid, HttpExchange exchange) throws JSONException {
        String token = java.util.UUID.randomUUID().toString();
        obsTokens.put(token, mid);
        return new JSONObject().put("token", token).put("ttl", 3600);
    }

    /** Carrier age-check sessions by id: {mid, carrier, step, verifier}. */
    private final Map<String, JSONObject> ageSessions = new ConcurrentHashMap<>();
    /** The age each account's carrier check stored (AgeType name), by mid. */
    private final Map<String, String> ages = new ConcurrentHashMap<>();
    private String carrierAge = "OVER18";

    /** The age the carrier pages confirm (an AgeType name; OVER18 until set). */
    public void setCarrierAge(String ageType) {
        carrierAge = ageType;
    }

    /** The carrier refuses: each age call of a signed-in user answers 500 {"error": "INTERNAL_ERROR", "parameters": {name: code}}. Call after start(). */
    public void refuseAgeCheck(String name, String code) {
        String answer = "{\"error\":\"INTERNAL_ERROR\",\"parameters\":{" + JSONObject.quote(name) + ":" + JSONObject.quote(code) + "}}";
        for (String path : new String[] {"/api/talk/age/requestToken", "/api/talk/age/check", "/api/talk/age/docomo/openIdAuthUrl",
                "/api/talk/age/docomo/ageAuthUrl", "/api/talk/age/docomo/check"}) {
            server.removeContext(path);
            server.createContext(path, exchange -> {
                if (caller(exchange) != null) {
                    send(exchange, 500, answer);
                }
            });
        }
    }

    /** The age a carrier check stored for the account, or null. */
    public String ageOf(String mid) {
        return ages.get(mid);
    }

    /** A new session of the caller and the carrier page for it ("http://host/age/page?session=ID"). */
    private String agePageUrl(String mid, String carrier, String step) throws JSONException {
        String id = UUID.randomUUID().toString();
        ageSessions.put(id, new JSONObject().put("mid", mid).put("carrier", carrier).put("step", step)
                .put("verifier", UUID.randomUUID().toString()));
        return "http://" + address + "/age/page?session=" + id;
    }

    /** POST {carrier}: {sessionId, authUrl}; the page ends at the callback with oauth_verifier. */
    private Object ageRequestToken(String mid, HttpExchange exchange) throws IOException, JSONException {
        String url = agePageUrl(mid, body(exchange).getString("carrier"), "token");
        return new JSONObject().put("sessionId", url.substring(url.indexOf('=') + 1)).put("authUrl", url);
    }

    /** POST: {url}, the DoCoMo sign-in page; it ends at /docomo/login?session=ID. */
    private Object ageDocomoOpenId(String mid, HttpExchange exchange) throws JSONException {
        return new JSONObject().put("url", agePageUrl(mid, "JP_DOCOMO", "openid"));
    }

    /** POST {oauthToken} (the sign-in's end URL): {authUrl}, a page that ends at the callback with agprm. */
    private Object ageDocomoAuthUrl(String mid, HttpExchange exchange) throws IOException, JSONException {
        ageSession(mid, body(exchange).getString("oauthToken"), null);
        return new JSONObject().put("authUrl", agePageUrl(mid, "JP_DOCOMO", "age"));
    }

    /** The carrier's page: the user confirms, it goes on to the app's callback URL. */
    private void agePage(HttpExchange exchange) throws IOException {
        JSONObject session = ageSessions.get(String.valueOf(query(exchange, "session")));
        String end = session == null ? "callback/?denied=UNKNOWN_SESSION"
                : session.optString("step").equals("openid") ? "docomo/login?session=" + query(exchange, "session")
                : session.optString("step").equals("age") ? "callback/?agprm=" + session.optString("verifier")
                : "callback/?oauth_verifier=" + session.optString("verifier");
        exchange.getResponseHeaders().set("Location", "https://agecheck.service.example/" + end);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** The caller's session named by an id or by a URL ending in session=ID (and with that verifier), else a 400 refusal. */
    private JSONObject ageSession(String mid, String id, String verifier) {
        JSONObject session = ageSessions.get(id.substring(id.indexOf("session=") < 0 ? 0 : id.indexOf("session=") + 8));
        if (session == null || !mid.equals(session.optString("mid"))
                || verifier != null && !verifier.equals(session.optString("verifier"))) {
            throw new Refusal(400, "ILLEGAL_ARGUMENT");
        }
        return session;
    }

    /** POST {carrier, sessionId, verifier}: stores and answers {ageType}. */
    private Object ageCheck(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        ageSession(mid, body.getString("sessionId"), body.getString("verifier"));
        ages.put(mid, carrierAge);
        return new JSONObject().put("ageType", carrierAge);
    }

    /** POST {redirectUrl, verifier}: the DoCoMo sign-in and an age session with that verifier; stores and answers {ageType}. */
    private Object ageDocomoCheck(String mid, HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = body(exchange);
        ageSession(mid, body.getString("redirectUrl"), null);
        for (JSONObject session : ageSessions.values()) {
            if (mid.equals(session.optString("mid")) && body.getString("verifier").equals(session.optString("verifier"))) {
                ages.put(mid, carrierAge);
                return new JSONObject().put("ageType", carrierAge);
            }
        }
        throw new Refusal(400, "ILLEGAL_ARGUMENT");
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
