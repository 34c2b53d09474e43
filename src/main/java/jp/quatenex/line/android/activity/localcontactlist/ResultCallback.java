/*
 * Receives one lookup answer: the queried value and whether it is in the registered set.
 */
package jp.quatenex.line.android.activity.localcontactlist;

// 検索結果の通知先
public interface ResultCallback
{
    public void onResult(String target, boolean found);
}
