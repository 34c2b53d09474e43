/*
 * Holds analytics upload settings and per-category sampling rates, backed by one private
 * SharedPreferences file under short keys. The constructor loads the stored values and replaces
 * missing or invalid ones with defaults. The setters and updateSettings write changes back with a
 * synchronous commit. The rates are stored as a "category=rate" list separated by commas, which
 * parseSamplingRates reads back.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.SparseIntArray;

import jp.quatenex.line.android.common.ApplicationHolder;

public class AnalyticsSettings {
	private static final String TAG = AnalyticsSettings.class.getSimpleName();

	private long maxBatchBytes = -1;
	private int maxRetries = -1;
	private int intervalSeconds = -1;
	private long lastUploadTime = -1;
	private int flushCount = -1;
	private long lastUpdateTime = -1;
	private SparseIntArray samplingRates;

	protected AnalyticsSettings() {

		// Any exception stops the loading, and fields not yet read keep -1 until the default
		// checks below replace them.
		try {
			SharedPreferences preferences = getPreferences();
			lastUploadTime = preferences.getLong("u", -1);
			samplingRates = parseSamplingRates(preferences.getString("l", null));
			maxBatchBytes = preferences.getLong("s", 8192);
			maxRetries = preferences.getInt("c", 3);
			intervalSeconds = preferences.getInt("i", 86400);
			flushCount = preferences.getInt("f", 20);
			lastUpdateTime = preferences.getLong("lut", -1);
		} catch (Throwable e) {

		}

		if (samplingRates == null) {
			samplingRates = new SparseIntArray();
		}
		// With no stored rates, category 0 gets rate 2, so every freshly built instance reports
		// hasSamplingRates as true.
		if (samplingRates.size() == 0) {
			samplingRates.put(0, 2);
		}

		if (maxBatchBytes <= 0) {
			maxBatchBytes = 8192;
		}
		if (maxRetries <= 0) {
			maxRetries = 3;
		}
		// Zero is kept for the interval and the flush count, but a zero batch size or retry count
		// is replaced with its default.
		if (intervalSeconds < 0) {
			intervalSeconds = 60 * 60 * 24;
		}
		if (flushCount < 0) {
			flushCount = 20;
		}
	}

	public final boolean hasSamplingRates() {
		return samplingRates.size() > 0;
	}

	public final SparseIntArray getSamplingRates() {
		return samplingRates;
	}

	public final int getSamplingRate(int category) {
		// An unknown category falls back to category 0's rate, and -1 is returned when neither
		// exists.
		int samplingRate = samplingRates.get(category, -1);
		if (samplingRate < 0) {
			samplingRate = samplingRates.get(0, -1);
		}
		return samplingRate;
	}

	public final long getMaxBatchBytes() {
		return maxBatchBytes;
	}

	public final int getMaxRetries() {
		return maxRetries;
	}

	public final int getIntervalSeconds() {
		return intervalSeconds;
	}

	public final long getLastUploadTime() {
		return lastUploadTime;
	}

	public final int getFlushCount() {
		return flushCount;
	}

	public final long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public final void setLastUploadTime(long uploadTime) {
		// Only a later time is stored, so the upload time never moves backwards.
		if (this.lastUploadTime < uploadTime) {
			this.lastUploadTime = uploadTime;
			SharedPreferences preferences = getPreferences();
			preferences.edit().putLong("u", uploadTime).commit();
		}
	}

	public final void setLastUpdateTime(long lastUpdateTime) {
		if (this.lastUpdateTime != lastUpdateTime) {
			this.lastUpdateTime = lastUpdateTime;
			SharedPreferences preferences = getPreferences();
			preferences.edit().putLong("lut", lastUpdateTime).commit();
		}
	}

	public final void updateSettings(SparseIntArray samplingRates, long maxBatchBytes, int maxRetries, int intervalSeconds) {

		SharedPreferences preferences = ApplicationHolder.getApplication().getSharedPreferences(PrefFile.ANALYTICS_LOG_SETTINGS.fileName,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();

		// The rates are copied entry by entry, and null or empty input leaves the in-memory table
		// empty, which makes hasSamplingRates false. The next constructor run would restore the
		// default {0: 2}, because key "l" is then removed.
		if (samplingRates == null) {
			this.samplingRates.clear();
		} else {
			this.samplingRates.clear();
			for (int index = 0; index < samplingRates.size(); index++) {
				int category = samplingRates.keyAt(index);
				int rate = samplingRates.valueAt(index);
				this.samplingRates.put(category, rate);
			}
		}

		String samplingRateString = null;
		if (samplingRates != null && samplingRates.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int index = 0; index < samplingRates.size(); index++) {
				// {1: 2, 3: 0} becomes "1=2,3=0" once the trailing comma is deleted.
				sb.append(samplingRates.keyAt(index)).append("=").append(samplingRates.valueAt(index)).append(",");
			}
			if (sb.length() > 0) {
				sb.delete(sb.length() - 1, sb.length());
			}
			samplingRateString = sb.toString();
		}
		if (samplingRateString == null) {
			editor.remove("l");
		} else {
			editor.putString("l", samplingRateString);
		}

		// The flush count and upload time are not changed here.
		this.maxBatchBytes = maxBatchBytes;
		editor.putLong("s", maxBatchBytes);

		this.maxRetries = maxRetries;
		editor.putInt("c", maxRetries);

		this.intervalSeconds = intervalSeconds;
		editor.putInt("i", intervalSeconds);

		if (editor != null) {
			editor.commit();
		}
	}

	// ===============================================================
	// private
	// ===============================================================

	private static SparseIntArray parseSamplingRates(String samplingRateString) {
		SparseIntArray samplingRates = new SparseIntArray();
		if (samplingRateString != null) {
			try {
				String[] samplingRatePairStrings = samplingRateString.split("[,]");
				for (String pair : samplingRatePairStrings) {
					// Each pair is parsed on its own, so "1=2,x,3=0" yields {1: 2, 3: 0} and only
					// the malformed pair is skipped.
					try {
						String[] keyAndRate = pair.split("=");
						samplingRates.put(Integer.parseInt(keyAndRate[0]), Integer.parseInt(keyAndRate[1]));
					} catch (Throwable e) {
					}
				}
			} catch (Throwable e) {
			}
		}
		return samplingRates;
	}

	private static SharedPreferences getPreferences() {
		return ApplicationHolder.getApplication().getSharedPreferences(PrefFile.ANALYTICS_LOG_SETTINGS.fileName, Activity.MODE_PRIVATE);
	}

}
