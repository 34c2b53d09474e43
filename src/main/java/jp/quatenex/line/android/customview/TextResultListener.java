/*
 * Callback that is handed a result text through onTextResult.
 */
package jp.quatenex.line.android.customview;

public interface TextResultListener
{

    void onTextResult(String text);
}
