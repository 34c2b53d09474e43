/*
 * Carries out a sticker deletion confirmed in the dialog that
 * StickerItemMenuListener.onDeleteRequested builds, using the item and list position captured when
 * the delete was requested. A click asks RefreshService to delete the item by id, and only if that
 * call succeeds is the row removed from the adapter.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.DialogInterface;

import java.io.IOException;

import unnamed.MovieException;
import unnamed.RefreshService;

final class DeleteStickerClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final StickerItemMenuListener parentListener;
    final StickerItem item;
    final int position;

    DeleteStickerClickListener(StickerItemMenuListener stickeritemmenulistener, StickerItem sticker, int i)
    {
        parentListener = stickeritemmenulistener;
        item = sticker;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        RefreshService refreshService=null;
        // StickerItemMenuListener sets restored to true when it builds the dialog, and it is
        // cleared here before any work, so a single request deletes at most once.
        if(parentListener.activity.restored)
        {
            parentListener.activity.restored = false;
            try{
                refreshService=RefreshService.getInstance();
                refreshService.delete(item.getId());
                // Reached only when delete throws neither exception; on failure the stack trace is
                // printed and the row stays in the list.
                parentListener.activity.adapter.removeItemAt(position);
                if(parentListener.activity.adapter.getCount()==1){
                    parentListener.activity.showEmptyView();
                }
            }catch(MovieException movieexception){
                movieexception.printStackTrace();
            }catch(IOException ioexception){
                ioexception.printStackTrace();
            }
        }
    }
}
