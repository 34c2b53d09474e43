/*
 * Carrier variant that reports the AU chat room type instead of OTHER.
 */
package unnamed;

import jp.quatenex.line.android.model.ChatRoom;

public final class AuCarrier extends DefaultCarrier
{

    @Override
    public final ChatRoom getCarrierType() {
        return ChatRoom.AU;
    }

}
