package jp.quatenex.line.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;

import unnamed.AppContext;
import unnamed.LineAtException;

/**
 * Hands files and text to another app through a share chooser.
 */
public final class ShareHelper {

    /**
     * One file goes as ACTION_SEND, several as ACTION_SEND_MULTIPLE. Empty address, subject or
     * text are left out.
     */
    public static void share(Context context, String address, String subject, String text, List filePaths) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (filePaths != null) {
            for (Object path : filePaths) {
                uris.add(Uri.fromFile(new File((String) path)));
            }
        }
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (address != null && address.length() > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
        }
        if (subject != null && subject.length() > 0) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null && text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /** A mail to the address inviting it, with the account's invite URL; the URL is asked for and awaited. */
    public static Intent createInviteMailIntent(Context context, String address) throws LineAtException {
        String url = (String) AppContext.getAccountService().loadInviteUrl().await();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.friends_invite));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.friends_invite_sms_text) + "\n" + url);
        return intent;
    }
}
