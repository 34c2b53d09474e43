/*
 * Layout modes for a system-message row: normal or spam notice.
 */
package jp.quatenex.line.android.activity.chathistory.list;

enum ItemDisplayState
{
    NORMAL,
    SPAMMER;
}
