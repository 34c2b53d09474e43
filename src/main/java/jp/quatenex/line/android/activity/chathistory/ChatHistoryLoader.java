/*
 * Holds what is known about one chat for the history screen: the request it was made for, the chat
 * info, the single member, a chat room and flags for what has been loaded. A LazyLatch lets one
 * thread wait, for at most five seconds, until another calls release. resetWaiter swaps in a fresh
 * latch for the next round. Before the info is known, getters fall back to the request's chat id,
 * and member lists are null for chats that are not single.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatRoom;
import unnamed.ChatType;
import unnamed.LazyLatch;

public final class ChatHistoryLoader {
    /**
     * Null until the chat info is read; getChatId and getChatType check for that.
     */
    ChatInfo chatIno;
    ChatMessage member;
    boolean otherChatSetting;
    boolean chatInfoLoaded;
    ChatRoom chatRoom;
    boolean chatRoomLoaded;
    private final ChatHistoryRequest request;
    AtomicBoolean isChatChanged = new AtomicBoolean(false);
    /** Read by the new-message bar check; nothing sets it (the room's load, ChatHistoryLoadTask, does not). */
    final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * awaitRelease reads this field once, so a resetWaiter during a wait leaves that wait on the
     * old latch.
     */
    private LazyLatch waiter = new LazyLatch();

    protected ChatHistoryLoader(ChatHistoryRequest request2) {
        this.request = request2;
    }

    protected final void resetWaiter() {
        this.waiter = new LazyLatch();
    }

    protected final boolean isWaiting() {
        return !this.waiter.ensureLatch();
    }

    protected final void release() {
        this.waiter.release();
    }

    // Waits up to five seconds; a timeout is ignored.
    protected final void awaitRelease() {
        try {
            LazyLatch lazyLatch = this.waiter;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            CountDownLatch latch = lazyLatch.getLatch();
            // With a null latch there is nothing to wait for, and the method returns at once.
            if (latch != null && !latch.await(5000, timeUnit)) {
                throw new TimeoutException();
            }
        } catch (Exception e3) {
        }
    }

    public final ChatHistoryRequest getRequest() {
        return this.request;
    }

    /** Whether the chat's info has been read. */
    public final boolean isReady() {
        return this.chatInfoLoaded;
    }

    public final ChatInfo getChatInfo() {
        return this.chatIno;
    }

    public final String getChatId() {
        String chatId = this.chatIno == null ? null : this.chatIno.getChatId();
        // Example: before the info is loaded, or when it carries no id, the id from the request is
        // returned.
        return chatId == null ? this.request.chatId : chatId;
    }

    public final ChatType getChatType() {
        if (this.chatIno == null) {
            return null;
        }
        return this.chatIno.getChatType();
    }

    public final boolean containsMember(String userId) {
        boolean z = true;
        List list = getMembers();
        // Gives false when there are no members, including chats that are not single, for which
        // getMembers returns null.
        if (list == null || list.size() <= 0) {
            return false;
        }
        Iterator it = list.iterator();
        ChatMessage next;
        do {
            if (!it.hasNext()) {
                return false;
            }
            next = (ChatMessage) it.next();
        } while (next == null || !userId.equals(next.getName()));
        return z;
    }

    public final List getMembers() {
        ChatType type = getChatType();
        if (type == null) {
            return null;
        }
        switch (type) {
            // A single chat's list holds just the one member field, which may itself be null.
            case SINGLE:
                List list = new ArrayList();
                list.add(this.member);
                return list;
            // Other chat types yield null, not an empty list.
            default:
                return null;
        }
    }

    public final boolean isMember(String userId) {
        // False when no member is set.
        return this.member != null ? this.member.getName().equals(userId) : false;
    }

    public final ChatMessage getMember() {
        return this.member;
    }

    public final boolean isMemberHidden() {
        // False when no member is set; otherwise true only if the member's contact is not visible.
        return this.member != null && !this.member.isContactVisible();
    }

    public final boolean hasOtherChatSetting() {
        return this.otherChatSetting;
    }
}
