/*
 * Shows a tooltip over the Friends tab until it is confirmed. setCurrentTab records the tab, posts
 * a hide, and for Friends starts TooltipCheckTask, which asks for a show only if the stored flag
 * is unset. All show and hide requests pass through TabTooltipHandler onto the main thread, and
 * both are ignored for a tab that is no longer current.
 */
package jp.quatenex.line.android.activity.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineat.android.activity.account.DrawerController;

import jp.quatenex.line.android.common.ContextHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class TabTooltipController
{
    MainTab currentTab;
    View tooltipView;
    private TabTooltipHandler handler;
    /**
     * Set from the stored confirmation flag or by the drawer listener; once it is true,
     * setCurrentTab starts no further check task.
     */
    boolean tooltipShown = false;
    ViewGroup container;

    public TabTooltipController(ViewGroup viewGroup)
    {
        container = viewGroup;
    }

    // Inflates the tooltip on first use and shows it while the given tab is current.
    final void showTooltip(MainTab tab)
    {
        if (currentTab == tab)
        {
            // The view is inflated and added to the container only once, and the drawer listener
            // is attached at that moment only, so later shows just change visibility.
            if (tooltipView == null)
            {
                tooltipView = ((LayoutInflater)ContextHolder.getContext().getSystemService("layout_inflater"))
                        .inflate(2130903131, null);
                TextView textView = (TextView)tooltipView.findViewById(2131427832);
                textView.setOnClickListener(new TooltipClickListener(this));
                textView.setText(2131624844);
                container.addView(tooltipView);
                DrawerController accountDrawer = MainHeaderController.getInstance().accountController;
                if (accountDrawer != null)
                    accountDrawer.addDrawerListener(new TooltipDrawerListener(this));
            }
            tooltipView.setVisibility(View.VISIBLE);
        }
    }

    public final void setCurrentTab(MainTab tab)
    {
        currentTab = tab;
        if ((tab == MainTab.FRIEND) && (!tooltipShown))
            ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new TooltipCheckTask(this, tab));
        // This hides any existing tooltip for the newly current tab; a show requested by the check
        // task may arrive afterwards.
        dispatch(2, tab);
    }

    final void hideTooltip(MainTab tab)
    {
        if ((currentTab == tab) && (tooltipView != null))
            tooltipView.setVisibility(View.GONE);
    }

    final void dispatch(int what, MainTab tab)
    {
        if (handler == null)
        {
            synchronized (this)
            {
                // Checked again under the lock, so two threads cannot each create a handler.
                if (handler == null)
                    handler = new TabTooltipHandler(this);
            }
        }
        handler.post(what, tab);
    }
}
