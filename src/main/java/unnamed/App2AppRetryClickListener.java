/*
 * Retry button for the list screen: it shows the loading view, hides the empty view and calls
 * loadChannels, which starts nothing if a load is already running.
 */
package unnamed;

import android.view.View;

final class App2AppRetryClickListener
    implements View.OnClickListener
{
    final App2AppListFragment fragment;

    App2AppRetryClickListener(App2AppListFragment app2applistfragment)
    {
        super();
        fragment = app2applistfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.loadChannels();
    }
}
