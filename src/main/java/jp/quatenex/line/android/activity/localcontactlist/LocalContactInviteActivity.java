package jp.quatenex.line.android.activity.localcontactlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.IdentifierType;

public class LocalContactInviteActivity extends CommonBaseActivity
{
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_CALLBACK_ID = "callbackId";
    static final String EXTRA_MODE = "mode";
    public static final String EXTRA_SELECTED = "selected";

    Context context;
    private final InviteHandler handler = new InviteHandler(this);
    private LocalContactAdapter adapter;
    private IdentifierType mode;
    private int limit;
    private final ArrayList selected = new ArrayList();

    public static Intent createIntent(int limit, String callbackId)
    {
        return new Intent(ApplicationHolder.getApplication(), LocalContactInviteActivity.class)
                .putExtra(EXTRA_LIMIT, limit).putExtra(EXTRA_CALLBACK_ID, callbackId);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.local_contact_invite);
        limit = getIntent().getIntExtra(EXTRA_LIMIT, 0);
        mode = getIntent().getBooleanExtra(EXTRA_MODE, false) ? IdentifierType.EMAIL : IdentifierType.PHONE;
        adapter = new LocalContactAdapter(this, mode, selected);
        ListView listView = (ListView) findViewById(R.id.local_contact_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mode == IdentifierType.EMAIL)
                {
                    new InviteTask(LocalContactInviteActivity.this, ((LocalContactInviteByMailRowView) view).getAddress()).execute();
                }
                else if (adapter.toggleSelection(position) && limit > 0 && selected.size() > limit)
                {
                    adapter.toggleSelection(position);
                }
                else
                {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        final ContactSearchListener searchListener = new ContactSearchListener(this);
        ((EditText) findViewById(R.id.local_contact_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                searchListener.onTextResult(s.toString());
            }
        });
        View sendButton = findViewById(R.id.local_contact_send);
        sendButton.setVisibility(mode == IdentifierType.PHONE ? View.VISIBLE : View.GONE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sendSms();
            }
        });
        applySearchText("", true);
    }

    final void applySearchText(String text, boolean force)
    {
        adapter.applyFilter(text, new FilterCompleteListener(this));
    }

    final void sendSms()
    {
        List contacts = adapter.getSelectedContacts();
        if (contacts.isEmpty())
        {
            return;
        }
        List numbers = new ArrayList();
        for (Object contact : contacts)
        {
            numbers.add(((LocalContact) contact).getData());
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
        intent.putExtra("sms_body", getString(R.string.friends_invite_sms_text));
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CALLBACK_ID, getIntent().getStringExtra(EXTRA_CALLBACK_ID))
                .putParcelableArrayListExtra(EXTRA_SELECTED, new ArrayList(contacts)));
        try
        {
            startActivity(intent);
            handler.sendEmptyMessage(1);
        } catch (android.content.ActivityNotFoundException e)
        {
            handler.obtainMessage(2, e).sendToTarget();
        }
    }
}
