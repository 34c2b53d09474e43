/*
 * Constants naming categories of shake result entries.
 */
package jp.quatenex.line.android.activity.shake;

public enum ShakeResultCategory {
    TITLE,
    FRIEND,
    SPECIAL
}
