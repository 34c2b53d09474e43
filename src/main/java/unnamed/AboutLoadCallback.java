/*
 * Builds the rows of the about screen once the region lookup returns, whether or not it succeeded.
 * A failed lookup is treated like an absent region, so the localized rows get a null language and
 * country. It creates the app row, stores it on the fragment and then starts the notice load whose
 * AboutAccountCallback fills that row in. The country decides the cell positions of the last rows
 * and whether one extra row is added.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineat.android.AppVersionHelper;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

final class AboutLoadCallback extends RegionLoadCallback
{
    final AboutFragment fragment;
    final View rootView;

    AboutLoadCallback(AboutFragment aboutFragment, View view)
    {
        super();
        fragment = aboutFragment;
        rootView = view;
    }

    @Override
    protected final void onResult(Object result, ApiException exception)
    {
        RegionInfo regionInfo = (RegionInfo) result;
        // On error any result object is discarded, so the region-dependent steps below see null.
        if (exception != null)
        {
            regionInfo = null;
        }
        ViewGroup group = (ViewGroup) rootView.findViewById(2131624752);
        // Without the container nothing is added and no notice load starts.
        if (group == null)
        {
            return;
        }
        String versionName = AppVersionHelper.getVersionName(ApplicationHolder.getApplication());
        group.addView(new SettingButton(fragment.getActivity(), CellPosition.TOP, 2131166927).setValueText(versionName));
        // Assigned before loadNoticesUnchecked because AboutAccountCallback writes to
        // fragment.appButton; a reply arriving before this assignment would meet a null field.
        fragment.appButton = new SettingButton(fragment.getActivity(), CellPosition.BOTTOM, 2131166929);
        group.addView(fragment.appButton);
        // The connectivity at this moment is passed along with the callback.
        LineNoticeFacade.loadNoticesUnchecked(NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication()), new AboutAccountCallback(fragment));
        String country;
        if (regionInfo == null)
        {
            country = null;
        } else
        {
            country = regionInfo.country;
        }
        String language;
        if (regionInfo == null)
        {
            language = null;
        } else
        {
            language = regionInfo.language;
        }
        group.addView(new SettingButton(fragment.getActivity(), CellPosition.TOP, 2131166933, HelpWebFragment.createLocalizedIntent(fragment.getActivity(), Uri.parse("https://terms2.example/service_terms/sp"), language, country, 2131166933)));
        group.addView(new SettingButton(fragment.getActivity(), CellPosition.MIDDLE, 2131166932, HelpWebFragment.createIntent(fragment.getActivity(), Uri.parse("https://terms.example/service_rules/sp"), 2131166932)));
        group.addView(new SettingButton(fragment.getActivity(), CellPosition.MIDDLE, 2131166117, HelpWebFragment.createLocalizedIntent(fragment.getActivity(), Uri.parse("https://terms2.example/service_guideline/sp"), language, country, 2131166117)));
        // The match ignores case, so "JP" and "jp" both match; a null country gives false.
        boolean flag = "jp".equalsIgnoreCase(country);
        group.addView(new SettingButton(fragment.getActivity(), CellPosition.MIDDLE, 2131166930, HelpWebFragment.createIntent(fragment.getActivity(), Uri.parse("https://terms2.example/service_opensource/sp"), 2131166930)));
        // When the country matches, the next row moves to MIDDLE and a final BOTTOM row is
        // appended, so the group always ends with a BOTTOM cell. Example: "jp" gives TOP, four
        // MIDDLE rows and then BOTTOM; any other country gives TOP, three MIDDLE rows and then
        // BOTTOM.
        CellPosition cellposition = CellPosition.BOTTOM;
        if (flag)
        {
            cellposition = CellPosition.MIDDLE;
        }
        group.addView(new SettingButton(fragment.getActivity(), cellposition, 2131166931, HelpWebFragment.createIntent(fragment.getActivity(), Uri.parse("http://service.example/"), 2131166931)));
        if (flag)
        {
            group.addView(new SettingButton(fragment.getActivity(), CellPosition.BOTTOM, 2131167481, HelpWebFragment.createIntent(fragment.getActivity(), Uri.parse("https://terms2.example/service_commercial_transactions/sp"), 2131167481)));
        }
    }
}
