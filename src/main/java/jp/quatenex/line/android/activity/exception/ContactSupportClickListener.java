/*
 * Opens the support contact page inside the settings activity. It passes a fixed screen id, a data
 * URI and a fixed title value.
 */
package jp.quatenex.line.android.activity.exception;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.util.SupportPathUtils;

final class ContactSupportClickListener
    implements android.view.View.OnClickListener
{
    final AuthenticationFailedActivity activity;

    ContactSupportClickListener(AuthenticationFailedActivity bridge)
    {
        activity = bridge;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = (new Intent(activity, SettingsBaseFragmentActivity.class)).putExtra("extra_id", 19);
        // The URI is a fixed base, then the segment from SupportPathUtils, then a closing slash.
        intent.setData(Uri.parse((new StringBuilder("https://contact.example/cs/")).append(SupportPathUtils.getPathSegment()).append("/").toString()));
        intent.putExtra("title_string_id", 2131167011);
        activity.startActivity(intent);
    }
}
