package unnamed;

/**
 * Asynchronous access to the more tab menu info and channel values.
 */
public interface MoreTabApi
{
	/**
	 * Fetches the more tab menu info asynchronously.
	 */
	AccountSession requestMoreTabInfo(String accessToken, String authToken);

	/**
	 * Requests the value for the given channel asynchronously.
	 *
	 * @param channelId must not be empty
	 */
	AccountSession requestChannelData(String accessToken, String authToken, String channelId);

	/**
	 * Returns the cached info without sending a request; may be null.
	 */
	MoreTabMenuInfo getMoreTabInfo();
}
