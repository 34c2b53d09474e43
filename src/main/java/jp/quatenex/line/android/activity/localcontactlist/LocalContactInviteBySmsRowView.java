package jp.quatenex.line.android.activity.localcontactlist;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

public class LocalContactInviteBySmsRowView extends LinearLayout implements ResultCallback
{
    private final TextView nameView;
    private final TextView numberView;
    private final TextView registeredView;
    private final CheckBox checkBox;
    private String number;

    public LocalContactInviteBySmsRowView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.local_contact_invite_row, this, true);
        nameView = (TextView) findViewById(R.id.local_contact_name);
        numberView = (TextView) findViewById(R.id.local_contact_data);
        registeredView = (TextView) findViewById(R.id.local_contact_registered);
        checkBox = (CheckBox) findViewById(R.id.local_contact_check);
    }

    final void bind(Cursor cursor, boolean selected, RegisteredContactChecker checker)
    {
        number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
        nameView.setText(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
        numberView.setText(number);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(selected);
        registeredView.setVisibility(View.GONE);
        checker.lookup(number, this);
    }

    @Override
    public void onResult(String target, boolean found)
    {
        if (target.equals(number))
        {
            registeredView.setVisibility(found ? View.VISIBLE : View.GONE);
        }
    }
}
