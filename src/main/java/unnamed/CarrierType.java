package unnamed;

/**
 * Carrier whose age check the server runs.
 */
public enum CarrierType {
    JP_DOCOMO,
    JP_AU,
    JP_SOFTBANK
}
