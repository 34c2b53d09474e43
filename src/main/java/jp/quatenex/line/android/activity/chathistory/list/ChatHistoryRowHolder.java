/*
 * Drives the contact bar at the top of a chat history screen: bindItem reads the loader's chat and
 * member, picks one of three bar states from the member's contact status, and shows or hides the
 * views. It tags each button with a RowAction, and the one shared ContactBarClickListener reads
 * that tag to call showBlockDialog, unblockUser, addContact or reportSpam. Those action methods
 * use the contact, chatType and chatName fields that the last bindItem left, so bindItem must run
 * before any tap can do anything useful.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryLoader;
import jp.quatenex.line.android.activity.chathistory.ReportSpammerActivity;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.ChatHistoryShareHelper;
import unnamed.ChatHistoryTaskCallback;
import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatType;

public final class ChatHistoryRowHolder
{
    final ChatHistoryActivity activity;
    private final View rootView;
    /**
     * Partner of a one-to-one chat; bindItem replaces it only when the chat type is known, so a
     * bind without chat info keeps the earlier value.
     */
    private ChatMessage contact;
    private ChatType chatType;
    private String chatName;
    View roomArea;
    ThumbImageView profileImage;
    TextView nameView;
    TextView descriptionView;
    View blockButton;
    TextView actionLabel;
    View addButton;
    View spamButton;
    /**
     * One listener serves the block, add and spam buttons; it tells them apart only by the
     * RowAction tag that bindItem puts on each view.
     */
    private final View.OnClickListener clickListener;

    public ChatHistoryRowHolder(ChatHistoryActivity activity, View parentView)
    {
        // The listener only stores this holder, so it is safe to build before the other fields are
        // assigned.
        this.clickListener = new ContactBarClickListener(this);
        this.activity = activity;
        this.rootView = parentView;

        this.roomArea = rootView.findViewById(R.id.chathistory_blocked_invintation_room_info);
        this.profileImage = (ThumbImageView) rootView.findViewById(R.id.chathistory_blocked_invintation_room_info_icon);
        this.nameView = (TextView) rootView.findViewById(R.id.chathistory_blocked_invintation_room_info_name);
        this.descriptionView = (TextView) this.rootView.findViewById(R.id.chathistory_blocked_invintation_room_info_sub_text);

        this.blockButton = this.rootView.findViewById(R.id.chathistory_block_user_delete);
        this.blockButton.setOnClickListener(clickListener);
        // actionLabel is the text of the block button, and bindItem switches it between the
        // unblock and block strings.
        this.actionLabel = (TextView) this.rootView.findViewById(R.id.chathistory_block_user_unblock_button);
        this.addButton = this.rootView.findViewById(R.id.chathistory_block_user_add_contact);
        this.addButton.setOnClickListener(clickListener);
        this.spamButton = this.rootView.findViewById(R.id.chathistory_block_user_spam);
        this.spamButton.setOnClickListener(clickListener);
    }

    /**
     * Safe to call with a null loader or with a loader whose chat info or chat type is null; each
     * of those cases ends in the hidden INVISIBLE state.
     */
    public final void bindItem(ChatHistoryLoader loader)
    {
        if (loader != null)
        {
            // chatName and chatType come from the loader only when chat info exists; otherwise
            // both are cleared, and reportSpam and addContact see null.
            ChatInfo chat = loader.getChatInfo();
            if (chat != null)
            {
                chatName = chat.getName();
                chatType = loader.getChatType();
            }
            else
            {
                chatName = null;
                chatType = null;
            }

            // Only a SINGLE chat has a partner; every other chat type clears contact.
            if (chatType != null)
            {
                switch (chatType)
                {
                    case SINGLE:
                        contact = loader.getMember();
                        break;

                    default:
                        contact = null;
                        break;
                }
            }
        }

        // Falls back to the shared no-data title when there is no contact or its body is null.
        String name = displayName(contact);

        // Which bar to show depends on the relation to the partner of a one-to-one chat
        ContactBarState status = null;

        if (loader == null)
        {
            status = ContactBarState.INVISIBLE;
        }
        else
        {
            // The state reads the loader's chat type directly, not the chatType field, so it does
            // not depend on whether chat info was present.
            ChatType loaderType = loader.getChatType();
            if (loaderType == null)
            {
                status = ContactBarState.INVISIBLE;
            }
            else
            {
                ChatMessage c = null;

                switch (loaderType)
                {
                    case SINGLE:
                        c = loader.getMember();
                        break;

                    default:
                        break;
                }

                if (c == null)
                {
                    status = ContactBarState.INVISIBLE;
                }
                else
                {
                    // Example: a SINGLE chat whose member is DELETED gives NOT_FRIEND, so the
                    // block button gets the BLOCK tag and the add_block label; DELETED_BLOCKED
                    // gives BLOCK, which turns the same button into an unblock action.
                    unnamed.ContactStatus contactStatus = c.getContactStatus();
                    if (contactStatus == null)
                    {
                        status = ContactBarState.INVISIBLE;
                    }
                    else
                    {
                        switch(contactStatus)
                        {
                            case BLOCKED:
                                status = ContactBarState.INVISIBLE;
                                break;
                            case BLOCKED_RECOMMENDED:
                                status = ContactBarState.BLOCK;
                                break;
                            case DELETED:
                                status = ContactBarState.NOT_FRIEND;
                                break;
                            case DELETED_BLOCKED:
                                status = ContactBarState.BLOCK;
                                break;
                            default:
                                // Any other status hides the bar when the contact is visible and
                                // shows the not-friend bar when it is not.
                                status = c.isContactVisible() ? ContactBarState.INVISIBLE : ContactBarState.NOT_FRIEND;
                                break;
                        }
                    }
                }
            }
        }

        // status is never null here, because every branch above assigns a value.
        switch (status)
        {
            case BLOCK:
                this.rootView.setVisibility(View.VISIBLE);

                blockButton.setTag(RowAction.UNBLOCK);
                actionLabel.setText(R.string.chathistory_block_user_unblock_button);
                spamButton.setTag(RowAction.SPAM);

                // In a ROOM chat the room area shows the name, a description formatted with that
                // name, and the contact's profile image; in any other chat type the area is
                // removed from the layout.
                if (chatType == ChatType.ROOM)
                {
                    nameView.setText(name);
                    descriptionView.setText(activity.getString(R.string.chat_join_room_desc, name));
                    profileImage.setProfileImage(contact.getName(), contact.getThumbnailUrl(), contact.getLabel(), ThumbType.FRIEND_LIST);
                    roomArea.setVisibility(View.VISIBLE);
                }
                else
                {
                    roomArea.setVisibility(View.GONE);
                }

                // In both visible states the add button is shown and tagged ADD, so BLOCK and
                // NOT_FRIEND differ only in the block button's tag and label.
                addButton.setVisibility(View.VISIBLE);
                addButton.setTag(RowAction.ADD);
                break;

            case NOT_FRIEND:
                this.rootView.setVisibility(View.VISIBLE);

                blockButton.setTag(RowAction.BLOCK);
                actionLabel.setText(R.string.add_block);
                spamButton.setTag(RowAction.SPAM);

                if (chatType == ChatType.ROOM)
                {
                    nameView.setText(name);
                    descriptionView.setText(activity.getString(R.string.chat_join_room_desc, name));
                    profileImage.setProfileImage(contact.getName(), contact.getThumbnailUrl(), contact.getLabel(), ThumbType.FRIEND_LIST);
                    roomArea.setVisibility(View.VISIBLE);
                }
                else
                {
                    roomArea.setVisibility(View.GONE);
                }

                addButton.setVisibility(View.VISIBLE);
                addButton.setTag(RowAction.ADD);
                break;

            // Setting every tag to NONE makes taps on a hidden bar fall into the listener's
            // default case and do nothing.
            case INVISIBLE:
            default:
                this.rootView.setVisibility(View.GONE);
                blockButton.setTag(RowAction.NONE);
                addButton.setTag(RowAction.NONE);
                spamButton.setTag(RowAction.NONE);
                roomArea.setVisibility(View.VISIBLE);
                break;
        }
    }

    private static String displayName(ChatMessage chatMessage)
    {
        String userName = null;
        if (chatMessage != null)
        {
            userName = chatMessage.getBody();
        }

        if (userName == null)
        {
            userName = ApplicationHolder.getApplication().getString(R.string.common_noData_title);
        }
        return userName;
    }

    /**
     * Skips the request when the activity is missing or finishing. Otherwise it builds a
     * BlockConfirmDialog callback whose toast names the contact, turns off refresh and overlay on
     * it, and sends the task keyed by the contact's name.
     */
    final void showBlockDialog()
    {
        if (activity != null && !activity.isFinishing())
        {
            // The activity's loading helper is reset before the new task is sent.
            activity.loadingHelper.reset();
            ChatHistoryTaskCallback callback = new BlockConfirmDialog(this, activity);
            String message = ApplicationHolder.getApplication().getString(R.string.block_confirmation_message, displayName(contact));
            callback.setToastMessage(message);
            callback.disableRefresh();
            callback.disableOverlay();
            ChatHistoryShareHelper.sendTask(contact.getName(), callback);
        }
    }

    /**
     * Hands the activity and the current contact to the share helper; no guard is applied here.
     */
    final void unblockUser()
    {
        ChatHistoryShareHelper.sendWithProgress(activity, contact);
    }

    /**
     * Cases: a null chatType does nothing; SINGLE with status BLOCKED or BLOCKED_RECOMMENDED calls
     * sendFile; SINGLE with any other non-null status calls forwardFile; SINGLE with a null status
     * does nothing; every other chat type calls forwardFile.
     */
    final void addContact()
    {
        if (chatType != null)
        {
            switch (chatType)
            {
                case SINGLE:
                    unnamed.ContactStatus status = null;
                    if (contact != null)
                    {
                        status = contact.getContactStatus();
                    }
                    if (status != null)
                    {
                        switch (status)
                        {
                            case BLOCKED:
                            case BLOCKED_RECOMMENDED:
                                ChatHistoryShareHelper.sendFile(activity, contact);
                                break;

                            default:
                                ChatHistoryShareHelper.forwardFile(activity, contact);
                                break;
                        }
                    }
                    break;

                default:
                    ChatHistoryShareHelper.forwardFile(activity, contact);
                    break;
            }
        }
    }

    /**
     * Does nothing without a contact. Otherwise it opens the spam report screen with the contact's
     * name and the chat name.
     */
    final void reportSpam()
    {
        if (contact != null)
        {
            Intent intent = ReportSpammerActivity.createIntent(activity, contact.getName(), chatName);
            // The result comes back to the activity's onActivityResult with request code 17.
            activity.startActivityForResult(intent, 17);
        }
    }
}
