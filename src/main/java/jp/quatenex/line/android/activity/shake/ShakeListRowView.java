package jp.quatenex.line.android.activity.shake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

import unnamed.BuddyInfo;
import unnamed.RemoteContact;
import unnamed.ContactRelation;

/**
 * One row of the Shake it result list: a section title, a found contact, or the loading / not-found row.
 */
final class ShakeListRowView extends LinearLayout
{
    private final TextView titleView;
    private final View contactView;
    private final TextView nameView;
    private final TextView statusView;
    private final CheckBox checkBox;
    private final View loadingView;
    private final View notFoundView;

    ShakeListRowView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shake_list_row, this, true);
        titleView = (TextView) findViewById(R.id.shake_row_title);
        contactView = findViewById(R.id.shake_row_contact);
        nameView = (TextView) findViewById(R.id.shake_row_name);
        statusView = (TextView) findViewById(R.id.shake_row_status);
        checkBox = (CheckBox) findViewById(R.id.shake_row_check);
        loadingView = findViewById(R.id.shake_row_loading);
        notFoundView = findViewById(R.id.shake_row_not_found);
    }

    private void showOnly(View view)
    {
        titleView.setVisibility(view == titleView ? View.VISIBLE : View.GONE);
        contactView.setVisibility(view == contactView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        notFoundView.setVisibility(view == notFoundView ? View.VISIBLE : View.GONE);
    }

    /** A friend already, or confirmed by the other side (added): no check box. */
    final void bindContact(RemoteContact contact, BuddyInfo buddyInfo, boolean editMode, boolean added, boolean checked)
    {
        showOnly(contactView);
        nameView.setText(buddyInfo != null && buddyInfo.displayName != null ? buddyInfo.displayName : contact.displayName);
        boolean friend = contact.relation == ContactRelation.BOTH;
        statusView.setVisibility(friend || added ? View.VISIBLE : View.GONE);
        checkBox.setVisibility(friend || added ? View.GONE : View.VISIBLE);
        checkBox.setChecked(checked);
        checkBox.setEnabled(!editMode);
    }

    final void showUserCount(int count)
    {
        showOnly(titleView);
        titleView.setText(getContext().getString(R.string.friends_shake_users, count));
    }

    final void showBuddyCount(int count)
    {
        showOnly(titleView);
        titleView.setText(getContext().getString(R.string.friends_shake_buddies, count));
    }

    final void showLoading()
    {
        showOnly(loadingView);
    }

    final void showNotFound()
    {
        showOnly(notFoundView);
    }
}
