/*
 * Callback that is handed a keyword string through onKeywordChanged.
 */
package jp.quatenex.line.android.customview;

public interface KeywordListener
{
    void onKeywordChanged(String keyword);
}
