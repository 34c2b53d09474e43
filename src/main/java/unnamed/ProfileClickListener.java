package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Opens a fixed profile page through the app scheme handler, then records a page view and a tap
 * event.
 */
final class ProfileClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    final Context context;

    ProfileClickListener(SettingsFragment settingsFragment, Context context)
    {
        fragment = settingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View v)
    {
        // The id is a literal, so every click opens the same URI.
        String txt = String.format("line://ch/%s/sp/#/profile", new Object[] { "1418234097" });

        AppContext.getUrlSchemeService().openUrl(context, txt);
        AppContext.getTracker().trackView("Manage_Settings_Profile");
        AppContext.getTracker().trackEvent(TapAnalyticsEvent.SETTINGS_TAP_SELECTMENU_PROFILE);
    }
}
