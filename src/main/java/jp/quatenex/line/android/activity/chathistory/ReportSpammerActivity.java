package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.TalkServiceCallback;
import unnamed.SpammerReason;

/**
 * Report-spam screen. reportType 1 reports a contact (targetMid, in chat chatId), 2 a chat
 * (chatId), 3 a post (postId in home postKey).
 */
public class ReportSpammerActivity extends CommonBaseActivity
{
    Context context;
    final Handler handler = new Handler();
    ProgressDialog progressDialog;
    int reportType;
    String targetMid;
    String chatId;
    String postId;
    String postKey;
    ViewGroup rowContainer;
    final List<Integer> checkedPositions = new ArrayList<Integer>();

    public static Intent createIntent(Context context, String targetMid, String chatId)
    {
        Intent intent = new Intent(context, ReportSpammerActivity.class);
        intent.putExtra("extra_report_type", 1);
        intent.putExtra("extra_target_mid", targetMid);
        intent.putExtra("extra_chat_id", chatId);
        return intent;
    }

    public static Intent createPostReportIntent(Activity activity, String homeId, String postId)
    {
        Intent intent = new Intent(activity, ReportSpammerActivity.class);
        intent.putExtra("extra_report_type", 3);
        intent.putExtra("extra_post_key", homeId);
        intent.putExtra("extra_post_id", postId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.report_spammer);
        Intent intent = getIntent();
        reportType = intent.getIntExtra("extra_report_type", 0);
        targetMid = intent.getStringExtra("extra_target_mid");
        chatId = intent.getStringExtra("extra_chat_id");
        postId = intent.getStringExtra("extra_post_id");
        postKey = intent.getStringExtra("extra_post_key");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The first row starts checked, so slot 0 always names a row.
        rowContainer = (ViewGroup) findViewById(R.id.report_spammer_reason_container);
        checkedPositions.add(0);
        SpammerReason[] reasons = SpammerReason.values();
        for (int i = 0; i < reasons.length; i++) {
            ReportSpammerRowView row = new ReportSpammerRowView(this, reasons[i]);
            row.setChecked(i == 0);
            row.setOnClickListener(new SpammerRowClickListener(this, row, i));
            rowContainer.addView(row);
        }
        findViewById(R.id.report_spammer_submit).setOnClickListener(new ReportSubmitClickListener(this));
    }

    final List<SpammerReason> getSelectedReasons()
    {
        List<SpammerReason> reasons = new ArrayList<SpammerReason>();
        for (int i = 0; i < rowContainer.getChildCount(); i++) {
            ReportSpammerRowView row = (ReportSpammerRowView) rowContainer.getChildAt(i);
            if (row.isChecked()) {
                reasons.add(row.reason);
            }
        }
        return reasons;
    }

    final void onReportCompleted()
    {
        Toast.makeText(this, R.string.report_spammer_completed, Toast.LENGTH_SHORT).show();
        finish();
    }

    final TalkServiceCallback createReportCallback()
    {
        return new ReportSpammerCallback(this);
    }
}
