/*
 * Writes server contact records into the local contacts table. Each entry point turns a
 * RemoteContact into a SyncState, taken from its status or forced by the caller, finds the stored
 * row, and funnels into applySyncStateWithNames, which either inserts a new row or updates a fixed
 * set of columns and refreshes the cached chat and profile image. syncContact and the mark methods
 * look up one mid at a time and then mark the contacts table updated; filterSyncTargets reads all
 * rows of a list in one query and returns the contacts that were newly inserted.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.FileCache;

public final class SynchronizationUtil {
    /**
     * Applies syncState to every contact with one batch read of their stored rows; the result
     * holds only contacts that had no row and were inserted, since updates report false. A null or
     * empty list queries with no ids and returns an empty list. Unlike syncContact it does not
     * mark the contacts table updated.
     */
    public static final List<RemoteContact> filterSyncTargets(SyncState syncState, List<RemoteContact> contacts, SQLiteDatabase db) {
        List<String> mids;
        if (contacts == null || contacts.size() <= 0) {
            mids = Collections.emptyList();
        } else {
            mids = new ArrayList<>();
            for (RemoteContact contact : contacts) {
                mids.add(contact.mid);
            }
        }
        List<ChatMessage> chats = ChatNotifier.getChatsByIds(db, mids);
        return collectSyncTargets(syncState, chats, contacts, db);
    }

    /**
     * Rows are matched to contacts by mid; a contact without a match goes on with a null chat,
     * which makes applySyncStateWithNames insert it.
     */
    private static List<RemoteContact> collectSyncTargets(SyncState syncState, List<ChatMessage> existingChats, List<RemoteContact> contacts, SQLiteDatabase db) {
        List<RemoteContact> targets = new ArrayList<>();
        if (contacts != null && contacts.size() > 0) {
            Map<String, ChatMessage> chatMap = indexContactsByMid(existingChats);
            for (RemoteContact contact : contacts) {
                ChatMessage chat = chatMap.get(contact.mid);
                boolean needsSync = applySyncState(syncState, chat, contact, db);
                if (needsSync) {
                    targets.add(contact);
                }
            }
        }
        return targets;
    }

    /**
     * Keys each row by getName, where the insert path stores the contact's mid; a later row with
     * the same name replaces an earlier one.
     */
    private static final Map<String, ChatMessage> indexContactsByMid(List<ChatMessage> chats) {
        Map<String, ChatMessage> map = new HashMap<>();
        if (chats != null) {
            for (ChatMessage chat : chats) {
                map.put(chat.getName(), chat);
            }
        }
        return map;
    }

    /**
     * Forces FRIEND whatever contact.status says, so the row gets NORMAL status and a two-way
     * relation.
     */
    public static final void markAsFriend(RemoteContact contact, SQLiteDatabase db) {
        syncContactState(SyncState.FRIEND, contact, db);
    }

    /**
     * Forces NOT_REGISTERED, which takes the default branch: NORMAL status, NOT_REGISTERED
     * relation, server name.
     */
    public static final void markAsNotRegistered(RemoteContact contact, SQLiteDatabase db) {
        syncContactState(SyncState.NOT_REGISTERED, contact, db);
    }

    /**
     * Derives the state from contact.status and writes it; returns true only when a new row was
     * inserted, and false with no write for a null contact.
     */
    public static final boolean syncContact(RemoteContact contact, SQLiteDatabase db) {
        if (contact != null) {
            return syncContactState(toSyncState(contact), contact, db);
        }
        return false;
    }

    /**
     * SYNC and SYNC_RECOMMEND never come from here; a null status or any unlisted one, such as
     * UNSPECIFIED, becomes NOT_REGISTERED.
     */
    private static SyncState toSyncState(RemoteContact contact) {
        if (contact.status != null) {
            switch (contact.status) {
                case FRIEND:
                    return SyncState.FRIEND;
                case FRIEND_BLOCKED:
                    return SyncState.BLOCK;
                case RECOMMEND:
                    return SyncState.RECOMMEND;
                case RECOMMEND_BLOCKED:
                    return SyncState.BLOCK_RECOMMEND;
                case DELETED:
                    return SyncState.DELETED;
                case DELETED_BLOCKED:
                    return SyncState.DELETED_BLOCKED;
            }
        }
        return SyncState.NOT_REGISTERED;
    }

    /**
     * Reads the stored row by mid and passes on its id and getImageUrl value; the contacts table
     * is marked for any non-null contact, even when nothing changed.
     */
    private static boolean syncContactState(SyncState syncState, RemoteContact contact, SQLiteDatabase db) {
        boolean z = false;
        if (contact != null) {
            String chatId = null;
            String existingThumbnail = null;
            ChatMessage chat = ChatNotifier.getChat(db, contact.mid);
            if (chat != null) {
                chatId = chat.getId();
                existingThumbnail = chat.getImageUrl();
            }
            z = applySyncStateWithNames(syncState, chat, contact, chatId, existingThumbnail, db);
            // The friend list requeries its cursors only when the contacts table is marked.
            TableUpdateTimes.getInstance().markUpdated("contacts");
        }
        return z;
    }

    /**
     * For callers that already hold the stored row; it neither rereads the row nor marks the
     * contacts table.
     */
    public static final boolean syncExistingContact(ChatMessage chat, RemoteContact contact, SQLiteDatabase db) {
        if (contact == null) {
            return false;
        }
        return applySyncState(toSyncState(contact), chat, contact, db);
    }

    /**
     * Same as syncContactState but with the row supplied by the caller, so a null chat here means
     * insert.
     */
    private static boolean applySyncState(SyncState syncState, ChatMessage chat, RemoteContact contact, SQLiteDatabase db) {
        boolean z = false;
        if (contact != null) {
            String chatId = null;
            String existingThumbnail = null;
            if (chat != null) {
                chatId = chat.getId();
                existingThumbnail = chat.getImageUrl();
            }
            z = applySyncStateWithNames(syncState, chat, contact, chatId, existingThumbnail, db);
        }
        return z;
    }

    /**
     * Returns true only on the insert path; updates and the SYNC_RECOMMEND skip return false.
     * existingId and existingThumbnail come from the stored row and are null when chat is null.
     */
    private static final boolean applySyncStateWithNames(SyncState syncState, ChatMessage chat, RemoteContact contact, String existingId, String existingThumbnail, SQLiteDatabase db) {
        if (contact == null) {
            return false;
        }
        ContactStatus targetStatus;
        ContactRelation targetRegisterState;
        String effectiveChatName;
        switch (syncState) {
            case FRIEND:
            case SYNC:
                // Prefer the custom name, then the stored name, then the server name
                if (StringUtils.isNotEmpty(contact.customName)) {
                    effectiveChatName = contact.customName;
                } else if (StringUtils.isNotEmpty(existingThumbnail)) {
                    effectiveChatName = existingThumbnail;
                } else {
                    effectiveChatName = contact.serverName;
                }
                targetStatus = ContactStatus.NORMAL;
                targetRegisterState = ContactRelation.BOTH;
                // Only friend and sync states write this flag; it is saved as true unless every
                // bit of the notification-disable setting is set in contact.settings.
                int muteFlag = ContactSetting.CONTACT_SETTING_NOTIFICATION_DISABLE.getValue();
                ChatFlagCache.getInstance().saveFlagToDatabase(
                        db,
                        contact.mid,
                        (((int) contact.settings) & muteFlag) != muteFlag
                );
                break;
            case BLOCK:
                if (StringUtils.isNotEmpty(contact.customName)) {
                    effectiveChatName = contact.customName;
                } else if (StringUtils.isNotEmpty(existingThumbnail)) {
                    effectiveChatName = existingThumbnail;
                } else {
                    effectiveChatName = contact.serverName;
                }
                targetStatus = ContactStatus.BLOCKED;
                targetRegisterState = ContactRelation.BOTH;
                // A blocked contact loses its favorite time before the row is written, so the
                // favorite column below stores 0; contact.save() persists that on the contact too.
                contact.favoriteTime = 0L;
                contact.save();
                break;
            // Recommended, blocked-recommended and deleted states always take the server name and
            // ignore any custom name.
            case BLOCK_RECOMMEND:
                effectiveChatName = contact.serverName;
                targetStatus = ContactStatus.BLOCKED_RECOMMENDED;
                targetRegisterState = ContactRelation.ONEWAY;
                break;
            case SYNC_RECOMMEND:
            case RECOMMEND:
                effectiveChatName = contact.serverName;
                targetStatus = ContactStatus.RECOMMENDED;
                targetRegisterState = ContactRelation.ONEWAY;
                break;
            case DELETED:
                effectiveChatName = contact.serverName;
                targetStatus = ContactStatus.DELETED;
                targetRegisterState = ContactRelation.NOT_REGISTERED;
                break;
            case DELETED_BLOCKED:
                effectiveChatName = contact.serverName;
                targetStatus = ContactStatus.DELETED_BLOCKED;
                targetRegisterState = ContactRelation.NOT_REGISTERED;
                break;
            // Only NOT_REGISTERED reaches here among the states toSyncState produces; the row
            // stays NORMAL with a NOT_REGISTERED relation.
            default:
                effectiveChatName = contact.serverName;
                targetStatus = ContactStatus.NORMAL;
                targetRegisterState = ContactRelation.NOT_REGISTERED;
                break;
        }
        FriendState friendState = contact.status;
        // Decide whether the contact is to be flagged as newly added
        Boolean isFirst = null;
        // isFirst is only ever true or null, and null leaves the stored is_first column as it is.
        // A missing row or missing stored status always counts as new; with a stored status but a
        // null server state it stays null.
        if (chat == null || chat.getContactStatus() == null) {
            isFirst = true;
        } else if (friendState != null) {
            switch (chat.getContactStatus()) {
                case NORMAL:
                    // A stored NORMAL row counts as new only if it was unregistered and the server
                    // now reports a state other than UNSPECIFIED or a blocked one, for example
                    // FRIEND.
                    if (chat.getRegisterState() == ContactRelation.NOT_REGISTERED) {
                        switch (friendState) {
                            case UNSPECIFIED:
                            case FRIEND_BLOCKED:
                            case RECOMMEND_BLOCKED:
                                break;
                            default:
                                isFirst = true;
                                break;
                        }
                    }
                    break;
                // A stored recommendation becomes new when the server reports, for example, FRIEND
                // or DELETED, but not UNSPECIFIED, RECOMMEND or a blocked state.
                case RECOMMENDED:
                    switch (friendState) {
                        case UNSPECIFIED:
                        case FRIEND_BLOCKED:
                        case RECOMMEND:
                        case RECOMMEND_BLOCKED:
                            break;
                        default:
                            isFirst = true;
                            break;
                    }
                    break;
                // A deleted row counts as new again only when the server reports FRIEND.
                case DELETED:
                case DELETED_BLOCKED:
                    if (friendState == FriendState.FRIEND) {
                        isFirst = true;
                        break;
                    }
                    break;
            }
        }
        // NEW is set only when isFirst is true; otherwise display_type is not written on update.
        ContactClass displayRelation = null;
        if (isFirst != null && isFirst.booleanValue()) {
            displayRelation = ContactClass.NEW;
        }
        // Hidden when every bit of the hide setting is present in contact.settings.
        int hiddenFlag = ContactSetting.CONTACT_SETTING_CONTACT_HIDE.getValue();
        boolean isHidden = hiddenFlag == (((int) contact.settings) & hiddenFlag);
        // Here chat is null, so isFirst is always true: setBlocked receives true, the relation is
        // NEW, and the id is null because existingId came from the missing row.
        if (chat == null) {
            ChatMessage newChat = new ChatMessage();
            newChat.setId(existingId);
            newChat.setTitle(null);
            newChat.setContactStatus(targetStatus);
            newChat.setTitle(contact.title);
            newChat.setBlocked(isFirst == null ? true : isFirst.booleanValue());
            newChat.setName(contact.mid);
            newChat.setBody(effectiveChatName);
            newChat.setSubtitle(contact.serverName);
            newChat.setImageUrl(existingThumbnail);
            newChat.setLinkUrl(contact.customName);
            newChat.setLabel(contact.pictureStatus);
            newChat.setThumbnailUrl(contact.picturePath);
            newChat.setRegisterState(targetRegisterState);
            newChat.setRelation(displayRelation == null ? ContactClass.NORMAL : displayRelation);
            // Kind follows the flags just set, so a contact whose capable flags hold the BUDDY
            // bits is stored as a buddy chat.
            newChat.setFlags(ChatRecordConverter.toCapableFlags(contact));
            newChat.setKind(newChat.hasBuddyFlag() ? ChatKind.BUDDY : ChatKind.NORMAL);
            ContactType contactType = contact.type;
            // A missing contact type is stored as -1.
            newChat.setCount(contactType != null ? contactType.code : -1);
            newChat.setVisible(isHidden);
            newChat.setTimeoutMillis(contact.favoriteTime);
            newChat.setFooter(contact.statusMessage);
            newChat.setCreatedTime(System.currentTimeMillis());
            newChat.setTag(contact.recommendParams);
            ChatNotifier.insertChat(db, newChat);
            return true;
        } else if (syncState == SyncState.SYNC_RECOMMEND && chat.getContactStatus() == ContactStatus.NORMAL && chat.getRegisterState() != ContactRelation.NOT_REGISTERED) {
            return false;
        } else {
            boolean updateName;
            boolean updateAddressBookName;
            boolean updateContactId;
            String str;
            String str2;
            // The stored custom name is read from getLinkUrl, where the insert path puts
            // contact.customName. Example: stored x with incoming y, or stored null with incoming
            // y, sets updateName; equal values or both null leave it to the next rule.
            String str3 = chat.getLinkUrl();
            str = contact.customName;
            if ((str3 != null && !str3.equals(str)) || (str3 == null && str != null)) {
                updateName = true;
            } else {
                updateName = false;
            }
            // The name is also rewritten on any SYNC and whenever the stored row has no id.
            if (updateName || syncState == SyncState.SYNC || StringUtils.isEmpty(chat.getId())) {
                updateName = true;
            } else {
                updateName = false;
            }
            // Only SYNC copies the stored getImageUrl value into addressbook_name.
            if (syncState == SyncState.SYNC) {
                updateAddressBookName = true;
            } else {
                updateAddressBookName = false;
            }
            // Only SYNC with a non-empty stored id clears contact_key and writes contact_id back
            // as that same id.
            updateContactId = syncState == SyncState.SYNC && StringUtils.isNotEmpty(existingId);
            int capableFlags = ChatRecordConverter.toCapableFlags(contact);
            // Same all-bits BUDDY test as the insert path, applied to the freshly computed flags.
            ChatKind kind = (CapabilityFlag.BUDDY.code & capableFlags) == CapabilityFlag.BUDDY.code ? ChatKind.BUDDY : ChatKind.NORMAL;
            HashSet<String> modifiedColumns = new HashSet<>();
            // Each column name is added next to its setter so the name set and the values stay in
            // step; the conditional columns below are added only together with their values.
            ContactValuesBuilder newValues = new ContactValuesBuilder();
            modifiedColumns.add("server_name");
            newValues.setServerName(contact.serverName);
            modifiedColumns.add("status_msg");
            newValues.setStatusMessage(contact.statusMessage);
            modifiedColumns.add("status");
            newValues.setStatus(targetStatus);
            modifiedColumns.add("capable_flags");
            newValues.setCapableFlags(capableFlags);
            modifiedColumns.add("contact_kind");
            newValues.setKind(kind);
            modifiedColumns.add("contact_type");
            ContactType contactType = contact.type;
            newValues.setType(contactType != null ? contactType.code : -1);
            modifiedColumns.add("relation");
            newValues.setRelation(targetRegisterState);
            modifiedColumns.add("picture_status");
            newValues.setPictureStatus(contact.pictureStatus);
            modifiedColumns.add("picture_path");
            newValues.setPicturePath(contact.picturePath);
            modifiedColumns.add("custom_name");
            newValues.setCustomName(contact.customName);
            modifiedColumns.add("hidden");
            newValues.setHidden(isHidden);
            modifiedColumns.add("favorite");
            newValues.setFavoriteTime(contact.favoriteTime);
            if (updateName) {
                modifiedColumns.add("name");
                newValues.setName(effectiveChatName);
            }
            if (updateAddressBookName) {
                modifiedColumns.add("addressbook_name");
                newValues.setAddressBookName(existingThumbnail);
            }
            if (isFirst != null) {
                modifiedColumns.add("is_first");
                newValues.setFirst(isFirst.booleanValue());
            }
            if (displayRelation != null) {
                modifiedColumns.add("display_type");
                newValues.setDisplayType(displayRelation);
            }
            if (updateContactId) {
                modifiedColumns.add("contact_key");
                newValues.clearContactKey();
                modifiedColumns.add("contact_id");
                newValues.setContactId(existingId);
            }
            modifiedColumns.add("recommend_params");
            newValues.setRecommendParams(contact.recommendParams);
            // Written by mid; the cached chat is evicted afterwards so the next read loads the new
            // values.
            ChatNotifier.updateChatFields(db, contact.mid, modifiedColumns, newValues.build());
            ChatCache.getInstance().evict(contact.mid);
            str2 = chat.getThumbnailUrl();
            str = contact.picturePath;
            str3 = contact.mid;
            // Drop the cached profile image when the picture path changed
            if (str2 == null) {
                // No stored path: a newly set non-empty path only notifies listeners, as there is
                // no cached image to delete.
                if (StringUtils.isNotEmpty(str)) {
                    BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.UpdatedProfileImage").putExtra("mid", str3));
                }
            } else if (StringUtils.isEmpty(str) || !str2.equals(str)) {
                try {
                    FileCache.deleteCache(false, str3, true);
                    FileCache.deleteCache(false, str3, false);
                    BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.UpdatedProfileImage").putExtra("mid", str3));
                } catch (Exception e) {
                    Log.w("SynchronizationUtil", "failed delete profile image.", e);
                }
            }
            // Updates report false, so filterSyncTargets never returns a contact that already had
            // a row.
            return false;
        }
    }
}
