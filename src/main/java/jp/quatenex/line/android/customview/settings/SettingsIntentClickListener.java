/*
 * Starts a prepared Intent on click, first logging an analytics event for three specific menu ids:
 * the tracker receives one event and StatsUtil's builder the other two.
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

final class SettingsIntentClickListener implements View.OnClickListener {
    final int menuId;
    final Context context;
    final Intent intent;

    SettingsIntentClickListener(int menuId, Context context, Intent intent) {
        this.menuId = menuId;
        this.context = context;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids outside these cases send no event; logging runs first, so the event is already sent
        // if startActivity below throws.
        switch (this.menuId) {
            case R.id.microPhoneMaskIcon /* 2131167140 */:
                AppContext.getTracker().track(TapAnalyticsEvent.SETTINGS_TAP_SELECTMENU_STICKERS);
                break;
            case R.id.member_list_conent_layout /* 2131167141 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_STICKER_OPTIONS_IN_STICKER_SETTINGS).send();
                break;
            case R.id.my_timeline_group_view /* 2131167144 */:
                StatsUtil.newBuilder(EventName.SETTINGS_CLICK_MY_STICKERS_IN_STICKER_SETTINGS).send();
                break;
        }
        // The same Intent instance is started on every click, so changes made to it elsewhere
        // carry into later clicks.
        this.context.startActivity(this.intent);
    }
}
