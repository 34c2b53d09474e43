/*
 * Carrier variant that reports the SoftBank chat room type instead of OTHER.
 */
package unnamed;

import jp.quatenex.line.android.model.ChatRoom;

public final class SoftBankCarrier extends DefaultCarrier
{

    @Override
    public final ChatRoom getCarrierType()
    {
        return ChatRoom.SoftBank;
    }

}
