package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.myhome.android.model.PostSource;
import unnamed.ErrorUtils;
import unnamed.Logger;

/**
 * Deep-link trampoline: "<scheme>://main?id=..", "<scheme>://profile?id=.." or
 * "<scheme>://post?id=..&postId=..&source=..". The id is resolved to a mid, then the target opens.
 */
public class LineSchemeActivity extends CommonBaseActivity {
    static final Logger logger = new Logger("LineScheme");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        int type = 0;
        if (uri != null) {
            if ("main".equals(uri.getHost())) {
                type = 1;
            } else if ("profile".equals(uri.getHost())) {
                type = 2;
            } else if ("post".equals(uri.getHost())) {
                type = 3;
                getIntent().putExtra("postId", uri.getQueryParameter("postId"));
            }
            getIntent().putExtra("source", uri.getQueryParameter("source"));
        }
        if (type == 0 || uri.getQueryParameter("id") == null) {
            finish();
            return;
        }
        new LineSchemeTask(this, type, uri.getQueryParameter("id")).execute();
    }

    static PostSource getPostSource(Intent intent) {
        return PostSource.fromName(intent.getStringExtra("source"));
    }

    static void showError(Activity activity, Exception exception) {
        Toast.makeText(activity, ErrorUtils.getErrorMessage(exception), Toast.LENGTH_LONG).show();
    }
}
