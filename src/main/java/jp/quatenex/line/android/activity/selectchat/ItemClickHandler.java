/*
 * Handles taps on rows of either select-chat page, with one instance per tab. In multi-select mode
 * a tap toggles the row's id in the pager adapter's shared selectedIds2 set and selectedMembers
 * map, capped at maxSelect, and reports the change to the activity. In single-select mode a friend
 * tap goes straight to onFriendSelected. A chat tap first shows a confirmation dialog, whose
 * ConfirmSendListener makes the same call.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.line.android.activity.chatlist.ChatListItemViewHolder;
import jp.quatenex.line.android.customview.friend.FriendRowView;

import unnamed.ChatCache;
import unnamed.ChatMessage;
import unnamed.ChatType;
import unnamed.CommonDialogs;
import unnamed.ErrorReporter;

final class ItemClickHandler
    implements AdapterView.OnItemClickListener
{

    public ItemClickHandler(SelectChatPagerAdapter pagerAdapter, TabType tabType)
    {
        owner = pagerAdapter;
        tab = tabType;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        boolean selected = false;
        switch (tab)
        {
        case FRIEND:
        {
            // Friend page rows come from SearchResultAdapter.newView, which builds FriendRowView
            // instances.
            FriendRowView friendrowview = (FriendRowView)view;
            boolean favorite;
            if (tab == TabType.FRIEND)
            {
                favorite = friendrowview.isFavorite();
            } else
            {
                favorite = false;
            }
            String memberId = friendrowview.getMemberId();
            if (owner.multiSelect)
            {
                boolean checked;
                // Removing a selection is allowed even at the cap; only additions are checked
                // against maxSelect.
                if (owner.selectedIds2.contains(memberId))
                {
                    owner.selectedIds2.remove(memberId);
                    owner.selectedMembers.remove(memberId);
                    friendrowview.setCheckbox(false);
                    checked = false;
                } else
                {
                    // Example: with maxSelect 3 and three ids already selected, a fourth tap shows
                    // the limit message formatted with 3 and leaves the set, the map and the
                    // checkbox unchanged. The activity is not notified.
                    if (owner.selectedIds2.size() >= owner.maxSelect)
                    {
                        ErrorReporter.showMessage(owner.activity.getString(2131166899, new Object[] {
                            Integer.valueOf(owner.maxSelect)
                        }));
                        break;
                    }
                    owner.selectedIds2.add(memberId);
                    String name;
                    // A null name text is stored as an empty string.
                    if (friendrowview.getNameText().getText() != null)
                    {
                        name = friendrowview.getNameText().getText().toString();
                    } else
                    {
                        name = "";
                    }
                    // Friend selections are recorded as ChatType.SINGLE, with the row's favorite
                    // flag and profile image fields.
                    owner.selectedMembers.put(memberId, new SelectChatItem(tab, favorite, name, friendrowview.profileImageHash, friendrowview.profileImageId, ChatType.SINGLE));
                    friendrowview.setCheckbox(true);
                    checked = true;
                }
                // checked tells the activity whether the id was added or removed.
                owner.activity.onMemberSelectionChanged(checked, memberId);
                break;
            }
            if (tab == TabType.FRIEND)
            {
                // In single-select mode no selection state is kept; the tap goes straight to the
                // pager adapter.
                owner.onFriendSelected(memberId, favorite, (String)friendrowview.getNameText().getText());
                break;
            }
            String rowId = friendrowview.getMemberId();
            friendrowview.getNameText().getText();
            owner.onQueryChanged(rowId);
            break;
        }

        case TALK:
        {
            // Rows whose tag is not a ChatListItemViewHolder are ignored.
            Object tag = view.getTag();
            if (tag instanceof ChatListItemViewHolder)
            {
                ChatListItemViewHolder holder = (ChatListItemViewHolder)tag;
                String chatId = holder.getChatId();
                boolean buddy;
                String name;
                // For one-to-one chats, the cached chat, when present, supplies the buddy flag and
                // the name from its body. If it is not cached, and for every other chat type, the
                // holder's display name is used and buddy is false.
                if (holder.getChatType() == ChatType.SINGLE)
                {
                    ChatMessage chatmessage = ChatCache.getInstance().loadChat(chatId);
                    if (chatmessage != null)
                    {
                        buddy = chatmessage.hasBuddyFlag();
                        name = chatmessage.getBody();
                    } else
                    {
                        buddy = false;
                        name = holder.getDisplayName();
                    }
                } else
                {
                    buddy = false;
                    name = holder.getDisplayName();
                }
                if (owner.multiSelect)
                {
                    // Same toggle as the friend case, keyed by chat id; the favorite icon serves
                    // as the selection mark.
                    if (owner.selectedIds2.contains(chatId))
                    {
                        owner.selectedIds2.remove(chatId);
                        owner.selectedMembers.remove(chatId);
                        holder.setFavoriteIcon(false);
                    } else
                    {
                        if (owner.selectedIds2.size() >= owner.maxSelect)
                        {
                            ErrorReporter.showMessage(owner.activity.getString(2131166899, new Object[] {
                                Integer.valueOf(owner.maxSelect)
                            }));
                            break;
                        }
                        owner.selectedIds2.add(chatId);
                        // The chat's own type is stored here, while friend selections are always
                        // SINGLE.
                        owner.selectedMembers.put(chatId, new SelectChatItem(tab, buddy, name, holder.profileImageHash, holder.profileImageId, holder.getChatType()));
                        holder.setFavoriteIcon(true);
                        selected = true;
                    }
                    // selected stays false when the chat was removed.
                    owner.activity.onMemberSelectionChanged(selected, chatId);
                    break;
                }
                // In single-select mode the title is resolved the same way as name and formatted
                // into the confirmation text.
                ChatType chattype = holder.getChatType();
                String title;
                if (holder.getChatType() == ChatType.SINGLE)
                {
                    ChatMessage chatmessage = ChatCache.getInstance().loadChat(chatId);
                    if (chatmessage != null)
                    {
                        title = chatmessage.getBody();
                    } else
                    {
                        title = holder.getDisplayName();
                    }
                } else
                {
                    title = holder.getDisplayName();
                }
                String message = owner.activity.getString(2131166896, new Object[] {
                    title
                });
                // Nothing is selected until the dialog calls its listener; the buddy flag and name
                // captured above travel with it.
                CommonDialogs.showConfirmWithCancelDialog(owner.activity, message, new ConfirmSendListener(this, chattype, chatId, buddy, name));
            }
            break;
        }

        default:
            break;
        }
    }

    final SelectChatPagerAdapter owner;
    final TabType tab;
}
