package unnamed;

import jp.quatenex.line.android.model.ChatRoom;

/**
 * The mobile carrier of the device's SIM, as CarrierDetector found it.
 */
public interface Carrier {
    ChatRoom getCarrierType();
}
