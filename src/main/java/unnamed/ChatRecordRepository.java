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
import java.util.List;
import java.util.Map;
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

    private static void fail(ResultCallback5 callback) {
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
     * One call to the talk server: a body is POSTed as JSON, no body is a GET. An error answer
     * {"error": CODE} throws ServerException with that code; no answer throws ClientException.
     */
    static JSONObject call(String path, JSONObject body) throws ServerException, ClientException {
        int status;
        String text;
        try {
            String url = ApplicationHolder.getListener().getProperty("TALK_SERVER_PROTOCOL") + "://"
                    + ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST") + path;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            String token = AppContext.getSettings().getAccessToken();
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
            byte[] buf = new byte[1024];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            connection.disconnect();
            text = bytes.toString("UTF-8");
        } catch (Exception e) {
            ClientException failure = new ClientException();
            failure.initCause(e);
            throw failure;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
        if (status != 200) {
            ErrorCode2 code = ErrorCode2.INTERNAL_ERROR;
            for (ErrorCode2 value : ErrorCode2.values()) {
                if (value.name().equals(json.optString("error"))) {
                    code = value;
                }
            }
            ServerException failure = new ServerException();
            failure.code = code;
            failure.errorCode = code;
            failure.errorMessage = json.optString("error");
            throw failure;
        }
        return json;
    }

    private static Message2 toMessage(JSONObject json) {
        Message2 message = new Message2();
        message.mid = json.optString("id", null);
        message.from = json.optString("from", null);
        message.to = json.optString("to", null);
        message.chatId = json.optString("chatId", null);
        message.preview = json.optString("text", null);
        message.createdTime = json.optLong("createdTime");
        message.updatedTime = json.optLong("createdTime");
        message.contentType = ContentType.fromValue(json.optInt("contentType"));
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

    public void syncContacts(ResultCallback5 callback) {
        fail(callback);
    }

    public void startReckon(ResultCallback5 callback) {
        fail(callback);
    }

    public void startUndeletedContactCheck(ResultCallback5 callback) {
        fail(callback);
    }

    public void startSimCountryCheck(ResultCallback5 callback) {
        fail(callback);
    }

    public void syncBuddy(String mid, ResultCallback5 callback) {
        fail(callback);
    }

    public void getBuddyDetail(String mid, ResultCallback5 callback) {
        fail(callback);
    }

    public void fetchChannelEvent(String mid, ResultCallback5 callback) {
        fail(callback);
    }

    // rooms and contacts

    public RemoteChat fetchRoom(String roomId) throws ServerException, ClientException {
        throw unavailable();
    }

    /**
     * GET /api/talk/contact?mid=: {mid, displayName}; an unknown mid answers INVALID_MID.
     */
    public Contact2 fetchContact(String mid) throws ServerException, ClientException {
        JSONObject json;
        try {
            json = call("/api/talk/contact?mid=" + URLEncoder.encode(mid, "UTF-8"), null);
        } catch (java.io.UnsupportedEncodingException e) {
            throw unavailable();
        }
        Contact2 contact = new Contact2();
        contact.mid = json.optString("mid");
        contact.displayName = json.optString("displayName", null);
        return contact;
    }

    public void fetchContact(final String mid, final ResultCallback5 callback) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.TALK_OPERATION).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(fetchContact(mid));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public Contact2 getContact(String mid) throws ServiceException {
        throw new ServiceException(ErrorCode2.INTERNAL_ERROR, "no talk client");
    }

    public void getContactAsync(String mid, ResultCallback5 callback) {
        fail(callback);
    }

    public Contact2 getRecord(String chatId) throws ServiceException, ClientException {
        throw unavailable();
    }

    public Contact2 fetchRecord(String chatId) throws ServiceException, ClientException {
        throw unavailable();
    }

    public Contact2 findByUserId(String userId) throws ServerException, ClientException {
        throw unavailable();
    }

    public ChannelEvent findUser(String userId) throws ServiceException, ClientException {
        throw unavailable();
    }

    public void fetchContacts(List<String> mids, ResultCallback5 callback) {
        fail(callback);
    }

    public void fetchContactStatus(String mid, ResultCallback5 callback) {
        fail(callback);
    }

    public void updateContact(int requestSeq, String mid, ContactSetting setting, String value, ResultCallback5 callback) {
        fail(callback);
    }

    public void addContactByKey(int requestSeq, String contactKey, ResultCallback5 callback) {
        fail(callback);
    }

    public void addContact(int requestSeq, String mid, ContactType type, ResultCallback5 callback) {
        fail(callback);
    }

    public void blockContact(int requestSeq, String mid, ResultCallback5 callback) {
        fail(callback);
    }

    public void unblockContact(int requestSeq, String mid, ResultCallback5 callback) {
        fail(callback);
    }

    public void reportContact(String mid, List<SpammerReason> reasons, List messageIds, ResultCallback5 callback) {
        fail(callback);
    }

    public void reportChat(String chatId, List<String> spammerMids, List<SpammerReason> reasons, List messageIds, List senderMids) throws ClientException {
        throw unavailable();
    }

    public void requestBuddyList(Context context, String keyword, String userId, int offset, RequestSource options, ResultCallback5 callback) {
        fail(callback);
    }

    public void fetch(String chatId, ResultCallback5 callback) {
        fail(callback);
    }

    public void setNotificationEnabled(int requestSeq, ChatTarget target, String chatId, boolean enabled, ResultCallback callback) {
        if (callback != null) {
            callback.onError(unavailable());
        }
    }

    /**
     * Sticker shop download outcomes, reported to the server.
     */
    public void onDownloadSucceeded(String service, String packageId, int packageVersion) {
    }

    public void onDownloadFailed(String service, String packageId, int packageVersion) {
    }

    public void sendChatChecked(int requestSeq, String chatId, String messageId, ResultCallback5 callback) {
        fail(callback);
    }

    public void sendContentReceipt(int requestSeq, String mid, String key, ResultCallback5 callback) {
        fail(callback);
    }

    public void requestAuthCheck(ResultCallback5 callback) {
        fail(callback);
    }

    /**
     * POST /api/talk/sendMessage {to, text, contentType, params}: the server keeps the message and
     * answers it with its id and time. The callback gets the answered Message2.
     */
    public void sendMessage(int requestSeq, final Message2 message, final Map<String, String> params, final ResultCallback5 callback) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.TALK_OPERATION).execute(new Runnable() {
            @Override
            public void run() {
                Message2 sent;
                try {
                    JSONObject body = new JSONObject();
                    body.put("to", message.to);
                    body.put("text", message.preview);
                    body.put("contentType", message.contentType == null ? 0 : message.contentType.getValue());
                    if (message.params != null) {
                        body.put("params", new JSONObject(message.params));
                    }
                    if (params != null) {
                        body.put("retry", new JSONObject(params));
                    }
                    sent = toMessage(call("/api/talk/sendMessage", body));
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(sent);
            }
        });
    }

    /**
     * GET /api/talk/operations?revision=&count=: the operations after the given revision, oldest
     * first, each {revision, type, createdTime, param1..3, message}.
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

    public void sendMessage(String mid, FriendRequestParams params, String targetMid) throws ServiceException, ClientException {
        throw unavailable();
    }

    // account, profile and settings

    public static ChatRecordRepository forType(RequestType2 type) {
        return instance;
    }

    public MediaEvent createEvent() throws ClientException {
        throw unavailable();
    }

    /**
     * Without a talk client there is no ticket.
     */
    public UserTicket getUserTicket() {
        return null;
    }

    public void updateToken(NotificationToken type, String token) throws ServiceException, NetworkException {
        throw new ServiceException(ErrorCode2.INTERNAL_ERROR, "no talk client");
    }

    public ProfileEvent getProfile() throws ServiceException, ClientException {
        throw unavailable();
    }

    public void fetchProfile() throws ServiceException {
        throw new ServiceException(ErrorCode2.INTERNAL_ERROR, "no talk client");
    }

    public void fetchProfileAsync(ResultCallback5 callback) {
        fail(callback);
    }

    public void updateProfileAttribute(int requestSeq, ProfileAttribute attribute, String value, ResultCallback5 callback) {
        fail(callback);
    }

    // carrier age check

    public RequestTokenResult retrieveRequestToken(CarrierType carrierType) throws ServiceException, ClientException {
        throw unavailable();
    }

    public String retrieveOpenIdAuthUrlWithDocomo() throws ServiceException, ClientException {
        throw unavailable();
    }

    public AgeAuthResult retrieveAgeAuthUrlWithDocomo(String oauthToken) throws ServiceException, ClientException {
        throw unavailable();
    }

    public AgeType checkUserAge(CarrierType carrierType, String sessionId, String verifier) throws ServiceException, ClientException {
        throw unavailable();
    }

    public AgeType checkUserAgeWithDocomo(String openIdRedirectUrl, String verifier) throws ServiceException, ClientException {
        throw unavailable();
    }

    public void updateSettingsAttribute(int requestSeq, SettingType type, String value) throws ClientException {
        throw unavailable();
    }

    public MediaEvent getSettingsAttributes(int flags) throws ServiceException {
        throw new ServiceException(ErrorCode2.INTERNAL_ERROR, "no talk client");
    }

    public LocalizationResponse getLocalization(long revision, String country, String language, String region, String carrier) throws ClientException {
        throw unavailable();
    }

    public void getLocalizationAsync(long revision, String country, String language, String region, String carrier, ResultCallback5 callback) {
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

    public List searchLocations(GeoProvider provider, String query, String locale, double latitude, double longitude, int radius) throws ServiceException, ClientException {
        throw unavailable();
    }

    // object storage tokens

    public String fetchToken(AccessTokenRequest request) throws TokenFetchException, ClientException {
        throw unavailable();
    }

    public void requestObsToken(AccessTokenRequest request, ResultCallback5 callback) {
        fail(callback);
    }

    // channels

    public static ChatRecordRepository getChannelStore() {
        return instance;
    }

    public ChannelEvent getChannel(String mid) throws ServiceException, ClientException {
        throw unavailable();
    }

    public void getChannelItem(String channelId, ResultCallback5 callback) {
        fail(callback);
    }

    public TokenInfo readToken(String channelId) {
        throw tokenUnavailable();
    }

    public void fetchTokenAsync(String channelId, ResultCallback5 callback) {
        fail(callback);
    }

    public IssuedToken readIssuedToken(String channelId) {
        throw tokenUnavailable();
    }

    public TokenInfo loadToken(String channelId) {
        throw tokenUnavailable();
    }

    public void loadTokenAsync(String channelId, ResultCallback5 callback) {
        fail(callback);
    }

    public ChannelData loadChannelData(long syncRev) {
        throw tokenUnavailable();
    }

    public void loadChannelDataAsync(long syncRev, ResultCallback5 callback) {
        fail(callback);
    }

    public void deleteChannel(String channelId) {
        throw tokenUnavailable();
    }

    public void deleteChannel(String channelId, ResultCallback5 callback) {
        fail(callback);
    }

    public void getChannels(ResultCallback5 callback) {
        fail(callback);
    }

    public IssuedToken fetchChannelInfo(String channelId) {
        throw tokenUnavailable();
    }

    public void fetchChannelInfo(String channelId, ResultCallback5 callback) {
        fail(callback);
    }

    public Object issueToken(String channelId, String otpId, List<String> scopes, String authScheme) {
        throw tokenUnavailable();
    }

    public void issueToken(String channelId, String otpId, List<String> scopes, String authScheme, ResultCallback5 callback) {
        fail(callback);
    }

    public void updateNotiSettings(List settings, ResultCallback5 callback) {
        fail(callback);
    }

    public Object reserveCoinUse(CoinUse coinUse) {
        throw tokenUnavailable();
    }

    public void reserveCoinUse(CoinUse coinUse, ResultCallback5 callback) {
        fail(callback);
    }

    public void syncChannels() {
        throw tokenUnavailable();
    }

    public void loadChannels(ResultCallback5 callback) {
        fail(callback);
    }
}
