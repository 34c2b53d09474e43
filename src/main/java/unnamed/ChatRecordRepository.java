package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facade of the talk server calls. The talk service client itself is not in the tree, so every
 * call that needs the server fails: blocking calls throw, asynchronous ones report the failure to
 * their callback.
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

    public Contact2 fetchContact(String mid) throws ServerException, ClientException {
        throw unavailable();
    }

    public void fetchContact(String mid, ResultCallback5 callback) {
        fail(callback);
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

    public void sendMessage(int requestSeq, Message2 message, Map<String, String> params, ResultCallback5 callback) {
        fail(callback);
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

    public String fetchToken(AccessTokenRequest request) throws ServiceException, ClientException {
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
