/*
 * Builds the main tab bar, keeps the selected tab in step with the TabHost and loads badge counts.
 * Clicks and intents go through selectTab, which moves the TabHost. The TabHost's change callback
 * onTabChanged then records currentTab and reloads badges for the tab being left or entered. Badge
 * counts are loaded by BadgeCountLoader tasks on a thread pool, and updateBadge forwards values to
 * a message handler. registerListeners and unregisterListeners attach and detach the operation
 * listener and broadcast receiver as a pair, and release saves the current tab for the next start.
 */
package jp.quatenex.line.android.activity.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.BroadcastUtil;
import unnamed.AppSettings;
import unnamed.BadgeItemKey;
import unnamed.EventListener;
import unnamed.OperationQueueManager;
import unnamed.StringUtils;

public final class MainTabController
  implements View.OnClickListener, TabHost.OnTabChangeListener
{
  // operation types the badge listener is registered for
  private static final BadgeItemKey[] OBSERVED_OPERATION_TYPES = { BadgeItemKey.NOTIFIED_CANCEL_INVITATION_GROUP,
      BadgeItemKey.NOTIFIED_INVITE_INTO_GROUP, BadgeItemKey.NOTIFIED_REGISTER_USER,
      BadgeItemKey.ACCEPT_GROUP_INVITATION, BadgeItemKey.ADD_CONTACT, BadgeItemKey.BLOCK_CONTACT,
      BadgeItemKey.UNBLOCK_CONTACT, BadgeItemKey.REJECT_GROUP_INVITATION, BadgeItemKey.RECEIVE_MESSAGE,
      BadgeItemKey.LEAVE_GROUP, BadgeItemKey.LEAVE_ROOM, BadgeItemKey.SEND_CHAT_CHECKED,
      BadgeItemKey.SEND_CHAT_REMOVED, BadgeItemKey.NOTIFIED_RECOMMEND_CONTACT };
  /**
   * These sets are filled in the static block at the end, and the observed array above is exactly
   * their union of 14 types. Some types sit in two sets, such as LEAVE_GROUP in Friends and Talk,
   * so one operation can reload two badges.
   */
  static final Set friendsBadgeTypes;
  static final Set talkBadgeTypes;
  static final Set moreBadgeTypes;
  /**
   * Null until the first onTabChanged, and assigned only there, after listeners are told of the
   * change.
   */
  MainTab currentTab;
  GnbItemView[] tabViews = new GnbItemView[4];
  private BroadcastReceiver badgeReceiver = new BadgeReceiver(this);
  private final EventListener badgeListener = new BadgeListener(this);
  private boolean hasNewPost = false;
  private MainActivity activity;
  private final BadgeMessageHandler handler;
  private final TabHost tabHost;
  private final TabTooltip tooltip;

  public MainTabController(MainActivity mainActivity)
  {
    this.activity = mainActivity;
    this.handler = new BadgeMessageHandler(this);
    this.tabHost = mainActivity.getTabHost();
    this.tooltip = new TabTooltip((ViewGroup)mainActivity.findViewById(android.R.id.content));
    LinearLayout tabBar = (LinearLayout)mainActivity.findViewById(com.linecorp.lineat.android.R.id.main_tab_bar);
    for (MainTab tab : MainTab.values())
    {
      GnbItemView itemView = new GnbItemView(mainActivity, tab);
      this.tabViews[tab.getIndex()] = itemView;
      itemView.setTag(tab);
      itemView.setClickable(true);
      itemView.setEnabled(true);
      itemView.setOnClickListener(this);
      // -1 is MATCH_PARENT, and every item has weight 1, so the items share the bar width equally.
      tabBar.addView(itemView, new LinearLayout.LayoutParams(-1, -1, 1.0F));
      Intent intent = new Intent(mainActivity, tab.getActivityClass());
      this.tabHost.addTab(this.tabHost.newTabSpec(tab.toString()).setIndicator(tab.toString()).setContent(intent));
    }
    this.tabHost.setOnTabChangedListener(this);
    ThemeManager.applyActivityType(mainActivity, ThemeKey.MAIN_TAB_BAR);
  }

  final void selectTabFromIntent(Intent intent)
  {
    String tabId;
    if (intent == null)
      tabId = null;
    else
      tabId = intent.getStringExtra("TAB_ID");
    // Priority: a non-empty TAB_ID extra, then the tab already current, then the tab id saved by
    // release; if the chosen label maps to null, selectTab does nothing.
    selectTab(StringUtils.isNotEmpty(tabId) ? MainTab.fromLabel(tabId)
        : this.currentTab != null ? this.currentTab : MainTab.fromLabel(AppSettings.getMainTabId()));
  }

  private static void executeTask(BadgeCountLoader task)
  {
    ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(task);
  }

  private boolean selectTab(MainTab tab)
  {
    boolean selected = false;
    if (tab != null)
    {
      // For the first selection, the first tab gets no change callback, because it became current
      // while tabs were added, before this listener was set, and TabHost does not notify when
      // setCurrentTab gets the current index. onTabChanged is therefore called directly so
      // currentTab is still set.
      if (this.currentTab == null)
      {
        if (tab == MainTab.getFirst())
          onTabChanged(tab.toString());
      }
      else if (tab == this.currentTab)
      {
        TabEventBus.getInstance().notifyListeners(MainTabEvent.TAP_SELECTED, tab, null);
        return selected;
      }
      this.tabHost.setCurrentTab(tab.getIndex());
      this.tooltip.setTab(tab);
      for (MainTab otherTab : MainTab.values())
      {
        GnbItemView itemView = this.tabViews[otherTab.getIndex()];
        // Selection follows each view's tag, so exactly the view tagged with the new tab ends up
        // selected.
        if ((itemView != null) && (itemView.getTag() != null) && ((itemView.getTag() instanceof MainTab)))
          itemView.setSelected((MainTab)itemView.getTag() == tab);
      }
      selected = true;
    }
    return selected;
  }

  final void unregisterListeners()
  {
    OperationQueueManager.getInstance().removeListener(this.badgeListener);
    BroadcastUtil.unregister(this.activity, this.badgeReceiver);
  }

  final void release()
  {
    // The saved label is read back by selectTabFromIntent when there is neither an intent extra
    // nor a current tab.
    if (this.currentTab != null)
      AppSettings.setMainTabId(this.currentTab.toString());
    this.activity = null;
  }

  final void registerListeners()
  {
    OperationQueueManager.getInstance().addListener(this.badgeListener, OBSERVED_OPERATION_TYPES);
    IntentFilter filter = new IntentFilter("jp.quatenex.line.android.common.UPDATE_BADGE_OF_TIMELINE");
    filter.addAction("jp.quatenex.line.android.common.UPDATE_NEWPOST_ICON_OF_TIMELINE");
    filter.addAction("jp.quatenex.line.android.common.UPDATE_BADGE_OF_MOREMENU");
    BroadcastUtil.register(this.activity, this.badgeReceiver, filter);
  }

  @Override
  public final void onClick(View view)
  {
    if ((view instanceof GnbItemView))
    {
      Object tag = view.getTag();
      if ((tag instanceof MainTab))
        selectTab((MainTab)tag);
    }
  }

  @Override
  public final void onTabChanged(String tabId)
  {
    MainTab tab = MainTab.fromLabel(tabId);
    if ((tab != null) && (!this.activity.isFinishing()))
    {
      // Leaving Friends or More reloads that badge with reset set, and leaving Timeline reloads
      // its new-post state without reset; leaving Talk triggers nothing here.
      if ((this.currentTab != null) && (this.currentTab != tab))
      {
        switch (this.currentTab)
        {
        case FRIEND:
          setFriendBadge(true);
          break;
        case TIMELINE:
          setTimelineNewPost(false);
          break;
        case MORE:
          setMoreBadge(true);
          break;
        default:
          break;
        }
      }
      // Entering Timeline reloads both its badge and its new-post state with reset, and the badge
      // reset also queues a NOTICENTER load.
      if (tab == MainTab.TIMELINE)
      {
        setTimelineBadge(true);
        setTimelineNewPost(true);
      }
      // Listeners receive both the new tab and the previous one, so currentTab is overwritten only
      // after notifying them.
      TabEventBus.getInstance().notifyListeners(MainTabEvent.TAP_CHANGED, tab, this.currentTab);
      this.currentTab = tab;
    }
  }

  public final void setFriendBadge(boolean reset)
  {
    executeTask(new BadgeCountLoader(this, BadgeType.FRIEND, reset));
  }

  public final void setMoreBadge(boolean reset)
  {
    executeTask(new BadgeCountLoader(this, BadgeType.MORE, reset));
  }

  public final void setTalkBadge()
  {
    executeTask(new BadgeCountLoader(this, BadgeType.TALK, false));
  }

  public final void setTimelineBadge(boolean reset)
  {
    executeTask(new BadgeCountLoader(this, BadgeType.TIMELINE_BADGE, reset));
    // A Timeline badge reset also queues a NOTICENTER load, which is never a reset.
    if (reset)
      executeTask(new BadgeCountLoader(this, BadgeType.NOTICENTER, false));
  }

  public final void setTimelineNewPost(boolean reset)
  {
    executeTask(new BadgeCountLoader(this, BadgeType.TIMELINE_HAS_NEW_POST, reset));
  }

  public final void updateBadge(BadgeType badgeType, int value)
  {
    if (badgeType == null)
      return;
    // For TIMELINE_HAS_NEW_POST, 1 sets hasNewPost true and 2 sets it false; any other value
    // returns without sending a message. For example, 2 clears the flag and posts, while 0 returns
    // early.
    if (badgeType == BadgeType.TIMELINE_HAS_NEW_POST)
    {
      // The flag is written under this object's monitor, so concurrent updateBadge calls leave it
      // in a consistent state.
      synchronized (this)
      {
        switch (value)
        {
        case 1:
          this.hasNewPost = true;
          break;
        case 2:
          this.hasNewPost = false;
          break;
        default:
          return;
        }
      }
    }
    // The handler gets what=1, arg1 set to the badge type's ordinal and arg2 set to the value
    // unchanged.
    this.handler.sendMessage(Message.obtain(this.handler, 1, badgeType.ordinal(), value));
  }

  static
  {
    friendsBadgeTypes = new HashSet();
    friendsBadgeTypes.add(BadgeItemKey.NOTIFIED_CANCEL_INVITATION_GROUP);
    friendsBadgeTypes.add(BadgeItemKey.NOTIFIED_INVITE_INTO_GROUP);
    friendsBadgeTypes.add(BadgeItemKey.NOTIFIED_REGISTER_USER);
    friendsBadgeTypes.add(BadgeItemKey.ACCEPT_GROUP_INVITATION);
    friendsBadgeTypes.add(BadgeItemKey.ADD_CONTACT);
    friendsBadgeTypes.add(BadgeItemKey.BLOCK_CONTACT);
    friendsBadgeTypes.add(BadgeItemKey.LEAVE_GROUP);
    friendsBadgeTypes.add(BadgeItemKey.UNBLOCK_CONTACT);
    friendsBadgeTypes.add(BadgeItemKey.REJECT_GROUP_INVITATION);
    talkBadgeTypes = new HashSet();
    talkBadgeTypes.add(BadgeItemKey.RECEIVE_MESSAGE);
    talkBadgeTypes.add(BadgeItemKey.LEAVE_GROUP);
    talkBadgeTypes.add(BadgeItemKey.LEAVE_ROOM);
    talkBadgeTypes.add(BadgeItemKey.SEND_CHAT_CHECKED);
    talkBadgeTypes.add(BadgeItemKey.SEND_CHAT_REMOVED);
    moreBadgeTypes = new HashSet();
    moreBadgeTypes.add(BadgeItemKey.NOTIFIED_CANCEL_INVITATION_GROUP);
    moreBadgeTypes.add(BadgeItemKey.NOTIFIED_INVITE_INTO_GROUP);
    moreBadgeTypes.add(BadgeItemKey.NOTIFIED_RECOMMEND_CONTACT);
  }
}
