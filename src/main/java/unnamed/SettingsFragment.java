package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineat.android.AppVersionHelper;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

/**
 * Top-level settings list. A broadcast with UPDATE_SETTINGS_ACTION or a sticker-count change
 * re-reads the sticker badge and the notification status text.
 */
public class SettingsFragment extends BaseSettingsFragment
{
    /**
     * Built from the class name, so the action string changes if this class is renamed or moved,
     * and only broadcasts with this exact string reach the receiver.
     */
    private static final String UPDATE_SETTINGS_ACTION = SettingsFragment.class.getName() + ".INTENT_ACTION_UPDATE_SETTINGS";
    private SettingButton statusButton;
    SettingButton stickerButton;
    private BroadcastReceiver settingsReceiver = new SettingsReceiver(this);
    private final StickerMessageListener badgeListener = new BadgeListener(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        View content = layoutInflater.inflate(2130903252, viewGroup, false);
        FragmentActivity activity = SettingsFragment.this.getActivity();
        Header headerView = (Header)content.findViewById(2131623956);
        headerView.setTitle(SettingsFragment.this.getString(2131166925));
        ViewGroup buttonGroup = (ViewGroup)content.findViewById(2131624752);
        // stickerButton and statusButton are only assigned inside this block; refreshButtons uses
        // both, and BadgeListener checks stickerButton for null.
        if(buttonGroup != null)
        {
            buttonGroup.addView(new SettingButton(activity, CellPosition.SINGLE, 2131166669, new ProfileClickListener(SettingsFragment.this, activity)));
            Intent stickerIntent;
            // With no activity the sticker button is built with a null intent.
            if(activity != null)
            {
                stickerIntent = (new Intent(activity, SettingsBaseFragmentActivity.class)).putExtra("extra_id", 9);
                stickerIntent.putExtra("fromSetting", true);
                stickerIntent.putExtra("shopType", ShopType.STICKER.getValue());
            }
            else
            {
                stickerIntent = null;
            }
            stickerButton = new SettingButton(activity, CellPosition.SINGLE, 2131167140, stickerIntent);
            buttonGroup.addView(stickerButton);
            // Its value text is filled in later by refreshButtons.
            statusButton = new SettingButton(activity, CellPosition.TOP, 2131167051, 15);
            buttonGroup.addView(statusButton);
            buttonGroup.addView(new SettingButton(activity, CellPosition.MIDDLE, 2131166978, 10));
            buttonGroup.addView(new SettingButton(activity, CellPosition.BOTTOM, 2131167023, 8));
            Intent helpIntent = HelpWebFragment.createHelpIntent(activity);
            buttonGroup.addView(new SettingButton(activity, CellPosition.TOP, 2131167031, helpIntent));
            String versionString = AppVersionHelper.getVersionName(activity);
            buttonGroup.addView(new SettingButton(activity, CellPosition.BOTTOM, 2131166926, 2).setSubText(versionString));
        }
        // Registered on every view creation and removed in o(); keep the pair balanced so
        // receivers and listeners don't pile up.
        BroadcastUtil.register(SettingsFragment.this.getActivity(), SettingsFragment.this.settingsReceiver, new IntentFilter(UPDATE_SETTINGS_ACTION));
        StickerMessageManager.getInstance().addListener(SettingsFragment.this.badgeListener);
        return content;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Syncs both buttons right away instead of waiting for the next broadcast or listener
        // callback.
        SettingsFragment.this.refreshButtons();
        SettingsFragment.this.badgeListener.onChanged();
        AppContext.getTracker().trackView("Manage_Settings");
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        BroadcastUtil.unregister(SettingsFragment.this.getActivity(), SettingsFragment.this.settingsReceiver);
        StickerMessageManager.getInstance().removeListener(SettingsFragment.this.badgeListener);
    }

    final void refreshButtons()
    {
        // Any positive sticker id count shows the new mark; zero hides it.
        boolean newUnread = StickerMessageManager.getInstance().getStickerIdCount() > 0;
        SettingsFragment.this.stickerButton.showNewMark(newUnread);
        NotificationPreferences.getInstance();
        // Status text reflects only the global all-notifications switch.
        SettingsFragment.this.statusButton.setValueTextRes(NotificationPreferences.isNotificationAllEnabled()? 2131166650: 2131166648);
    }
}
