/*
 * Mutable holder for one int; the scroll listener writes the latest scroll state into it.
 */
package jp.quatenex.line.android.activity.chathistory;

public final class ChatHistoryIndex {
    public int index = 0;
}
