package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

/**
 * Per-channel notification switches. Primary and secondary channel rows share
 * channelListContainer; the overall notification switch row sits alone in addButtonContainer.
 */
public final class ChannelSettingsFragment extends BaseSettingsFragment
{
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;
    LinearLayout channelListContainer;
    LinearLayout addButtonContainer;
    View loadingView;
    View contentView;
    List primaryItems = new ArrayList();
    List secondaryItems = new ArrayList();
    List excludedItems = null;
    ChannelNotificationSetting settings;
    final Handler handler = new Handler();
    ListResultCallback listener = new SettingsListCallback(this);
    ListResultCallback otherListener = new ListFetchCallback(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new ItemCheckedChangeListener(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        context = getActivity();
        activity = (SettingsBaseFragmentActivity)getActivity();
        rootView = layoutInflater.inflate(2130903540, viewGroup, false);
        Header headerView = (Header)rootView.findViewById(2131623956);
        headerView.setTitle(getString(2131167049));
        channelListContainer = (LinearLayout)rootView.findViewById(2131625935);
        addButtonContainer = (LinearLayout)rootView.findViewById(2131625936);
        loadingView = rootView.findViewById(2131625934);
        contentView = rootView.findViewById(2131626149);
        // Content stays GONE while the channel settings load; the result is delivered to listener.
        contentView.setVisibility(View.GONE);
        ((Button)rootView.findViewById(2131624865)).setOnClickListener(new ChannelSettingsClickListener(this));
        activity.progressHelper.show();
        ChannelManager.getInstance();
        ChannelManager.getAllChannelNotiSettings(listener);
        return rootView;
    }

    /**
     * Global all-notifications switch. While it is off, every channel switch is drawn unchecked
     * whatever the channel's own flag.
     */
    static boolean isNotificationEnabled()
    {
        NotificationPreferences.getInstance();
        return NotificationPreferences.isNotificationAllEnabled();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 10 with RESULT_OK (-1) is handled.
        if(requestCode == 10 && resultCode == -1)
        {
            // A non-empty resultChannelId removes that channel from the excluded and secondary
            // lists and redraws. Otherwise channelId carries updated flags.
            String channelId = data.getStringExtra("resultChannelId");
            if(StringUtils.isNotEmpty(channelId))
            {
                for(Contact excludedItem : (List<Contact>)excludedItems)
                {
                    if(excludedItem.getChannelId().equals(channelId))
                    {
                        // Break right after remove: continuing the for-each over a modified list
                        // would throw ConcurrentModificationException. Only the first match is
                        // removed.
                        excludedItems.remove(excludedItem);
                        break;
                    }
                }
                for(ChannelItem secondaryItem : (List<ChannelItem>)secondaryItems)
                {
                    if(secondaryItem.channelId.equals(channelId))
                    {
                        secondaryItems.remove(secondaryItem);
                        break;
                    }
                }

                refreshList();
                return;
            }
            String otherChannelId = data.getStringExtra("channelId");
            if(StringUtils.isNotEmpty(otherChannelId))
            {
                // Missing extras count as false.
                boolean messageReceivable = data.getBooleanExtra("messageReceivable", false);
                boolean notificationReceivable = data.getBooleanExtra("notificationReceivable", false);
                if(secondaryItems != null)
                {
                    Iterator iterator2 = secondaryItems.iterator();
                    ChannelItem item;
                    do
                    {
                        if(!iterator2.hasNext())
                            return;
                        item = (ChannelItem)iterator2.next();
                    } while(!otherChannelId.equals(item.channelId));
                    // Updated in place with no redraw, so the rows show it on the next
                    // refreshList. If no secondary item matches, nothing changes.
                    item.messageReceivable = messageReceivable;
                    item.notificationReceivable = notificationReceivable;
                }
            }
        }
    }

    final void refreshList()
    {
        // Clears the shared container once. refreshSecondaryList appends without clearing, so it
        // must run after this.
        channelListContainer.removeAllViews();
        int size = primaryItems.size();
        for(int pos = 0; pos < size; pos++)
        {
            ChannelItem item = (ChannelItem)primaryItems.get(pos);
            SettingButton button = new SettingButton(context, getButtonGroup(size, pos), item.name);
            button = button.setSwitchChecked(isNotificationEnabled()? item.notificationReceivable: false);
            // Primary rows are tagged with their plain index.
            button.setOnCheckedChangeListener(checkedListener, Integer.valueOf(pos));
            channelListContainer.addView(button, new LinearLayout.LayoutParams(-1, -2));
        }

        refreshSecondaryList();
        addButtonContainer.removeAllViews();
        // The single overall switch row is rebuilt on each refresh from
        // settings.notificationEnabled.
        SettingButton button = new SettingButton(context, CellPosition.SINGLE, getString(2131166949));
        button.setTopText(2131166965);
        button.setBottomText(2131166967);
        button.setSwitchChecked(settings.enabled);
        button.setOnSwitchChangeListener(new NotificationSwitchChangeListener(this, button));
        addButtonContainer.addView(button, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Cell shape from position. Example: count 3 gives TOP, MIDDLE, BOTTOM; count 1 gives SINGLE;
     * count 0 is never asked because the loops don't run.
     */
    private static CellPosition getButtonGroup(int count, int index)
    {
        CellPosition result = CellPosition.SINGLE;
        if(count > 1)
        {
            if(index == 0)
                result = CellPosition.TOP;
            else
            if(index == count - 1)
                result = CellPosition.BOTTOM;
            else
                result = CellPosition.MIDDLE;
        }
        return result;
    }

    private void refreshSecondaryList()
    {
        int size = secondaryItems.size();
        for(int pos = 0; pos < size; pos++)
        {
            ChannelItem item = (ChannelItem)secondaryItems.get(pos);
            SettingButton button = new SettingButton(context, getButtonGroup(size, pos), item.name);
            // With a single row only the top text is set, because the bottom text sits in the else
            // branch.
            if(pos == 0)
                button.setTopText(2131166952);
            else
            if(pos == size - 1)
                button.setBottomText(2131166957);
            String channelId = item.channelId;
            boolean isExcluded = false;
            // A channel is excluded when any excluded contact has the same channel id.
            Iterator iterator = excludedItems.iterator();
            Contact excludedItem;
            do
            {
                if(!iterator.hasNext())
                    break;
                excludedItem = (Contact)iterator.next();
                if(!excludedItem.getChannelId().equals(channelId))
                    continue;
                isExcluded = true;
                break;
            } while(true);

            // Excluded rows get a click listener and no switch; all others get a switch.
            if(isExcluded)
            {
                button.setOnClickListener(itemClickListener, Integer.valueOf(pos));
                channelListContainer.addView(button, new LinearLayout.LayoutParams(-1, -2));
            } else
            {
                button.setSwitchChecked(isNotificationEnabled()? item.notificationReceivable: false);
                // Secondary switch rows are tagged pos + 0x2710 (10000). With fewer than 10000
                // primary rows, these tags never overlap the primary rows' plain indexes.
                button.setOnCheckedChangeListener(checkedListener, Integer.valueOf(pos + 0x2710));
                channelListContainer.addView(button, new LinearLayout.LayoutParams(-1, -2));
            }
        }
    }
}
