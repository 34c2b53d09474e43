/*
 * Constants naming kinds of entries in the shake result list.
 */
package jp.quatenex.line.android.activity.shake;

enum ShakeListItemType {
    USER_TITLE,
    USER,
    USER_LOADING,
    USER_NOTFOUND,
    BUDDY_TITLE,
    BUDDY
}
