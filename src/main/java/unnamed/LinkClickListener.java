/*
 * Handles a click on a link message card, using the LinkTagData tag that
 * LinkMessageViewHolder.bind sets on its root view. A non-empty URL is opened through the URL
 * scheme service, with an ACTION_VIEW intent as fallback. Otherwise a non-empty package name
 * launches that app, and if no activity is found a dialog offers the install page through
 * OpenLinkDialogListener. With neither, the click goes to the row callback as a LINK file click;
 * buddy messages also log a stats event before opening.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;
import jp.quatenex.line.android.util.ActivityLauncher;

final class LinkClickListener
    implements View.OnClickListener
{
    final LinkMessageViewHolder holder;

    LinkClickListener(LinkMessageViewHolder paramLinkMessageViewHolder)
    {
        this.holder = paramLinkMessageViewHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Any exception here, including a missing or wrong-type tag or a failed startActivity, is
        // caught and dropped, so it does not reach the click dispatcher.
        try
        {
            LinkTagData localLinkTagData = (LinkTagData)paramView.getTag();
            String str1 = localLinkTagData.url;
            if (StringUtils.isNotEmpty(str1))
            {
                // Stats are sent only when contentModel is set and has the buddy flag; this branch
                // logs the link URL, and the package branch logs the extra value.
                if ((this.holder.contentModel != null) && (this.holder.contentModel.hasBuddyFlag()))
                    StatsUtil.newBuilder(EventName.CHATS_CHATROOM_BUDDY_MESSAGE_LINK_CLICK).put(EventParam.CHATS_MID, ChatHistoryManager.getChatId()).put(EventParam.CHATS_MESSAGE_ID, this.holder.messageId2).put(EventParam.CHATS_MESSAGE_LINK_URL, str1).send();
                Context localContext2 = paramView.getContext();
                // A false result means the service did not open the URL, so a generic view intent
                // is tried.
                if (!AppContext.getUrlSchemeService().openUrl(localContext2, str1))
                    localContext2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str1)));
            }
            else if (StringUtils.isNotEmpty(localLinkTagData.packageName))
            {
                if ((this.holder.contentModel != null) && (this.holder.contentModel.hasBuddyFlag()))
                    StatsUtil.newBuilder(EventName.CHATS_CHATROOM_BUDDY_MESSAGE_LINK_CLICK).put(EventParam.CHATS_MID, ChatHistoryManager.getChatId()).put(EventParam.CHATS_MESSAGE_ID, this.holder.messageId2).put(EventParam.CHATS_MESSAGE_LINK_URL, localLinkTagData.extra).send();
                Context localContext1 = paramView.getContext();
                try
                {
                    ActivityLauncher.launchAppOrView(localContext1, localLinkTagData.packageName, localLinkTagData.extra);
                }
                catch (ActivityNotFoundException localActivityNotFoundException)
                {
                    // appName holds the channel id from bind. It is used here as a contact id to
                    // find a display name, and an unknown id leaves the name empty in the dialog
                    // message.
                    String str4 = localLinkTagData.appName;
                    ContactDao.getInstance();
                    Contact localContact = ContactDao.getById(DatabaseManager.getDatabase(DbType.MAIN), str4);
                    IssuedToken localIssuedToken;
                    if (localContact != null)
                    {
                        localIssuedToken = new IssuedToken();
                        localIssuedToken.id = localContact.getId();
                        localIssuedToken.mid = localContact.getMid();
                        localIssuedToken.name = localContact.getName();
                        localIssuedToken.token = localContact.getToken();
                        // A contact with no expiration time gets an expiry of 0.
                        localIssuedToken.setExpiry(localContact.getExpirationTime() == null ? 0L : localContact.getExpirationTime().getTime());
                    }
                    else
                    {
                        localIssuedToken = null;
                    }
                    String str6 = localIssuedToken != null ? localIssuedToken.name : "";
                    // App not installed: offer to open its install page
                    new CommonDialogBuilder(localContext1).setMessage(localContext1.getString(2131165718, str6))
                            .setPositiveButton(localContext1.getString(2131165717), new OpenLinkDialogListener(this, localLinkTagData, localContext1))
                            .setNegativeButton(localContext1.getString(2131165543), null).show();
                }
            }
            else
            {
                // Reached only when both the URL and the package name are empty; the second
                // argument is the holder's messageId2 text.
                this.holder.callback.onFileClick(this.holder.isSentMessage(), this.holder.messageId2, this.holder.messageId, ContentType.LINK, str1);
            }
        }
        catch (Exception localException)
        {
        }
    }
}
