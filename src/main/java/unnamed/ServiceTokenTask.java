/*
 * Base for tasks whose refresh step obtains a new cookie through authenticateAtCc for a fixed
 * channel, stores it, and makes it the token for the next call. Cookies for the "YOUR_CHANNEL_ID"
 * channel, or for a null or empty channel, go to the session. Others are saved as a database
 * record keyed by the session mid and the channel. Storage failures surface as an INTERNAL
 * CmsApiException, which RetryingFuture reports as the refresh error.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.sql.SQLException;

abstract class ServiceTokenTask extends TaskBase {
    final RetryingCmsService service;
    private final String channelId;

    ServiceTokenTask(final RetryingCmsService service, final String token, final String channelId, final String taskName) {
        super(service, token, taskName);
        this.service = service;
        this.channelId = channelId;
    }

	@Override
	public final void execute() throws CmsApiException {
		SettingsStore settings = AppContext.getSettingStore();
		// Issues a cookie from the stored access token and last selected mid. getResult blocks and
		// throws CmsApiException if issuing fails.
		this.setToken((String)this.service.delegate.authenticateAtCc(settings.getAccessToken(), settings.getLastSelectedMid(), this.channelId).getResult());
		// Cookies of other channels are stored in the database; both expire after a day.
		if (!"YOUR_CHANNEL_ID".equals(this.channelId) && !TextUtils.isEmpty(this.channelId)) {
			final SQLiteDatabase database = DatabaseManager.getDatabase(DbType.COMMON_AT_CC);
			if (database == null) {
			    // Carries 0 as both status codes, since no HTTP exchange is involved.
			    throw new CmsApiException(CmsErrorType.INTERNAL, 0, 0, "db instance couldn't be obtained.", new Exception("db instance couldn't be obtained."));
			}
			else {
				final KeyValueStore backupService = ServiceRegistry.getBackupService();
				final AtCcCookieRecord atCcCookieRecord = new AtCcCookieRecord(AppContext.getSession().getMid(), this.channelId);
				atCcCookieRecord.setAtCc(this.getToken());
				// 86400000 ms is 24 hours, so the record expires one day after it is written.
				atCcCookieRecord.setExpirationTime(System.currentTimeMillis() + 86400000L);
				try {
					backupService.save(database, atCcCookieRecord);
				}
				catch (SQLException ex) {
					// The SQLException is kept as the cause of the INTERNAL error.
					throw new CmsApiException(CmsErrorType.INTERNAL, 0, 0, "record insertion failed.", ex);
				}
			}
		}
		else {
			AppContext.getSession().saveAtCcCookie(AppContext.getSession().getMid(), this.getToken(), System.currentTimeMillis() + 86400000L);
		}
	}
}
