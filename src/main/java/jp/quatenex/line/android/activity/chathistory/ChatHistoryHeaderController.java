/*
 * Drives the chat screen's header bar and the more-menu footer below it. updateHeader fills the
 * title, the right button, the badge and the mute icon from a loader, and it replaces the title
 * when the list is in edit mode. The right button toggles between two states: updateFooter swaps
 * in the open icon, clears the stored "new" bit and shows the footer, and updateRightIcon restores
 * the closed icon and hides the footer. accessLevel is kept between calls and decides, together
 * with the stored setting bit, whether the right button shows its badge.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.common.access.AccessLevel;

import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.ChatType;
import unnamed.ChatMessage;

public final class ChatHistoryHeaderController
{

    /**
     * Package-visible so that HeaderBackClickListener can call it. It may be null, and both places
     * that use it check for that.
     */
    HeaderActionListener listener;
    /**
     * Starts null and changes only in updateRightBadge and in updateFooter's FULL-to-HALF step.
     * The access part of the badge counts only at FULL.
     */
    private AccessLevel accessLevel;
    private final android.view.View.OnClickListener rightClickListener = new HeaderRightClickListener(this);
    private final android.view.View.OnClickListener backClickListener = new HeaderBackClickListener(this);
    private final android.view.View.OnClickListener noOpClickListener = new HeaderNoOpClickListener(this);
    private final View view;
    private final ChathistoryHeader header;
    private final ChatMenuView footer;
    private final Context context;

    /**
     * Finds the header and footer views by id and brings the header to the front so that it draws
     * over its siblings. updateRightIcon then starts the button with the closed icon and the
     * footer hidden.
     */
    public ChatHistoryHeaderController(View view1)
    {
        view = view1;
        header = (ChathistoryHeader)view1.findViewById(2131623956);
        header.bringToFront();
        footer = new ChatMenuView(view1.findViewById(2131624541));
        context = view1.getContext();
        updateRightIcon();
    }

    /**
     * The right button is hidden, but its click listener is left in place.
     */
    public void clearHeader()
    {
        header.resetTitle();
        header.hideRightButton();
        header.setHeaderTitleOnClickListener(null);
        header.hideLeftButton();
        header.setLeftButtonOnClickListener(null);
        header.setMoreIconVisibility(View.GONE);
    }

    /**
     * A null loader or a chat type of null clears the header. Chat types outside SINGLE, GROUP and
     * ROOM get a title, but their buttons are not touched. The edit-mode check runs in both cases
     * and can overwrite the title.
     */
    protected void updateHeader(ChatHistoryLoader chathistoryloader)
    {
        ChatType chattype = null;
        if(chathistoryloader != null)
        {
            chattype = chathistoryloader.getChatType();
        }
        if(chattype == null)
        {
            clearHeader();
        } else
        {
            header.setHeaderTitle(chathistoryloader);
            // Every chat type has the more-menu footer (ChatMenuView ends each with settings).
            switch(chattype)
            {
            case SINGLE:
            case GROUP:
            case ROOM:
                header.showRightButton();
                header.setRightButtonOnClickListener(rightClickListener);
                header.hideLeftButton();
                header.setLeftButtonOnClickListener(null);
                break;

            default:
                break;
            }
            // In this branch the loader is non-null, because a non-null chat type could only come
            // from it. Passing otherChatSetting as true hides the mute icon.
            updateRightBadge(chathistoryloader, accessLevel);
            setMuteIconVisible(chathistoryloader.otherChatSetting);
        }
        // Only applies when the view's context is a ChatHistoryActivity whose list is in edit
        // mode.
        if((context instanceof ChatHistoryActivity) && ((ChatHistoryActivity)context).listController.getEditModeController() != null && ((ChatHistoryActivity)context).listController.getEditModeController().isEditMode())
        {
            updateTitleForMode(true, ((ChatHistoryActivity)context).listController.getEditModeController().getEditType());
        }
    }

    /**
     * Shows the chat of the request again.
     */
    final void update(ChatHistoryRequest request)
    {
        // Gets or creates the loader for the request through ChatHistoryManager and then rebuilds
        // the header from it.
        updateHeader(ChatHistoryManager.obtain(request));
    }

    protected String getHeaderTitle()
    {
        return header.getTitleText();
    }

    protected String getHeaderLabel()
    {
        // Returns the same title text as getHeaderTitle.
        return header.getTitleText();
    }

    /**
     * True hides the mute icon (GONE) and false shows it (VISIBLE). updateHeader passes
     * loader.otherChatSetting, so the icon is hidden while loading.
     */
    protected void setMuteIconVisible(boolean flag)
    {
        if(flag)
        {
            header.setMuteIconVisibility(View.GONE);
        } else
        {
            header.setMuteIconVisibility(View.VISIBLE);
        }
    }

    protected void setLeftBadge(boolean flag)
    {
        header.setLeftButtonNotiNew(flag);
    }

    /**
     * The badge shows when the chat is allowed and the access level is FULL, or when bit 0 of the
     * stored setting is set. Example: a SINGLE chat with a member that is neither blocked nor
     * flagged as a buddy, at HALF, with a setting of 3, shows the badge through the bit alone.
     * With a setting of 2 it shows no badge.
     */
    private void updateRightBadge(ChatHistoryLoader chathistoryloader, AccessLevel accesslevel)
    {
        if(chathistoryloader != null)
        {
            accessLevel = accesslevel;
            boolean flag;
            if(chathistoryloader.getChatType() == ChatType.SINGLE)
            {
                ChatMessage contact = chathistoryloader.member;
                flag = contact != null && !contact.isBlockedContact() && !contact.hasBuddyFlag();
            } else
            {
                flag = true;
            }
            boolean flag1 = flag && accesslevel == AccessLevel.FULL;
            // An unset value reads as 0, which means no badge bit.
            boolean flag2 = (AppContext.getAppSettings().getInt(AppSettingKey.CHATROOM_MORE_MENU_NEW_BADGE, 0) & 1) == 1;
            header.setRightButtonNotiNew(flag1 | flag2);
        }
    }

    /**
     * Returns whatever footer.hide() reports.
     */
    public boolean refreshRightIcon()
    {
        return updateRightIcon();
    }

    public boolean isFooterShown()
    {
        return footer.isShown();
    }

    private boolean updateRightIcon()
    {
        header.setRightButtonIcon(2130838956);
        return footer.hide();
    }

    /**
     * Returns false for a null loader or when anything in the block throws. A throw is swallowed,
     * so the icon or setting changes made before it stay in effect.
     */
    public boolean updateFooter(ChatHistoryLoader chathistoryloader, MenuActionListener menuactionlistener)
    {
        boolean flag = false;
        if(chathistoryloader != null)
        {
            try
            {
                header.setRightButtonIcon(2130838955);
                int i = AppContext.getAppSettings().getInt(AppSettingKey.CHATROOM_MORE_MENU_NEW_BADGE, 0);
                // Clear the "new" badge bit once the menu has been opened
                if((i & 1) == 1)
                {
                    // Example: a stored 3 becomes 2, which clears only bit 0 and keeps the other
                    // bits.
                    AppContext.getAppSettings().putInt(AppSettingKey.CHATROOM_MORE_MENU_NEW_BADGE, i & ~1);
                }
                // After the menu is opened once, a FULL level drops to HALF, so access alone no
                // longer shows the badge.
                if(accessLevel == AccessLevel.FULL)
                {
                    accessLevel = AccessLevel.HALF;
                }
                updateRightBadge(chathistoryloader, accessLevel);
                flag = footer.show(chathistoryloader, menuactionlistener);
            }
            catch(Exception exception)
            {
            }
        }
        return flag;
    }

    /**
     * Returns false when the header is GONE or when an open footer was just closed. It returns
     * true when the footer was closed and onDismiss was due, even with no listener set. The footer
     * is not opened here.
     */
    public boolean handleRightClick()
    {
        boolean flag = false;
        if(header.getVisibility() != View.GONE)
        {
            if(footer.isShown())
            {
                updateRightIcon();
            } else
            {
                if(listener != null)
                {
                    listener.onDismiss();
                }
                flag = true;
            }
        }
        return flag;
    }

    public void setFooterEnabled(boolean flag)
    {
        if(footer != null)
        {
            footer.setLandscape(flag);
        }
    }

    final void setHeaderVisibility(int i)
    {
        if(header != null)
        {
            header.setVisibility(i);
        }
        // 8 matches View.GONE, so hiding the header also resets the icon and closes the footer.
        if(i == 8)
        {
            updateRightIcon();
        }
    }

    /**
     * Edit-type values other than 0 and 1 leave the title empty. Because updateHeader calls back
     * here with true while edit mode is active, passing false in edit mode still ends with the
     * edit title.
     */
    public void updateTitleForMode(boolean flag, int i)
    {
        if(flag)
        {
            clearHeader();
            switch(i)
            {
            case 0:
                header.setTitle(context.getString(2131165563));
                break;

            case 1:
                header.setTitle(context.getString(2131165564));
                break;

            default:
                break;
            }
        } else
        {
            updateHeader(ChatHistoryManager.getCurrent());
        }
    }

    /**
     * The first listener belongs to the left button, which is only set up when flag is false. The
     * second listener always goes to the right button.
     */
    public void configureHeader(String s, android.view.View.OnClickListener onclicklistener, android.view.View.OnClickListener onclicklistener1, boolean flag)
    {
        clearHeader();
        header.setTitle(s);
        if(!flag)
        {
            header.setLeftButtonLabel(2131165543);
            header.setLeftButtonOnClickListener(onclicklistener);
        }
        header.setRightButtonLabel(2131165511);
        header.setRightButtonOnClickListener(onclicklistener1);
    }
}
