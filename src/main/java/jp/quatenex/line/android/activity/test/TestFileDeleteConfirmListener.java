/*
 * Deletes the chosen file once the user confirms, then lists the folder again and refreshes the
 * adapter so the row goes away.
 */
package jp.quatenex.line.android.activity.test;

import android.content.DialogInterface;

import unnamed.FileUtil;

final class TestFileDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final TestFileActionListener parent;
	
	TestFileDeleteConfirmListener(TestFileActionListener parent)
	{
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored, since this listener is attached only to the confirmation
        // button.
        FileUtil.deleteFile(this.parent.adapter.files[this.parent.position]);
        this.parent.adapter.files = this.parent.adapter.folder.listFiles();
        this.parent.adapter.notifyDataSetChanged();
    }
}
