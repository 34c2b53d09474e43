package unnamed;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * <p>
 * {@link AnalyticsManager} holds one {@link AnalyticsSettings} and one {@link LogFileQueue} instance, created by an
 * initialization task. To access them, we wait until the initialization task is completed.
 * </p>
 * <ul>
 * <li>집계용 로그 파일을 다루기 위한 queue를 제공한다. 특별한 경우 외에는 직접 사용하지 않고 {@link #flushAsync()}를 이용한다.</li>
 * <li>집계용 설정을 제공한다. 직접 사용하지 않고 {@link AnalyticsEvent}과 통하면 된다.</li>
 * </ul>
 * 
 */
public final class AnalyticsManager {

	/**
	 * InitTask fills settings and queue on a single-thread executor. Readers wait on this future
	 * before using them.
	 */
	private final Future<?> initFuture;
	AnalyticsSettings settings;
	LogFileQueue queue;

	private static AnalyticsManager instance;

	// ===============================================================
	// singleton
	// ===============================================================

	private AnalyticsManager() {
		String logTag = AnalyticsManager.class.getSimpleName();
		ExecutorService queue = ExecutorFactory.createSingleThreadExecutor();
		initFuture = queue.submit(new InitTask(this));
	}

	/**
	 * The first call starts initialization, and later callers share the same instance.
	 */
	public static AnalyticsManager getInstance() {
		if (instance == null) {
			synchronized (AnalyticsManager.class) {
				if (instance == null) {
					instance = new AnalyticsManager();
				}
			}
		}
		return instance;
	}

	// ===============================================================
	// public methods
	// ===============================================================

	public static final void flushAsync() {
		Executor executor = ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC);
		executor.execute(new SyncTask());
	}

	public static LogFile getPendingBatch() {
		return AnalyticsManager.getInstance().getQueue().takeOldestFile();
	}

	public static LogFile getSentBatch() {
		return AnalyticsManager.getInstance().getQueue().latestFile();
	}

	public static List<LogFile> getEvents() {
		return AnalyticsManager.getInstance().getQueue().listLogFiles();
	}

	// ===============================================================
	// package private methods
	// ===============================================================

	/**
	 * 집계 샘플링 설정이 없는 경우는 전송하지 않음.
	 */
	protected final static boolean isEnabled() {
		AnalyticsSettings settings = AnalyticsManager.getInstance().getSettings();
		return settings == null ? false : settings.hasSamplingRates();
	}

	/**
	 * Falls back to category 0's rate. With the default rate 2, sampling values 2 and 3 pass. A
	 * missing rate (-1) lets every event pass.
	 */
	protected final static boolean isSampled(int category, int sampling) {

		boolean sampled = false;

		AnalyticsSettings settings = AnalyticsManager.getInstance().getSettings();
		if (settings != null) {
			int samplingRate = settings.getSamplingRate(category);
			sampled = (samplingRate <= sampling);
		}

		return sampled;
	}

	/**
	 * Blocks the caller until InitTask ends. An init failure or an interrupt surfaces as a
	 * RuntimeException.
	 */
	public final AnalyticsSettings getSettings() {
		if (settings == null && !initFuture.isDone()) {
			try {
				initFuture.get();
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
		return settings;
	}

	/**
	 * Waits for init unless it is already done, in which case get() returns at once.
	 */
	protected final LogFileQueue getQueue() {
		if (queue == null || !initFuture.isDone()) {
			try {
				initFuture.get();
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
		return queue;
	}
}
