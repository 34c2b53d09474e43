/*
 * Builds a lookup table, filled once when the class initializes, that turns a MessageType ordinal
 * into a case number: TEXT 1, STICKER 2, IMAGE 3, LINK 4, RICH_CONTENT 5, and 0 for every other
 * constant.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;

// Maps ChatHistoryItemType ordinals to switch case indices.
final class ChatHistoryTypeSwitchMap
{
    /**
     * The size comes from the MessageType constants present at run time, so every ordinal is a
     * valid index, and entries not set below stay 0.
     */
    static final int[] $SwitchMap$jp$naver$line$android$activity$chathistory$list$ChatHistoryItemType = new int[MessageType.values().length];

    static
    {
        // Each assignment has its own try, so a constant missing from MessageType at run time
        // throws NoSuchFieldError for that entry alone; its slot stays 0 and the rest are still
        // filled.
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ChatHistoryItemType[MessageType.TEXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ChatHistoryItemType[MessageType.STICKER.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ChatHistoryItemType[MessageType.IMAGE.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ChatHistoryItemType[MessageType.LINK.ordinal()] = 4;
        }
        catch (NoSuchFieldError ex)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$chathistory$list$ChatHistoryItemType[MessageType.RICH_CONTENT.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex)
        {
        }
    }
}
