package unnamed;

/**
 * 走査サイクルの種類を列挙します。
 */
public enum ScanMode {
  /** 間隔 3秒、走査時間 3秒 */
  Always(3000, 3000),
  /** 間隔10秒、走査時間 5秒 */
  High(10000, 5000),
  /** 間隔30秒、走査時間 5秒 */
  Middle(30000, 5000),
  /** 間隔60秒、走査時間 5秒 */
  Low(60000, 5000);

  /** 走査間隔 (ミリ秒) */
  public final long scanIntervalMs;

  /** 走査時間 (ミリ秒) */
  public final long scanDurationMs;

  /**
   * Both values are in milliseconds. Always scans for its whole interval, while the other modes
   * scan for 5 s of each interval.
   */
  ScanMode(long scanIntervalMs, long scanDurationMs) {
    this.scanIntervalMs = scanIntervalMs;
    this.scanDurationMs = scanDurationMs;
  }
}
