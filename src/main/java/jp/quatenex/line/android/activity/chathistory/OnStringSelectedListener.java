/*
 * Receives the chosen string through onSelected, and nothing is returned.
 */
package jp.quatenex.line.android.activity.chathistory;

public interface OnStringSelectedListener {
    void onSelected(String str);
}
