package jp.quatenex.line.android.activity.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.HttpClient;
import unnamed.StringUtils;
import unnamed.WifiNetworkChecker;

/**
 * Asks what to do about a Wi-Fi network that passes no traffic: stop using it or turn Wi-Fi off.
 * From Android 6 on an app may do neither, so the user is only told. Closes when the connection
 * comes back.
 */
public class WifiNetworkCheckerActivity extends CommonBaseActivity
{
    private static final String EXTRA_MARSHMALLOW = "WifiNetworkCheckerActivity.marshmallow";

    private final WifiCheckListener connectionListener = new WifiCheckListener(this);

    public static Intent createIntent(Context context, boolean marshmallow)
    {
        return new Intent(context, WifiNetworkCheckerActivity.class).putExtra(EXTRA_MARSHMALLOW, marshmallow)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WifiNetworkChecker checker = HttpClient.getInstance().getWifiNetworkChecker();
        String ssid = WifiNetworkChecker.getCurrentSsid();
        String message = getString(R.string.notification_zombie_wifi, StringUtils.isEmpty(ssid) ? getString(R.string.only_wifi) : ssid);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(message)
            .setOnCancelListener(new WifiDialogCancelListener(this, checker));
        if (getIntent().getBooleanExtra(EXTRA_MARSHMALLOW, false))
            builder.setPositiveButton(android.R.string.ok, new WifiDialogClickListener(this, checker));
        else
            builder.setItems(new String[] { getString(R.string.settings_zombie_wifi_disable_network),
                getString(R.string.settings_zombie_wifi_turn_off) }, new WifiActionClickListener(this, checker))
                .setNegativeButton(android.R.string.cancel, new WifiDialogClickListener(this, checker));
        builder.show();
        HttpClient.getInstance().getSessionStatusNotifier().addListener(connectionListener);
    }

    @Override
    protected void onDestroy()
    {
        HttpClient.getInstance().getSessionStatusNotifier().removeListener(connectionListener);
        super.onDestroy();
    }
}
