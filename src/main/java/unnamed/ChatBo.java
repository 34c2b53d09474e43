package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.ChatCategory;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Chat;
import jp.quatenex.line.android.model.ContactModel;

import jp.quatenex.line.android.model.FriendStatus;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.MessageType;
import jp.quatenex.line.android.service.ServiceRequestType;

public class ChatBo {

    /**
     * These are sentinel timestamps. Other code compares against them with equals, so both the
     * values and their identity as markers must stay stable. The deprecated Date constructor
     * counts years from 1900 and months from 0.
     */
    public static final Date SENDING_DATE = new Date(2999, 12, 30);
    public static final Date FAILED_DATE = new Date(2999, 12, 31);

    private static final ChatNotifier contactStore = new ChatNotifier();
    public static final ChatDao chatCache = new ChatDao();
    public static final MessageQueries messageStore = new MessageQueries();

    /**
     * A chat type outside these three returns null. USER and GROUP targets always end with a chat,
     * creating one if needed.
     */
    public static ChatInfo getChatByTarget(String target, ChatTarget type, long ts) throws ServerException {
        ChatInfo chat = null;

        switch (type) {
            case USER:
                chat = getOrCreateChat(target, false, true);
                break;
            case ROOM:
                chat = getOrFetchRoom(target, ts);
                break;
            case GROUP:
                chat = getOrCreateChat(target, true, true);
                break;
        }

        return chat;
    }

    private static ChatInfo getOrFetchRoom(String target, long ts) throws ServerException {
        ChatInfo chat = chatCache.getChat(target);
        // Reopening a room first un-hides a cached chat, both in storage and on the cached object.
        if (chat != null && chat.isHidden()) {
            chatCache.setChatHidden(target, false);
            chat.setHidden(false);
        }

        if (chat == null) {
            RemoteChat room;
            try {
                room = ChatRecordRepository.getInstance().fetchRoom(target);
            } catch (ServerException e) {
                // INVALID_MID and NOT_A_MEMBER mean the room cannot be shown, so they return null.
                // Every other server error, including one with no code, is rethrown.
                ServiceErrorCode errorCode = e.errorCode;
                if (errorCode != null) {
                    switch (errorCode) {
                        case INVALID_MID:
                        case NOT_A_MEMBER:
                            return null;
                        default:
                            break;
                    }
                }
                throw e;
            } catch (ClientException e) {
                throw sneakyThrow(e);
            }

            if (room == null) {
                return null;
            }

            // A ts of 0 means "now" and becomes the saved time of a newly created room chat.
            if (ts == 0) {
                ts = System.currentTimeMillis();
            }

            SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
            List<RemoteContact> members = room.members != null ? room.members : Collections.emptyList();
            SynchronizationUtil.filterSyncTargets(SyncState.NOT_REGISTERED, members, db);

            if (chat != null) {
                Set<String> emptyMids = new HashSet<>(chatCache.getEmptyList());
                Date fetchTime = new Date(ts);

                for (RemoteContact member : members) {
                    if (!emptyMids.contains(member.mid)) {
                        String mid = member.mid;
                        chatCache.clearChats();
                    }
                }
            } else {
                List<String> mids = new ArrayList<>();
                for (RemoteContact member : members) {
                    mids.add(member.mid);
                }

                chat = new ChatInfo();
                chat.setChatMid(room.mid);
                chat.setLastSenderId(null);
                chat.setLastMessageTime(null);
                chat.setTitle(null);
                chat.setMids(mids);
                chat.setMessageCount(0);
                chat.setOwnerMid(null);
                chat.setUnreadCount(0);
                chat.setType(ChatType.ROOM);

                chatCache.saveChat(chat, new Date(ts), true);
                // The stored notification flag is the inverse of the server's muted state.
                ChatFlagCache.getInstance().saveFlagToDatabase(db, room.mid, !room.muted);
            }
        }

        return chat;
    }

    public static Chat buildChatModel(String chatId) {
        Chat chatModel = null;
        ChatInfo chat = chatCache.getChat(chatId);

        // This returns null when the chat is not cached.
        if (chat != null) {
            Collection<String> mids = chat.getMids();
            // The owner mid is added to the lookup set so the owner resolves even if it is not in
            // the member list. Null mids are dropped before the query.
            String[] extraMids = new String[]{chat.getOwnerMid()};

            Set<String> allMids = new HashSet<>();
            if (mids != null) {
                for (String mid : mids) {
                    if (mid != null) {
                        allMids.add(mid);
                    }
                }
            }

            for (String extra : extraMids) {
                if (extra != null) {
                    allMids.add(extra);
                }
            }

            Map<String, ContactModel> contactMap = new HashMap<>();
            SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.MAIN);
            List<ContactModel> contacts = ChatNotifier.getContactsByMids(db, new ArrayList<>(allMids));

            for (ContactModel contact : contacts) {
                if (contact != null) {
                    contactMap.put(contact.getMid(), contact);
                }
            }

            MyProfile myProfile = AppContext.getInstance().getMyProfile();
            // The current user is normally not stored as a contact. If the chat references them, a
            // contact is built from the profile instead.
            if (!contactMap.containsKey(myProfile.getMid()) && allMids.contains(myProfile.getMid())) {
                ContactModel myContact = toContactModel(myProfile);
                contactMap.put(myProfile.getMid(), myContact);
            }

            String chatMid = chat.getChatMid();
            ChatType chatType = chat.getType();
            ChatCategory category = null;

            // A chat type outside these three leaves the category null.
            switch (chatType) {
                case SINGLE:
                    category = ChatCategory.SINGLE;
                    break;
                case ROOM:
                    category = ChatCategory.ROOM;
                    break;
                case GROUP:
                    category = ChatCategory.GROUP;
                    break;
            }

            ContactModel owner = contactMap.get(chat.getOwnerMid());
            // Members without a contact are logged and left out, so the list can be shorter than
            // the chat's mids.
            List<ContactModel> members = resolveContacts(contactMap, chat.getMids());
            ContactModel lastSender = contactMap.get(chat.getLastSenderId());
            String title = chat.getTitle();
            Date lastTime = chat.getLastMessageTime();
            int unread = chat.getUnreadCount();
            int total = chat.getMessageCount();
            boolean notify = chat.isNotificationEnabled();
            String pic = chat.getPictureUrl();
            String status = chat.getStatusMessage();
            boolean visible = chat.isVisible();

            chatModel = new Chat(chatMid, category, owner, members, lastSender, title, lastTime, unread, total, notify, pic, status, visible);
        }

