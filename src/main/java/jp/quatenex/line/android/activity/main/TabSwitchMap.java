/*
 * Maps each MainTab constant's ordinal to a fixed case number for switches over the enum: FRIEND
 * is 1, TALK 2, TIMELINE 3 and MORE 4; slots for any other constant stay 0.
 */
package jp.quatenex.line.android.activity.main;

// Ordinal lookup table for switches over MainTab.
final class TabSwitchMap
{
    static final int[] $SwitchMap$jp$naver$line$android$activity$main$MainTab = new int[MainTab.values().length];

    static
    {
        // Each entry has its own try, so a constant missing from MainTab at run time leaves only
        // its own slot at 0.
        try
        {
            $SwitchMap$jp$naver$line$android$activity$main$MainTab[MainTab.FRIEND.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$main$MainTab[MainTab.TALK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$main$MainTab[MainTab.TIMELINE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$jp$naver$line$android$activity$main$MainTab[MainTab.MORE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
