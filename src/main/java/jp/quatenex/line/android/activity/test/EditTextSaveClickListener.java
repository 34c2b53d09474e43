/*
 * Dialog button listener that takes the text typed into an EditText and hands it, with the target
 * TextView, to the viewer activity's updateValue.
 */
package jp.quatenex.line.android.activity.test;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

final class EditTextSaveClickListener implements android.content.DialogInterface.OnClickListener
{
    final TextView target;
    final EditText edittext;
    
    EditTextSaveClickListener(final TestDatabaseViewerActivity activity, final EditText edittext, final TextView target)
    {
        super();
        this.activity = activity;
        this.edittext = edittext;
        this.target = target;
    }
    
    final TestDatabaseViewerActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The text is read at click time, not at construction, so it holds whatever the user typed
        // before pressing the button.
        String s = edittext.getText().toString();
        activity.updateValue(target, s);
    }
}
