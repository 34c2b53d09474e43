/*
 * Dialog click handler that ignores which button was pressed; it starts the intent that
 * ActivityLauncher.getMarketIntent builds from the stored string, using the context given at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import jp.quatenex.line.android.util.ActivityLauncher;

final class OpenUrlClickListener implements DialogInterface.OnClickListener
{
    final Context context;
    final String url;
    
    OpenUrlClickListener(final Context context, final String url) {
        this.context = context;
        this.url = url;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.context.startActivity(ActivityLauncher.getMarketIntent(this.url));
    }
}
