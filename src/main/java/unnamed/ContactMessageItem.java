/*
 * Renders a shared contact message: the contact's name and profile image are resolved from the
 * user's own profile, the stored contact record, or the message's own display name, in that order.
 * Contact data is also stored as keyed tags on the card view so ContactClickListener can act on
 * taps without holding row state. refreshContact updates an already-bound card when data for the
 * same mid changes.
 */
package unnamed;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.EllipsizingTextView;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

public final class ContactMessageItem extends ChatMessageItem
{
    private View contactView;
    private ThumbImageView profileImage;
    private EllipsizingTextView nameText;

    /**
     * Mid of the contact bound last; refreshContact acts only on a matching id.
     */
    private String userMid;

    /**
     * Initialized after the superclass constructor, so it is still null inside createView and is
     * attached only in bind.
     */
    private final View.OnClickListener clickListener = new ContactClickListener(this);

    public ContactMessageItem(FrameLayout frameLayout, MessageDirection messageDirection, ChatHistoryRowListener callback)
    {
        super(frameLayout, messageDirection, callback);
    }

    public final void handleEvent(int eventType, Object data)
    {
        super.handleEvent(eventType, data);
    }

    /**
     * Runs from the superclass constructor; the layout is fixed by the direction given at
     * construction. Names wrap to at most two lines.
     */
    protected final View createView(LayoutInflater layoutInflater)
    {
        if(isSentMessage())
            this.contactView = layoutInflater.inflate(2130903207, null);
        else
            this.contactView = layoutInflater.inflate(2130903193, null);
        this.profileImage = ((ThumbImageView)this.contactView.findViewById(2131624668));
        this.nameText = ((EllipsizingTextView)this.contactView.findViewById(2131624669));
        ThemeManager.applyViewType(this.contactView, isSentMessage() ? ThemeKey.CHATHISTORY_CONTACT_SEND_MSG : ThemeKey.CHATHISTORY_CONTACT_RECV_MSG);
        this.nameText.setMaxLines(2);
        return this.contactView;
    }

    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor cursorAccessor, MessageDirection messageDirection)
    {
        super.bind(chatInfo, cursor, cursorAccessor, messageDirection);
        ChatHistoryParameters parameters = cursorAccessor.getContent(cursor);
        this.userMid = parameters.getMid();

        // contact may be null when no record exists, which selects the final branch below.
        ChatMessage contact = ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), this.userMid);
        // Tag keys here are read back by ContactClickListener; change both together.
        this.contactView.setTag(2131623963, this.userMid);
        this.contactView.setTag(2131623962, Boolean.valueOf(ChatNotifier.isRegistered(contact)));
        this.contactView.setTag(2131623961, parameters);
        this.contactView.setTag(2131623964, Long.valueOf(cursorAccessor.getMessageId(cursor)));
        this.contactView.setTag(2131623965, cursorAccessor.getText(cursor));
        MyProfile myProfile = AppContext.getInstance().getMyProfile();
        boolean isMe = myProfile.getMid().equals(this.userMid);

        boolean unregisterd = false;
        // Own card: name and image come from the user's own profile.
        if(isMe)
        {
            this.nameText.setText(myProfile.getName());
            this.profileImage.setMyProfileImage(ThumbType.TALK_CONTACT);
        }
        else if(contact != null)
        {
            // An unregistered contact shows a placeholder name string and no image.
            if(contact.getContactStatus() == ContactStatus.UNREGISTERED)
            {
                unregisterd = true;
                this.nameText.setText(this.contactView.getContext().getString(2131167421));
                this.profileImage.setProfileNoImage(ThumbType.TALK_CONTACT);
            }
            else
            {
                this.profileImage.setProfileImage(this.userMid, contact.getThumbnailUrl(), contact.getLabel(), ThumbType.TALK_CONTACT);
                this.nameText.setText(contact.getBody());
            }
        }
        else
        {
            // Unknown contact: falls back to the display name carried in the message and loads the
            // image without cache.
            this.nameText.setText(parameters.getDisplayName());
            this.profileImage.setProfileImageNoCache(this.userMid, null, "chathistory_contact", ThumbType.TALK_CONTACT);
        }
        // Taps are disabled for unregistered contacts and for the user's own card.
        if((unregisterd) || (isMe))
            this.contactView.setOnClickListener(null);
        else
            this.contactView.setOnClickListener(this.clickListener);
    }

    /**
     * Ignored when nothing is bound or the id differs. Only the registered tag, name, image and
     * listener are refreshed; the other tags keep their bound values.
     */
    public final void refreshContact(String userId)
    {
        if((this.userMid != null) && (this.userMid.equals(userId)))
        {
            ChatMessage message = ChatCache.getInstance().loadChat(userId);

            if(message != null)
            {
                this.contactView.setTag(2131623962, Boolean.valueOf(ChatNotifier.isRegistered(message)));
                if(message.getContactStatus() == ContactStatus.UNREGISTERED)
                {
                    this.nameText.setText(this.contactView.getContext().getString(2131167421));
                    this.profileImage.setProfileNoImage(ThumbType.TALK_CONTACT);
                    this.contactView.setOnClickListener(null);
                }
                else
                {
                    this.nameText.setText(message.getBody());
                    this.profileImage.setProfileImage(userId, message.getThumbnailUrl(), "chathistory_contact", ThumbType.TALK_CONTACT);
                    // The user's own card keeps its listener unchanged here.
                    if(!AppContext.getInstance().getMyProfile().getMid().equals(userId))
                        this.contactView.setOnClickListener(this.clickListener);
                }
            }
            else
            {
                // With no cached record, only the user's own name is reset; the image is reloaded
                // in either case and the click listener is left as it was.
                MyProfile myProfile = AppContext.getInstance().getMyProfile();

                if(myProfile.getMid().equals(userId))
                    this.nameText.setText(myProfile.getName());
                this.profileImage.setProfileImage(this.userMid, null, "chathistory_contact", ThumbType.TALK_CONTACT);
            }
        }
    }
}
