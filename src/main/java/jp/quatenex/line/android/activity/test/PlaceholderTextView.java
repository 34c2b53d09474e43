/*
 * TextView tile for the database viewer that shows a fixed string resource and records in index
 * the position it stands for.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.widget.TextView;

final class PlaceholderTextView extends TextView
{

    public PlaceholderTextView(TestDatabaseViewerActivity testdatabaseviewer, Context context, int i)
    {
        super(context);
        // index is zeroed and then overwritten by the argument, so after construction it always
        // equals i.
        index = 0;
        activity = testdatabaseviewer;
        index = i;
        setText(testdatabaseviewer.getString(2131167600));
        setTextSize(20F);
        setPadding(5, 5, 5, 5);
        setBackgroundColor(-1);
        setGravity(16);
    }

    public int index;
    final TestDatabaseViewerActivity activity;
}
