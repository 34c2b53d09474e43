/*
 * Writes a string result into the owning FriendRowView's text view, after passing it through
 * NumberHighlighter.colorizeDigits and turning the returned markup into styled text with
 * Html.fromHtml. The tagId is fixed at creation and must equal the view's tag, so a row reused for
 * another item keeps its own text.
 */
package jp.quatenex.line.android.customview.friend;

import android.text.Html;

import unnamed.LineAtException;
import unnamed.NumberHighlighter;
import unnamed.ResultResponseCallback;

final class FriendRowHtmlCallback extends ResultResponseCallback {
    
    final long tagId;
    
    final FriendRowView rowView;
    
    FriendRowHtmlCallback(FriendRowView view, long tagId) {
        super();
        rowView = view;
        this.tagId = tagId;
    }
    
    // Sets the text only while the text view still belongs to the same item.
    @Override
    protected final void onResult(Object result, LineAtException error) {
        // The result must be a String or null: any other type throws ClassCastException here, and
        // a null text leaves the view untouched.
        String text = (String) result;
        
        if (rowView.textView != null && text != null) {
            Object tag = rowView.textView.getTag();
            
            // A null tag or a tag that is not a Long also drops the result.
            if (tag instanceof Long && ((Long)tag).longValue() == tagId){
                String colorized = NumberHighlighter.colorizeDigits(text, "828A97", "ADB5C2");
                rowView.textView.setText(Html.fromHtml(colorized));
            }
        }
    }
}
