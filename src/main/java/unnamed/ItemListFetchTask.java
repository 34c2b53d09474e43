package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Fetches the item list, stores it in the database and returns it as a map by ID.
 */
public final class ItemListFetchTask extends AbstractLineAtTask
{
	private final String authToken, serverKey;

	/**
	 * Executes the item data fetch and returns result as map.
	 */
	protected final Map execute2()
	{
		return fetchMap();
	}

	/**
	 * Initializes item list fetch task.
	 */
	public ItemListFetchTask(String token, String key)
	{
		super();
		this.serverKey = token;
		this.authToken = key;
	}

	/** Private helper method to retrieve new information response and cache */
	@SneakyThrows
	private Map fetchMap()
	{
		try
		{
			// Request the item list
			AccountSession session =
				AppContext.getMoreTabApi().requestChannelData(this.serverKey, authToken, "YOUR_CHANNEL_ID");

			// Parse raw JSON string into data model
			String response = (String)session.await();
			List<AccountMember> members =
				(List<AccountMember>)LineAtCmsServiceHolder.getService().getMembers(response).execute();

			// Replace the stored members with the fetched ones
			SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);

			// The stored members are deleted first, so the table then holds only the fetched list.
			MemberTable.deleteAllMembers(db);

			for(AccountMember member : members)
			{
				MemberTable.insertMember(db, member);
			}

			// Keyed by mid; a later member with the same mid replaces an earlier one.
			Map itemMap = new HashMap();
			for(AccountMember member : members)
			{
				itemMap.put(member.getMid(), member);
			}

			return itemMap;
		}
		catch(CmsApiException e)
		{
			// A 401 or 403 means the server rejected the session, so the stored token is cleared
			// with expiry -1.
			if(e.cmsStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED
					|| e.cmsStatusCode == HttpURLConnection.HTTP_FORBIDDEN)
			{
				// Clear the stored session token when the server rejects it
				AppContext.getInstance().saveSession(
						AppContext.getInstance().getUserId(), null, -1L);
			}

			throw new LineAtException(e);
		}
		catch(LineAtException lae)
		{
			// Rethrown as is, so the Throwable handler below does not wrap it a second time.
			throw lae;
		}
		catch(Throwable t)
		{
			throw LineAtException.fromThrowable(t);
		}
	}
}
