/*
 * Background task that returns the value for one channel, reusing a stored copy while it is valid
 * and otherwise requesting a fresh one from the CMS service and storing it for one day. The id
 * "YOUR_CHANNEL_ID" is stored in the user's profile through AppContext; every other channel is
 * stored as a record in the COMMON_AT_CC database, keyed by auth token and channel id. Every
 * failure reaches the caller as a LineAtException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class ChannelDataTask extends AbstractLineAtTask
{
	private final String authToken;
	private final String serverKey;
	private final String channelId;

	protected final String execute2()
	throws LineAtException
	{
		return fetchChannelData();
	}

	public ChannelDataTask(String accessToken, String authToken, String channelId)
	{
		super();

		// The first constructor argument is kept as serverKey and passed first to
		// authenticateAtCc.
		this.serverKey = accessToken;
		this.authToken = authToken;
		this.channelId = channelId;
	}

	private String fetchChannelData()
	throws LineAtException
	{
		try
		{
			String channelData;

			if("YOUR_CHANNEL_ID".equals(channelId))
			{
				// Use the value cached in the profile unless it is missing or expired
				MyProfile profile = AppContext.getInstance().getMyProfile();
				channelData = profile.getCachedUrl();
				long expiry = profile.getCacheExpiry();

				// An expiry equal to the current time still counts as valid, the same boundary the
				// record path uses. Once refreshed, the value is saved under the current user id,
				// with an expiry of now plus 86400000 ms.
				if(StringUtils.isEmpty(channelData) || expiry < System.currentTimeMillis())
				{
					// Set channel data & expiry time (one day)
					channelData = (String)LineAtCmsServiceHolder.getService().authenticateAtCc(serverKey, authToken, channelId).execute();

					AppContext.getInstance().saveSession(
							AppContext.getInstance().getUserId(), channelData,
							System.currentTimeMillis() + 86400000L);
				}
			}
			else
			{
				SQLiteDatabase db = DatabaseManager.getDatabase(DbType.COMMON_AT_CC);
				if(db == null)
				{
					throw new LineAtException(CmsErrorType.INTERNAL, "db instance couldn't be obtained.");
				}

				// Use the stored record unless it is missing or expired
				KeyValueStore store = ServiceRegistry.getBackupService();
				AtCcCookieRecord record = store.find(db, authToken, channelId);

				// A record is reused only when it exists, holds a non-empty value and its
				// expiration time is not yet past. Any other case falls through to a server
				// request.
				if(record != null && !StringUtils.isEmpty(record.getAtCc())
						&& record.getExpirationTime() >= System.currentTimeMillis())
				{
					channelData = record.getAtCc();
				}
				else
				{
					// Request the value from the server
					channelData = (String)LineAtCmsServiceHolder.getService().authenticateAtCc(serverKey, authToken, channelId).execute();

					// Set channel data & expiry time (one day)
					if(record == null)
					{
						// A missing record is created with the lookup keys, so the following save
						// stores it under the same authToken and channelId used by find.
						record = new AtCcCookieRecord(authToken, channelId);
					}

					record.setAtCc(channelData);
					record.setExpirationTime(System.currentTimeMillis() + 86400000L);
					store.save(db, record);
				}
			}

			return channelData;
		}
		catch(CmsApiException e)
		{
			throw new LineAtException(e);
		}
		catch(Throwable t)
		{
			throw LineAtException.fromThrowable(t);
		}
	}
}
