/*
 * Handles the confirm button of the dialog shown for unknown URLs with the LINE scheme type. It
 * tries to open the parsed URI in one fixed app package. If that app cannot be started, it opens
 * that package's store page instead. It shows an error dialog when neither can be launched or when
 * the URI is null.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import unnamed.DialogUtils;

final class OpenAppClickListener implements DialogInterface.OnClickListener {

    final UrlSchemeManagerImpl manager;
    final Activity activity;
    final UrlSchemeInfo info;

    OpenAppClickListener(final UrlSchemeManagerImpl manager, Activity activity, UrlSchemeInfo info) {
        this.manager = manager;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so any button wired to this listener starts the
        // launch. Nothing at all happens once the activity is finishing.
        if (!activity.isFinishing()) {
            if (info.getUri() != null) {
                // try to open with the messenger app
                Intent intent = new Intent(Intent.ACTION_VIEW, info.getUri());
                // Limiting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, and that exception drives the
                // store fallback below.
                intent.setPackage("jp.quatenex.line.android");

                try {
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // The store intent has no package limit, so it fails only when no installed
                    // app handles the store scheme. That second failure ends in the error dialog.
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=jp.quatenex.line.android"));
                        activity.startActivity(marketIntent);

                    } catch (ActivityNotFoundException e2) {
                        // no market app either
                        DialogUtils.showErrorDialog(activity, null);
                    }
                }
            } else {
                DialogUtils.showErrorDialog(activity, null);
            }
        }
    }
}
