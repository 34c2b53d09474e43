/*
 * Row kinds: a title row or a row for one group.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

public enum PrivacyGroupRowType
{
    TITLE,
    GROUP
}
