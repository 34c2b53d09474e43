/*
 * Carrier variant that reports the DoCoMo chat room type instead of OTHER.
 */
package unnamed;

import jp.quatenex.line.android.model.ChatRoom;

public final class DocomoCarrier extends DefaultCarrier
{

    @Override
    public final ChatRoom getCarrierType() {
        return ChatRoom.DoCoMo;
    }

}