        return chatModel;
    }

    public static ChatInfo getOrCreateChat(String mid, boolean isGroup, boolean create) {
        ChatInfo chat = chatCache.getChat(mid);
        // A visible cached chat is returned as is, whatever the create flag says.
        if (chat != null && !chat.isHidden()) {
            return chat;
        }

        // With create false, a hidden or missing chat yields null and nothing is written.
        if (!create) {
            return null;
        }

        // A hidden chat is reactivated instead of being replaced, so its existing data is kept.
        if (chat != null && chat.isHidden()) {
            chatCache.setChatHidden(mid, false);
            chat.setHidden(false);
            return chat;
        }

        chat = new ChatInfo();
        chat.setChatMid(mid);
        // The new chat is owned by the current user and starts with the current time as its last
        // message time.
        chat.setOwnerMid(AppContext.getInstance().getMyMid());
        chat.setLastSenderId(null);
        chat.setLastMessageTime(new Date());
        chat.setTitle(null);
        chat.setMessageCount(0);
        chat.setUnreadCount(0);
        chat.setType(isGroup ? ChatType.GROUP : ChatType.SINGLE);
        chatCache.saveChat(chat, null, true);

        return chat;
    }

    private static ContactModel toContactModel(MyProfile profile) {
        ContactModel contact = new ContactModel();
        contact.setDisplayName(profile.getDisplayName());
        contact.setOriginalName(profile.getDisplayName());
        contact.setPictureUrl(profile.getPictureUrl());
        contact.setStatusMessage(profile.getStatusMessage());
        contact.setMid(profile.getMid());
        contact.setFriendStatus(FriendStatus.NO);
        contact.setContactType(ContactType.NORMAL);
        contact.setNotificationMode(ContactRelation.BOTH);
        return contact;
    }

    /**
     * This returns the total unread count kept by chatCache.
     */
    public static int getChatCount() {
        return chatCache.getTotalUnreadCount();
    }

    public static void setChatFlag(String chatMid, boolean value) {
        chatCache.setNotificationEnabled(chatMid, value);
    }

    public static Long addSendMessage(Context context, ChatMessage message) {
        ChatMessageState state;
        switch (message.getStatus()) {
            case SENT:
                state = ChatMessageState.SENT;
                break;
            case SENDING:
                state = ChatMessageState.SENDING;
                break;
            case FAILED:
                state = ChatMessageState.FAILED;
                break;
            case RECEIVED:
                state = ChatMessageState.RECEIVED;
                break;
            default:
                throw new RuntimeException(new StringBuffer().append("addSendMessage does not allow status=").append((Object) null).toString());
        }
        return insertMessage(context, message, message.getChatId(), state);
    }

    public static Long addReceivedMessage(Context context, ChatMessage message) throws ServerException, ClientException {
        Long messageId = null;

        // A one-to-one chat is keyed by the sender, which is read from the preview field.
        message.setChatId(message.getPreview());
        SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ContactModel existingContact = ChatNotifier.getContactByMid(db, message.getPreview());

        RemoteContact remoteContact = null;
        if (existingContact == null) {
            try {
                remoteContact = ChatRecordRepository.getInstance().fetchContact(message.getPreview());
            } catch (ServerException e) {
                // An INVALID_MID reply is swallowed. No contact then exists, and the method
                // returns null without storing the message.
                if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                    Log.e("ChatBO", e.getMessage(), e);
                    throw e;
                }
            } catch (ClientException e) {
                Log.e("ChatBO", e.getMessage(), e);
                throw e;
            }

            if (remoteContact != null) {
                try {
                    ChatNotifier.saveContact(remoteContact);
                } catch (ServerException e) {
                    Log.e("ChatBO", e.getMessage(), e);
                    throw e;
                } catch (ClientException e) {
                    Log.e("ChatBO", e.getMessage(), e);
                    throw e;
                }
            }
        }

        // The message is stored only when the sender resolves to a known contact, either local or
        // fetched.
        boolean hasContact = existingContact != null || remoteContact != null;
        if (hasContact) {
            ChatInfo chat = chatCache.getChat(message.getChatId());
            if (chat == null) {
                chat = DbTasks.findMessage(message.getChatId());
            }

            if (chat == null) {
                // A new single chat has the sender as its only member.
                List<String> mids = new ArrayList<>();
                mids.add(message.getPreview());

                chat = new ChatInfo();
                chat.setChatMid(message.getChatId());
                chat.setLastSenderId(message.getPreview());
                chat.setLastMessageTime(null);
                chat.setTitle(null);
                chat.setMids(mids);
                chat.setMessageCount(0);
                chat.setOwnerMid(null);
                chat.setUnreadCount(0);
                chat.setType(ChatType.SINGLE);
                chat.setNotificationEnabled(true);
                chatCache.saveChat(chat, null, false);
            }

            // The record is queued rather than saved synchronously, so the returned id is -1.
            messageId = insertMessageRecord(context, message, message.getChatId(), ChatMessageState.RECEIVED, false, true);
        }

        return messageId;
    }

    public static Long addGroupMessage(Context context, ChatMessage message) {
        // Group messages are keyed by the recipient id, which is the group itself.
        message.setChatId(message.getRecipientId());

        ChatInfo chat = chatCache.getChat(message.getChatId());
        if (chat == null) {
            chat = DbTasks.findMessage(message.getChatId());
        }

        SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        if (chat == null) {
            chat = new ChatInfo();
            chat.setChatMid(message.getChatId());
            chat.setLastSenderId(message.getPreview());
            chat.setLastMessageTime(null);
            chat.setTitle(null);
            RemoteChat group = fetchGroup(message.getChatId());
            chat.setChatName(group.name);
            // A member the device does not hold is fetched and stored as a room's are, with the user's relation to him (a friend
            // as a friend, with his status message), so the rows show his name; the new group chat itself is saved with null mids.
            for (RemoteContact member : group.members) {
                if (!member.mid.equals(AppContext.getInstance().getMyMid()) && ChatNotifier.getChat(db, member.mid) == null) {
                    fetchMember(member.mid);
                }
            }
            chat.setMids(null);
            chat.setMessageCount(0);
            chat.setOwnerMid(null);
            chat.setUnreadCount(0);
            chat.setType(ChatType.GROUP);
            chat.setNotificationEnabled(true);
            chatCache.saveChat(chat, null, false);
        } else if (ChatNotifier.getChat(db, message.getPreview()) == null) {
            // A sender who joined the stored group since is fetched the same way.
            fetchMember(message.getPreview());
        }

        return insertMessageRecord(context, message, message.getChatId(), ChatMessageState.RECEIVED, false, true);
    }

    /** Fetches the member's contact and stores it as the contact sync does; a mid the server does not know (INVALID_MID) is skipped, as a room's. */
    private static void fetchMember(String mid) {
        try {
            ChatNotifier.saveContact(ChatRecordRepository.getInstance().fetchContact(mid));
        } catch (ServerException e) {
            if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                throw sneakyThrow(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** The group as the talk server has it: its name and members. */
    private static RemoteChat fetchGroup(String groupId) {
        try {
            return ChatRecordRepository.getInstance().fetchGroup(groupId);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static Long addRoomMessage(Context context, ChatMessage message, String roomId) {
        try {
            message.setChatId(roomId);

            ChatInfo chat = chatCache.getChat(roomId);
            if (chat == null) {
                chat = DbTasks.findMessage(roomId);
            }

            if (chat == null) {
                RemoteChat remoteRoom = null;

                try {
                    remoteRoom = ChatRecordRepository.getInstance().fetchRoom(roomId);
                    if (remoteRoom == null) {
                        return null;
                    }
                } catch (ServerException e) {
                    ServiceErrorCode errorCode = e.errorCode;
                    if (errorCode != null) {
                        switch (errorCode) {
                            case INVALID_MID:
                            case NOT_A_MEMBER:
                                return null;
                            default:
                                break;
                        }
                    }
                    throw e;
                } catch (ClientException e) {
                    throw e;
                }

                // The room's creation time becomes the chat's last message time, so a message
                // created after it replaces the preview.
                Date roomCreatedTime = new Date(remoteRoom.createdTime);
                chat = new ChatInfo();
                chat.setChatMid(roomId);
                chat.setLastSenderId(message.getPreview());
                chat.setLastMessageTime(roomCreatedTime);
                chat.setTitle(null);
                chat.setMessageCount(0);
                chat.setOwnerMid(null);
                chat.setUnreadCount(0);
                chat.setType(ChatType.ROOM);
                chat.setNotificationEnabled(true);

                List<String> mids = new ArrayList<>();
                if (remoteRoom.members != null) {
                    SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.MAIN);
                    for (RemoteContact member : remoteRoom.members) {
                        mids.add(member.mid);
                    }

                    List<ContactRecord> contacts = ChatNotifier.getContactRecordsByMids(db, mids);
                    Set<String> existingContacts = new HashSet<>();
                    for (ContactRecord contact : contacts) {
                        existingContacts.add(contact.getMid());
                    }

                    for (String mid : mids) {
                        // Only members with no local contact record are fetched, one request each.
                        if (!existingContacts.contains(mid)) {
                            RemoteContact fetchedContact = null;

                            try {
                                fetchedContact = ChatRecordRepository.getInstance().fetchContact(mid);
                            } catch (ServerException e) {
                                // Members the server reports as INVALID_MID are skipped for
                                // contact storage, but they stay in the chat's member list.
                                if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                                    throw e;
                                }
                            }

                            if (fetchedContact != null) {
                                DatabaseManager.getWritableDatabase(DbType.MAIN);
                                ChatNotifier.saveContact(fetchedContact);
                            }
                        }
                    }
                }

                chat.setMids(mids);
                chatCache.saveChat(chat, roomCreatedTime, false);
                ChatFlagCache.getInstance().saveFlag(context, remoteRoom.mid, !remoteRoom.muted);
            }

            Long messageId = insertMessageRecord(context, message, roomId, ChatMessageState.RECEIVED, false, true);
            return messageId;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static Long insertMessage(Context context, ChatMessage message, String chatId, ChatMessageState state) {
        SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        try {
            // The caller's save runs synchronously (saveInTransaction true) inside this
            // transaction, so it yields a real row id rather than -1.
            db.beginTransaction();
            Long messageId = insertMessageRecord(context, message, chatId, state, true, false);
            db.setTransactionSuccessful();
            return messageId;
        } finally {
            db.endTransaction();
        }
    }

    private static Long insertMessageRecord(Context context, ChatMessage message, String chatId, ChatMessageState state, boolean saveInTransaction, boolean isGroup) {
        MessageRecord record = new MessageRecord();
        // The row's sender is the sender's mid (ChatMessage keeps it as preview; none for the user's own message).
        record.setSenderId(message.getPreview());
        // The message's server id (ChatMessage keeps it as senderId) is what getMessageByMid and the photo viewer look up.
        record.setServerId(message.getSenderId());

        // A message with no category is stored as MESSAGE, and the caller's message object is
        // changed to match.
        if (message.getCategory() == null) {
            message.setCategory(MessageType.MESSAGE);
            record.setContentType(MessageType.MESSAGE);
        } else {
            switch (message.getCategory()) {
                case JOIN:
                    record.setContentType(MessageType.JOIN);
                    break;
                case LEAVEROOM:
                    record.setContentType(MessageType.LEAVEROOM);
                    break;
                case MESSAGE:
                    record.setContentType(MessageType.MESSAGE);
                    break;
                case STICKER:
                    record.setContentType(MessageType.STICKER);
                    break;
                case POSTNOTIFICATION:
                    record.setContentType(MessageType.POSTNOTIFICATION);
                    break;
                case VOIP:
                    record.setContentType(MessageType.VOIP);
                    break;
                case CHATEVENT:
                    record.setContentType(MessageType.CHATEVENT);
                    break;
                case MUSIC:
                    record.setContentType(MessageType.MUSIC);
                    break;
                default:
                    record.setContentType(MessageType.MESSAGE);
                    break;
            }
        }

        record.setChatId(chatId);
        record.setPreview(message.getPreview());
        record.setSourceUrl(message.getSourceUrl());
        record.setCreatedTime(message.getCreatedTime());
        record.setUpdatedTime(message.getUpdatedTime());
        record.setStatus(state);
        record.setUnreadCount(message.getUnreadCount());
        // A missing read count is stored as 0.
        record.setReadCount(message.getReadCount() != null ? message.getReadCount().intValue() : 0);

        if (message.getLocation() != null) {
            Location loc = message.getLocation();
            record.setLatitude(loc.latitude);
            record.setLongitude(loc.longitude);
            record.setAccuracy(loc.accuracy);
            record.setLocationAddress(loc.address);
            // The stored row keeps a place in its location columns: title, address, phone and the point.
            record.setLocation(loc);
        }

        record.setRead(message.isRead());
        record.setDeliveryCount(message.getDeliveryCount());
        record.setRetryCount(message.getRetryCount());
        record.setErrorCount(message.getErrorCount());

        if (message.getContentType() != null) {
            record.setContentTypeCode(Integer.valueOf(message.getContentType().getValue()));
        }

        // The row keeps the download token (a video's uri, as PlayerListener stores it through setMessageText) in its status text.
        record.setStatusText(message.getDownloadToken());
        record.setAttachmentMeta(message.getAttachmentMeta());

        String serialized = null;
        if (message.getAttachment() != null) {
            // Post notifications are serialized with the escaped form, while every other
            // attachment uses the plain form.
            if (message.getCategory() == MessageType.POSTNOTIFICATION) {
                serialized = message.getAttachment().serializeEscaped();
            } else {
                serialized = message.getAttachment().serialize();
            }
        }
        record.setAttachmentSerialized(serialized);

        record.setThumbnail(message.getThumbnail());

        Long messageId;
        // Only a synchronous save returns a real row id. Queued records report -1, and that -1 is
        // also written back onto the message.
        if (saveInTransaction) {
            SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
            messageId = MessageQueries.saveMessage(db, record);
        } else {
            DbTasks.enqueueRoomUpdate(record);
            messageId = -1L;
        }

        message.setId(messageId);

        // Only incoming messages affect the chat's last message and unread count. Sent, sending
        // and failed rows leave the chat summary alone.
        if (state == ChatMessageState.RECEIVED) {
            ChatInfo chat = chatCache.getChat(chatId);
            // A synchronous caller relies on the cache alone. A queued caller also falls back to
            // DbTasks.findMessage.
            if (!saveInTransaction && chat == null) {
                chat = DbTasks.findMessage(chatId);
            }

            if (chat != null) {
                Date chatLastTime = chat.getLastMessageTime();
                Date msgCreatedTime = message.getCreatedTime();

                // A message no newer than the chat's last message time does not replace the
                // preview. For example, if the chat was last updated at 10:00, a message created
                // at 09:59 only adds to the unread count. A message with no creation time is
                // treated the same way.
                if (msgCreatedTime == null || (chatLastTime != null && chatLastTime.getTime() >= msgCreatedTime.getTime())) {
                    msgCreatedTime = null;
                }

                boolean shouldCount = true;
                // Calls whose VoIP result is NORMAL are not counted as unread. Any exception while
                // reading the result, such as a missing attachment, also counts as not unread.
                if (message.getContentType() == ContentType.CALL) {
                    try {
                        shouldCount = message.getAttachment().getVoipResult() != VoipResult.NORMAL;
                    } catch (Exception e) {
                        shouldCount = false;
                    }
                }

                // Newer messages go through notifyMessage, which updates the last message and
                // passes the counting decision on. Older ones only bump the unread count when they
                // count.
                if (msgCreatedTime != null) {
                    notifyMessage(context, message, shouldCount, false, saveInTransaction, isGroup);
                } else if (shouldCount) {
                    chatCache.addUnreadCount(message.getChatId(), 1, saveInTransaction);
                }
            }
        }

        return messageId;
    }

    public static void notifyNewMessage(Context context, ChatMessage message) {
        notifyMessage(context, message, false, false, true, false);
    }

    public static void notifyMessage(
            Context context,
            ChatMessage message,
            boolean shouldCount,
            boolean useCurrentTime,
            boolean saveInTransaction,
            boolean isGroup) {

        if (message == null) {
            return;
        }

        boolean isAuthor = false;
        String preview = null;

        try {
            preview = message.getPreview();
            // The preview field is used as the sender mid here. A missing sender, or one equal to
            // the current user, counts as authored by this user. If the lookup throws, the message
            // counts as not authored.
            if (preview == null || AppContext.getInstance().getMyMid().equals(preview)) {
                isAuthor = true;
            }
        } catch (Exception e) {
            isAuthor = false;
        }

        ContentType contentType = message.getContentType();
        String notificationBody = null;

        if (contentType == null) {
            MessageType category = message.getCategory();
            switch (category) {
                case STICKER:
                    notificationBody = NotificationTextFormatter.formatWithDisplayName(
                            context,
                            message.getPreview());
                    break;
                case POSTNOTIFICATION:
                    notificationBody = NotificationTextFormatter.buildPostText(
                            context,
                            message.getAttachment().toMediaMessage(),
                            NotificationTextFormatter.resolveDisplayName(context, message.getPreview()),
                            isAuthor,
                            false);
                    break;
                default:
                    if (message.isRead()) {
                        notificationBody = NotificationTextFormatter.formatWithResolvedName(context, message.getPreview());
                    } else if (message.getLocation() != null) {
                        notificationBody = NotificationTextFormatter.formatWithNameAndTail(context, message.getPreview(), message.getLocation().address);
                    } else {
                        notificationBody = message.getSourceUrl();
                    }
                    break;
            }
        } else {
            switch (contentType) {
                case IMAGE:
                    notificationBody = NotificationTextFormatter.formatWithResolvedName(context, message.getPreview());
                    break;
                case VIDEO:
                    notificationBody = NotificationTextFormatter.formatNotice(
                            context,
                            NotificationTextFormatter.resolveDisplayName(context, message.getPreview()));
                    break;
                case AUDIO:
                    notificationBody = NotificationTextFormatter.formatAlert(
                            context,
                            NotificationTextFormatter.resolveDisplayName(context, message.getPreview()));
                    break;
                case CONTACT:
                    notificationBody = NotificationTextFormatter.formatPrompt(
                            context,
                            NotificationTextFormatter.resolveDisplayName(context, message.getPreview()));
                    break;
                case LINK:
                    notificationBody = message.getSourceUrl();
                    break;
                case RICH:
                    notificationBody = message.getAttachment().getAltText();
                    break;
                case STICKER:
                    notificationBody = NotificationTextFormatter.formatWithDisplayName(context, message.getPreview());
                    break;
                case GIFT:
                    if (isAuthor) {
                        // For the author, a fixed string resource replaces the sender-named text.
                        notificationBody = context.getString(2131165762);
                    } else {
                        notificationBody = NotificationTextFormatter.formatBanner(
                                context,
                                NotificationTextFormatter.resolveDisplayName(context, message.getPreview()));
                    }
                    break;
                case FILE:
                    if (isAuthor) {
                        notificationBody = context.getResources().getString(2131165760);
                    } else {
                        notificationBody = NotificationTextFormatter.formatReminder(
                                context,
                                NotificationTextFormatter.resolveDisplayName(context, message.getPreview()));
                    }
                    break;
                case APPLINK:
                    ChatHistoryParameters params = message.getAttachment();
                    // An app-link message with no attachment leaves the body null, so the chat
                    // summary is not updated for it.
                    if (params != null) {
                        if (isAuthor) {
                            ServiceRequestType requestType = params.getMsgTemplateSource();
                            String appName = params.getAppName();
                            Context ctx = ApplicationHolder.getApplication();

                            switch (requestType) {
                                case FRIEND_REQUEST:
                                    notificationBody = ctx.getString(2131165765, appName);
                                    break;
                                case INVITE:
                                    notificationBody = ctx.getString(2131165766, appName);
                                    break;
                            }
                        } else {
                            ServiceRequestType requestType = params.getMsgTemplateSource();
                            String sender = message.getPreview();
                            String appName = params.getAppName();
                            String senderName = NotificationTextFormatter.resolveDisplayName(
                                    ApplicationHolder.getApplication(),
                                    sender);
                            notificationBody = NotificationTextFormatter.formatRequestNotification(
                                    requestType,
                                    senderName,
                                    appName);
                        }
                    }
                    break;
                case GROUPBOARD:
                case POSTNOTIFICATION:
                    String displayName = NotificationTextFormatter.resolveDisplayName(
                            context,
                            message.getPreview());
                    notificationBody = NotificationTextFormatter.buildPostText(
                            context,
                            message.getAttachment().toMediaMessage(),
                            displayName,
                            isAuthor,
                            false);
                    break;
                default:
                    if (message.isRead()) {
                        notificationBody = NotificationTextFormatter.formatWithResolvedName(context, message.getPreview());
                    } else if (message.getLocation() != null) {
                        notificationBody = NotificationTextFormatter.formatWithNameAndTail(context, message.getPreview(), message.getLocation().address);
                    } else {
                        notificationBody = message.getSourceUrl();
                    }
                    break;
            }
        }

        // A null body skips the update entirely, so a message type that yields no text never
        // changes the chat's last message.
        if (notificationBody != null) {
            // useCurrentTime true forces the sending flag on. Otherwise a message counts as
            // sending only when its creation time equals SENDING_DATE.
            boolean isSending = useCurrentTime
                    ? useCurrentTime
                    : (message.getCreatedTime() != null && message.getCreatedTime().equals(SENDING_DATE));

            String chatId = message.getChatId();
            String sender = message.getPreview();
            Date timestamp = message.getCreatedTime();

            SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
            chatCache.updateChatLastMessage(
                    db,
                    chatId,
                    notificationBody,
                    sender,
                    timestamp,
                    shouldCount,
                    isSending,
                    saveInTransaction,
                    isGroup);
        }
    }

    public static void setChatName(String chatId, String name) {
        chatCache.setChatName(chatId, name);
    }

    public static int updateMessageStatus(Long messageId, String chatId, MessageStatus status, Date createdTime, boolean saveInTransaction) {
        return updateMessageStatusDetail(messageId, chatId, status, createdTime, saveInTransaction, null, null);
    }

    public static int updateMessageStatusDetail(Long messageId, String chatId, MessageStatus status, Date errorTime,
            boolean saveInTransaction, Date sentTime, ServiceErrorCode errorCode) {
        int updatedCount = 0;
        if (messageId == null) {
            return 0;
        }

        SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        boolean statusAllowed = true;
        boolean isSent = false;
        boolean isError = false;

        try {
            db.beginTransaction();

            // The current row is checked only when the caller asks for it. A message already SENT
            // or COMPLETE_UPLOAD, a row with no status, or a missing row blocks any state change,
            // so a late SENDING or FAILED cannot overwrite a finished send.
            if (saveInTransaction && status != null) {
                MessageRecord message = MessageQueries.findMessageById(messageId);
                if (message != null) {
                    ChatMessageState currentStatus = message.getStatus();
                    if (currentStatus != null) {
                        switch (currentStatus) {
                            case SENT:
                            case COMPLETE_UPLOAD:
                                statusAllowed = false;
                                break;
                        }
                    } else {
                        statusAllowed = false;
                    }
                } else {
                    statusAllowed = false;
                }
            }

            Date effectiveTime = errorTime;
            ChatMessageState effectiveState = null;

            // When blocked, effectiveState becomes null. For SENDING and the default branch,
            // effectiveTime also becomes null. For the other states, the caller's errorTime is
            // still passed on.
            if (status != null) {
                switch (status) {
                    case RECEIVED:
                        effectiveState = statusAllowed ? ChatMessageState.RECEIVED : null;
                        break;
                    case SENT:
                        effectiveState = statusAllowed ? ChatMessageState.SENT : null;
                        isSent = true;
                        break;
                    case SENDING:
                        effectiveState = statusAllowed ? ChatMessageState.SENDING : null;
                        // SENDING and FAILED rows get the fixed sentinel dates instead of a real
                        // time. notifyMessage recognises a sending message by equality with
                        // SENDING_DATE.
                        effectiveTime = statusAllowed ? SENDING_DATE : null;
                        break;
                    case WAITING_COMPLETE_UPLOAD:
                        effectiveState = statusAllowed ? ChatMessageState.WAITING_COMPLETE_UPLOAD : null;
                        break;
                    case UPLOAD_ERROR:
                        effectiveState = statusAllowed ? ChatMessageState.UPLOAD_ERROR : null;
                        isError = true;
                        break;
                    case COMPLETE_UPLOAD:
                        effectiveState = statusAllowed ? ChatMessageState.COMPLETE_UPLOAD : null;
                        isSent = true;
                        break;
                    default:
                        // Any status not listed, including FAILED itself, is stored as FAILED and
                        // counted as an error.
                        effectiveState = statusAllowed ? ChatMessageState.FAILED : null;
                        effectiveTime = statusAllowed ? FAILED_DATE : null;
                        isError = true;
                        break;
                }
            }

            // Only this write is inside the transaction. The notifications below run after it has
            // ended.
            updatedCount = MessageQueries.updateMessageFields(db, messageId, chatId, effectiveState, effectiveTime, sentTime, errorCode);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // isSent and isError are set from the requested status even when the change was blocked.
        // Follow-up work therefore runs whenever at least one row was updated. The chat id is
        // taken from the re-read row, not from the chatId argument.
        if (updatedCount > 0 && (isError || isSent)) {
            MessageRecord updated = MessageQueries.findMessageById(messageId);
            if (updated != null) {
                if (isError) {
                    // An error raises a chat notification and marks the chat as having a pending
                    // upload problem. A successful send clears that mark.
                    ChatNotificationHelper.showChatNotification(updated.getChatId());
                    UploadStatusCache.getInstance().markPending(updated.getChatId());
                }

                if (isSent) {
                    UploadStatusCache.getInstance().removeStatus(updated.getChatId());
                }
            }
        }

        return updatedCount;
    }

    public static void updateMessageFlags(Long messageId, int isRead, int readCount) {
        MessageQueries.updateMessageCounters(messageId, isRead, readCount);
    }

    public static void setMessageText(Long messageId, String text) {
        MessageQueries.updateMessageStatusText(messageId, text);
    }

    /**
     * This marks the row expired without removing it. deleteMessageById removes the row.
     */
    public static void deleteMessage(Long messageId) {
        MessageQueries.markMessageExpired(messageId);
    }

    public static void setMessageServerId(Long messageId, String serverId) {
        MessageQueries.updateMessageKeyById(messageId, serverId);
    }

    /**
     * The mid is looked up as a message's server id, and the first matching message is returned.
     */
    public static ChatMessage getMessageByMid(String mid) {
        MessageRecord record = MessageQueries.findFirstMessageByChatId(mid);
        return record != null ? toMessageModel(record) : null;
    }

    public static ChatMessage getMessageById(Long messageId) {
        MessageRecord record = MessageQueries.findMessageById(messageId);
        return record != null ? toMessageModel(record) : null;
    }

    public static void deleteMessageById(Long messageId) {
        MessageQueries.deleteMessage(DatabaseManager.getWritableDatabase(DbType.MAIN), messageId);
    }

    public static boolean deleteMessages(String chatId, Set<Long> messageIds) {
        boolean success = true;
        SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);

        try {
            db.beginTransaction();
            Long[] ids = messageIds.toArray(new Long[messageIds.size()]);
            // The latest message is read before any row is removed, so it is still possible to
            // tell whether the chat's shown last message is among those being deleted.
            MessageRecord lastMessage = MessageQueries.findLatestMessage(chatId);
            boolean isLastMessageDeleted = lastMessage != null && messageIds.contains(lastMessage.getId());

            // Large deletions are split into batches of 500 ids.
            int batchSize = 500;
            // Under 500 ids go out in one call. Exactly 500 take the batch path as a single batch.
            if (ids.length >= batchSize) {
                int total = ids.length;
                // This rounds up to whole batches. For example, 1234 ids give 1234 / 500 = 2 with
                // a remainder of 234, so 3 batches.
                int batches = total / batchSize + (total % batchSize > 0 ? 1 : 0);

                for (int i = 0; i < batches; i++) {
                    int start = i * batchSize;
                    // This reduces to min(batchSize, total - start). With 1234 ids the batches
                    // hold 500, 500 and 234 ids, starting at 0, 500 and 1000.
                    int end = Math.min((i + 1) * batchSize - 1 - start + 1, total - start);
                    Long[] batch = new Long[end];
                    System.arraycopy(ids, start, batch, 0, end);
                    MessageQueries.deleteMessages(db, batch);
                }
            } else {
                MessageQueries.deleteMessages(db, ids);
            }

            if (isLastMessageDeleted) {
                // This re-reads inside the same transaction, so it sees the deletions above and
                // returns the newest surviving message.
                MessageRecord latest = MessageQueries.findLatestMessage(chatId);
                if (latest != null) {
                    Context context = ApplicationHolder.getApplication();
                    ChatMessage latestModel = toMessageModel(latest);
                    // Passing true for useCurrentTime makes the notifier send true as its sending
                    // flag. It also rebuilds the chat's last-message text from the surviving
                    // message.
                    notifyMessage(context, latestModel, false, true, true, false);
                } else {
                    // No message is left, so the chat's stored last message is cleared instead of
                    // rebuilt.
                    chatCache.clearLastMessage(chatId);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            success = false;
        } finally {
            db.endTransaction();
        }

        return success;
    }

    public static String getLastMessageKey() {
        return MessageQueries.findFirstNonFailedChatId();
    }

    public static Long getMessageIdByMid(String mid) {
        return MessageQueries.findLatestIncomingId(mid);
    }

    /**
     * The ids are passed to incrementCountForChats on the caller's database.
     */
    public static void deleteMessagesByIds(SQLiteDatabase db, List<String> ids) {
        MessageQueries.incrementCountForChats(db, ids);
    }

    /**
     * Each mid maps to a stored contact if one exists. The current user's mid falls back to a
     * profile-built contact. Any other unknown mid is logged and omitted, keeping the input order.
     */
    private static List<ContactModel> resolveContacts(Map<String, ContactModel> contactMap, Collection<String> mids) {
        MyProfile myProfile = AppContext.getInstance().getMyProfile();
        String myMid = myProfile.getMid();
        List<ContactModel> result = new ArrayList<>();

        if (mids != null) {
            for (String mid : mids) {
                ContactModel contact = contactMap.get(mid);
                if (contact != null) {
                    result.add(contact);
                } else if (myMid.equals(mid)) {
                    result.add(toContactModel(myProfile));
                } else {
                    Log.e(ChatBo.class.toString(), new StringBuffer().append("failed get contact info.(mid=").append(mid).append(")").toString());
                }
            }
        }

        return result;
    }

    public static ChatMessage toMessageModel(MessageRecord record) {
        ChatMessage message = null;
        if (record != null) {
            message = new ChatMessage();

            switch (record.getContentType()) {
                case STICKER:
                    message.setCategory(MessageType.STICKER);
                    break;
                case POSTNOTIFICATION:
                    message.setCategory(MessageType.POSTNOTIFICATION);
                    break;
                case MESSAGE:
                    message.setCategory(MessageType.MESSAGE);
                    break;
                case JOIN:
                    message.setCategory(MessageType.JOIN);
                    break;
                case LEAVEROOM:
                    message.setCategory(MessageType.LEAVEROOM);
                    break;
                case LEAVEGROUP:
                    message.setCategory(MessageType.LEAVEGROUP);
                    break;
                case VOIP:
                    message.setCategory(MessageType.VOIP);
                    break;
                case CHATEVENT:
                    message.setCategory(MessageType.CHATEVENT);
                    break;
                case MUSIC:
                    message.setCategory(MessageType.MUSIC);
                    break;
            }

            message.setSenderId(record.getServerId());
            message.setChatId(record.getChatId());
            message.setPreview(record.getSenderId());
            message.setUpdatedTime(record.getUpdatedTime());
            message.setCreatedTime(record.getCreatedTime());
            message.setId(record.getId());
            message.setSourceUrl(record.getSourceUrl());
            message.setUnreadCount(record.getUnreadCount());
            message.setReadCount(record.getReadCount());

            // A location is restored only when an address was stored. Coordinates without an
            // address are dropped.
            if (record.getLocationAddress() != null) {
                Location loc = new Location(record.getLatitude(), record.getLongitude(), record.getAccuracy(), record.getLocationAddress());
                message.setLocation(loc);
            }

            message.setRead(record.isRead());
            message.setDeliveryCount(record.getDeliveryCount());
            message.setRetryCount(record.getRetryCount());
            message.setErrorCount(record.getErrorCount());
            message.setContentType(ContentType.fromValue(record.getContentTypeCode().intValue()));
            message.setDownloadToken(record.getStatusText());

            switch (record.getStatus()) {
                case SENDING:
                    message.setStatus(MessageStatus.SENDING);
                    break;
                case WAITING_COMPLETE_UPLOAD:
                    message.setStatus(MessageStatus.WAITING_COMPLETE_UPLOAD);
                    break;
                case SENT:
                    message.setStatus(MessageStatus.SENT);
                    break;
                case FAILED:
                    message.setStatus(MessageStatus.FAILED);
                    break;
                case RECEIVED:
                    message.setStatus(MessageStatus.RECEIVED);
                    break;
                case UPLOAD_ERROR:
                    message.setStatus(MessageStatus.UPLOAD_ERROR);
                    break;
                case COMPLETE_UPLOAD:
                    message.setStatus(MessageStatus.COMPLETE_UPLOAD);
                    break;
            }

            // An attachment object is always set, even when the record holds no attachment bytes.
            message.setAttachment(new ChatHistoryParameters(record.getAttachmentBytes()));
            message.setThumbnail(record.getThumbnail());
            message.setAttachmentMeta(record.getAttachmentMeta());
        }
        return message;
    }

    /**
     * This only marks the chat hidden. getOrCreateChat with create true, or getOrFetchRoom, makes
     * it visible again.
     */
    public static void setChatMuted(String chatId) {
        chatCache.setChatHidden(chatId, true);
    }

    /**
     * Upload status is cleared first, then the messages, then the chat row itself.
     */
    public static void deleteChat(String chatId) {
        UploadStatusCache.getInstance().removeStatus(chatId);
        MessageQueries.deleteChatMessages(chatId);
        chatCache.deleteChat(chatId);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler lets a checked
        // exception through without a throws clause. The cast is unchecked and does nothing at run
        // time. The RuntimeException return type lets callers write "throw sneakyThrow(x)", so the
        // compiler treats the branch as ending there.
        throw (T) thrown;
    }
}
