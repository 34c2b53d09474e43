/*
 * Callbacks from the attach menu: a root click requests dismissal, and a grid click reports the
 * chosen item.
 */
package jp.quatenex.line.android.activity.chathistory;

public interface AttachMenuListener {
    void onDismiss();

    void onItemSelected(AttachItemType attachItemType);
}
