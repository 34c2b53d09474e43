/*
 * Callback interface reporting page progress as two integer values.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

public abstract interface ProgressCallback
{
    public abstract void onPageProgress(int paramInt1, int paramInt2);
}
