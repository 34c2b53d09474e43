package unnamed;

import android.view.View;

final class ChannelSettingsClickListener implements View.OnClickListener
{

    ChannelSettingsClickListener(ChannelSettingsFragment channelsettingsfragment)
    {
        super();
        fragment = channelsettingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.contentView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.activity.progressHelper.show();
        ChannelManager.getInstance();
        ChannelManager.getAllChannelNotiSettings(fragment.listener);
    }

    final ChannelSettingsFragment fragment;
}
