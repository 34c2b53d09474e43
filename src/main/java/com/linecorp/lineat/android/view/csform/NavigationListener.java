package com.linecorp.lineat.android.view.csform;

import android.content.Intent;
import android.net.Uri;

/**
 * Implemented by the host. CsFormWebViewClient calls it for uris leaving the view and for the
 * image picker.
 */
public interface NavigationListener {
    // Opens the given uri outside of the web view.
    void openUri(Uri uri);

    // Launches the image chooser.
    void launchChooser(Intent intent);
}
