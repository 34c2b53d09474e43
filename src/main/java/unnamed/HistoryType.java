/*
 * Kinds of history, each with its own category and row limit in HistoryTask.
 */
package unnamed;

public enum HistoryType {
    STICKER,
    STICON,
    KAOMOJI;
}
