/*
 * Receives true when a profile or request dialog was shown, otherwise false.
 */
package jp.quatenex.myhome.android.activity;

public interface ResultCallback
{
    void onResult(boolean flag);
}
