/*
 * Two invite modes, SINGLE and MULTIPLE, with no data or behaviour of their own.
 */
package jp.quatenex.line.android.activity.localcontactlist;

public enum InviteMode
{
    SINGLE,
    MULTIPLE
}
