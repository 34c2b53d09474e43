/*
 * Shows one linked channel's details and its two receive settings, read from the launching intent
 * that createIntent builds. If the intent lacks a channel id or contact, the activity is finished.
 * Stored settings are fetched only when the intent did not carry them, and LoadSettingCallback
 * then refreshes the checkboxes. Row clicks toggle the checkboxes and call saveSettings. Its
 * SaveSettingCallback either commits the new states into the two receivable fields or rolls the
 * checkboxes back to them. On back, the current states go into the activity result for
 * App2AppListFragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.setting.SettingItem;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;

public final class App2AppDetailFragment extends BaseSettingsFragment
{
    Contact channelInfo;
    CheckBox messageCheckBox;
    CheckBox notificationCheckBox;
    /**
     * These hold the last confirmed states, from the intent, the server load or a successful save.
     * The checkboxes hold the pending states and are reset to these fields after a failed save.
     */
    boolean isMessageReceivable;
    boolean isNotificationReceivable;
    /**
     * True when the receivable flags came in the intent or were loaded; when it is false at
     * startup, a server fetch runs.
     */
    boolean hasExistingSettings;
    /**
     * Set by saveSettings and cleared by SaveSettingCallback, so a call made while a save is
     * pending returns at once.
     */
    boolean isSaving;
    private String channelId;
    private Header header;
    private ImageView iconView;
    private TextView nameView;
    private TextView summaryView;
    private TextView developerView;
    private TextView urlView;
    private View featuresContainer;
    private TextView featuresView;
    private View settingsRow;
    private CommonImageManager imageLoader;
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;
    private View.OnClickListener settingsClickListener;

    public App2AppDetailFragment()
    {
        channelInfo = null;
        isSaving = false;
        settingsClickListener = new UnlinkClickListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        context = getActivity();
        activity = (SettingsBaseFragmentActivity)getActivity();
        rootView = layoutinflater.inflate(2130903522, viewgroup, false);
        imageLoader = new CommonImageManager(context, "Settings-App2AppDetail-image");
        header = (Header)rootView.findViewById(2131623956);
        header.setTitle(" ");
        iconView = (ImageView)rootView.findViewById(2131625894);
        nameView = (TextView)rootView.findViewById(2131625895);
        summaryView = (TextView)rootView.findViewById(2131625896);
        developerView = (TextView)rootView.findViewById(2131625897);
        urlView = (TextView)rootView.findViewById(2131625898);
        featuresContainer = rootView.findViewById(2131625902);
        featuresView = (TextView)rootView.findViewById(2131625903);
        settingsRow = rootView.findViewById(2131625904);
        // The settings row opens the unlink confirmation through UnlinkClickListener.
        settingsRow.setOnClickListener(settingsClickListener);
        Intent intent = getActivity().getIntent();
        channelId = intent.getStringExtra("channelId");
        isMessageReceivable = intent.getBooleanExtra("messageReceivable", false);
        isNotificationReceivable = intent.getBooleanExtra("notificationReceivable", false);
        hasExistingSettings = intent.getBooleanExtra("exist_setting_info", false);
        channelInfo = (Contact)intent.getSerializableExtra("channelInfo");
        // An empty channel id or a missing contact finishes the activity. Control still falls
        // through to refreshCheckBoxes, which sets up rows only when channelInfo is present.
        if (!StringUtils.isNotEmpty(channelId) || channelInfo == null)
        {
            activity.finish();
        } else
        {
            if (channelInfo != null)
            {
                Contact info = channelInfo;
                header.setTitle(info.getName());
                DecoratedDrawableFactory decoratedimagefactory = new DecoratedDrawableFactory(info.getIconUrl(), CommonImageManager.DEFAULT_SIZE, IconType.APP2APP_ICON_DETAIL);
                imageLoader.displayImage(iconView, decoratedimagefactory, null);
                nameView.setText(StringUtils.isNotEmpty(info.getName()) ? info.getName() : "");
                if (StringUtils.isNotEmpty(info.getDescription()))
                {
                    summaryView.setText(info.getDescription());
                } else
                {
                    summaryView.setText("");
                    summaryView.setVisibility(View.GONE);
                }
                List features = info.getFeatures();
                // A null or empty list hides the whole feature block.
                if (features == null || features.size() == 0)
                {
                    featuresContainer.setVisibility(View.GONE);
                } else
                {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < features.size(); i++)
                    {
                        if (i != 0)
                        {
                            builder.append("\n");
                        }
                        builder.append("\u30fb").append((String)features.get(i));
                    }

                    featuresView.setText(builder.toString());
                    featuresContainer.setVisibility(View.VISIBLE);
                }
                // developerView gets the contact's date formatted by SettingItem.formatDate.
                developerView.setText(SettingItem.formatDate(info.getDate()));
                if (StringUtils.isNotEmpty(info.getUrl()))
                {
                    urlView.setText(info.getUrl());
                    urlView.setVisibility(View.VISIBLE);
                } else
                {
                    urlView.setVisibility(View.GONE);
                }
            }
            // Progress is shown here and hidden by LoadSettingCallback, on both the list path and
            // the error path.
            if (!hasExistingSettings)
            {
                activity.progress.show();
                ChannelManager.getInstance();
                ChannelManager.getChannelNotiSettings(channelId, new LoadSettingCallback(this));
            }
        }
        refreshCheckBoxes();
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        imageLoader.resume();
        imageLoader.destroy();
    }

    /**
     * Binds the message and notification rows to the receivable fields, and runs again after
     * LoadSettingCallback loads stored values. It does nothing without a contact or a permission
     * list, which leaves both checkbox fields null; isBackEnabled then sets no result. The message
     * row is visible only with the MESSAGE permission.
     */
    final void refreshCheckBoxes()
    {
        int visibility = View.VISIBLE;
        if (channelInfo != null)
        {
            List permissions = channelInfo.getPermissions();
            if (permissions != null)
            {
                boolean hasMessage = permissions.contains(ChannelPermission.MESSAGE);
                boolean hasNotification = permissions.contains(ChannelPermission.MESSAGE_NOTIFICATION);
                View messageRow = rootView.findViewById(2131625900);
                View notificationRow = rootView.findViewById(2131625901);
                messageCheckBox = (CheckBox)messageRow.findViewById(android.R.id.checkbox);
                notificationCheckBox = (CheckBox)notificationRow.findViewById(android.R.id.checkbox);
                messageCheckBox.setChecked(isMessageReceivable);
                CheckBox checkbox = notificationCheckBox;
                NotificationPreferences.getInstance();
                // With all notifications off globally, the box shows unchecked whatever the stored
                // value is.
                checkbox.setChecked(NotificationPreferences.isNotificationAllEnabled() ? isNotificationReceivable : false);
                // The notification row takes input only while messages are receivable.
                notificationRow.setEnabled(isMessageReceivable);
                // The boxes themselves ignore touches; the row listeners flip them, so the offline
                // check and the save run on every toggle.
                messageCheckBox.setClickable(false);
                notificationCheckBox.setClickable(false);
                messageRow.setOnClickListener(new MessageCheckClickListener(this));
                notificationRow.setOnClickListener(new NotificationCheckClickListener(this));
                messageRow.setVisibility(hasMessage ? View.VISIBLE: View.GONE);
                // The notification row is visible only with MESSAGE_NOTIFICATION and global
                // notifications on. Example: the permission is present but global notifications
                // are off, which gives GONE; an absent permission gives GONE regardless.
                if (hasNotification)
                {
                    NotificationPreferences.getInstance();
                    if (!NotificationPreferences.isNotificationAllEnabled())
                    {
                        visibility = View.GONE;
                    }
                } else
                {
                    visibility = View.GONE;
                }
                notificationRow.setVisibility(visibility);
            }
        }
    }

    /**
     * Sends the checkbox states, not the receivable fields, as a one-item ChannelItem list. The
     * fields change only once SaveSettingCallback reports success. The method returns at once
     * while a save is pending.
     */
    public final void saveSettings()
    {
        if (isSaving)
        {
            return;
        } else
        {
            isSaving = true;
            ChannelItem channelitem = new ChannelItem();
            channelitem.channelId = channelInfo.getChannelId();
            channelitem.channelName = channelInfo.getName();
            channelitem.messageReceivable = messageCheckBox.isChecked();
            channelitem.notificationReceivable = notificationCheckBox.isChecked();
            ArrayList arraylist = new ArrayList();
            arraylist.add(channelitem);
            activity.progress.show();
            ChannelManager.getInstance();
            ChannelManager.updateChannelNotiSettings(arraylist, new SaveSettingCallback(this));
            return;
        }
    }

    /**
     * A result is set only after refreshCheckBoxes has created both boxes. It carries the current
     * box states and exist_setting_info, which App2AppListFragment.onActivityResult uses to update
     * or add its ChannelItem. Result code -1 is Activity.RESULT_OK.
     */
    @Override
    public final boolean isBackEnabled()
    {
        if (messageCheckBox != null && notificationCheckBox != null)
        {
            Intent intent = new Intent();
            intent.putExtra("channelId", channelId);
            intent.putExtra("exist_setting_info", hasExistingSettings);
            intent.putExtra("messageReceivable", messageCheckBox.isChecked());
            intent.putExtra("notificationReceivable", notificationCheckBox.isChecked());
            activity.setResult(-1, intent);
        }
        return super.isBackEnabled();
    }

    /**
     * Returns null for a null context. The two receivable flags are put only when flag is true;
     * otherwise onCreateView reads them as false and, since exist_setting_info is also false,
     * fetches them from the server.
     */
    public static Intent createIntent(Context context1, String s, Contact contact, boolean flag, boolean flag1, boolean flag2)
    {
        if (context1 == null)
        {
            return null;
        }
        Intent intent = (new Intent(context1, SettingsBaseFragmentActivity.class)).putExtra("extra_id", 5);
        intent.putExtra("channelId", s);
        intent.putExtra("channelInfo", contact);
        intent.putExtra("exist_setting_info", flag);
        if (flag)
        {
            intent.putExtra("messageReceivable", flag1);
            intent.putExtra("notificationReceivable", flag2);
        }
        return intent;
    }
}
