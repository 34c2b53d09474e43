package jp.quatenex.line.android.activity.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.ChannelAuthCallback;
import unnamed.ChannelInfoCallback;
import unnamed.ChannelManager;
import unnamed.IssuedToken;
import unnamed.TokenInfo;

/**
 * Asks the user to let a channel use their account. Allow has the channel's token issued and
 * reports the channel's account (mid) to the ChannelAgreementResultManager listeners; Cancel (or back)
 * reports a cancel.
 */
public class ChannelAgreementActivity extends CommonBaseActivity implements View.OnClickListener {
    static final String EXTRA_CHANNEL_ID = "channelId";
    static final String EXTRA_MID = "mid";

    private String channelId;
    private TextView titleView;
    private TextView descriptionView;
    private Button allowButton;
    private IssuedToken channel;
    private boolean answered = false;

    public static Intent createIntent(Context context, String channelId, String mid) {
        Intent intent = new Intent(context, ChannelAgreementActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_MID, mid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        descriptionView = new TextView(this);
        allowButton = new Button(this);
        allowButton.setText(android.R.string.ok);
        allowButton.setEnabled(false);
        allowButton.setOnClickListener(this);
        Button cancelButton = new Button(this);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(titleView);
        root.addView(descriptionView);
        root.addView(allowButton);
        root.addView(cancelButton);
        setContentView(root);

        ChannelManager.getChannelInfo(channelId, new ChannelInfoCallback() {
            @Override
            public void onChannelInfo(IssuedToken issuedToken) {
                channel = issuedToken;
                if (issuedToken != null) {
                    titleView.setText(issuedToken.name);
                    descriptionView.setText(issuedToken.description);
                    allowButton.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable error) {
                cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        allowButton.setEnabled(false);
        String domain = channel.redirectUrl;
        ChannelManager.approveIssueChannelToken(channelId, domain, new ChannelAuthCallback() {
            @Override
            public void onToken(TokenInfo tokenInfo) {
                answered = true;
                ChannelAgreementResultManager.getInstance().allowAll(getIntent().getStringExtra(EXTRA_MID));
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                cancel();
            }

            @Override
            public void onPermissionDenied() {
                cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    final void cancel() {
        if (!answered) {
            answered = true;
            ChannelAgreementResultManager.getInstance().cancelAll();
        }
        finish();
    }
}
