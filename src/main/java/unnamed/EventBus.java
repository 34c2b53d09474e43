package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The sticker term lookup: a package may be used for the validity period its product info gives,
 * counted from when it was added to the user's packages; and the object storage token request.
 */
public final class EventBus
{
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance()
    {
        return instance;
    }

    /** The time until which the package may be used (passed or not), or 0 when it has no valid term. */
    public long getValidTerm(long packageId, long now)
    {
        Integer days = RefreshService.validDays(packageId);
        if (days == null || days.intValue() <= 0) {
            return 0L;
        }
        return RefreshService.getCreatedTime(packageId, now) + TimeUnit.DAYS.toMillis(days.intValue());
    }

    /** The talk server's object storage access token of the category, as the token cache reads it: "<ttl in seconds>\u001e<token>". */
    public String request(AccessTokenRequest category) throws TokenFetchException, ClientException
    {
        try {
            org.json.JSONObject answer = ChatRecordRepository.call("/api/talk/obsToken?type=" + category.name(), null);
            return answer.optLong("ttl") + "\u001e" + answer.optString("token");
        } catch (ServerException e) {
            throw new TokenFetchException();
        }
    }
}
