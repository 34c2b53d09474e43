package unnamed;

public interface ProgressListener3 {
	/**
	 * Receives progress fractions; ListenableTask reports only rises past its thresholds.
	 */
	void onProgress(float f);
}
