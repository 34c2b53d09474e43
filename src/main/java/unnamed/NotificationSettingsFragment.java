/*
 * Builds the notification settings screen as a column of SettingButton rows and keeps them in step
 * with NotificationPreferences. onCreateView creates the rows and wires each one to a listener
 * class that writes app settings. onResume calls refreshSettings, which rereads preferences and,
 * while notifications are off, hides every row but the master switch and detailButton. The
 * listeners reach back into package-private fields and the update methods here, so rootView and
 * the buttons must exist before any of them runs. Label arrays for popup types and mute choices
 * are built on first use and cached.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.linecorp.lineat.android.R;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.setting.SoundPicker;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

public final class NotificationSettingsFragment extends BaseSettingsFragment
{
	Context context;
	SettingsBaseFragmentActivity activity;
	/**
	 * Created with the fragment, so callbacks posted to it run on the thread that constructed the
	 * fragment.
	 */
	final Handler handler = new Handler();
	
	View rootView;
	SettingButton notificationButton;
	SettingButton muteButton;
	private SettingButton detailButton;
	private SettingButton soundButton;
	SettingButton toneButton;
	private SettingButton vibrateButton;
	SettingButton popupActiveButton;
	SettingButton popupSleepButton;

	/**
	 * Filled on the first call to getPopupTypeNames; its order must match the popup type codes,
	 * which index it directly.
	 */
	String[] popupTypeNames = null;
	
	private View.OnClickListener muteClickListener = new MuteClickListener(this);
	private View.OnClickListener toneClickListener = new ToneClickListener(this);
	
	/**
	 * Filled on first use by getShortMuteItems and getFullMuteItems; volatile, so an array written
	 * by one thread is seen by other threads.
	 */
	private volatile String[] shortMuteItems;
	private volatile String[] fullMuteItems;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		activity = (SettingsBaseFragmentActivity) getActivity();
		rootView = inflater.inflate(R.layout.setting_notification, container, false);
		final Header header = (Header) rootView.findViewById(R.id.header);
		header.setTitle(getString(R.string.settings_notifications_title));
		// Without the body container no rows are built, and the button fields stay null.
		final ViewGroup content = (ViewGroup) rootView.findViewById(R.id.setting_notification_body);
		if (content != null)
		{
			NotificationPreferences.getInstance();
			notificationButton = new SettingButton(context, CellPosition.TOP, R.string.settings_notifications_title)
				.setOnCheckedChangeListener(new MasterSwitchChangeListener(this));
			content.addView(notificationButton);
			final boolean sound = NotificationPreferences.isSoundEnabled();
			// With sound on, the mute row sits mid-group above the tone row; with sound off, it
			// closes the group and says sound is off.
			muteButton = new SettingButton(context, (sound ? CellPosition.MIDDLE : CellPosition.BOTTOM), R.string.settings_notifications_mute_title,
				muteClickListener);
			if (!sound)
			{
				muteButton.setDescription(R.string.settings_notifications_sound_turned_off);
			}
			content.addView(muteButton);
			toneButton = new SettingButton(context, CellPosition.BOTTOM, R.string.settings_notifications_new_message_tone_title,
				toneClickListener);
			content.addView(toneButton);
			toneButton.setDescription(R.string.settings_notifications_sound_turned_off);
			// Needs muteButton already assigned, since it sets that row's summary.
			updateMuteSummary();
			detailButton = new SettingButton(context, CellPosition.TOP, R.string.settings_notifications_popup_center_title, 14);
			content.addView(detailButton);
			// The show-detail row is not kept in a field, so refreshSettings reaches it only
			// through the child loop.
			content.addView(new SettingButton(context, CellPosition.SINGLE, R.string.settings_notifications_show_detail_text).setOnCheckedChangeListener(
					new DetailSwitchChangeListener(this)).setDescription(R.string.settings_notifications_show_detail_text_desc).setChecked(
						NotificationPreferences.isShowDetailEnabled()));
			popupActiveButton = new SettingButton(context, CellPosition.TOP, R.string.settings_notifications_popup_center_active_title, new PopupActiveClickListener(this)).setSubtitle(R.string.settings_notifications_popup_center_active_desc);
			// Both popup rows get their summaries from the stored popup types before being added.
			updatePopupActiveSummary();
			content.addView(popupActiveButton);
			popupSleepButton = new SettingButton(context, CellPosition.BOTTOM, R.string.settings_notifications_popup_center_sleep_title, new PopupSleepClickListener(this)).setDescription(R.string.settings_notifications_popup_center_sleep_desc);
			updatePopupSleepSummary();
			content.addView(popupSleepButton);
			soundButton = new SettingButton(context, CellPosition.TOP, R.string.settings_notifications_new_message_sound_title).setOnCheckedChangeListener(
				new SoundSwitchChangeListener(this)).setChecked(sound);
			content.addView(soundButton);
			vibrateButton = new SettingButton(context, CellPosition.MIDDLE, R.string.vibrate).setOnCheckedChangeListener(new VibrateSwitchChangeListener(this)).setChecked(
				NotificationPreferences.isVibrateEnabled());
			content.addView(vibrateButton);
			content.addView(new SettingButton(context, CellPosition.BOTTOM, R.string.led).setOnCheckedChangeListener(new LedSwitchChangeListener(this)).setDescription(
				R.string.settings_notifications_led_desc).setChecked(NotificationPreferences.isLedEnabled()));
		}
		return rootView;
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Dismisses the shared sound picker so it does not stay open over the paused screen.
		SoundPicker.getInstance(context).dismiss();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Settings may have changed while the screen was paused, so the rows are reread on every
		// resume.
		refreshSettings();
		AccountSession.getTracker().trackScreen("Manage_Settings_Notifications");
	}

	final void refreshSettings()
	{
		// Returns without changes when the body container is absent, matching onCreateView.
		final ViewGroup content = (ViewGroup) rootView.findViewById(R.id.setting_notification_body);
		if (content != null)
		{
			NotificationPreferences.getInstance();
			toneButton.setSummary(SoundPicker.getInstance(context).getTitle(NotificationPreferences.getSoundUri()));
			final boolean master = NotificationPreferences.isNotificationAllEnabled();
			notificationButton.setChecked(master);
			// When notifications are off, the master row is the only visible row of its group, so
			// it becomes a SINGLE cell.
			notificationButton.setType((master ? CellPosition.TOP : CellPosition.SINGLE));
			detailButton.setType((master ? CellPosition.TOP : CellPosition.SINGLE));
			// Every child is shown when notifications are on; otherwise each child except the
			// master and detail rows is hidden.
			for (int count = content.getChildCount(), i = 0; i < count; i++)
			{
				final View view = content.getChildAt(i);
				if (view == null)
				{
					continue;
				}
				if (NotificationPreferences.isNotificationAllEnabled())
				{
					view.setVisibility(View.VISIBLE);
				}
				else if (view.equals(notificationButton) || view.equals(detailButton))
				{
					continue;
				}
				else
				{
					view.setVisibility(View.GONE);
				}
			}
			if (master)
			{
				updatePopupActiveSummary();
				updatePopupSleepSummary();
				// The tone row is shown only with sound on, overriding the blanket VISIBLE above.
				toneButton.setVisibility(NotificationPreferences.isSoundEnabled() ? View.VISIBLE : View.GONE);
				soundButton.setChecked(NotificationPreferences.isSoundEnabled());
				vibrateButton.setChecked(NotificationPreferences.isVibrateEnabled());
			}
		}
	}

	final void updateMuteSummary()
	{
		final long mutedUntil = NotificationPreferences.getMutedUntil();
		// Zero or a negative value means no mute, which clears the summary.
		if (mutedUntil <= 0L)
		{
			muteButton.setSummary(null);
		}
		else
		{
			final Date then = new Date(mutedUntil);
			// Formats the end time in 24-hour form without a leading zero, e.g. 8:00 or 14:05; the
			// date part is not shown.
			final SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
			final String thenStr = formatter.format(then);
			final String muteStr = getString(R.string.settings_notifications_mute_message, new Object[] { thenStr });
			muteButton.setSummary(muteStr);
		}
	}

	final String[] getPopupTypeNames()
	{
		if (popupTypeNames == null)
		{
			popupTypeNames = new String[] { getString(R.string.settings_notifications_popup_center_type_banner), getString(R.string.settings_notifications_popup_center_type_dialog), getString(R.string.settings_notifications_popup_center_type_none) };
		}
		return popupTypeNames;
	}
	
	private void updatePopupActiveSummary()
	{
		final int activeType = NotificationPreferences.getActivePopupType().getCode();
		// The popup type code is used as an index into the three names, so it must be 0, 1 or 2.
		popupActiveButton.setSummary(getPopupTypeNames()[activeType]);
	}
	
	private void updatePopupSleepSummary()
	{
		final int activeType = NotificationPreferences.getSleepPopupType().getCode();
		popupSleepButton.setSummary(getPopupTypeNames()[activeType]);
	}
	
	final boolean showPopupTypeDialog(boolean active)
	{
		// The current code becomes both the checked entry and the value the listener compares
		// against, so picking it again saves nothing.
		final int selection;
		if (active)
		{
			NotificationPreferences.getInstance();
			selection = NotificationPreferences.getActivePopupType().getCode();
		}
		else
		{
			NotificationPreferences.getInstance();
			selection = NotificationPreferences.getSleepPopupType().getCode();
			
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setSingleChoiceItems(getPopupTypeNames(), selection, null);
		dialog.setAdapter(new ArrayAdapter<String>(context, R.layout.select_dialog_item, getPopupTypeNames()), new PopupTypeDialogListener(this, selection, active));
		dialog.show();
		return true;
	}
	
	/**
	 * The activity passed on the first call supplies the strings cached for all later calls.
	 */
	final String[] getShortMuteItems(Activity activity)
	{
		if (shortMuteItems == null)
		{
			shortMuteItems = new String[] { activity.getString(R.string.settings_notifications_mute_for_one_hour), activity.getString(R.string.settings_notifications_mute_until_morning) };
		}
		return shortMuteItems;
	}

	final String[] getFullMuteItems(Activity activity)
	{
		if (fullMuteItems == null)
		{
			// Index 0 is unmute, which MuteExtendedDurationListener handles by storing 0; the
			// other two entries match the short list.
			fullMuteItems = new String[] { activity.getString(R.string.settings_notifications_unmute), activity.getString(R.string.settings_notifications_mute_for_one_hour), activity.getString(R.string.settings_notifications_mute_until_morning) };
		}
		return fullMuteItems;
	}
}
