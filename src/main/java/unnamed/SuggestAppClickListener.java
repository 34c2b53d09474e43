/*
 * Opens the suggested app for a tapped row, using the SuggestAppInfo tag that
 * SuggestAppViewHolder.bind stores on the view. launchAppOrView gets the tag's alt link and launch
 * URIs. If no activity handles them, a dialog names the app and offers to open its install URL, or
 * cancel.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.view.View;

import jp.quatenex.line.android.util.ActivityLauncher;

final class SuggestAppClickListener implements View.OnClickListener {
    final SuggestAppViewHolder holder;

    SuggestAppClickListener(SuggestAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        try {
            Context context = view.getContext();
            SuggestAppInfo tag = (SuggestAppInfo) view.getTag();

            try {
                ActivityLauncher.launchAppOrView(view.getContext(), tag.altLinkUri, tag.launchUri);
            } catch (ActivityNotFoundException notFound) {
                CommonDialogBuilder builder = new CommonDialogBuilder(context);
                builder.setMessage(context.getString(R.string.chathistory_suggest_app_open_not_exist_error, new Object[]{tag.appName})).setPositiveButton(context.getString(R.string.chathistory_suggest_app_open_not_exist_action), new SuggestAppDialogListener(this, tag, context)).setNegativeButton(context.getString(R.string.common_cancel), null).show();
            }
        } catch (Exception e) {
            // Any other failure, such as a missing or wrong tag, is only logged, so the click
            // never throws.
            Log.w("SuggestAppMessageViewHolder", "", e);
        }

    }
}
