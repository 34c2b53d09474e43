package jp.quatenex.line.android.activity.qrcode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelAgreementListener;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.AddContactTask;
import unnamed.AsyncTaskRunner;
import unnamed.ContactType;
import unnamed.FinishOnClickListener;

public class AddFriendByQRCodeActivity extends CommonBaseActivity implements ChannelAgreementListener
{
    private static final String EXTRA_USER_ID = "userId";

    final Handler handler = new Handler();
    Context context;
    Context dialogContext;
    Button addButton;
    ProgressDialog progressDialog;
    DialogInterface.OnClickListener okListener;
    ProfileDialog profileDialog;
    String pendingMid;
    private String userId;

    public static Intent createIntent(Context context, String userId)
    {
        return new Intent(context, AddFriendByQRCodeActivity.class).putExtra(EXTRA_USER_ID, userId);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        dialogContext = this;
        setContentView(R.layout.add_friend_by_qrcode);
        addButton = (Button) findViewById(R.id.qrcode_add_button);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        okListener = new FinishOnClickListener(this);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        progressDialog.show();
        new FindFriendTask(this, userId).execute();
    }

    @Override
    protected void onDestroy()
    {
        if (profileDialog != null && profileDialog.isShowing())
        {
            profileDialog.dismiss();
        }
        super.onDestroy();
    }

    final void hideProgress()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    final void refresh()
    {
        findViewById(R.id.qrcode_add_result).setVisibility(View.VISIBLE);
    }

    final void setFriendState(boolean isMyself, String mid)
    {
        addButton.setVisibility(View.GONE);
        TextView stateView = (TextView) findViewById(R.id.qrcode_add_add_button_dont_know);
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(isMyself ? R.string.friends_search_myself : R.string.friends_search_already_friend);
    }

    final void showNotFound()
    {
        findViewById(R.id.qrcode_add_result).setVisibility(View.GONE);
        findViewById(R.id.qrcode_add_not_found).setVisibility(View.VISIBLE);
    }

    final void showAlreadyFriend()
    {
        hideProgress();
        setFriendState(false, pendingMid);
    }

    final void showAddConfirm()
    {
        hideProgress();
        new AlertDialog.Builder(this).setMessage(R.string.friends_add_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        addFriend(pendingMid);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    final void addFriend(String mid)
    {
        progressDialog.show();
        AsyncTaskRunner.getInstance().execute(new AddContactTask(mid, (ContactType) null, new AddFriendHandlerCallback(this, handler)));
    }

    @Override
    public void onAllowed(String mid)
    {
        addFriend(mid);
    }

    @Override
    public void onCancelled()
    {
        hideProgress();
    }
}
