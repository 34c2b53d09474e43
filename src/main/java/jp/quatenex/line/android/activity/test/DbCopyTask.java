/*
 * Copies one database file, named by the menu item's key, from a fixed private databases directory
 * to the root of external storage as "<key>_db.sqlite", on a background thread behind a progress
 * dialog. Any exception is caught and returned as the task result.
 */
package jp.quatenex.line.android.activity.test;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.util.ProgressDialogTask;

public final class DbCopyTask extends ProgressDialogTask
{
  private final TestMenuItem menuItem;

  public DbCopyTask(ProgressDialog dialog, TestMenuItem menuItem)
  {
    super(dialog);
    this.menuItem = menuItem;
  }

  private Exception copyDatabase()
  {
    String name = this.menuItem.key;
    // For example, key "chat" copies databases/chat to <external storage>/chat_db.sqlite.
    File source = new File("/data/data/jp.quatenex.line.android/databases/" + name);
    StringBuilder builder = new StringBuilder();
    builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
    builder.append("/").append(name).append("_db.sqlite");
    File target = new File(builder.toString());
    try
    {
      copyFile(source, target);
      return null;
    }
    catch (Exception e)
    {
      return e;
    }
  }

  private static void copyFile(File source, File target)
    throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    try
    {
      in = new FileInputStream(source);
      out = new FileOutputStream(target);
      // Streams in 1024-byte chunks; only the bytes actually read are written, so a short last
      // chunk is not padded.
      byte[] buffer = new byte[1024];
      while (true)
      {
        int read = in.read(buffer, 0, 1024);
        if (read == -1)
          return;
        out.write(buffer, 0, read);
      }
    }
    finally
    {
      // Nested finally blocks close the input even when flushing or closing the output throws.
      try
      {
        if (out != null)
        {
          out.flush();
          out.close();
        }
      }
      finally
      {
        if (in != null)
          in.close();
      }
    }
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // The result is null on success, otherwise the exception raised by the copy.
    return copyDatabase();
  }
}
