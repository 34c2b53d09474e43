package jp.quatenex.line.android.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.common.CommonBaseFragmentActivity;

/**
 * The main screen of a signed-in account: header and tab bar (friends, chats, timeline, more).
 */
public class MainActivity extends CommonBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lineat_main_activity);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /** Opens the main screen, which then handles the URL scheme the launch carried. */
    public static Intent createIntent(Context context, UrlSchemeInfo urlSchemeInfo) {
        return createIntent(context).putExtra("urlInfo", urlSchemeInfo);
    }
}
