/*
 * Checked marker exception meaning the search was refused for excessive access.
 */
package jp.quatenex.line.android.activity.addfriend;

public final class ExcessiveAccessException extends Exception {
    private static final long serialVersionUID = 1;
}
