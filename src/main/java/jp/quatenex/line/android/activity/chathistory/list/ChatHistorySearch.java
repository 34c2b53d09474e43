/*
 * Loads the messages of one chat, named by the constructor's id, through a cursor whose row limit
 * grows through four fixed page sizes, and tracks where unread messages start so the list can open
 * there. loadFirst, resumeFrom and loadPage each end with a new current cursor and fresh page,
 * count and hasNext values, going through seekMessage when an unread position must be found. A
 * limited query asks for one row more than the page limit, and receiving that extra row is what
 * sets hasNext. The unread query runs once per instance, and findOffset turns a message id into a
 * list offset, preferring an offset left by resumeFrom.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.database.Cursor;

import unnamed.ChatHistoryParameters;
import unnamed.MessageQueries;
import unnamed.ObsMessageTable;
import unnamed.StringUtils;

public final class ChatHistorySearch
{
    private static final MessageQueries cursorFactory = new MessageQueries();
    // each page: { row limit, margin of rows that must still fit below the limit }
    private static final int[][] pageSizes = { { 50, 7 }, { 200, 13 }, { 500, 20 }, { 1000, 20 } };
    private final String requestChatId;
    /**
     * 1-based index into pageSizes; any value outside 1..4 means the whole chat was queried.
     */
    private int page;
    private Cursor cursor;
    /**
     * Row count of the cursor, including the extra row fetched to detect more.
     */
    private int count;
    private boolean hasNext;
    /**
     * Id from the last row of the unread query; stays 0 when there are no unread rows.
     */
    private long firstUnreadId;
    /**
     * These three come from the first unread row with a non-empty server id, or from the last row
     * walked if none has one.
     */
    private long unreadMessageId;
    private String lastUnreadServerId;
    private ChatHistoryParameters lastUnreadContent;
    /**
     * Cursor position where seekMessage stopped; resumeFrom turns it into pendingOffset.
     */
    private int countFromUnreadPoint;
    /**
     * Set on the first loadUnreadInfo call so the unread query runs at most once.
     */
    private boolean loaded;
    private boolean unreadFound;
    private int unreadCount;
    /**
     * Both are -1 when scanOldestMessage gave up without finding a row with a server id.
     */
    private long oldestMessageId;
    private int oldestMessageIndex;
    /**
     * Offset given out once by findOffset, then cleared.
     */
    private Integer pendingOffset = null;

    public ChatHistorySearch(String paramString)
    {
        this.requestChatId = paramString;
    }

    public final int getPage()
    {
        return this.page;
    }

    public final Cursor getCursor()
    {
        return this.cursor;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final boolean hasNext()
    {
        return this.hasNext;
    }

    public final long getFirstUnreadId()
    {
        return this.firstUnreadId;
    }

    public final long getUnreadMessageId()
    {
        return this.unreadMessageId;
    }

    public final String getLastUnreadServerId()
    {
        return this.lastUnreadServerId;
    }

    public final ChatHistoryParameters getLastUnreadContent()
    {
        return this.lastUnreadContent;
    }

    public final int getCountFromUnreadPoint()
    {
        return this.countFromUnreadPoint;
    }

    public final long getOldestMessageId()
    {
        return this.oldestMessageId;
    }

    public final int getOldestMessageIndex()
    {
        return this.oldestMessageIndex;
    }

    public final boolean isUnreadFound()
    {
        return this.unreadFound;
    }

    /**
     * True when more rows exist and the rows beyond paramInt need a larger page than the current
     * one, or more than any limited page holds. Example: with 51 rows on page 1, paramInt 46
     * leaves 5, which fits page 1, so false; paramInt 0 leaves 51, which needs page 2, so true.
     */
    public final boolean needsPageLoad(int paramInt)
    {
        boolean bool = false;
        if (this.hasNext)
        {
            int i = pageIndexFor(this.count - paramInt);
            if ((this.page < pageIndexFor(this.count - paramInt)) || (i < 0))
                bool = true;
        }
        return bool;
    }

    /**
     * Opens at the unread point when the unread query gave a positive id, searching from the
     * unread count; otherwise loads page 1. Only the first call on an instance gets a non-zero
     * count, since loadUnreadInfo returns 0 afterwards.
     */
    public final void loadFirst()
    {
        int i = loadUnreadInfo();
        if (this.firstUnreadId > 0L)
        {
            seekMessage(i, this.firstUnreadId);
            return;
        }
        loadPage(1);
    }

    // Loads ever larger pages until the message is found or a page brings no new rows.
    private void seekMessage(int paramInt, long paramLong)
    {
        // The starting page is the smallest that holds paramInt rows plus its margin, and the scan
        // starts at row paramInt - 1, floored at 0. Example: 30 unread gives page 1, a 51-row
        // query and a scan from row 29.
        int i = pageIndexFor(paramInt);
        Cursor localCursor = null;
        int j = Math.max(paramInt - 1, 0);
        boolean found = false;
        int previousCount = 0;
        while (true)
        {
            try
            {
                localCursor = queryPage(i);
                // A page index of -1 means even the largest limit is too small, so the whole chat
                // was queried and is accepted without scanning.
                if (i > 0)
                {
                    if ((localCursor != null) && (localCursor.moveToPosition(j)))
                    {
                        do
                        {
                            // On a match j holds the row's position, which becomes
                            // countFromUnreadPoint.
                            if (ObsMessageTable.ID.getLong(localCursor) == paramLong)
                            {
                                found = true;
                                break;
                            }
                            j++;
                        }
                        while (localCursor.moveToNext());
                    }
                }
                else
                {
                    found = true;
                }
            }
            catch (Throwable localThrowable)
            {
                if ((!found) && (previousCount != (localCursor != null ? localCursor.getCount() : 0)) && (localCursor != null))
                    localCursor.close();
                throw localThrowable;
            }
            if (!found)
            {
                int currentCount = localCursor == null ? 0 : localCursor.getCount();
                // No new rows since the previous, smaller page means the chat has no more
                // messages, so the search stops with this cursor even though the id was not found.
                if (previousCount == currentCount)
                {
                    found = true;
                }
                else
                {
                    if (localCursor != null)
                        localCursor.close();
                    // j is not reset, so the larger page is scanned only from where the previous
                    // one ended. Past page 4 pageSizeFor gives -1 and the whole chat is queried,
                    // so the next round either finds the id or sees an unchanged count and stops.
                    i++;
                    previousCount = currentCount;
                    continue;
                }
            }
            this.page = i;
            this.cursor = localCursor;
            this.count = localCursor.getCount();
            int k = pageSizeFor(i);
            this.hasNext = (k >= 0) && (k < this.cursor.getCount());
            this.countFromUnreadPoint = j;
            scanOldestMessage(this.cursor);
            return;
        }
    }

    /**
     * With a previous search of the same chat it takes that page and, if the unread count exceeds
     * that page's limit, seeks the first unread message, stores the offset for findOffset and
     * returns false. Otherwise it loads a page and returns true: when paramInt2 > paramInt3 - 3,
     * the page that holds paramInt3 - paramInt1 rows, else the current page. Example: 60, 98, 100
     * gives 98 > 97, so the page for 40 rows, page 1. With no matching previous search, page stays
     * 0 and the whole chat is queried.
     */
    public final boolean resumeFrom(int paramInt1, int paramInt2, int paramInt3, ChatHistorySearch paramChatHistorySearch)
    {
        if ((paramChatHistorySearch != null) && (paramChatHistorySearch.requestChatId.equals(this.requestChatId)))
        {
            this.page = paramChatHistorySearch.page;
            loadUnreadInfo();
            if (this.unreadCount > pageSizeFor(this.page))
            {
                seekMessage(this.unreadCount, this.firstUnreadId);
                this.pendingOffset = Integer.valueOf(this.countFromUnreadPoint + 1);
                return false;
            }
        }
        loadPage(paramInt2 > paramInt3 - 3 ? pageIndexFor(paramInt3 - paramInt1) : this.page);
        return true;
    }

    /**
     * Calls loadUnreadInfo first so the unread fields are filled on its first use, then queries
     * the page; unreadCount and countFromUnreadPoint are zeroed afterwards.
     */
    public final void loadPage(int paramInt)
    {
        loadUnreadInfo();
        this.page = paramInt;
        this.cursor = queryPage(paramInt);
        this.count = this.cursor.getCount();
        int i = pageSizeFor(paramInt);
        this.hasNext = (i >= 0) && (i < this.cursor.getCount());
        this.unreadCount = 0;
        this.countFromUnreadPoint = 0;
        scanOldestMessage(this.cursor);
    }

    /**
     * Runs the unread query only on the first call and returns its row count; every later call
     * returns 0 and leaves the fields alone. It walks rows from the first, keeping each row's
     * server id, id and parameters until one has a non-empty server id, then takes firstUnreadId
     * from the last row. The cursor is closed even if reading fails.
     */
    private int loadUnreadInfo()
    {
        int i;
        if (!this.loaded)
        {
            this.loaded = true;
            Cursor localCursor = null;
            try
            {
                localCursor = MessageQueries.queryUnreadIncoming(this.requestChatId);
                i = localCursor.getCount();
                if (i > 0)
                {
                    if (localCursor.moveToFirst())
                    {
                        do
                        {
                            this.lastUnreadServerId = ObsMessageTable.SERVER_ID.getString(localCursor);
                            this.unreadMessageId = ObsMessageTable.ID.getLong(localCursor);
                            this.lastUnreadContent = new ChatHistoryParameters(ObsMessageTable.PARAMETERS.getString(localCursor));
                            if ((this.lastUnreadServerId != null) && (this.lastUnreadServerId.length() > 0))
                            {
                                this.unreadFound = true;
                                break;
                            }
                        }
                        while (localCursor.moveToNext());
                    }
                    if (localCursor.moveToLast())
                        this.firstUnreadId = ObsMessageTable.ID.getLong(localCursor);
                }
            }
            finally
            {
                if (localCursor != null)
                    localCursor.close();
            }
            // unreadCount is set only on this first pass.
            this.unreadCount = i;
        }
        else
            i = 0;
        return i;
    }

    /**
     * Closes only the cursor currently held.
     */
    public final void close()
    {
        if (this.cursor != null)
            this.cursor.close();
    }

    // Remembers the first row with a server id, giving up after 20 rows.
    private final void scanOldestMessage(Cursor paramCursor)
    {
        int i = 0;
        if (paramCursor.moveToFirst())
        {
            while (true)
            {
                this.oldestMessageId = ObsMessageTable.ID.getLong(paramCursor);
                int j = i + 1;
                this.oldestMessageIndex = i;
                if (StringUtils.isNotEmpty(ObsMessageTable.SERVER_ID.getString(paramCursor)))
                    return;
                // -1 in both fields tells findOffset not to search by the oldest message.
                if (j > 20)
                {
                    this.oldestMessageId = -1L;
                    this.oldestMessageIndex = -1;
                    return;
                }
                // If the cursor ends first, the last row's id and index stay set.
                if (!paramCursor.moveToNext())
                    break;
                i = j;
            }
        }
    }

    /**
     * Returns where paramLong sits relative to paramInt. A pending offset from resumeFrom wins and
     * is used once. Otherwise, if the oldest message is known and paramLong is non-negative, the
     * cached index is used on a match, else the first 21 rows of the cursor are scanned; 0 means
     * not found. Example: paramLong at row 4 with paramInt 2 gives 2. The scan moves the cursor's
     * position.
     */
    public final int findOffset(long paramLong, int paramInt)
    {
        int i = 0;
        if (this.pendingOffset != null)
        {
            try
            {
                i = this.pendingOffset.intValue();
            }
            finally
            {
                this.pendingOffset = null;
            }
        }
        else if ((this.oldestMessageId >= 0L) && (paramLong >= 0L))
        {
            if (this.oldestMessageId == paramLong)
            {
                i = this.oldestMessageIndex - paramInt;
            }
            else if ((this.cursor != null) && (this.cursor.moveToFirst()))
            {
                int j = 0;
                do
                {
                    if (paramLong == ObsMessageTable.ID.getLong(this.cursor))
                        return j - paramInt;
                }
                while ((++j <= 20) && (this.cursor.moveToNext()));
                return i;
            }
        }
        return i;
    }

    /**
     * Limited pages fetch limit + 1 rows, 51 for page 1, so a returned extra row signals hasNext;
     * indexes outside 1..4 fetch the whole chat.
     */
    private Cursor queryPage(int paramInt)
    {
        int i = pageSizeFor(paramInt);
        if (i > 0)
            return MessageQueries.queryChatMessagesLimit(this.requestChatId, i + 1);
        return MessageQueries.queryChatMessages(this.requestChatId);
    }

    /**
     * Page indexes are 1-based; anything outside 1..4 gives -1.
     */
    private static int pageSizeFor(int paramInt)
    {
        return (paramInt > 0) && (paramInt <= pageSizes.length) ? pageSizes[(paramInt - 1)][0] : -1;
    }

    /**
     * Returns the first page whose limit holds paramInt rows plus its margin, or -1 if none does.
     * Example: 45 rows need 52 on page 1, more than 50, but 58 fit page 2's 200, so 2.
     */
    private static int pageIndexFor(int paramInt)
    {
        int k = 1;
        for (int[] arrayOfInt : pageSizes)
        {
            if (arrayOfInt[1] + paramInt <= arrayOfInt[0])
                return k;
            k++;
        }
        return -1;
    }

    /**
     * Puts each listed field but the last on its own line; not every field is included.
     */
    @Override
    public final String toString()
    {
        String str = System.getProperty("line.separator");
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("ChatHistorySearch [");
        localStringBuilder.append("requestChatId=" + this.requestChatId + str);
        localStringBuilder.append(", page=" + this.page + str);
        localStringBuilder.append(", count=" + this.count + str);
        localStringBuilder.append(", hasNext=" + this.hasNext + str);
        localStringBuilder.append(", firstUnreadLocalMessageId=" + this.firstUnreadId + str);
        localStringBuilder.append(", lastUnreadServerMessageId=" + this.lastUnreadServerId + str);
        localStringBuilder.append(", unreadCount=" + this.unreadCount + str);
        localStringBuilder.append(", countFromUnreadPoint=" + this.countFromUnreadPoint);
        localStringBuilder.append("]");
        return localStringBuilder.toString();
    }
}
