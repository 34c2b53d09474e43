/*
 * Two callbacks: OptionsClickListener calls onFirstOption for item 0 and onSecondOption for item
 * 1.
 */
package jp.quatenex.line.android.activity.chathistory;

public interface OptionsCallback {
    void onFirstOption();

    void onSecondOption();
}
