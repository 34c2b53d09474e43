/*
 * Delivers suggestion lists to a SearchResultView on the thread of the given looper.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class SearchResultHandler extends Handler
{
    final SearchResultView owner;
    
    SearchResultHandler(final SearchResultView owner, final Looper looper)
    {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            // Only what 1 is handled; other messages are ignored.
            case 1:
                List suggest = null;
                try
                {
                    // If obj is not a List, the cast throws, suggest stays null, and null is then
                    // stored and shown.
                    suggest = (List) msg.obj;
                }
                catch (Throwable t)
                {
                    // Do nothing
                }
                owner.results = suggest;
                owner.showResults(owner.results);
                break;
            default:
                break;
        }
    }
}
