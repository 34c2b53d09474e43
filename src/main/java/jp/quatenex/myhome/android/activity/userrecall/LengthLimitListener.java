/*
 * Callback that LengthLimitFilter calls whenever input would pass its 1000-character cap.
 */
package jp.quatenex.myhome.android.activity.userrecall;

public abstract interface LengthLimitListener
{
    public abstract void onLimitExceeded();
}
