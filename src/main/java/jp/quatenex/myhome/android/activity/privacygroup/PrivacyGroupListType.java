/*
 * Two list kinds: one with a group list and one without.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

enum PrivacyGroupListType
{
    GROUP_LIST,
    NO_GROUP_LIST;
}
