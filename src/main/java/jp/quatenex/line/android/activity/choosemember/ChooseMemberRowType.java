/*
 * Names two row kinds: a title row and a friend row.
 */
package jp.quatenex.line.android.activity.choosemember;

public enum ChooseMemberRowType
{
    TITLE, FRIEND;
}
