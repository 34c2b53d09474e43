/*
 * Updates a package item's icon on the looper's thread: message 1 passes arg1, arg2 and an
 * AttachmentSource to updateIcon, and message 2 shows a fixed fallback resource scaled with
 * FIT_CENTER.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import unnamed.AttachmentSource;

final class SticonPackageItemHandler extends Handler
{
    final SticonPackageItemView itemView;

    SticonPackageItemHandler(SticonPackageItemView itemView, Looper looper)
    {
        super(looper);
        this.itemView = itemView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            // Any failure, including a wrong obj type or an error inside updateIcon, is swallowed
            // and leaves the icon as it was.
            try
            {
                int arg1 = message.arg1;
                int arg2 = message.arg2;
                AttachmentSource attachmentSource = (AttachmentSource)message.obj;
                this.itemView.updateIcon(arg1, arg2, attachmentSource);
            }
            catch (Throwable e)
            {
            }
            break;
        case 2:
            // The scale type is set before the image so the fallback is fitted from the first
            // frame.
            this.itemView.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.itemView.iconView.setImageResource(2130838668);
            break;
        default:
            break;
        }
    }
}
