/*
 * Hands a package list posted from another thread to the horizontal scroll view on the looper's
 * thread; message 1 carries the list in obj and a flag in arg1, where any positive arg1 means
 * true.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class PackagesUpdateHandler extends Handler
{
    final SticonPackagesHorizontalScrollView scrollView;

    PackagesUpdateHandler(SticonPackagesHorizontalScrollView scrollView, Looper looper)
    {
        super(looper);
        this.scrollView = scrollView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message == null)
            return;
        switch (message.what)
        {
        case 1:
            boolean flag = message.arg1 > 0;
            try
            {
                List packages = (List)message.obj;
                this.scrollView.setPackages(packages, flag);
            }
            catch (Exception e)
            {
                this.scrollView.setPackages(null, flag);
            }
            break;
        default:
            break;
        }
    }
}
