/*
 * Reads the versionName of the app's own package from the package manager. Any failure, such as
 * the lookup throwing, yields an empty string instead.
 */
package com.linecorp.lineat.android;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppVersionHelper {

    public static final String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 128);
            version = packageInfo.versionName;
        } catch (Exception e) {
        }

        return version;
    }
}
