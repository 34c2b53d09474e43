/*
 * Declares a callback with one no-argument method that signals an operation has finished.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

public interface CompletionCallback
{
    void onComplete();
}
