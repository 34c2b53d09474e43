/*
 * Sends a locally created chat message to the server and reconciles the server's echo of it with
 * local storage. execute builds a ServerChatMessage from the stored message (text, location, or
 * sticker, contact, audio or file metadata), adds retry statistics from the second attempt on, and
 * hands the message to the repository with a SendTextCallback. The send response in that callback
 * and the echoed SEND_MESSAGE operation in process can arrive in either order. Both go through
 * handleTicket, whose shared TaskLatchState try, await and finish calls decide which side applies
 * the sent state and which one waits. Timeouts and failures record a short error code, refresh the
 * session key and store a count that the next attempt reports.
 */
package unnamed;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.model.MessageType;

public final class SendMessageTask extends AsyncOperation {
    private static Runnable backgroundTask;
    static Map statsMap;

    private final MessageQueries messageQueries;
    private final ChatBo messageStore;
    /**
     * Set by cancel(). SendTextCallback and process also set it once the server has the message,
     * so a later execute reports success to MessageResendManager instead of sending again.
     */
    private AtomicBoolean cancelled;
    final jp.quatenex.line.android.model.ChatMessage message;
    /**
     * Optional incoming chat id used for chat linking in execute instead of looking one up.
     */
    private final String key;
    /**
     * Last non-null session key from SessionKeyProvider, reported as "n" on a retry.
     */
    private String sessionKey;
    /**
     * Filled from RequestManager.getCompactMessageCount after a timeout or a resend request, and
     * reported as "p" on a retry when it is positive.
     */
    int sendTimeout;
    /**
     * Short code of the last failure from recordError, or "s" from markSuccess, reported as "e" on
     * a retry.
     */
    private String errorCode;
    /**
     * Number of requests built so far. It is 0 on the first execute and incremented before each
     * send.
     */
    private int sentCount;
    /**
     * Latch shared with the send callback and the echoed operation. It is registered under the
     * message id and is null for the no-argument instance.
     */
    final TaskLatchState latchState;
    AsyncOperationCallback callback;

    /**
     * Builds the handler instance for SEND_MESSAGE operations. message, key and latchState stay
     * null, so process passes a null message to handleTicket and applySent then loads the message
     * by the latch id.
     */
    public SendMessageTask() {
        super(BadgeItemKey.SEND_MESSAGE, false);
        messageQueries = new MessageQueries();
        messageStore = new ChatBo();
        cancelled = new AtomicBoolean(false);
        message = null;
        key = null;
        latchState = null;
    }

    public SendMessageTask(jp.quatenex.line.android.model.ChatMessage message, AsyncOperationCallback callback) {
        this(message, null, callback);
    }

    /**
     * The message id, narrowed to int, becomes the operation's sequence. The latch is registered
     * under the same id, which is how process later finds it through the operation's requestSeq.
     */
    public SendMessageTask(jp.quatenex.line.android.model.ChatMessage message, String key, AsyncOperationCallback callback) {
        super(message.getId().intValue(), callback);
        messageQueries = new MessageQueries();
        messageStore = new ChatBo();
        cancelled = new AtomicBoolean(false);
        this.message = message;
        this.key = key;
        this.callback = callback;
        latchState = TaskLatchRegistry.getInstance().createState(message.getId().intValue(), message.getId().longValue());
    }

    public final jp.quatenex.line.android.model.ChatMessage getMessage() {
        return message;
    }

    public final long getMessageId() {
        return message.getId().longValue();
    }

