package jp.quatenex.line.android.activity.chathistory.list;

/**
 * Which contact bar a one-to-one chat shows: none, the unblock one, or the one for a partner who is not a friend.
 */
enum ContactBarState
{
    INVISIBLE,
    BLOCK,
    NOT_FRIEND
}
