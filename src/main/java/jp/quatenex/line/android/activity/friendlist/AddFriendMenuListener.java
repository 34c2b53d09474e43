/*
 * Routes a choice from the friend list's add-friend menu to the matching screen. Each handled case
 * logs its events first, then builds an Intent from the owning activity's context and starts it. A
 * null choice or an unhandled type does nothing.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Intent;
import android.content.pm.PackageManager;

import jp.quatenex.line.android.activity.addfriend.AddFriendByUserIdActivity;
import jp.quatenex.line.android.activity.qrcode.MyQRCodeActivity;
import jp.quatenex.line.android.activity.qrcode.QRCodeCaptureActivity2;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.shake.ShakeActivity;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.EventName;
import unnamed.StatsUtil;

final class AddFriendMenuListener implements OnMenuItemSelectedListener {

    /**
     * Owning activity; its context field is used both to build each Intent and to start it.
     */
    final FriendListActivity activity;

    AddFriendMenuListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(FriendAddMenuType addType) {
        // A null type is filtered out here because switching on a null enum would throw a
        // NullPointerException.
        if (addType != null) {
            switch (addType) {
                case SHAKEIT:
                    StatsUtil.newBuilder(EventName.ADDFRIENDS_CLICK_SHAKE_IT_IN_ADD_FRIENDS).send();
                    AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_ADDFRIENDSVIA_SHAKEIT);
                    this.activity.context.startActivity(new Intent(this.activity.context, ShakeActivity.class));
                    return;
                case QRCODE:
                    StatsUtil.newBuilder(EventName.ADDFRIENDS_CLICK_QRCODE_IN_ADD_FRIENDS).send();
                    AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_ADDFRIENDSVIA_QRCODE);
                    // The camera check needs both features to be missing before the fallback is
                    // used, so a device that reports only a front camera still opens
                    // QRCodeCaptureActivity2.
                    PackageManager packageManager = this.activity.context.getPackageManager();
                    // Without any camera only the user's own QR code can be shown
                    Intent intent = (!packageManager.hasSystemFeature("android.hardware.camera") && !packageManager.hasSystemFeature("android.hardware.camera.front")) ? new Intent(this.activity.context, MyQRCodeActivity.class).putExtra("SHOW_ONLY", true) : new Intent(this.activity.context, QRCodeCaptureActivity2.class);
                    this.activity.context.startActivity(intent);
                    return;
                case SETTINGS:
                    AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_FRIENDSSETTINGS);
                    // Settings is the one case that sends no StatsUtil event; it passes extra_id 8
                    // to the settings screen as given.
                    this.activity.context.startActivity(new Intent(this.activity.context, SettingsBaseFragmentActivity.class).putExtra("extra_id", 8));
                    return;
                case SEARCHBY:
                    StatsUtil.newBuilder(EventName.ADDFRIENDS_CLICK_SEARCH_ID_IN_ADD_FRIENDS).send();
                    AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_ADDFRIENDSVIA_SEARCHBYID);
                    this.activity.context.startActivity(new Intent(this.activity.context, AddFriendByUserIdActivity.class));
                // SEARCHBY has no return and runs into the empty default, which ends the method
                // the same way.
                default:
            }
        }
    }
}
