/*
 * Click listener for the confirm dialog that dispatch shows when a primary-scheme link can't be
 * routed. It tries to hand the link's URI to the external app whose package is set on the intent.
 * If that app can't take it, it falls back to that package's market page. If neither works, or the
 * info has no URI, it shows the shared unknown-error dialog. Nothing happens once the activity is
 * finishing, so no dialog or activity is started from a dying screen.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import unnamed.CommonDialogs;

final class OpenLineAppListener implements DialogInterface.OnClickListener {

    final UrlSchemeHandlerImpl owner;
    final Activity activity;
    final UrlSchemeInfo info;

    OpenLineAppListener(UrlSchemeHandlerImpl owner, Activity activity, UrlSchemeInfo info) {
        this.owner = owner;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            boolean error = false;
            if (info.getUri() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, info.getUri());
                // Pinning the package sends the view intent only to that app; if it is not
                // installed, startActivity throws ActivityNotFoundException and the market
                // fallback runs instead.
                intent.setPackage("jp.quatenex.line.android");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    try {
                        // LINE 앱을 열 수 없으면 market 페이지를 연다
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.quatenex.line.android"));
                        activity.startActivity(marketIntent);
                    } catch (ActivityNotFoundException e2) {
                        error = true;
                    }
                }
            } else {
                // A null URI means UrlSchemeInfoImpl could not parse the original URL, so there is
                // nothing to forward.
                error = true;
            }
            if (error) {
                CommonDialogs.showUnknownErrorDialog(activity, null);
            }
        }
    }
}
