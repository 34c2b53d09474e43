/*
 * Tracks three timestamps parsed from decimal strings, with -1 meaning unset: the highest read
 * time, one pending time and a marker. tryAdvance accepts only a time newer than both read and
 * pending, and makes it pending. markRead raises the read time and clears a matching pending time,
 * and markPending moves the marker forward. getMarker drops the marker once read or pending passes
 * it.
 */
package jp.quatenex.line.android.activity.chathistory;

final class ReadPosition
{
    private long readTime = -1L;
    private long pendingTime = -1L;
    long marker = -1L;

    public ReadPosition() {}

    public final boolean tryAdvance(final String createdTimeStr)
    {
        // Null or unparseable input becomes -1, which is never newer than the stored times, so it
        // is always rejected. Example: with readTime 100, tryAdvance("150") returns true and
        // pending becomes 150; tryAdvance("120") then returns false.
        long tryTime = parseTime(createdTimeStr);

        if ((readTime >= tryTime) || (pendingTime >= tryTime))
            return false;

        // A marker at or below the accepted time is cleared.
        if (marker <= tryTime) marker = -1L;

        pendingTime = tryTime;
        return true;
    }

    public final void markRead(final String readTimeStr)
    {
        final long readTime = ReadPosition.parseTime(readTimeStr);

        // Non-positive or unparseable times leave read and pending alone, though the marker check
        // below still runs.
        if (readTime > 0L)
        {
            if (pendingTime == readTime) pendingTime = -1L;
            if (this.readTime < readTime) this.readTime = readTime;
        }

        if (marker <= this.readTime) marker = -1L;
    }

    public final void markPending(final String createdTimeStr)
    {
        final long createdTime = ReadPosition.parseTime(createdTimeStr);

        if (createdTime > 0L)
        {
            if (pendingTime == createdTime) pendingTime = -1L;
            if (marker < createdTime) marker = createdTime;
        }
    }

    public final long getMarker()
    {
        if ((marker > 0L) && ((readTime > marker) || (pendingTime > marker))) {
            marker = -1L;
        }
        return marker;
    }

    private static long parseTime(final String timeStr)
    {
        long time = -1L;
        if (timeStr != null) {
            try {
                time = Long.parseLong(timeStr);
            } catch (NumberFormatException localNumberFormatException) {
            }
        }
        return time;
    }
}
