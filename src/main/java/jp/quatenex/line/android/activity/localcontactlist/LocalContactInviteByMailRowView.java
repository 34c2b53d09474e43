package jp.quatenex.line.android.activity.localcontactlist;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

public class LocalContactInviteByMailRowView extends LinearLayout implements ResultCallback
{
    private final TextView nameView;
    private final TextView addressView;
    private final TextView registeredView;
    private String address;

    public LocalContactInviteByMailRowView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.local_contact_invite_row, this, true);
        nameView = (TextView) findViewById(R.id.local_contact_name);
        addressView = (TextView) findViewById(R.id.local_contact_data);
        registeredView = (TextView) findViewById(R.id.local_contact_registered);
        findViewById(R.id.local_contact_check).setVisibility(View.GONE);
    }

    final void bind(Cursor cursor, RegisteredContactChecker checker)
    {
        address = cursor.getString(cursor.getColumnIndex(Email.DATA));
        nameView.setText(cursor.getString(cursor.getColumnIndex(Email.DISPLAY_NAME)));
        addressView.setText(address);
        registeredView.setVisibility(View.GONE);
        checker.lookup(address, this);
    }

    final String getAddress()
    {
        return address;
    }

    @Override
    public void onResult(String target, boolean found)
    {
        if (target.equals(address))
        {
            registeredView.setVisibility(found ? View.VISIBLE : View.GONE);
        }
    }
}
