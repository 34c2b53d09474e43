/*
 * Opens a settings screen on click. It first reports the tapped menu entry, chosen by menuId, to
 * one of two analytics sinks: four ids go to the tracker and seven to StatsUtil. It then starts
 * activityClass with extraId attached. All fields are final, so one instance always logs the same
 * event and opens the same screen with the same extra.
 */
package jp.quatenex.line.android.customview.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.R;
import unnamed.AppContext;
import unnamed.TapAnalyticsEvent;
import unnamed.EventName;
import unnamed.StatsUtil;

final class SettingsMenuClickListener implements View.OnClickListener {
    /**
     * Resource id of the tapped menu entry; it is used only to pick the event and is not passed to
     * the started activity.
     */
    final int menuId;
    final Context context;
    final Class activityClass;
    /**
     * Passed to the started activity as an int extra under the key extra_id, so the receiver reads
     * it back with getIntExtra.
     */
    final int extraId;

    SettingsMenuClickListener(int menuId, Context context, Class activityClass, int extraId) {
        this.menuId = menuId;
        this.context = context;
        this.activityClass = activityClass;
        this.extraId = extraId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids without a case log nothing but still start the activity. Some ids go to the tracker
        // as TapAnalyticsEvent, others go to StatsUtil as EventName, so check which set an event
        // belongs to.
        switch (this.menuId) {
            case R.id.from_device /* 2131166926 */:
                AppContext.getTracker().track(TapAnalyticsEvent.SETTINGS_TAP_SELECTMENU_ABOUTLINE);
                break;
            case R.id.albumName /* 2131166952 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_AUTHORIZED_APPS_IN_ACCOUNT_SETTINGS).send();
                break;
            case R.id.category_id /* 2131166974 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_BLOCKED_USERS_IN_FRIEND_SETTINGS).send();
                break;
            case R.id.chat_history /* 2131166978 */:
                AppContext.getTracker().track(TapAnalyticsEvent.SETTINGS_TAP_SELECTMENU_CHATS);
                break;
            case R.id.date_taken /* 2131167021 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_DEVICES_IN_ACCOUNT_SETTINGS).send();
                break;
            case R.id.friend_name /* 2131167023 */:
                AppContext.getTracker().track(TapAnalyticsEvent.SETTINGS_TAP_SELECTMENU_FRIENDS);
                break;
            case R.id.join_peoples_cnt /* 2131167046 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CALL_SETTING_CLICK).send();
                break;
            case R.id.membership_folder_thumb_sub3 /* 2131167051 */:
                AppContext.getTracker().track(TapAnalyticsEvent.SETTINGS_TAP_SELECTMENU_NOTIFICATIONS);
                break;
            case R.id.maximizeIcon /* 2131167118 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_WALLPAPER_IN_CHAT_ROOM_SETTINGS).send();
                break;
            case R.id.my_status_contents_history /* 2131167145 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_GIFT_BOX_IN_STICKER_SETTINGS).send();
                break;
            case R.id.notification_message_txt_layout /* 2131167146 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_PURCHASE_HISTORY_IN_STICKER_SETTINGS).send();
                break;
        }
        // A new explicit Intent is built on each click, so nothing carries over between clicks; an
        // activityClass that is not declared as an activity fails here with
        // ActivityNotFoundException after the event is already logged.
        this.context.startActivity(new Intent(this.context, this.activityClass).putExtra("extra_id", this.extraId));
    }
}
