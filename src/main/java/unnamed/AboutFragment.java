/*
 * Shows a settings screen whose rows are built only after a region lookup finishes, through
 * AboutLoadCallback. It also holds the state that the callbacks share: the app row, the last
 * notice response and one listener that opens the app page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.SettingButton;
import jp.quatenex.line.android.model.AppVersion;

public final class AboutFragment extends BaseSettingsFragment
{
    SettingButton appButton;
    NoticeResponse channelDetail = null;
    View.OnClickListener openAppListener = new ViewIntentClickListener(this);

    /**
     * Empty input on either side, or identical strings, give false without parsing. Otherwise the
     * result is true only when AppVersion.getCurrent() compared with the parsed latest version
     * returns exactly -1. The ordering uses AppVersion.getCurrent(), not the currentVersion
     * argument. Example: "2.1" and "2.1" return false at the equals check.
     */
    static boolean isUpdateAvailable(String currentVersion, String latestVersion)
    {
        if (StringUtils.isEmpty(currentVersion) || StringUtils.isEmpty(latestVersion))
        {
            return false;
        }
        return !currentVersion.equals(latestVersion) && AppVersion.getCurrent().compareWith(AppVersion.parse(latestVersion)) == -1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle bundle)
    {
        super.onCreateView(inflater, parentView, bundle);

        View view = inflater.inflate(2130903252, parentView, false);

        ((Header) view.findViewById(2131623956)).setTitle(getString(2131166926));
        // The view is returned before the load completes; the rows appear when AboutLoadCallback
        // runs.
        new RegionInfoSource().load(new AboutLoadCallback(this, view));

        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AppContext.getTracker().trackScreen("Manage_Settings_AboutLINE");
    }
}
