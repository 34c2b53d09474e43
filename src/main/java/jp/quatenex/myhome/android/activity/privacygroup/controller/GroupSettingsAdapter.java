/*
 * Feeds PrivacyGroupRow items to the settings list, one PrivacyGroupSettingsRowView per row. The
 * adapter itself only reads the public items list, and each getView call rebuilds a row from it.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupRow;
import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupSettingsActivity;
import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupSettingsRowView;

import unnamed.CollectionUtils;

public final class GroupSettingsAdapter extends BaseAdapter
{
    private PrivacyGroupSettingsActivity activity;

    public List                          items;

    public GroupSettingsAdapter(PrivacyGroupSettingsActivity activity)
    {
        this.activity = activity;
        items = new ArrayList();
    }

    @Override
    public final int getCount()
    {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Typed accessor used by getItem, getView and PrivacyGroupSettingsPresenter. It throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    public final PrivacyGroupRow getItem2(int position)
    {
        return (PrivacyGroupRow) items.get(position);
    }

    @Override
    public final Object getItem(int position)
    {
        return getItem2(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        PrivacyGroupSettingsRowView rowView;
        if (convertView == null)
        {
            rowView = new PrivacyGroupSettingsRowView(activity);
            // The callback is attached only when a view is created. A recycled view still carries
            // it from when it was first created.
            rowView.setRowEventCallback(activity.rowEventCallback);
        }
        else
        {
            rowView = (PrivacyGroupSettingsRowView) convertView;
        }
        // Every bind, for a new or recycled view, passes the position and the activity's
        // groupCount so the row redraws fully.
        rowView.bindItem(position, getItem2(position), activity.groupCount);
        return rowView;
    }
}
