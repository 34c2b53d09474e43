/*
 * Kinds of entries a profile menu can list, from adding a friend to recommending.
 */
package jp.quatenex.line.android.activity.profiledialog;

enum ProfileMenuItem
{
    ADD_FRIEND,
    TALK_SINGLE,
    BLOCK,
    BLOCK_RECOMMEND,
    UNBLOCK,
    UNBLOCK_RECOMMEND,
    EDIT_PROFILE,
    UNBLOCK_ADD, 
    MY_HOME,
    RECOMMEND;
}
