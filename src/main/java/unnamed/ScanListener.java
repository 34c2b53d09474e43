package unnamed;

import java.util.UUID;

/**
 * Which result method runs depends on whether the scanner has service UUIDs set: onUuidScanResult
 * if so, onScanResult if not.
 */
public interface ScanListener {

  void onScanFailed(final int reason);

  /**
   * 特定サービス UUID のデバイスを検出したときに呼び出されます。
   * @param serviceUuid 検出したサービス UUID
   * @param result 走査結果
   */
  void onUuidScanResult(final UUID serviceUuid, final ScanResult result);

  /**
   * サービス UUID の指定がない場合に、検出したデバイスごとに呼び出されます。
   * @param result 走査結果
   */
  void onScanResult(final ScanResult result);
}
