/*
 * Positive-button handler of the app-not-found dialog. It starts a VIEW intent on the tag's
 * install URL with the context captured when the dialog was built, and ignores which dialog and
 * button fired.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SuggestAppDialogListener implements DialogInterface.OnClickListener {
    final SuggestAppClickListener parentListener;
    final SuggestAppInfo tag;
    final Context context;

    SuggestAppDialogListener(SuggestAppClickListener parentListener, SuggestAppInfo tag, Context context) {
        this.parentListener = parentListener;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.tag.installUrl));
        this.context.startActivity(intent);
    }
}
