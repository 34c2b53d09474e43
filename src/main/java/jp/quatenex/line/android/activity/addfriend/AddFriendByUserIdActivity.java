package jp.quatenex.line.android.activity.addfriend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelAgreementListener;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.model.ChatModel;

import unnamed.AddContactTask;
import unnamed.AgeVerificationStatus;
import unnamed.AgeVerifier;
import unnamed.AsyncTaskRunner;
import unnamed.ContactType;
import unnamed.StringUtils;

public class AddFriendByUserIdActivity extends CommonBaseActivity implements ChannelAgreementListener
{
    private static final String EXTRA_TICKET_ID = "ticketId";

    final Handler handler = new Handler();
    Context context;
    Context errorContext;
    EditText searchInput;
    Button addFriendButton;
    LoadingDialog loadingDialog;
    ProfileDialog profileDialog;
    ChatModel foundProfile;
    String searchedUserId;
    boolean searching;
    private String ticketId;
    private final SearchTaskRunner searchTaskRunner = new SearchTaskRunner();

    public static Intent createIntent(Context context, String ticketId)
    {
        return new Intent(context, AddFriendByUserIdActivity.class).putExtra(EXTRA_TICKET_ID, ticketId);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        errorContext = this;
        setContentView(R.layout.add_friend_by_userid);
        loadingDialog = new LoadingDialog(this);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.search_button).setOnClickListener(new SearchButtonClickListener(this));
        addFriendButton = (Button) findViewById(R.id.add_friend_button);
        ticketId = getIntent().getStringExtra(EXTRA_TICKET_ID);
        refresh();
        if (!StringUtils.isEmpty(ticketId))
        {
            startProfileLoadTask();
        }
        else
        {
            handler.postDelayed(new ShowKeyboardRunnable(this), 300L);
        }
    }

    @Override
    protected void onDestroy()
    {
        loadingDialog.hideLoading();
        if (profileDialog != null && profileDialog.isShowing())
        {
            profileDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode != RESULT_OK)
        {
            finish();
        }
    }

    final void search()
    {
        final String userId = searchInput.getText().toString().trim();
        if (searching || StringUtils.isEmpty(userId))
        {
            return;
        }
        searching = true;
        new AsyncTask<Void, Void, AgeVerificationStatus>() {
            @Override
            protected AgeVerificationStatus doInBackground(Void... params)
            {
                return AgeVerifier.getAgeVerificationStatus();
            }

            @Override
            protected void onPostExecute(AgeVerificationStatus status)
            {
                if (status == AgeVerificationStatus.NEED_VERIFICATION)
                {
                    searching = false;
                    new AlertDialog.Builder(AddFriendByUserIdActivity.this).setMessage(R.string.friends_age_check_required)
                            .setPositiveButton(android.R.string.ok, new AgeCheckClickListener(AddFriendByUserIdActivity.this))
                            .setNegativeButton(android.R.string.cancel, null).show();
                    return;
                }
                if (status == AgeVerificationStatus.UNDER18)
                {
                    searching = false;
                    new AlertDialog.Builder(AddFriendByUserIdActivity.this).setMessage(R.string.friends_age_search_not_allowed)
                            .setPositiveButton(android.R.string.ok, null).show();
                    return;
                }
                ProgressDialog progressDialog = ProgressDialog.show(AddFriendByUserIdActivity.this, null, getString(R.string.friends_searching));
                new FindFriendTask(AddFriendByUserIdActivity.this, userId, progressDialog).execute();
            }
        }.execute();
    }

    final void refresh()
    {
        findViewById(R.id.search_result).setVisibility(foundProfile != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.search_not_found).setVisibility(View.GONE);
    }

    final void showUserNotFound()
    {
        foundProfile = null;
        refresh();
        findViewById(R.id.search_not_found).setVisibility(View.VISIBLE);
    }

    final void updateProfileView(boolean isMyself, String mid)
    {
        addFriendButton.setVisibility(View.GONE);
        View buttons = findViewById(R.id.buttons_on_profile);
        buttons.setVisibility(isMyself ? View.GONE : View.VISIBLE);
        if (!isMyself)
        {
            findViewById(R.id.open_chat_button).setOnClickListener(new OpenChatClickListener(this, mid));
        }
        ((TextView) findViewById(R.id.search_result_message)).setText(isMyself ? R.string.friends_search_myself : R.string.friends_search_already_friend);
    }

    final void showResult(String mid)
    {
        loadingDialog.showLoading();
        AsyncTaskRunner.getInstance().execute(new AddContactTask(mid, (ContactType) null, new FriendRequestHandler(this, handler)));
    }

    final void showAlreadyAdded(String mid)
    {
        loadingDialog.hideLoading();
        updateProfileView(false, mid);
    }

    final void startProfileLoadTask()
    {
        loadingDialog.showLoading();
        searchTaskRunner.search(new SearchCallbackHandler(this), ticketId);
    }

    final void closeOnError()
    {
        finish();
    }

    @Override
    public void onAllowed(String mid)
    {
        showResult(mid);
    }

    @Override
    public void onCancelled()
    {
        loadingDialog.hideLoading();
    }

    static final class LoadingDialog
    {
        private final ProgressDialog dialog;

        LoadingDialog(Context context)
        {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }

        final void showLoading()
        {
            if (!dialog.isShowing())
            {
                dialog.show();
            }
        }

        final void hideLoading()
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }
}
