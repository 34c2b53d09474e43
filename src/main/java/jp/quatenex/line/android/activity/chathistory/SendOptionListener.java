/*
 * Receives the send option chosen when the send button is clicked.
 */
package jp.quatenex.line.android.activity.chathistory;

public abstract interface SendOptionListener
{
    public abstract void onOptionSelected(SendOption option);
}
