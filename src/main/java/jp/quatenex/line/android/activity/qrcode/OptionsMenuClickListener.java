/*
 * Opens the activity's options menu on click, so a view in the layout can act as the menu button.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.view.View;

final class OptionsMenuClickListener implements android.view.View.OnClickListener {
	
    final MyQRCodeActivity activity;

    OptionsMenuClickListener(MyQRCodeActivity myqrcodeactivity) {
        activity = myqrcodeactivity;
    }

    public final void onClick(View view) {
        activity.openOptionsMenu();
    }
}
