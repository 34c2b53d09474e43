/*
 * Maps enum ordinals to fixed case numbers for switches in this package. FriendListType FRIEND and
 * GROUP become 1 and 2, and ContactType PHONE, USERID and QRCODE become 1, 2 and 3. Constants not
 * listed keep the array default 0.
 */
package jp.quatenex.line.android.customview.friend;

import unnamed.ContactType;

// Ordinal lookup tables for switches over FriendListType and ContactType.
final class FriendSwitchMap {

    static final int[] $SwitchMap$jp$naver$line$android$customview$friend$FriendListType = new int[FriendListType.values().length];
    static final int[] $SwitchMap$unnamed$ContactType;

    static {
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // only for that entry and the class still loads with the others filled.
        try {
            $SwitchMap$jp$naver$line$android$customview$friend$FriendListType[FriendListType.FRIEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$line$android$customview$friend$FriendListType[FriendListType.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ContactType = new int[ContactType.values().length];
        try {
            $SwitchMap$unnamed$ContactType[ContactType.PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContactType[ContactType.USERID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContactType[ContactType.QRCODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
