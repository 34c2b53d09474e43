/*
 * Static helpers that move a ListView to a position, set its transcript mode, test whether its end
 * is in view and toggle fast scrolling.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.res.Resources;
import android.widget.ListView;

public final class ListViewScroller
{

    public static void scrollToBottom(ListView listview)
    {
        // Transcript mode 2 is ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL.
        scrollToPosition(listview, listview.getCount() - 1, 2);
        setFastScrollEnabled(listview, false);
    }

    public static void scrollToPosition(ListView listview, int i, int j)
    {
        listview.setSelection(i);
        setTranscriptMode(listview, j);
    }

    public static void setTranscriptMode(ListView listview, int i)
    {
        if(listview != null && listview.getTranscriptMode() != i)
            listview.setTranscriptMode(i);
    }

    public static boolean isNearBottom(ListView listview)
    {
        int i = listview.getCount();
        int j = listview.getLastVisiblePosition();
        // With 20 rows, 17 < j holds only when the last visible position is 18 or 19, that is,
        // when one of the final two rows is showing.
        return i - 3 < j;
    }

    public static void setFastScrollEnabled(ListView listview, boolean flag)
    {
        if(listview.isFastScrollEnabled() != flag)
            try
            {
                listview.setFastScrollEnabled(flag);
            }
            catch(Resources.NotFoundException notfoundexception)
            {
                return;
            }
    }
}
