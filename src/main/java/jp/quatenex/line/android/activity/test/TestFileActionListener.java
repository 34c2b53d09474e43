/*
 * Handles the choice made in a file's action dialog: the first item asks for delete confirmation,
 * and any other item copies the file to the root of external storage under the same name.
 */
package jp.quatenex.line.android.activity.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.FileUtil;

final class TestFileActionListener implements DialogInterface.OnClickListener
{
	final TestFileListAdapter adapter;
	final int position;
	
	TestFileActionListener(TestFileListAdapter adapter, int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        // Index 0 matches the "Delete File" entry that TestFileListAdapter puts first in the
        // dialog.
        if(which == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.explorer);
            builder.setTitle("Delete \"" + this.adapter.files[this.position].getName() + "\"?");
            builder.setCancelable(true);
            // Only the OK button gets a listener that deletes; cancel just closes the dialog.
            builder.setPositiveButton(android.R.string.ok, new TestFileDeleteConfirmListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create();
            builder.show();
            return;
        }

        // An existing file with the same name in external storage is the copy's target.
        File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), this.adapter.files[this.position].getName());
        // A copy failure is reported in a dialog; the completion dialog appears only on success.
        try {
            FileUtil.copyFile(this.adapter.files[this.position], newFile);
            CommonDialogs.showConfirmDialog(this.adapter.explorer, "Completed copy", "path=" + newFile.getAbsolutePath(), null);
        } catch (Exception e) {
            CommonDialogs.showConfirmDialog(this.adapter.explorer, "Copy failed", String.valueOf(e), null);
        }
		
    }
}
