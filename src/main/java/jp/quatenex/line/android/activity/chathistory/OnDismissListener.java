/*
 * Single callback, onDismiss, taking no arguments and returning nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

public interface OnDismissListener {
    void onDismiss();
}
