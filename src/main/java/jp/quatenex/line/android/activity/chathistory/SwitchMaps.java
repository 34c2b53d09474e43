/*
 * Maps each listed constant's ordinal to a fixed number: NORMAL 1, DELETED 2, DELETED_BLOCKED 3,
 * and SINGLE 1. Unlisted constants stay 0. Each assignment catches NoSuchFieldError, so a constant
 * absent at runtime leaves its slot at 0 instead of failing class initialisation.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatType;
import unnamed.ContactStatus;

final class SwitchMaps
{
    static final int[] $SwitchMap$unnamed$ContactStatus = new int[ContactStatus.values().length];
    static final int[] $SwitchMap$unnamed$ChatType;

    static 
    {
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.NORMAL.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.DELETED.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.DELETED_BLOCKED.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        $SwitchMap$unnamed$ChatType = new int[ChatType.values().length];
        try
        {
            $SwitchMap$unnamed$ChatType[ChatType.SINGLE.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
    }
}
