/*
 * Result of a HistoryTask. count is set for ADD, GET_COUNT and package deletes. Only the list that
 * matches the request type is set, and only for GET_HISTORIES.
 */
package unnamed;

import java.util.List;

public final class HistoryResult {
    public int count;
    public List kaomojis;
    public List sticons;
    public List stickers;
}
