/*
 * Lists the files of one folder as text rows and acts on taps: a directory opens a new explorer
 * screen rooted there, and a file offers delete or copy through TestFileActionListener. The files
 * array is shared with the dialog listeners, which replace it after a delete.
 */
package jp.quatenex.line.android.activity.test;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

import unnamed.DisplayUtils;

final class TestFileListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    final TestDataFolderExplorer explorer;
    final File folder;

    /**
     * Package-private so the delete listener can replace it with a fresh listing.
     */
    File[] files;

    TestFileListAdapter(TestDataFolderExplorer explorer, File folder)
    {
        this.explorer = explorer;
        this.folder = folder;
        File[] listed = folder.listFiles();
        // listFiles returns null when the folder cannot be listed, so an empty array stands in to
        // keep getCount at zero.
        this.files = listed != null ? listed : new File[0];
    }

    @Override
    public final int getCount() {
        return files.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; the dialog listeners read files directly instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parentView) {

        TextView textView = null;

        // Size, text size and ellipsis are set only on new views; the icon and text are set on
        // every call, because a reused view may have shown a different file.
        if(convertView == null) {
            textView = new TextView(explorer);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(30f) ));
            textView.setTextSize(14);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textView = (TextView)convertView;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(files[position].getName());
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(13.33f));

        if(files[position].isDirectory()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0,0,0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_delete, 0,0,0);
            long fileSize = files[position].length();
            // The part after the dot counts leftover KiB rather than a decimal fraction; for
            // example 3670016 bytes gives 3 and 512, shown as "(3.512mb)".
            long mb = fileSize / (1024 * 1024);
            long kb = (fileSize % (1024 * 1024)) / (1024);
            builder.append(" (" + mb + "." + kb + "mb)");
        }
        textView.setText(builder.toString());
        return textView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        if(files[position].isDirectory()) {
            Intent intent = new Intent(explorer, TestDataFolderExplorer.class);
            // The new screen gets the directory's absolute path as the ROOT_DIR extra.
            intent.putExtra("ROOT_DIR", files[position].getAbsolutePath());
            explorer.startActivity(intent);
        } else {
            // The position is bound into the listener, and the item order matches its check for
            // index 0 as delete.
            new AlertDialog.Builder(explorer)
                .setItems(new CharSequence[] {"Delete File", "Copy to SDCard"},
                        new TestFileActionListener(this, position))
                .show();
        }
    }
}
