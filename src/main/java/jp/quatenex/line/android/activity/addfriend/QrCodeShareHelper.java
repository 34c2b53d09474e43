/*
 * Helpers for the QR code screen: a check on whether the user seems to be outside Japan, and a
 * builder for a share chooser that sends a saved QR image with text containing the user's id. The
 * country check tries three sources in order: the app's country code, the SIM country, then the
 * default locale.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.BitmapFileUtils;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AppContext;
import unnamed.DeviceInfoUtil;
import unnamed.MovieException;
import unnamed.StringUtils;

public final class QrCodeShareHelper {
    /**
     * Country code of Locale.JAPAN; every comparison ignores case.
     */
    public static final String JAPAN_COUNTRY_CODE = Locale.JAPAN.getCountry();

    public static boolean isForeignCountry() {
        boolean z = false;
        String countryCode = AppContext.getInstance().getCountryCode();
        // An app country code equal to Japan returns false at once; any other value, null
        // included, moves on to the SIM.
        if (countryCode == null || !countryCode.equalsIgnoreCase(JAPAN_COUNTRY_CODE)) {
            countryCode = DeviceInfoUtil.getSimCountryIso();
            // A non-empty SIM country decides the result alone; the default locale decides only
            // when it is empty.
            if (StringUtils.isNotEmpty(countryCode)) {
                if (!JAPAN_COUNTRY_CODE.equalsIgnoreCase(countryCode)) {
                    z = true;
                }
                return z;
            }
            Locale locale = Locale.getDefault();
            if (!JAPAN_COUNTRY_CODE.equalsIgnoreCase(locale.getCountry())) {
                z = true;
            }
            return z;
        }
        return z;
    }

    public static Intent createShareIntent(Context context, Bitmap bitmap) {
        Intent intent = new Intent("android.intent.action.SEND");
        try {
            // The bitmap is saved to a file first; if that throws MovieException, a storage dialog
            // and an error dialog are shown and the bare SEND intent is returned without a type or
            // extras.
            File file = BitmapFileUtils.saveToFile(context, bitmap, "qrcode_share");
            intent.setType("image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            // The share text is formatted with the user's id.
            intent.putExtra("android.intent.extra.TEXT", context.getString(R.string.share_addressbook_share_text, new Object[]{AppContext.getInstance().getUserId()}));
            return Intent.createChooser(intent, context.getString(R.string.addressbook_invite_share));
        } catch (MovieException e) {
            CommonDialogs.showExternalStorageDialog(context);
            ErrorDialogs.createErrorDialog(context, e, null);
            return intent;
        }
    }
}