    public final void cancel() {
        cancelled.set(true);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    protected final void execute() {
        // A cancelled task has already been delivered, so it is reported to MessageResendManager
        // as a success and nothing is sent.
        if (cancelled.get()) {
            if (MessageResendManager.isEnabled()) {
                MessageResendManager.getInstance().onResult(true, message.getId().longValue());
            }
            return;
        }
        ChatConfig chatConfig = ServiceRegistry.getInstance().getChatConfig();
        // The message title holds the target id, which is used to look up the contact and check
        // whether it is blocked.
        Contact contact = ContactDao.getById(DatabaseManager.getReadableDatabase(DbType.MAIN), message.getTitle());
        if (contact != null && (contact.getContactStatus().equals(ContactStatus.BLOCKED) || contact.getContactStatus().equals(ContactStatus.BLOCKED_RECOMMENDED))) {
            // The status becomes FAILED only when MessageResendManager is enabled, but the
            // RuntimeException is thrown either way and stops the send.
            if (MessageResendManager.isEnabled()) {
                updateStatus(message, jp.quatenex.line.android.model.MessageStatus.FAILED, false, null);
                MessageResendManager.getInstance().onResult(false, message.getId().longValue());
            }
            throw new RuntimeException("blocked.");
        }
        final String chatId = message.getChatId();
        // When chat linking is enabled for this chat, it is linked to the explicit key or, failing
        // that, to the first incoming chat id found for it.
        if (chatConfig != null && chatConfig.isEnabled() && chatConfig.containsChat(chatId)) {
            String incomingId = null;
            if (key != null) {
                incomingId = key;
            } else {
                incomingId = MessageQueries.findFirstIncomingChatId(chatId);
            }
            if (incomingId != null) {
                jp.quatenex.line.android.activity.chathistory.ChatLinkRegistry.getInstance().link(chatId, incomingId);
            }
        }
        // These values are copied before refreshSessionKey below, so the statistics describe the
        // previous attempt rather than this one.
        int count = sentCount;
        String currentSessionKey = sessionKey;
        int timeout = sendTimeout;
        String lastError = errorCode;
        Map<String, String> params = null;
        // retry statistics are only attached from the second attempt on
        if (count > 0) {
            params = new HashMap<String, String>();
            // Keys: r is the attempt count, s the SIM operator, n the previous session key, p the
            // stored count and e the last error code. For example, the third attempt after a
            // timeout sends r="2" and e="t".
            params.put("r", String.valueOf(count));
            String simOperator = DeviceInfoUtil.getSimOperator();
            if (StringUtils.isNotEmpty(simOperator)) {
                params.put("s", simOperator);
            }
            if (StringUtils.isNotEmpty(currentSessionKey)) {
                params.put("n", currentSessionKey);
            }
            if (timeout > 0) {
                params.put("p", String.valueOf(timeout));
            }
            if (StringUtils.isNotEmpty(lastError)) {
                params.put("e", lastError);
            }
        }
        // Refreshed after the copy, so a failure of this attempt reports the key that was current
        // when it was sent.
        refreshSessionKey();

        String rawText;
        MessageLocation location;
        if (message.getLocation() != null) {
            jp.quatenex.line.android.model.Location messageLocation = message.getLocation();
            // Point coordinates are stored as integers in millionths of a degree, and
            // movePointLeft(6) turns them into doubles, for example 35681236 becomes 35.681236.
            // saveOutgoing applies the reverse conversion.
            location = new MessageLocation(messageLocation.title, messageLocation.address, new BigDecimal(messageLocation.point.start).movePointLeft(6).doubleValue(), new BigDecimal(messageLocation.point.end).movePointLeft(6).doubleValue(), messageLocation.phone);
            rawText = messageLocation.title;
        } else {
            rawText = message.getSourceUrl();
            location = null;
        }
        boolean hasThumbnail = true;
        jp.quatenex.line.android.service.ServiceMessageSource source = new jp.quatenex.line.android.service.ServiceMessageSource(null);
        ContentType contentType = null;
        // A message without a content type is an image when it is marked read and plain text
        // otherwise. Only that image case keeps the thumbnail flag true.
        if (message.getContentType() == null) {
            if (message.isRead()) {
                contentType = ContentType.IMAGE;
            } else {
                hasThumbnail = false;
                contentType = ContentType.NONE;
            }
        } else {
            hasThumbnail = false;
            contentType = message.getContentType();
            // Only sticker, contact, audio and file messages copy attachment fields into the
            // source. Any other type sends empty parameters.
            switch (contentType) {
                case STICKER:
                    final ChatHistoryParameters attachment = message.getAttachment();
                    source.setStickerId(attachment.getStickerId());
                    source.setStickerPackageId(attachment.getStickerPackageId());
                    source.setStickerPackageVersion(attachment.getStickerPackageVer());
                    source.setStickerOption(jp.quatenex.line.android.common.access.SyncStatus.fromCode(attachment.getStickerOption().getCode()));
                    break;
                case CONTACT:
                    final ChatHistoryParameters attachment2 = message.getAttachment();
                    source.setContactMid(attachment2.getMid());
                    source.setContactName(attachment2.getDisplayName());
                    break;
                case AUDIO:
                    final ChatHistoryParameters attachment3 = message.getAttachment();
                    source.setAudioLength(attachment3.getAudioLength());
                    break;
                case FILE:
                    final ChatHistoryParameters attachment4 = message.getAttachment();
                    source.setFileName(attachment4.getFileName());
                    source.setFileSize(attachment4.getFileSize());
                    break;
            }
        }
        // Plain text also carries the emoticon version extracted from the text.
        if (contentType == ContentType.NONE) {
            source.setEmoticonVersion(BaseFileManager.extractTextMetadata(rawText));
        }
        ServerChatMessage request = new ServerChatMessage(message.getPreview(), message.getTitle(), null, rawText, location, hasThumbnail, contentType, null);
        request.params = source.encode();
        // The count rises before the send, so the next execute sees at least 1 and attaches the
        // retry statistics.
        ++this.sentCount;
        // The timing key joins the chat id and the local id, for example chat "c1" with id 42
        // gives "c1:42". The callback uses the same key to record the elapsed time or the failure.
        final String textKey = message.getChatId() + ":" + message.getId();
        ElapsedTimeTracker.getInstance().markSendStart(textKey);
        ChatRecordRepository.getInstance().sendMessage(getSequence(), request, params, new SendTextCallback(this, textKey, request, chatId));
    }

    /**
     * Refreshes the sticker package in the background on the TALK_OPERATION cached pool.
     * SendTextCallback calls it when the server reports that the user does not own the sticker.
     */
    static final void executeAsync(final long packageId, final long stickerId, final jp.quatenex.line.android.common.access.StickerType stickerType) {
        // each request creates its own task for the given ids
        final Runnable task = new StickerDownloadTask(packageId, stickerId, stickerType);
        jp.quatenex.line.android.util.ExecutorFactory.getCachedThreadPool(jp.quatenex.line.android.util.ExecutorType.TALK_OPERATION).execute(task);
    }

    @Override
    protected final void onTimeout() {
        // The message is marked FAILED only when no resend was scheduled, that is, when the resend
        // manager is disabled or declines this task.
        if (!MessageResendManager.isEnabled() || !MessageResendManager.getInstance().resend(this)) {
            updateStatus(message, jp.quatenex.line.android.model.MessageStatus.FAILED, true, null);
        }
        // These three steps feed the "e", "n" and "p" statistics of the next attempt.
        recordError(new TimeoutException());
        refreshSessionKey();
        sendTimeout = RequestManager.getInstance().getCompactMessageCount();
    }

    public final void markSuccess() {
        // Stores "s" as the code reported under "e" on a later attempt.
        errorCode = "s";
    }

    /**
     * Updates the stored status, keeping the message's own created time. It returns the count from
     * updateMessageStatusDetail, which callers compare with 0 before notifying listeners.
     */
    static int updateStatus(final jp.quatenex.line.android.model.ChatMessage chatMessage, final jp.quatenex.line.android.model.MessageStatus status, final boolean b, final ServiceErrorCode error) {
        return ChatBo.updateMessageStatusDetail(chatMessage.getId(), chatMessage.getSenderId(), status, chatMessage.getCreatedTime(), b, null, error);
    }
    
    /**
     * Rebuilds attachment parameters from the server message's params and content type.
     */
    private static ChatHistoryParameters buildContent(final ServerChatMessage received) {
        return ChatHistoryParameters.fromMessage(new jp.quatenex.line.android.service.ServiceMessageSource(received.params), received.contentType);
    }
    

    @Override
    protected final boolean process(final BadgeItem operation) throws ServiceException, ClientException {
        final ServerChatMessage received = operation.message;
        boolean handled = false;
        if (received == null) {
            ChatErrorLogger.log(operation, "message is null");
        }
        else {
            final String chatId = received.chatId;
            fetchContact(received.targetType, chatId);
            final int localId = operation.requestSeq;
            // If this task is still waiting, the echo counts as delivery: it is cancelled and
            // reported as a success under the echoed local id.
            if (this.isWaiting()) {
                this.cancel();
                if (MessageResendManager.isEnabled()) {
                    MessageResendManager.getInstance().onResult(true, localId);
                }
            }
            jp.quatenex.line.android.activity.chathistory.MessageImageCache.getInstance().put(received.mid, received.chatId);
            // The latch exists only while the matching SendMessageTask is registered under this
            // local id. Without it, the stored message is reconciled directly.
            final TaskLatchState state = TaskLatchRegistry.getInstance().getState(localId);
            final ChatHistoryParameters content = buildContent(operation.message);
            // an unknown item is looked up and the item list refreshed when it is missing
            if (content.getBotMessageType() == BotMessageType.UNKNOWN) {
                final String itemId = content.getProductId();
                if (StringUtils.isNotEmpty(itemId)) {
                    final ItemCache itemCache = ServiceRegistry.getItemCache();
                    AppContext.getInstance().getUserId();
                    AppContext.getInstance().getRegionCode();
                    final Map<String, String> items = itemCache.getItemMap(false);
                    if (items == null || !items.containsKey(itemId)) {
                        ServiceRegistry.getItemCache().fetchItems(AppContext.getInstance().getUserId(), AppContext.getInstance().getRegionCode());
                    }
                }
            }
            if (state != null) {
                handleTicket(state, operation.message, this.message, false);
            }
            else {
                final jp.quatenex.line.android.model.ChatMessage message = ChatBo.getMessageById(Long.valueOf(localId));
                // A stored message matches when it has no sender yet, sender "0", or the echoed
                // mid. A media message gets a null status here, while any other message becomes
                // SENT. Both get the server's time.
                if (message != null && (StringUtils.isEmpty(message.getSenderId()) || "0".equals(message.getSenderId()) || received.mid.equals(message.getSenderId()))) {
                    if (hasMediaType(received)) {
                        ChatBo.updateMessageStatus(message.getId(), received.mid, null, new Date(received.createdTime), false);
                    }
                    else {
                        ChatBo.updateMessageStatus(message.getId(), received.mid, jp.quatenex.line.android.model.MessageStatus.SENT, new Date(received.createdTime), false);
                    }
                }
                else {
                    // A hidden echo with no matching message is dropped and reported as not
                    // handled.
                    if (received.hiddenFlag == 1) {
                        return handled;
                    }
                    final ChatHistoryParameters content2 = buildContent(operation.message);
                    // The echo is stored as a new message unless it is a media message whose
                    // parameters exist and whose bot message type is UNKNOWN.
                    if (!hasMediaType(received) || content2 == null || content2.getBotMessageType() != BotMessageType.UNKNOWN) {
                        this.saveOutgoing(operation);
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    // Re-syncs the contact when it is missing, has no status, or a user contact is blocked or unregistered.
    private static ChatMessage fetchContact(ChatTarget chatTarget, String chatId) throws ServiceException, ClientException {
        // Returns null for an empty chat id, and also after an INVALID_MID sync failure. After a
        // CacheReadException, it queues a later contact sync and returns the possibly stale cached
        // entry.
        ChatMessage info = null;
        if (StringUtils.isNotEmpty(chatId)) {
            ChatMessage cached = ChatCache.getInstance().loadChat(chatId);
            boolean needsSync = cached == null;
            if (!needsSync) {
                ContactStatus contactStatus = cached.getContactStatus();
                if (contactStatus == null) {
                    needsSync = true;
                } else if (chatTarget != null) {
                    switch (chatTarget) {
                        case USER:
                            switch (contactStatus) {
                                case BLOCKED:
                                case BLOCKED_RECOMMENDED:
                                case UNREGISTERED:
                                    needsSync = true;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            if (needsSync) {
                try {
                    ContactSyncManager.getInstance();
                    ContactSyncManager.syncBlocking(chatId);
                    cached = ChatCache.getInstance().loadChat(chatId);
                    info = cached;
                } catch (ServiceException e) {
                    if (e.code != ServiceErrorCode.INVALID_MID) {
                        throw e;
                    }
                } catch (CacheReadException ex) {
                    PermanentTaskManager.getInstance().requestContactSync(chatId);
                    info = cached;
                }
            } else {
                info = cached;
            }
        }
        return info;
    }

    /**
     * True only for audio, file, image and video. A null message or a null content type gives
     * false.
     */
    private static boolean hasMediaType(final ServerChatMessage received) {
        boolean b = false;
        if (received != null) {
            if (received.contentType != null) {
                switch (received.contentType) {
                    default: {
                        break;
                    }
                    case AUDIO:
                    case FILE:
                    case IMAGE:
                    case VIDEO: {
                        b = true;
                        break;
                    }
                }
            }
        }
        return b;
    }
    
    /**
     * Stores an echoed message that has no local counterpart as a new SENT message and notifies
     * listeners. It returns null without storing anything when the chat id is null.
     */
    private jp.quatenex.line.android.model.ChatMessage saveOutgoing(BadgeItem operation) throws ServiceException {
        Application application = jp.quatenex.line.android.common.ApplicationHolder.getApplication();
        ServerChatMessage received = operation.message;
        jp.quatenex.line.android.model.ChatMessage newMessage = null;
        if (received.chatId != null) {
            ChatBo.getChatByTarget(received.chatId, received.targetType, operation.createdTime);
            ChatHistoryParameters chatHistoryParameters2 = buildContent(received);
            MessageType messageType;
            boolean read = false;
            // Images start read. Stickers, music, chat events, calls and post or group board
            // notifications get their own categories, and every other type, or a missing type, is
            // a plain MESSAGE.
            if (received.contentType != null) {
                switch (received.contentType) {
                    case IMAGE:
                        read = true;
                        messageType = MessageType.MESSAGE;
                        break;
                    case FILE:
                    default:
                        messageType = MessageType.MESSAGE;
                        break;
                    case STICKER:
                        StickerImageSource stickerInfo = StickerImageSource.of(chatHistoryParameters2.getStickerPackageId(), chatHistoryParameters2.getStickerPackageVer(), chatHistoryParameters2.getStickerId());

                        messageType = MessageType.STICKER;
                        try {
                            // A missing sticker file starts a download. A MovieException from the
                            // lookup or the download is ignored, and any other exception leaves
                            // the method before the message is stored.
                            File file = StickerFiles.getFile(stickerInfo);
                            if (file == null || !file.exists()) {
                                StickerDownloader downloader = StickerDownloader.getInstance();
                                downloader.download(stickerInfo, null);
                            }
                        } catch (Exception ex) {
                            if (!(ex instanceof MovieException))
                                throw ex;
                        }
                        break;
                    case MUSIC:
                        messageType = MessageType.MUSIC;
                        // For this type and the two below, the raw params, converted with
                        // String.valueOf, are kept as the download URL.
                        chatHistoryParameters2.setDownloadUrl(String.valueOf(received.params));
                        break;
                    case CHATEVENT:
                        messageType = MessageType.CHATEVENT;
                        chatHistoryParameters2.setDownloadUrl(String.valueOf(received.params));
                        break;
                    case CALL:
                        messageType = MessageType.VOIP;
                        break;
                    case POSTNOTIFICATION:
                    case GROUPBOARD:
                        messageType = MessageType.POSTNOTIFICATION;
                        chatHistoryParameters2.setDownloadUrl(String.valueOf(received.params));
                        break;
                }
            } else {
                messageType = MessageType.MESSAGE;
            }
            newMessage = new jp.quatenex.line.android.model.ChatMessage();
            newMessage.setCategory(messageType);
            newMessage.setRead(read);
            newMessage.setAttachment(chatHistoryParameters2);
            newMessage.setSenderId(received.mid);
            newMessage.setChatId(received.chatId);
            newMessage.setTitle(received.chatId);
            newMessage.setPreview(null);
            newMessage.setSourceUrl(received.preview);
            newMessage.setCreatedTime(new Date(received.createdTime));
            newMessage.setUpdatedTime(new Date(received.updatedTime));
            newMessage.setContentType(received.contentType);
            newMessage.setStatus(jp.quatenex.line.android.model.MessageStatus.SENT);
            if (chatHistoryParameters2 != null && received.targetType == ChatTarget.USER && chatHistoryParameters2.getBotMessageType() != BotMessageType.UNKNOWN) {
                newMessage.setReadCount(Integer.valueOf(1));
            }
            MessageLocation locationInfo2 = received.location;
            if (locationInfo2 != null) {
                // Degrees go back to integer millionths, for example 35.681236 becomes 35681236,
                // matching the form execute reads.
                newMessage.setLocation(new jp.quatenex.line.android.model.Location(locationInfo2.title, locationInfo2.address, null, new IntRange(BigDecimal.valueOf(locationInfo2.latitude).movePointRight(6).intValue(), BigDecimal.valueOf(locationInfo2.longitude).movePointRight(6).intValue())));
            }
            // Storing and notifying share one transaction. If either one throws, endTransaction
            // runs without setTransactionSuccessful and the insert is rolled back.
            SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
            try {
                database.beginTransaction();
                ChatBo.addSendMessage(application, newMessage);
                ChatBo.notifyMessage(application, newMessage, false, false, false, false);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        return newMessage;
    }

    /**
     * A null key from the provider keeps the previous key, so the statistics never lose a known
     * key.
     */
    final void refreshSessionKey() {
        String current = SessionKeyProvider.getSessionKey();
        if (current != null) {
            sessionKey = current;
        }
    }

    /**
     * Same four media types as hasMediaType, but the message must not be null.
     */
    static boolean isMediaMessage(ServerChatMessage message2) {
        if (message2.contentType != null) {
            switch (message2.contentType) {
                case AUDIO:
                case FILE:
                case IMAGE:
                case VIDEO:
                    return true;
            }
        }
        return false;
    }

    // fromResponse is true for the send response and false for the echoed operation
    static void handleTicket(final TaskLatchState state, final ServerChatMessage received, final jp.quatenex.line.android.model.ChatMessage chatMessage, final boolean fromResponse) {
        // Without a latch there is nothing to coordinate and the message is left untouched.
        if (state == null) {
            return;
        }
        // For the echo: if it wins tryBeginFinish, it first waits for the response side to start
        // and then applies the sent state. Otherwise it waits for the other side to finish.
        // finishFinish runs on every exit so that any waiter is released.
        if (!fromResponse) {
            try {
                if (state.tryBeginFinish()) {
                    state.awaitStart();
                    applySent(state, chatMessage, received, fromResponse);
                }
                else {
                    state.awaitFinish();
                }
            }
            finally {
                state.finishFinish();
            }
            return;
        }
        try {
            // For the response: if it wins tryBeginWait, it applies the sent state at once.
            // Otherwise it waits for the start signal. finishStart runs on every exit.
            if (state.tryBeginWait()) {
                applySent(state, chatMessage, received, fromResponse);
            }
            else {
                state.awaitStart();
            }
        }
        finally {
            state.finishStart();
        }
    }

    /**
     * Applies the server's mid and time to the message, loading it by the latch id when none was
     * passed. For a media message, only the send response changes the status: SENDING when copy
     * info is present, WAITING_COMPLETE_UPLOAD otherwise, and the media echo changes nothing. Any
     * other message becomes SENT. When rows change, listeners are notified and the merged
     * attachment is stored with setMessageServerId.
     */
    private static void applySent(final TaskLatchState state, final jp.quatenex.line.android.model.ChatMessage chatMessage, final ServerChatMessage received, final boolean fromResponse) {
        jp.quatenex.line.android.model.ChatMessage target;
        if (chatMessage == null) {
            target = ChatBo.getMessageById(Long.valueOf(state.getId()));
        } else {
            target = chatMessage;
        }
        target.setSenderId(received.mid);
        target.setCreatedTime(new Date(received.createdTime));
        if (isMediaMessage(received)) {
            if (fromResponse) {
                final OBSCopyInfo obsCopyInfo = chatMessage.getObsCopyInfo();
                if (obsCopyInfo != null) {
                    updateStatus(target, jp.quatenex.line.android.model.MessageStatus.SENDING, false, null);
                }
                else {
                    updateStatus(target, jp.quatenex.line.android.model.MessageStatus.WAITING_COMPLETE_UPLOAD, false, null);
                }
            }
        }
        else if (updateStatus(target, jp.quatenex.line.android.model.MessageStatus.SENT, false, null) > 0) {
            ChatBo.notifyNewMessage(jp.quatenex.line.android.common.ApplicationHolder.getApplication(), target);
            final ChatHistoryParameters mergeDefaults = buildContent(received).mergeDefaults(target.getAttachment());
            ChatBo.setMessageServerId(target.getId(), mergeDefaults.serialize());
        }
    }

    /**
     * Turns a failure into a short code for the "e" statistic: "t" for a timeout, "TE" for a
     * ClientException, the simple class name without "Exception" (IOException gives "IO"), or "E"
     * plus the name when there is no such suffix (OutOfMemoryError gives "EOutOfMemoryError").
     */
    final void recordError(final Throwable t) {
        if (t instanceof TimeoutException) {
            errorCode = "t";
        }
        else if (t instanceof ClientException) {
            errorCode = "TE";
        }
        else {
            final String simpleName = t.getClass().getSimpleName();
            if (simpleName.endsWith("Exception")) {
                errorCode = simpleName.substring(0, simpleName.length() - "Exception".length());
            }
            else {
                errorCode = "E" + simpleName;
            }
        }
    }

    static {
        SendMessageTask.statsMap = new java.util.concurrent.ConcurrentHashMap();
    }
}
