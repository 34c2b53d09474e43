package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * Facade of the talk server calls. Messages, contacts and operations go to the talk server as
 * HTTP+JSON (TALK_SERVER_PROTOCOL://TALK_SERVER_HOST/api/talk/..., the session's access token in
 * X-Line-Access). The other calls have no server counterpart yet and fail: blocking calls throw,
 * asynchronous ones report the failure to their callback.
 */
public class ChatRecordRepository {

    private static final ChatRecordRepository instance = new ChatRecordRepository();

    private final Map<Long, Object> events = new ConcurrentHashMap<Long, Object>();

    public static ChatRecordRepository getInstance() {
        return instance;
    }

    private static ClientException unavailable() {
        return new ClientException();
    }

    private static void fail(TalkServiceCallback callback) {
        if (callback != null) {
            callback.onFailure(unavailable());
        }
    }

    private static void fail(RequestCallback callback) {
        if (callback != null) {
            callback.onError(unavailable(), null);
            callback.onFinish();
        }
    }

    /**
     * One call to the talk server (see request); a refusal goes to the requesters' error handling
     * first, which opens the error screen of a session or device the server no longer accepts.
     */
    static JSONObject call(String path, JSONObject body) throws ServerException, ClientException {
        try {
            return request(path, body);
        } catch (ServerException e) {
            BaseRequester.handleServerError(e);
            throw e;
        }
    }

    /**
     * One request to the talk server: a body is POSTed as JSON, no body is a GET. An error answer
     * {"error": CODE} throws ServerException with that code; no answer throws ClientException.
     */
    private static JSONObject request(String path, JSONObject body) throws ServerException, ClientException {
        int status;
        String text;
        HttpURLConnection connection = null;
        try {
            String url = ApplicationHolder.getListener().getProperty("TALK_SERVER_PROTOCOL") + "://"
                    + ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST") + path;
            connection = (HttpURLConnection) new URL(url).openConnection();
            // As the talk transport: the current business account's session (the token the CMS issued for it), the user's before one is chosen.
            String token = AppContext.getSettings().getLastSelectedMid() == null ? AppContext.getSettings().getAccessToken() : AppContext.getSession().getAccessToken();
            if (token != null) {
                connection.setRequestProperty("X-Line-Access", token);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                FileUtil.copyStream(in, bytes);
            }
            connection.disconnect();
            text = bytes.toString("UTF-8");
        } catch (Exception e) {
            ClientException failure = new ClientException();
            failure.initCause(e);
            throw failure;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
        if (status != 200) {
            ServiceErrorCode code = ServiceErrorCode.INTERNAL_ERROR;
            for (ServiceErrorCode value : ServiceErrorCode.values()) {
                if (value.name().equals(json.optString("error"))) {
                    code = value;
                }
            }
            // the talk error the callers read (MessageException), with the answer's "parameters"
            ServerException failure = new MessageException();
            failure.code = code;
            failure.errorCode = code;
            failure.errorMessage = json.optString("error");
            JSONObject parameters = json.optJSONObject("parameters");
            if (parameters != null) {
                failure.parameters = new java.util.HashMap<String, String>();
                for (java.util.Iterator<String> names = parameters.keys(); names.hasNext(); ) {
                    String name = names.next();
                    failure.parameters.put(name, parameters.optString(name));
                }
            }
            throw failure;
        }
        return json;
    }

    private static ServerChatMessage toMessage(JSONObject json) {
        ServerChatMessage message = new ServerChatMessage();
        message.mid = json.optString("id", null);
        message.from = json.optString("from", null);
        message.to = json.optString("to", null);
        message.chatId = json.optString("chatId", null);
        message.preview = json.optString("text", null);
        message.createdTime = json.optLong("createdTime");
        message.updatedTime = json.optLong("createdTime");
        message.contentType = ContentType.fromValue(json.optInt("contentType"));
        message.targetType = ChatTarget.valueOf(json.optString("targetType", "USER"));
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            // The content metadata (a sticker's STKID, STKPKGID, ...), as the send path stores it.
            message.params = new java.util.HashMap();
            for (java.util.Iterator<String> keys = params.keys(); keys.hasNext();) {
                String key = keys.next();
                message.params.put(key, params.optString(key));
            }
        }
        JSONObject location = json.optJSONObject("location");
        if (location != null) {
            message.location = new MessageLocation(location.optString("title", null), location.optString("address", null),
                    location.optDouble("latitude"), location.optDouble("longitude"), location.optString("phone", null));
        }
        return message;
    }

    private static TokenException tokenUnavailable() {
        return new TokenException("no talk client");
    }

    private static final ServiceClient client = new ServiceClient();

    private static final MainClient mainClient = new MainClient();

    public static ServiceClient getClient() {
        return client;
    }

    public static MainClient getMainClient() {
        return mainClient;
    }

    public static ChatRecordRepository getChannelService() {
        return instance;
    }

    public static ChatRecordRepository getContactService() {
        return instance;
    }

    public static ChatRecordRepository getBuddyService() {
        return instance;
    }

    public static ChatRecordRepository getBuddyClient() {
        return instance;
    }

    public static ChatRecordRepository getEventRepository() {
        return instance;
    }

    public void syncContacts(TalkServiceCallback callback) {
        contactIds("friends", callback);
    }

