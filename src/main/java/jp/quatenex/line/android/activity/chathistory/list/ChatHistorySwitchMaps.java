/*
 * Builds lookup tables from enum constants to small case numbers for RowAction, ContactStatus,
 * ContactBarState and ChatType. Each table is sized to the count of its enum's values and indexed
 * by ordinal, and listed constants get 1, 2, 3 and so on in the order written. Unlisted constants
 * keep 0. For example, ContactStatus.DELETED maps to 3 and RowAction.NONE maps to 0.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import unnamed.ChatType;
import unnamed.ContactStatus;

final class ChatHistorySwitchMaps
{
    /**
     * All four arrays are filled once, in the static initializer below, when the class is first
     * loaded.
     */
    static final int $SwitchMap$jp$naver$line$android$activity$chathistory$list$RowAction[];
    static final int $SwitchMap$unnamed$ContactStatus[];
    static final int $SwitchMap$jp$naver$line$android$activity$chathistory$list$ContactBarState[];
    static final int $SwitchMap$unnamed$ChatType[];

    static
    {
        $SwitchMap$jp$naver$line$android$activity$chathistory$list$RowAction = new int[RowAction.values().length];
        // Each entry sits in its own try block, so a listed constant that no longer exists at run
        // time throws NoSuchFieldError that is ignored. Only that entry is skipped, and class
        // loading goes on.
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$RowAction[RowAction.BLOCK.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$RowAction[RowAction.UNBLOCK.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$RowAction[RowAction.ADD.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$RowAction[RowAction.SPAM.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) { }

        // Only BLOCKED, BLOCKED_RECOMMENDED, DELETED and DELETED_BLOCKED get numbers 1 to 4; every
        // other status maps to 0.
        $SwitchMap$unnamed$ContactStatus = new int[ContactStatus.values().length];
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.BLOCKED.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.BLOCKED_RECOMMENDED.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.DELETED.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$unnamed$ContactStatus[ContactStatus.DELETED_BLOCKED.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) { }

        $SwitchMap$jp$naver$line$android$activity$chathistory$list$ContactBarState = new int[ContactBarState.values().length];
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ContactBarState[ContactBarState.BLOCK.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ContactBarState[ContactBarState.NOT_FRIEND.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ContactBarState[ContactBarState.INVISIBLE.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) { }

        // Only SINGLE is listed, so every other chat type maps to 0.
        $SwitchMap$unnamed$ChatType = new int[ChatType.values().length];
        try
        {
            $SwitchMap$unnamed$ChatType[ChatType.SINGLE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
    }
}
