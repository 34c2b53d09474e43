/*
 * Recorded task that runs one action chosen by its category. PROFILE and SETTINGS log an event for
 * the target id, NOTIFICATION calls the PushManager refresh, and OPS syncs time for the main
 * client's timeline. SETTINGS with the SYNC action also fetches localization. The record id passed
 * to the superclass is always -1, so the id given to the public constructor is kept only in
 * targetId.
 */
package unnamed;

import jp.quatenex.line.android.service.push.PushManager;

public class ForceSyncTask extends RecordedTask {

	static final String TAG = ForceSyncTask.class.getSimpleName();

	private final long targetId;
	private final SyncCategory type;
	private final String name;
	private final SyncAction mode;

	public ForceSyncTask(long id, SyncCategory type, String name, SyncAction mode) {
		this(id, type, name, mode, (byte) 0);
	}

	private ForceSyncTask(long id, SyncCategory type, String name, SyncAction mode, byte notused) {
		super(-1, SyncTaskType.FORCE_SYNC);
		this.targetId = id;
		this.type = type;
		this.name = name;
		this.mode = mode;
	}

	@Override
	public final Object doWork() {
		EventLogger.getInstance();
		switch (type) {
		case PROFILE:
			EventLogger.logProfileEvent(targetId);
			break;
		case SETTINGS:
			EventLogger.logMediaEvent(targetId);
			if (mode == SyncAction.SYNC) {
				LocalizationManager.fetchLocalization(true);
			}
			break;
		case NOTIFICATION:
			PushManager.getInstance().refresh(true);
			break;
		// Reads the timeline id and opens the writable main database before calling syncTime. A
		// further syncTime call follows when AppConfig is enabled.
		case OPS:
			long timelineId = ChatRecordRepository.getMainClient().getTimelineId();
			TimeProvider timeProvider = TimeProvider.getInstance();
			DatabaseManager.getWritableDatabase(DbType.MAIN);
			timeProvider.syncTime(timelineId, true);
			if (AppConfig.getInstance().enabled) {
				TimeProvider.getInstance().syncTime(timelineId, true);
			}
			break;
		// Any other category does nothing. doWork returns null in every case.
		default:
			break;
		}

		return null;
	}
}
