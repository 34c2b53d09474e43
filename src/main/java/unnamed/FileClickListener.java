/*
 * Forwards a tap on a file message to the row callback's share action, using the FileInfo tag that
 * FileMessageItem.bind stored on the view. A null callback skips the tap; a missing or wrong tag
 * throws, and that exception is swallowed.
 */
package unnamed;

import android.view.View;

final class FileClickListener implements View.OnClickListener
{
    FileClickListener(FileMessageItem item)
    {
        super();

        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        if(this.item.callback != null)
        {
            try
            {
                FileInfo uploadFileInfo = (FileInfo)view.getTag();
                this.item.callback.onShareClick(uploadFileInfo.messageId, uploadFileInfo.text, uploadFileInfo.fileName, uploadFileInfo.fileSize, uploadFileInfo.obsPop);
            }
            catch(Exception localException)
            {
            }
        }
    }

    final FileMessageItem item;
}
