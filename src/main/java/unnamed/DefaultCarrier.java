/*
 * Base Carrier that reports ChatRoom.OTHER. The carrier-specific subclasses override the type.
 */
package unnamed;

import jp.quatenex.line.android.model.ChatRoom;

public class DefaultCarrier implements Carrier {
    @Override
    public ChatRoom getCarrierType() {
        return ChatRoom.OTHER;
    }
}
