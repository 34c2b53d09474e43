package jp.quatenex.line.android.activity.chathistory.list;

/**
 * Gives a row reader the data the list is bound to (ChatHistoryAdapter).
 */
public interface ChatHistoryDataProvider {

    ChatHistoryAdapterData getData();
}
