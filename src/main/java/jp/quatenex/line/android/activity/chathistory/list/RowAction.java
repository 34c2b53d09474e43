package jp.quatenex.line.android.activity.chathistory.list;

/**
 * What a contact bar button does, kept in the button's tag.
 */
enum RowAction
{
    NONE,
    BLOCK,
    UNBLOCK,
    ADD,
    SPAM
}
