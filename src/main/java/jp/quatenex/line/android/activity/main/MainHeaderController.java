/*
 * Process-wide singleton that drives the main screen's shared Header. The title can carry a friend
 * count. The right button is either a chat-list edit button or, while a timeline activity is
 * registered, a write button. The left button opens the account drawer. On construction it
 * registers a MainTabEventHandler with the TabEventBus singleton; release unregisters it and drops
 * the singleton, so the next getInstance builds a fresh one. Every header update method does
 * nothing while header is null.
 */
package jp.quatenex.line.android.activity.main;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.linecorp.lineat.android.activity.account.DrawerController;

import jp.quatenex.line.android.activity.timeline.TimeLineActivity;
import jp.quatenex.line.android.common.view.header.Header;

public class MainHeaderController
{
    /**
     * Created lazily by getInstance and reset to null by release.
     */
    private static MainHeaderController instance = null;
    /**
     * Friend count shown in the title; setFriendCount keeps it at zero or more.
     */
    private int count = 0;
    private int pendingCount = 0;
    /**
     * Whether the TALK tab shows the chat-list edit button; true by default.
     */
    private boolean showRightButton = true;
    
    Context context;
    DrawerController accountController;
    public Header header;
    protected MainTab currentTab;
    /**
     * While non-null, the right button is the write button, and WriteMyHomeClickListener forwards
     * its clicks to this activity.
     */
    TimeLineActivity timeLineActivity;
    TabEventBus dataManager;
    ViewGroup container;
    /**
     * Created at construction, so it binds to the looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new Handler();
    
    /**
     * Tab events from the bus reach this controller through this handler, which the constructor
     * registers.
     */
    private TabEventListener tabListener = new MainTabEventHandler(this);
    
    protected MainHeaderController()
    {
        if (dataManager == null)
        {
            dataManager = TabEventBus.getInstance();
            dataManager.addListener(this, tabListener);
        }
    }
    
    public static MainHeaderController getInstance()
    {
        if (instance == null)
        {
            synchronized (MainHeaderController.class) 
            {
                if (instance == null)
                {
                    instance = new MainHeaderController();
                }
            }
        }
        return instance;
    }
    
    /**
     * After this, the old instance no longer gets tab events; a later getInstance creates and
     * registers a new one.
     */
    protected final void release()
    {
        if (dataManager != null)
        {
            dataManager.removeListener(this);
            dataManager = null;
        }
        instance = null;
    }
    
    final void updateTitle()
    {
        if (header != null)
        {
            // For example, a count of 5 formats the counted title string with 5, while a count of
            // 0 uses the plain title resource.
            if (count > 0)
            {
                Context c = context;
                // Falls back to the application when no context has been set; if that is also
                // null, the title is left as it was.
                if (c == null)
                {
                    c = jp.quatenex.line.android.common.ApplicationHolder.getApplication();
                }
                if (c != null)
                {
                    header.setTitle(c.getString(2131165981, Integer.valueOf(count)));
                }
            }
            else
            {
                header.setTitle(2131165961);
            }
        }
    }
    
    public final void setLeftButton(Runnable action)
    {
        // Both the header and the drawer controller are needed, since the listener opens the
        // drawer; otherwise the left button is left untouched.
        if (header != null && accountController != null)
        {
            header.setLeftButtonIcon(2130838478);
            header.setLeftButtonOnClickListener(new LeftButtonClickListener(this, action));
            header.showLeftButton();
        }
    }
    
    public final void updateRightButton()
    {
        if (header != null)
        {
            if (showRightButton)
            {
                header.setRightButtonLabel(2131165884);
                // A new listener is created on each update and replaces the previous one.
                header.setRightButtonOnClickListener(new ChatListEditClickListener(this));
                // The notification count is reset to 0 each time this button is shown.
                header.setRightButtonNotiCount(0);
                header.showRightButton();
            }
            else
            {
                header.hideRightButton();
            }
        }
    }
    
    protected final void updateTimeLineButton()
    {
        if (header != null)
        {
            // Without a registered timeline activity the right button is hidden, since
            // WriteMyHomeClickListener calls that activity directly.
            if (timeLineActivity != null)
            {
                header.setRightButtonIcon(2130838968);
                header.setRightButtonOnClickListener(new WriteMyHomeClickListener(this));
                header.showRightButton();
            }
            else
            {
                header.hideRightButton();
            }
            // Reset in both branches, whereas updateRightButton resets it only when showing the
            // button.
            header.setRightButtonNotiCount(0);
        }
    }
    
    public final void setFriendCount(int count)
    {
        // Negative counts are stored as 0; for example, -3 becomes 0 and gives the plain title.
        this.count = Math.max(0, count);
        // The title is redrawn only on the FRIEND tab; on other tabs the value is kept for a later
        // updateTitle call.
        if (currentTab != null && currentTab.equals(MainTab.FRIEND))
        {
            this.updateTitle();
        }
    }
    
    public final void setShowRightButton(boolean showRightButton)
    {
        this.showRightButton = showRightButton;
        // The button is redrawn now only on the TALK tab; on other tabs the flag is just stored.
        if (currentTab != null && currentTab.equals(MainTab.TALK))
        {
            this.updateRightButton();
        }
    }
    
    public final void setTimeLineActivity(TimeLineActivity timeLineActivity)
    {
        this.timeLineActivity = timeLineActivity;
        this.updateTimeLineButton();
    }
    
    public final void clearTimeLineActivity(TimeLineActivity activity)
    {
        // Clears only when the given activity is the registered one, compared by reference, so an
        // older activity cannot clear a newer one's button.
        if (timeLineActivity == activity)
        {
            this.setTimeLineActivity((TimeLineActivity)null);
        }
    }
    
    public final MainTab getCurrentTab()
    {
        return currentTab;
    }
}
