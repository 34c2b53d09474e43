package jp.quatenex.line.android.activity.channel.token;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.ChannelManager;
import unnamed.CommonDialogBuilder;
import unnamed.IssuedToken;
import unnamed.LineAtException;
import unnamed.TokenInfo;

/**
 * Gets a channel's token before its page opens: it reads the channel (its page URL), has the
 * token issued, sets the channel's at_cc as the cookie of the page host and opens the page in the
 * channel browser. A failure offers retry, exit, or the messenger app.
 */
public class ChannelTokenLoadingActivity extends CommonBaseActivity {
    static final String EXTRA_CHANNEL_ID = "channelId";
    static final String EXTRA_POST_ID = "postId";

    final Handler handler = new Handler();
    String channelId;
    String postId;
    IssuedToken issuedToken;
    ProgressDialog progressDialog;

    public static void start(Context context, String channelId, String postId) {
        Intent intent = new Intent(context, ChannelTokenLoadingActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_POST_ID, postId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        postId = getIntent().getStringExtra(EXTRA_POST_ID);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        progressDialog = new ProgressDialog(this);
        loadToken();
    }

    /** Reads the channel; onIssuedTokenLoaded goes on with its token. */
    final void loadToken() {
        ChannelManager.getChannelInfo(channelId, new TokenLoadCallback(this));
    }

    final void onIssuedTokenLoaded() {
        if (issuedToken == null || TextUtils.isEmpty(issuedToken.redirectUrl)) {
            handleEmptyResult();
            return;
        }
        ChannelManager.issueChannelToken(channelId, issuedToken.redirectUrl, false,
                new TokenIssueCallback(this));
    }

    /** Opens the page (its host has the at_cc cookie, see TokenCookieCallback). */
    final void openWithToken(TokenInfo tokenInfo) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String url = issuedToken.redirectUrl;
        if (!TextUtils.isEmpty(postId)) {
            url = Uri.parse(url).buildUpon().appendEncodedPath(postId).build().toString();
        }
        startActivity(ChannelBrowserActivity.createSimpleIntent(this, url, channelId));
        finish();
    }

    final void onLoadFailed(Throwable error) {
        showError(error);
    }

    final void handleEmptyResult() {
        showError(null);
    }

    final void handlePermissionDenied() {
        showError(null);
    }

    final void showTokenError(LineAtException error) {
        showError(error);
    }

    /** Retry, exit, or open the messenger app (the market when it is not installed). */
    final void showError(Throwable error) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new CommonDialogBuilder(this).setMessage(R.string.channel_word_channel_loda_failed_message)
                .setPositiveButton(R.string.retry, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        loadToken();
                    }
                })
                .setNegativeButton(R.string.cancel, new FinishActivityClickListener(this))
                .setCancelable(false).show();
    }
}