    public void startReckon(TalkServiceCallback callback) {
        contactIds("recommended", callback);
    }

    public void startUndeletedContactCheck(TalkServiceCallback callback) {
        contactIds("blocked", callback);
    }

    public void startSimCountryCheck(TalkServiceCallback callback) {
        contactIds("blockedRecommended", callback);
    }

    /**
     * GET /api/talk/contactIds?group= (friends, blocked, recommended, blockedRecommended): the callback gets
     * the mids of the caller's contacts in the group, as the full sync keeps them.
     */
    private static void contactIds(final String group, TalkServiceCallback callback) {
        async(() -> {
            JSONArray mids = call("/api/talk/contactIds?group=" + group, null).getJSONArray("mids");
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < mids.length(); i++) {
                list.add(mids.getString(i));
            }
            return list;
        }, callback);
    }

    public void syncBuddy(String mid, TalkServiceCallback callback) {
        fail(callback);
    }

    public void getBuddyDetail(String mid, TalkServiceCallback callback) {
        fail(callback);
    }

    public void fetchChannelEvent(String mid, TalkServiceCallback callback) {
        fail(callback);
    }

    // rooms and contacts

    /**
     * GET /api/talk/room?roomId=: {mid, createdTime, members: [{mid, displayName}]}; NOT_A_MEMBER when the user is not in it.
     */
    public RemoteChat fetchRoom(String roomId) throws ServerException, ClientException {
        return toRemoteChat(call("/api/talk/room?roomId=" + encode(roomId), null));
    }

    /**
     * GET /api/talk/group?groupId=: {mid, name, members: [{mid, displayName}]}; NOT_A_MEMBER when the user is not in it.
     */
    public RemoteChat fetchGroup(String groupId) throws ServerException, ClientException {
        return toRemoteChat(call("/api/talk/group?groupId=" + encode(groupId), null));
    }

    private static RemoteChat toRemoteChat(JSONObject json) {
        RemoteChat group = new RemoteChat();
        group.mid = json.optString("mid");
        group.name = json.optString("name", null);
        group.createdTime = json.optLong("createdTime");
        group.members = new ArrayList<RemoteContact>();
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            RemoteContact member = new RemoteContact();
            member.mid = members.optJSONObject(i).optString("mid");
            member.displayName = members.optJSONObject(i).optString("displayName", null);
            member.serverName = member.displayName;
            group.members.add(member);
        }
        return group;
    }

    /**
     * GET /api/talk/contact?mid=: {mid, displayName, status, attributes, settings, favoriteTime, statusMessage,
     * pictureStatus, picturePath} of a registered user; an unknown mid answers INVALID_MID.
     */
    public RemoteContact fetchContact(String mid) throws ServerException, ClientException {
        JSONObject json = call("/api/talk/contact?mid=" + encode(mid), null);
        RemoteContact contact = new RemoteContact();
        contact.mid = json.optString("mid");
        contact.displayName = json.optString("displayName", null);
        contact.serverName = contact.displayName;
        contact.customName = json.optString("displayNameOverridden", null);
        // Not a friend (UNSPECIFIED) stays unset: ChatNotifier.saveContact stores it as a contact not registered.
        if (!"UNSPECIFIED".equals(json.optString("status", "UNSPECIFIED"))) {
            contact.status = FriendState.valueOf(json.optString("status"));
        }
        contact.attributes = json.optInt("attributes");
        contact.settings = json.optLong("settings");
        contact.favoriteTime = json.optLong("favoriteTime");
        contact.statusMessage = json.optString("statusMessage", null);
        contact.pictureStatus = json.optString("pictureStatus", null);
        contact.picturePath = json.optString("picturePath", null);
        contact.registered = true;
        return contact;
    }

    public void fetchContact(final String mid, final TalkServiceCallback callback) {
        async(() -> fetchContact(mid), callback);
    }

    public RemoteContact getContact(String mid) throws ServiceException {
        try {
            return fetchContact(mid);
        } catch (ClientException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, "no answer");
        }
    }

    public void getContactAsync(String mid, TalkServiceCallback callback) {
        fetchContact(mid, callback);
    }

    public RemoteContact getRecord(String chatId) throws ServiceException, ClientException {
        return findByUserId(chatId);
    }

    /** The user's contact record from the talk server, for a chat not stored here. */
    public RemoteContact fetchRecord(String chatId) throws ServiceException, ClientException {
        return fetchContact(chatId);
    }

    /**
     * GET /api/talk/findUser?userId=: {mid, displayName}; an unknown id answers NOT_FOUND.
     */
    public RemoteContact findByUserId(String userId) throws ServerException, ClientException {
        JSONObject json = call("/api/talk/findUser?userId=" + encode(userId), null);
        RemoteContact contact = new RemoteContact();
        contact.mid = json.optString("mid");
        contact.id = userId;
        contact.displayName = json.optString("displayName", null);
        contact.serverName = contact.displayName;
        return contact;
    }

    /**
     * GET /api/talk/findUser?userId=: a channel's account also answers channelId and
     * agreementRequired (the user has not approved the channel yet).
     */
    public ChannelEvent findUser(String userId) throws ServiceException, ClientException {
        JSONObject json = call("/api/talk/findUser?userId=" + encode(userId), null);
        ChannelEvent user = new ChannelEvent();
        user.id = userId;
        user.mid = json.optString("mid");
        user.name = json.optString("displayName", null);
        user.channelId = json.optString("channelId", null);
        user.agreementRequired = json.optBoolean("agreementRequired");
        return user;
    }

    /**
     * GET /api/talk/contact?mid= for each mid: the callback gets the list of RemoteContact.
     */
    public void fetchContacts(final List<String> mids, TalkServiceCallback callback) {
        async(() -> {
            List<RemoteContact> contacts = new ArrayList<RemoteContact>();
            for (String mid : mids) {
                contacts.add(fetchContact(mid));
            }
            return contacts;
        }, callback);
    }

    /**
     * GET /api/talk/contact?mid=: the callback gets the RemoteContact with status, the caller's relation
     * to the user (FriendState UNSPECIFIED, FRIEND or FRIEND_BLOCKED).
     */
    public void fetchContactStatus(final String mid, final TalkServiceCallback callback) {
        async(() -> {
            JSONObject json = call("/api/talk/contact?mid=" + encode(mid), null);
            RemoteContact contact = new RemoteContact();
            contact.mid = json.optString("mid");
            contact.displayName = json.optString("displayName", null);
            contact.serverName = contact.displayName;
            contact.status = FriendState.valueOf(json.optString("status", "UNSPECIFIED"));
            return contact;
        }, callback);
    }

    /**
     * POST /api/talk/updateContact {mid, setting, value}.
     */
    public void updateContact(int requestSeq, String mid, ContactSetting setting, String value, TalkServiceCallback callback) {
        post("/api/talk/updateContact", callback, "mid", mid, "setting", String.valueOf(setting), "value", value);
    }

    public void addContactByKey(int requestSeq, String contactKey, TalkServiceCallback callback) {
        fail(callback);
    }

    /**
     * POST /api/talk/addContact {mid}: the server keeps the friendship; the callback gets {mid: the
     * contact, now a friend}.
     */
    public void addContact(int requestSeq, final String mid, ContactType type, final TalkServiceCallback callback) {
        post("/api/talk/addContact", new TalkServiceCallback() {
            public void onSuccess(Object result) {
                try {
                    RemoteContact contact = fetchContact(mid);
                    contact.status = FriendState.FRIEND;
                    callback.onSuccess(java.util.Collections.singletonMap(mid, contact));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }

            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        }, "mid", mid);
    }

    public void blockContact(int requestSeq, String mid, TalkServiceCallback callback) {
        post("/api/talk/blockContact", callback, "mid", mid);
    }

    public void unblockContact(int requestSeq, String mid, TalkServiceCallback callback) {
        post("/api/talk/unblockContact", callback, "mid", mid);
    }

    /**
     * GET /api/talk/buddies?keyword=&offset=: the callback gets the official accounts as a list of
     * BuddyInfo.
     */
    public void requestBuddyList(Context context, String userId, final String keyword, final int offset, RequestSource options, final TalkServiceCallback callback) {
        async(() -> {
            List buddies = new ArrayList();
            JSONArray array = call("/api/talk/buddies?keyword=" + encode(keyword == null ? "" : keyword) + "&offset=" + offset, null).optJSONArray("buddies");
            for (int i = 0; array != null && i < array.length(); i++) {
                BuddyInfo buddy = new BuddyInfo();
                buddy.mid = array.optJSONObject(i).optString("mid");
                buddy.displayName = array.optJSONObject(i).optString("displayName", null);
                buddy.statusMessage = array.optJSONObject(i).optString("statusMessage", null);
                buddies.add(buddy);
            }
            return buddies;
        }, callback);
    }

    public void fetch(String chatId, TalkServiceCallback callback) {
        fail(callback);
    }

    public void setNotificationEnabled(int requestSeq, ChatTarget target, String chatId, boolean enabled, TalkServiceCallback callback) {
        fail(callback);
    }

    /**
     * Sticker shop download outcomes, reported to the server.
     */
    public void onDownloadSucceeded(String service, String packageId, int packageVersion) {
    }

    public void onDownloadFailed(String service, String packageId, int packageVersion) {
    }

    /**
     * POST /api/talk/sendChatChecked {chatId, messageId}: the chat was read up to the message.
     */
    public void sendChatChecked(int requestSeq, String chatId, String messageId, TalkServiceCallback callback) {
        post("/api/talk/sendChatChecked", callback, "chatId", chatId, "messageId", messageId);
    }

    /**
     * POST /api/talk/sendChatRemoved {chatId}: the user removed the chat (left it); the server tells the user's devices.
     */
    public void sendChatRemoved(int requestSeq, String chatId, TalkServiceCallback callback) {
        post("/api/talk/sendChatRemoved", callback, "chatId", chatId);
    }

    /**
     * POST /api/talk/sendChatTyping {chatId}: the user is typing in the one-to-one chat.
     */
    public void sendTyping(String chatId) {
        post("/api/talk/sendChatTyping", null, "chatId", chatId);
    }

    public void sendContentReceipt(int requestSeq, String mid, String key, TalkServiceCallback callback) {
        fail(callback);
    }

    /**
     * GET /api/auth/session: whether the server still accepts this session; a refusal reaches the
     * callback with its code.
     */
    public void requestAuthCheck(TalkServiceCallback callback) {
        async(() -> request("/api/auth/session", null), callback);
    }

    /**
     * POST /api/talk/sendMessage {to, text, contentType, params, location}: the server keeps the message and
     * answers it with its id and time. The callback gets the answered ServerChatMessage.
     */
    public void sendMessage(int requestSeq, final ServerChatMessage message, final Map<String, String> params, final TalkServiceCallback callback) {
        async(() -> {
            JSONObject body = body("to", message.to, "text", message.preview,
                    "contentType", message.contentType == null ? 0 : message.contentType.getValue());
            if (message.params != null) {
                body.put("params", new JSONObject(message.params));
            }
            if (message.location != null) {
                body.put("location", body("title", message.location.title, "address", message.location.address,
                        "latitude", message.location.latitude, "longitude", message.location.longitude, "phone", message.location.phone));
            }
            if (params != null) {
                body.put("retry", new JSONObject(params));
            }
            return toMessage(call("/api/talk/sendMessage", body));
        }, callback);
    }

    /**
     * GET /api/talk/operations?revision=&count=: the operations after the given revision, oldest
     * first, each {revision, type, createdTime, requestSeq, param1..3, message}.
     */
    public List fetchOperations(long revision, int count) throws ServerException, ClientException {
        JSONArray operations = call("/api/talk/operations?revision=" + revision + "&count=" + count, null).optJSONArray("operations");
        List result = new ArrayList();
        for (int i = 0; operations != null && i < operations.length(); i++) {
            JSONObject json = operations.optJSONObject(i);
            BadgeItem item = new BadgeItem();
            item.revision = json.optLong("revision");
            item.createdTime = json.optLong("createdTime");
            item.type = BadgeItemKey.valueOf(json.optString("type"));
            item.requestSeq = json.optInt("requestSeq");
            item.param1 = json.optString("param1", null);
            item.param2 = json.optString("param2", null);
            item.param3 = json.optString("param3", null);
            if (json.optJSONObject("message") != null) {
                item.message = toMessage(json.optJSONObject("message"));
            }
            result.add(item);
        }
        return result;
    }

    /**
     * POST /api/talk/friendRequest {mid, type, targetMid}: a friend request to the user (mid), of the type
     * (TIMELINE: made from the post of targetMid, its writer).
     */
    public void sendMessage(String mid, FriendRequestParams params, String targetMid) throws ServiceException, ClientException {
        try {
            call("/api/talk/friendRequest", body("mid", mid, "type", params.name(), "targetMid", targetMid));
        } catch (org.json.JSONException e) {
            throw unavailable();
        }
    }

    /**
     * POST /api/talk/reportChat {chatId, spammerMids, reasons, messageIds, senderMids}: reports
     * spam in a chat; messageIds and senderMids are parallel lists of the chat's recent messages.
     */
    public void reportChat(String chatId, List spammerMids, List reasons, List messageIds, List senderMids) throws ServerException, ClientException {
        JSONObject body;
        try {
            body = body("chatId", chatId, "spammerMids", new JSONArray(spammerMids), "reasons", names(reasons),
                    "messageIds", new JSONArray(messageIds), "senderMids", new JSONArray(senderMids));
        } catch (org.json.JSONException e) {
            throw unavailable();
        }
        call("/api/talk/reportChat", body);
    }

    /**
     * POST /api/talk/reportContact {mid, reasons, messageIds}; the callback gets null on success.
     */
    public void reportContact(final String mid, final List reasons, final List messageIds, final TalkServiceCallback callback) {
        post("/api/talk/reportContact", callback, "mid", mid, "reasons", names(reasons), "messageIds", new JSONArray(messageIds));
    }

    private static String encode(String value) throws ClientException {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw unavailable();
        }
    }

    /**
     * The work of an asynchronous call; its result goes to the callback.
     */
    private interface Work {
        Object run() throws Exception;
    }

    /**
     * Runs the work on the TALK_OPERATION executor; the callback, if any, gets its result or what it threw.
     */
    private static void async(final Work work, final TalkServiceCallback callback) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.TALK_OPERATION).execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = work.run();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Runs a channel call; what it throws comes out as a TokenException, as the channel callers expect.
     */
    private static Object channelCall(Work work) {
        try {
            return work.run();
        } catch (Exception e) {
            throw new TokenException(String.valueOf(e));
        }
    }

    /**
     * A JSON body of names and values, one after the other.
     */
    private static JSONObject body(Object... namesAndValues) throws org.json.JSONException {
        JSONObject body = new JSONObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return body;
    }

    /**
     * POSTs the named values in the background; the callback gets null on success.
     */
    private static void post(final String path, TalkServiceCallback callback, final Object... namesAndValues) {
        async(() -> {
            call(path, body(namesAndValues));
            return null;
        }, callback);
    }

    private static JSONArray names(List values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(String.valueOf(value));
        }
        return array;
    }

    // Shake it: users shaking near each other at the same time find each other

    /**
     * POST /api/talk/shake/start {latitude, longitude}; the callback gets the session id.
     */
    public void startSession(final MessageLocation location, final TalkServiceCallback callback) {
        async(() -> call("/api/talk/shake/start", body("latitude", location.latitude, "longitude", location.longitude)).getString("sessionId"), callback);
    }

    /**
     * GET /api/talk/shake/candidates?sessionId=: the users (and buddies) found so far.
     */
    public ProximityCandidates pollCandidates(String sessionId) throws ServiceException, ClientException {
        JSONObject json = call("/api/talk/shake/candidates?sessionId=" + encode(sessionId), null);
        ProximityCandidates candidates = new ProximityCandidates();
        candidates.users = new ArrayList();
        candidates.buddies = new ArrayList();
        candidates.finished = json.optBoolean("finished");
        JSONArray users = json.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            ContactEntry entry = new ContactEntry();
            entry.contact = new RemoteContact();
            entry.contact.mid = user.optString("mid");
            entry.contact.id = entry.contact.mid;
            entry.contact.displayName = user.optString("displayName", null);
            entry.contact.relation = ContactRelation.fromCode(user.optInt("relation"));
            candidates.users.add(entry);
        }
        JSONArray buddies = json.optJSONArray("buddies");
        for (int i = 0; buddies != null && i < buddies.length(); i++) {
            JSONObject buddy = buddies.optJSONObject(i);
            ContactEntry entry = new ContactEntry();
            entry.contact = new RemoteContact();
            entry.contact.mid = buddy.optString("mid");
            entry.contact.id = entry.contact.mid;
            entry.contact.displayName = buddy.optString("displayName", null);
            entry.buddyInfo = new BuddyInfo();
            entry.buddyInfo.mid = entry.contact.mid;
            entry.buddyInfo.displayName = entry.contact.displayName;
            candidates.buddies.add(entry);
        }
        return candidates;
    }

    /**
     * POST /api/talk/shake/select {sessionId, mids}; the callback gets null on success.
     */
    public void selectCandidates(final String sessionId, final Set mids, final TalkServiceCallback callback) {
        post("/api/talk/shake/select", callback, "sessionId", sessionId, "mids", new JSONArray(mids));
    }

    /**
     * GET /api/talk/shake/confirmed?sessionId=: the chosen users who chose the caller back.
     */
    public Set pollConfirmedUsers(String sessionId) throws ServiceException {
        JSONArray mids;
        try {
            mids = call("/api/talk/shake/confirmed?sessionId=" + encode(sessionId), null).optJSONArray("mids");
        } catch (ClientException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, "no answer");
        }
        Set confirmed = new HashSet();
        for (int i = 0; mids != null && i < mids.length(); i++) {
            confirmed.add(mids.optString(i));
        }
        return confirmed;
    }

    /**
     * POST /api/talk/shake/end {sessionId} in the background; a null id sends nothing.
     */
    public void endSession(String sessionId) {
        if (sessionId != null) {
            post("/api/talk/shake/end", null, "sessionId", sessionId);
        }
    }

    // account, profile and settings

    public static ChatRecordRepository forType(TalkRequestType type) {
        return instance;
    }

    /** All the account's settings, as getSettingsAttributes answers them. */
    public MediaEvent createEvent() throws ClientException {
        try {
            return getSettingsAttributes(SettingType.ALL.getValue());
        } catch (ServiceException e) {
            ClientException failure = new ClientException();
            failure.initCause(e);
            throw failure;
        }
    }

    /**
     * GET /api/talk/userTicket: {ticketId}; without an answer there is no ticket.
     */
    public UserTicket getUserTicket() {
        try {
            UserTicket ticket = new UserTicket();
            ticket.ticketId = call("/api/talk/userTicket", null).getString("ticketId");
            return ticket;
        } catch (Exception e) {
            return null;
        }
    }

    // POST /api/talk/push/token {type, token}: the talk server keeps the account's push token of that type; no token removes it.
    public void updateToken(NotificationToken type, String token) throws ServiceException, NetworkException {
        try {
            call("/api/talk/push/token", body("type", type.name(), "token", token));
        } catch (org.json.JSONException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, e.getMessage());
        } catch (ClientException e) {
            throw new NetworkException(e.getCause());
        }
    }

    public ProfileEvent getProfile() throws ServiceException, ClientException {
        JSONObject json = call("/api/talk/profile", null);
        ProfileEvent profile = new ProfileEvent();
        profile.mid = json.optString("mid", null);
        profile.displayName = json.optString("displayName", null);
        profile.statusMessage = json.optString("statusMessage", null);
        return profile;
    }

    public void fetchProfile() throws ServiceException {
        throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, "no talk client");
    }

    /** The callback gets the ProfileEvent getProfile answers. */
    public void fetchProfileAsync(TalkServiceCallback callback) {
        async(() -> getProfile(), callback);
    }

    /** POST /api/talk/updateProfileAttribute {attribute, value}; the callback gets null on success. */
    public void updateProfileAttribute(int requestSeq, ProfileAttribute attribute, String value, TalkServiceCallback callback) {
        post("/api/talk/updateProfileAttribute", callback, "attribute", attribute.name(), "value", value);
    }

    // carrier age check

    /** POST /api/talk/age/requestToken {carrier}: the session id and the carrier page that asks the user. */
    public RequestTokenResult retrieveRequestToken(CarrierType carrierType) throws ServiceException, ClientException {
        JSONObject json = ageCall("/api/talk/age/requestToken", "carrier", carrierType.name());
        RequestTokenResult result = new RequestTokenResult();
        result.sessionId = json.optString("sessionId", null);
        result.authUrl = json.optString("authUrl", null);
        return result;
    }

    /** POST /api/talk/age/docomo/openIdAuthUrl: the DoCoMo sign-in page. */
    public String retrieveOpenIdAuthUrlWithDocomo() throws ServiceException, ClientException {
        return ageCall("/api/talk/age/docomo/openIdAuthUrl").optString("url", null);
    }

    /** POST /api/talk/age/docomo/ageAuthUrl {oauthToken}: the grant when the age is known, else the page that asks. */
    public AgeAuthResult retrieveAgeAuthUrlWithDocomo(String oauthToken) throws ServiceException, ClientException {
        JSONObject json = ageCall("/api/talk/age/docomo/ageAuthUrl", "oauthToken", oauthToken);
        AgeAuthResult result = new AgeAuthResult();
        result.grant = json.optString("grant", null);
        result.authUrl = json.optString("authUrl", null);
        return result;
    }

    /** POST /api/talk/age/check {carrier, sessionId, verifier}: the age the carrier confirmed. */
    public AgeType checkUserAge(CarrierType carrierType, String sessionId, String verifier) throws ServiceException, ClientException {
        return AgeType.valueOf(ageCall("/api/talk/age/check", "carrier", carrierType.name(), "sessionId", sessionId,
                "verifier", verifier).optString("ageType", "UNKNOWN"));
    }

    /** POST /api/talk/age/docomo/check {redirectUrl, verifier}: the age DoCoMo confirmed. */
    public AgeType checkUserAgeWithDocomo(String openIdRedirectUrl, String verifier) throws ServiceException, ClientException {
        return AgeType.valueOf(ageCall("/api/talk/age/docomo/check", "redirectUrl", openIdRedirectUrl, "verifier", verifier)
                .optString("ageType", "UNKNOWN"));
    }

    private static JSONObject ageCall(String path, Object... namesAndValues) throws ServiceException, ClientException {
        try {
            return call(path, body(namesAndValues));
        } catch (org.json.JSONException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * POST /api/talk/updateSettingsAttribute {type, value}: the server keeps the value for the
     * account.
     */
    public void updateSettingsAttribute(int requestSeq, SettingType type, String value) throws ClientException {
        try {
            call("/api/talk/updateSettingsAttribute", body("type", type.name(), "value", value));
        } catch (org.json.JSONException | ServerException e) {
            ClientException failure = new ClientException();
            failure.initCause(e);
            throw failure;
        }
    }

    /**
     * GET /api/talk/getSettingsAttributes?flags=: the stored values by SettingType name; those of
     * the given flags are set on the answer.
     */
    public MediaEvent getSettingsAttributes(int flags) throws ServiceException {
        JSONObject json;
        try {
            json = call("/api/talk/getSettingsAttributes?flags=" + flags, null);
        } catch (ClientException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, "no answer");
        }
        MediaEvent settings = new MediaEvent();
        for (SettingType type : SettingType.values()) {
            String value = json.optString(type.name(), null);
            if ((flags & type.getValue()) == 0 || value == null) {
                continue;
            }
            switch (type) {
                case NOTIFICATION_ENABLE:
                    settings.notificationEnable = Boolean.parseBoolean(value);
                    break;
                case NOTIFICATION_INCOMING_CALL:
                    settings.notificationIncomingCall = Boolean.parseBoolean(value);
                    break;
                case PRIVACY_ALLOW_FRIEND_REQUEST:
                    settings.privacyAllowFriendRequest = Boolean.parseBoolean(value);
                    break;
                case PRIVACY_RECV_MESSAGES_FROM_NOT_FRIEND:
                    settings.privacyReceiveMessagesFromNotFriend = Boolean.parseBoolean(value);
                    break;
                case CONTACT_MY_TICKET:
                    settings.contactMyTicket = value;
                    break;
                default:
                    break;
            }
        }
        return settings;
    }

    /**
     * GET /api/talk/localization?revision=: the configuration values when the server holds a newer
     * revision than the given one, and that revision.
     */
    public LocalizationResponse getLocalization(long revision, String country, String language, String region, String carrier) throws ClientException {
        try {
            JSONObject json = call("/api/talk/localization?revision=" + revision + "&country=" + country
                    + "&language=" + language + "&region=" + region + "&carrier=" + carrier, null);
            LocalizationResponse answer = new LocalizationResponse();
            answer.revision = json.optLong("revision", revision);
            answer.values = new java.util.HashMap();
            JSONObject values = json.optJSONObject("values");
            for (java.util.Iterator<String> keys = values == null ? null : values.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                answer.values.put(key, values.optString(key));
            }
            return answer;
        } catch (ServerException e) {
            ClientException failure = new ClientException();
            failure.initCause(e);
            throw failure;
        }
    }

    public void getLocalizationAsync(long revision, String country, String language, String region, String carrier, TalkServiceCallback callback) {
        fail(callback);
    }

    /**
     * Profile and settings snapshots kept by their local timestamps.
     */
    public void addProfileEvent(long timestamp, ProfileEvent event) {
        events.put(Long.valueOf(timestamp), event);
    }

    public void addMediaEvent(long timestamp, MediaEvent event) {
        events.put(Long.valueOf(timestamp), event);
    }

    /**
     * GET /api/talk/searchLocations?query=&latitude=&longitude=&radius=: {places: [{name, address,
     * latitude, longitude}]}, the places named by the query within radius metres (0: anywhere).
     */
    public List searchLocations(GeoProvider provider, String query, String locale, double latitude, double longitude, int radius) throws ServiceException, ClientException {
        JSONArray places = call("/api/talk/searchLocations?query=" + encode(query) + "&latitude=" + latitude + "&longitude=" + longitude
                + "&radius=" + radius, null).optJSONArray("places");
        List result = new ArrayList();
        for (int i = 0; places != null && i < places.length(); i++) {
            PlaceInfo place = new PlaceInfo();
            place.name = places.optJSONObject(i).optString("name", null);
            place.address = places.optJSONObject(i).optString("address", null);
            place.latitude = places.optJSONObject(i).optDouble("latitude");
            place.longitude = places.optJSONObject(i).optDouble("longitude");
            result.add(place);
        }
        return result;
    }

    // object storage tokens

    /** GET /api/talk/obsToken?type=: the object storage's access token. */
    public String fetchToken(AccessTokenRequest request) throws TokenFetchException, ClientException {
        try {
            return call("/api/talk/obsToken?type=" + request.name(), null).optString("token", null);
        } catch (ServerException e) {
            throw new TokenFetchException();
        }
    }

    /** GET /api/talk/obsToken?type=: the callback gets the object storage's access token. */
    public void requestObsToken(AccessTokenRequest request, TalkServiceCallback callback) {
        async(() -> call("/api/talk/obsToken?type=" + request.name(), null).getString("token"), callback);
    }

    // channels

    public static ChatRecordRepository getChannelStore() {
        return instance;
    }

    public ChannelEvent getChannel(String mid) throws ServiceException, ClientException {
        throw unavailable();
    }

    /**
     * GET /api/talk/channel/notiSettings?channelId=: the callback gets the channel's ChannelItem.
     */
    public void getChannelItem(final String channelId, final TalkServiceCallback callback) {
        async(() -> {
            List items = readChannelItems("?channelId=" + encode(channelId));
            return items.isEmpty() ? null : items.get(0);
        }, callback);
    }

    private static List readChannelItems(String query) throws ServerException, ClientException {
        JSONArray array = call("/api/talk/channel/notiSettings" + query, null).optJSONArray("items");
        List items = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            ChannelItem item = new ChannelItem();
            item.channelId = array.optJSONObject(i).optString("channelId");
            item.channelName = array.optJSONObject(i).optString("name", null);
            item.name = item.channelName;
            item.notificationReceivable = array.optJSONObject(i).optBoolean("notificationEnabled");
            item.messageReceivable = array.optJSONObject(i).optBoolean("messageEnabled");
            items.add(item);
        }
        return items;
    }

    /**
     * POST /api/talk/channel/issueToken {channelId}: {tokenType, token, secret, expireTime}; the
     * server keeps the token for the user and the channel and marks the channel approved.
     */
    public TokenInfo readToken(String channelId) {
        return (TokenInfo) channelCall(() -> {
            JSONObject json = call("/api/talk/channel/issueToken", body("channelId", channelId));
            TokenInfo token = new TokenInfo();
            token.tokenType = json.optString("tokenType", null);
            token.token = json.optString("token", null);
            token.secret = json.optString("secret", null);
            token.expireTime = json.optLong("expireTime");
            return token;
        });
    }

    public void fetchTokenAsync(final String channelId, final TalkServiceCallback callback) {
        async(() -> readToken(channelId), callback);
    }

    /**
     * GET /api/talk/channel/token?channelId=: the approved channel's information with its token.
     */
    public IssuedToken readIssuedToken(String channelId) {
        return (IssuedToken) channelCall(() -> {
            JSONObject json = call("/api/talk/channel/token?channelId=" + encode(channelId), null);
            IssuedToken issued = toIssuedToken(json);
            issued.token = json.optString("token", null);
            issued.expiry = json.optLong("expiry");
            return issued;
        });
    }

    public TokenInfo loadToken(String channelId) {
        return readToken(channelId);
    }

    public void loadTokenAsync(String channelId, TalkServiceCallback callback) {
        fetchTokenAsync(channelId, callback);
    }

    /**
     * GET /api/talk/channel/sync?rev=: {channels, domains, syncRev}: the channels changed after
     * the revision (all of them for 0) and the channel domains.
     */
    public ChannelData loadChannelData(long syncRev) {
        return (ChannelData) channelCall(() -> {
            JSONObject json = call("/api/talk/channel/sync?rev=" + syncRev, null);
            ChannelData data = new ChannelData();
            data.channels = new ArrayList();
            data.domains = new ArrayList();
            data.syncRev = json.optLong("syncRev");
            JSONArray channels = json.optJSONArray("channels");
            for (int i = 0; channels != null && i < channels.length(); i++) {
                data.channels.add(toIssuedToken(channels.optJSONObject(i)));
            }
            JSONArray domains = json.optJSONArray("domains");
            for (int i = 0; domains != null && i < domains.length(); i++) {
                DomainChange change = new DomainChange();
                change.domain = domains.optString(i);
                data.domains.add(change);
            }
            return data;
        });
    }

    public void loadChannelDataAsync(final long syncRev, final TalkServiceCallback callback) {
        async(() -> loadChannelData(syncRev), callback);
    }

    /**
     * POST /api/talk/channel/revoke {channelId}: the server forgets the approval and the token.
     */
    public void deleteChannel(String channelId) {
        channelCall(() -> {
            call("/api/talk/channel/revoke", body("channelId", channelId));
            return null;
        });
    }

    public void deleteChannel(String channelId, TalkServiceCallback callback) {
        post("/api/talk/channel/revoke", callback, "channelId", channelId);
    }

    /**
     * GET /api/talk/channel/approved: {records:[{channel information, updatedAt}]}; the callback gets a
     * ChannelRecordList.
     */
    public void getChannels(final TalkServiceCallback callback) {
        async(() -> {
            ChannelRecordList list = new ChannelRecordList();
            list.records = new ArrayList();
            JSONArray records = call("/api/talk/channel/approved", null).optJSONArray("records");
            for (int i = 0; records != null && i < records.length(); i++) {
                ChannelRecord record = new ChannelRecord();
                record.channelId = toIssuedToken(records.optJSONObject(i));
                record.updatedAt = records.optJSONObject(i).optLong("updatedAt");
                list.records.add(record);
            }
            return list;
        }, callback);
    }

    /**
     * GET /api/talk/channel/info?channelId=: {channelId, mid, name, description, iconUrl,
     * redirectUrl}; an unknown channel answers NOT_FOUND.
     */
    public IssuedToken fetchChannelInfo(String channelId) {
        return (IssuedToken) channelCall(() -> toIssuedToken(call("/api/talk/channel/info?channelId=" + encode(channelId), null)));
    }

    public void fetchChannelInfo(final String channelId, final TalkServiceCallback callback) {
        async(() -> fetchChannelInfo(channelId), callback);
    }

    private static IssuedToken toIssuedToken(JSONObject json) {
        IssuedToken issued = new IssuedToken();
        issued.id = json.optString("channelId", null);
        issued.channelId = json.optString("channelId", null);
        issued.mid = json.optString("mid", null);
        issued.name = json.optString("name", null);
        issued.description = json.optString("description", null);
        issued.iconUrl = json.optString("iconUrl", null);
        issued.redirectUrl = json.optString("redirectUrl", null);
        JSONArray permissions = json.optJSONArray("permissions");
        issued.permissions = new ArrayList<>();
        for (int i = 0; permissions != null && i < permissions.length(); i++) {
            issued.permissions.add(permissions.optString(i));
        }
        return issued;
    }

    /**
     * POST /api/talk/channel/issueRequestToken {channelId, otpId, scopes, authScheme}: the request
     * token (a String).
     */
    public Object issueToken(String channelId, String otpId, List<String> scopes, String authScheme) {
        return channelCall(() -> {
            return call("/api/talk/channel/issueRequestToken", body("channelId", channelId, "otpId", otpId,
                    "scopes", new JSONArray(scopes), "authScheme", authScheme)).getString("requestToken");
        });
    }

    public void issueToken(final String channelId, final String otpId, final List<String> scopes, final String authScheme, final TalkServiceCallback callback) {
        async(() -> issueToken(channelId, otpId, scopes, authScheme), callback);
    }

    /**
     * POST /api/talk/channel/notiSettings {items:[{channelId, messageEnabled, notificationEnabled}]} for a list of
     * ChannelItem; the callback gets Boolean.TRUE.
     */
    public void updateNotiSettings(final List settings, final TalkServiceCallback callback) {
        async(() -> {
            JSONArray items = new JSONArray();
            for (Object setting : settings) {
                ChannelItem item = (ChannelItem) setting;
                items.put(body("channelId", item.channelId, "messageEnabled", item.messageReceivable, "notificationEnabled", item.notificationReceivable));
            }
            call("/api/talk/channel/notiSettings", body("items", items));
            return Boolean.TRUE;
        }, callback);
    }

    public Object reserveCoinUse(CoinUse coinUse) {
        throw tokenUnavailable();
    }

    public void reserveCoinUse(CoinUse coinUse, TalkServiceCallback callback) {
        fail(callback);
    }

    /**
     * GET /api/talk/channel/notiSettings: the user's channels; the answer is not kept.
     */
    public void syncChannels() {
        channelCall(() -> {
            readChannelItems("");
            return null;
        });
    }

    /**
     * GET /api/talk/channel/notiSettings: the callback gets the list of ChannelItem.
     */
    public void loadChannels(final TalkServiceCallback callback) {
        async(() -> readChannelItems(""), callback);
    }

    /**
     * GET /api/talk/channel/notificationSetting: the user's switch for notifications from linked apps.
     */
    public void load(final TalkServiceCallback callback) {
        async(() -> {
            ChannelNotificationSetting settings = new ChannelNotificationSetting();
            settings.enabled = call("/api/talk/channel/notificationSetting", null).optBoolean("enabled", true);
            return settings;
        }, callback);
    }

    /**
     * POST /api/talk/channel/notificationSetting {enabled}; the callback gets the settings.
     */
    public void save(final ChannelNotificationSetting settings, final TalkServiceCallback callback) {
        async(() -> {
            call("/api/talk/channel/notificationSetting", body("enabled", settings.enabled));
            return settings;
        }, callback);
    }
}
