/*
 * Fills in the app row that AboutLoadCallback stored in fragment.appButton, once the notice load
 * answers. With a usable NoticeResponse it keeps that response in fragment.channelDetail. If the
 * response names a newer version, the row shows that version and an update button wired to
 * fragment.openAppListener. With a false flag and no connection, the row itself becomes a tappable
 * arrow row. Every other path shows the installed version name.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.linecorp.lineat.android.AppVersionHelper;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.customview.settings.SettingButton;

final class AboutAccountCallback
    implements NoticeCallback
{
    final AboutFragment fragment;

    AboutAccountCallback(AboutFragment aboutFragment)
    {
        super();
        fragment = aboutFragment;
    }

    @Override
    public final void onNotices(boolean flag, NoticeInfo noticeinfo)
    {
        if (flag)
        {
            // A missing result or appInfo leaves channelDetail untouched and shows the installed
            // version instead.
            if (noticeinfo.getResult() == null || ((NoticeResponse) noticeinfo.getResult()).appInfo == null)
            {
                fragment.appButton.setValueText(AppVersionHelper.getVersionName(ApplicationHolder.getApplication()));
                return;
            }
            // Stored before the version check so that ViewIntentClickListener can read appInfo.url
            // when the update button or the row is tapped.
            fragment.channelDetail = (NoticeResponse) noticeinfo.getResult();
            String latestVersion = fragment.channelDetail.appInfo.version;
            // If the latest version is empty or not newer, control leaves this block and reaches
            // the installed-version line at the end of the method.
            if (StringUtils.isNotEmpty(latestVersion) && AboutFragment.isUpdateAvailable(AppVersionHelper.getVersionName(ApplicationHolder.getApplication()), latestVersion))
            {
                // setValueText returns a SettingButton whose child update button is looked up by
                // id; each step on that child is skipped when it is absent.
                SettingButton button = fragment.appButton.setValueText(latestVersion);
                Button updateButton = (Button) button.findViewById(2131624892);
                if (updateButton != null)
                {
                    updateButton.setText(2131167435);
                    updateButton.setSelected(true);
                    updateButton.setVisibility(View.VISIBLE);
                }
                View.OnClickListener listener = fragment.openAppListener;
                Button clickTarget = (Button) button.findViewById(2131624892);
                if (clickTarget != null)
                {
                    clickTarget.setOnClickListener(listener);
                }
                return;
            }
        } else
        if (!NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication()))
        {
            // Reached only with a false flag while offline; tapping the row runs openAppListener,
            // which opens whatever app url channelDetail holds at that moment.
            fragment.appButton.setArrowVisible(true);
            fragment.appButton.setTitle(2131166928);
            fragment.appButton.setOnClickListener(fragment.openAppListener);
            return;
        }
        fragment.appButton.setValueText(AppVersionHelper.getVersionName(ApplicationHolder.getApplication()));
    }
}
