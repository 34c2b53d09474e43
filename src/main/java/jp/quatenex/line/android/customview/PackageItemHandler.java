/*
 * Applies download events to a StickerMyPackageItemView. Message 2 passes arg1 to updateProgress,
 * and every other code, including the 1 sent when a download ends, hides progressView (8 is
 * View.GONE).
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Message;

final class PackageItemHandler extends Handler
{
    final StickerMyPackageItemView owner;

    PackageItemHandler(StickerMyPackageItemView stickermypackageitemview)
    {
        super();
        owner = stickermypackageitemview;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            owner.progressView.setVisibility(8);
            return;

        case 2: // '\002'
            owner.updateProgress(message.arg1);
            return;
        }
    }
}
