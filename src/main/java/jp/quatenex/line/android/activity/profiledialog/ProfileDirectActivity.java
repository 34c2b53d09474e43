package jp.quatenex.line.android.activity.profiledialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.FinishOnClickListener;

public class ProfileDirectActivity extends CommonBaseActivity
{
    private static final String EXTRA_MID = "mid";
    private static final String EXTRA_NAME = "name";

    Context activityContext;
    ProfileDialog profileDialog;
    private ProgressDialog progressDialog;

    public static Intent createIntent(Context context, String mid)
    {
        return new Intent(context, ProfileDirectActivity.class).putExtra(EXTRA_MID, mid);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activityContext = this;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.friends_searching), true, false);
        new ProfileLoadTask(this, getIntent().getStringExtra(EXTRA_MID), getIntent().getStringExtra(EXTRA_NAME)).execute();
    }

    final void hideProgress()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    final void showProfile(String mid, String name)
    {
        profileDialog = ProfileDialog.create(this, mid);
        profileDialog.setOnDismissListener(new ProfileDismissListener(this));
        profileDialog.show();
    }

    final void showNotFound()
    {
        new AlertDialog.Builder(this).setMessage(R.string.friends_user_not_found)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this)).setCancelable(false).show();
    }
}
