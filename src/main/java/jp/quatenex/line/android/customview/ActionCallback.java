/*
 * Single no-argument callback, run by DeleteConfirmListener after a delete is confirmed.
 */
package jp.quatenex.line.android.customview;

public interface ActionCallback
{
    public abstract void onConfirmed();
}
