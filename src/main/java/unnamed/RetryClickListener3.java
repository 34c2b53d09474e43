package unnamed;

import android.view.View;

final class RetryClickListener3
    implements View.OnClickListener
{
    final App2AppListFragment fragment;

    RetryClickListener3(App2AppListFragment app2applistfragment)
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
