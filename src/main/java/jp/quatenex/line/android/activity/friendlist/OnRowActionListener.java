/*
 * Receives the contact id of a friend list row that was clicked.
 */
package jp.quatenex.line.android.activity.friendlist;

public interface OnRowActionListener {
    void onRowAction(String contactId);
}
