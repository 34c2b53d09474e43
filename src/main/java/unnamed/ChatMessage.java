/*
 * Mutable holder for a chat entry's text, links, contact state, flags, counts and times. It is
 * filled field by field through setters or in one step from a ChatMessageData. Most methods are
 * plain accessors; the rest derive answers from contactStatus, registerState and flags, and static
 * helpers apply the same status tests without an instance. The copy constructor takes every field
 * except name, createdTime and updatedTime, which keep their defaults until set.
 */
package unnamed;

public final class ChatMessage {
    private String name;
    private String id;
    private String title;
    private String body;
    private String subtitle;
    private String imageUrl;
    private String linkUrl;
    private String footer;
    private String label;
    private boolean pinned;
    private boolean visible;
    private String thumbnailUrl;
    /**
     * Compared with NOT_REGISTERED by isContactVisible and isUnregistered.
     */
    private ContactRelation registerState;
    /**
     * A null status makes each status test below return false.
     */
    private ContactStatus contactStatus;
    /**
     * Stored flag, independent of contactStatus; isBlockedContact reads the status, not this
     * field.
     */
    private boolean blocked;
    private ContactClass relation;
    /**
     * Bit set tested by hasBuddyFlag against CapabilityFlag masks.
     */
    private int flags;
    private ChatKind kind;
    private int count;
    private AccountType accountType;
    /**
     * -1 until set; the copy constructor replaces it with the data's value.
     */
    private int sortOrder = -1;
    private String tag;
    private long createdTime;
    private long updatedTime;
    /**
     * -1 by default; hasTimeout treats zero and any negative value as having no timeout.
     */
    private long timeoutMillis = -1;
    private long readTime;
    private boolean selected;

    /**
     * Leaves sortOrder and timeoutMillis at -1 and every other field at its Java default.
     */
    public ChatMessage() {}

    /**
     * Copies field by field, so reference values are shared with data, not duplicated; data must
     * not be null.
     */
    public ChatMessage(ChatMessageData data) {
        this.id = data.id;
        this.title = data.title;
        this.body = data.body;
        this.subtitle = data.subtitle;
        this.imageUrl = data.imageUrl;
        this.linkUrl = data.linkUrl;
        this.footer = data.footer;
        this.pinned = data.pinned;
        this.label = data.label;
        this.thumbnailUrl = data.thumbnailUrl;
        this.registerState = data.registerState;
        this.contactStatus = data.contactStatus;
        this.blocked = data.blocked;
        this.relation = data.relation;
        this.flags = data.flags;
        this.kind = data.kind;
        this.count = data.count;
        this.accountType = data.accountType;
        this.sortOrder = data.sortOrder;
        this.selected = data.selected;
        this.readTime = data.readTime;
        this.visible = data.visible;
        this.timeoutMillis = data.timeoutMillis;
        this.tag = data.tag;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getBodyAlt() {
        return this.body;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final ContactRelation getRegisterState() {
        return this.registerState;
    }

    public final void setRegisterState(ContactRelation registerState) {
        this.registerState = registerState;
    }

    public final ContactStatus getContactStatus() {
        return this.contactStatus;
    }

    public final void setContactStatus(ContactStatus contactStatus) {
        this.contactStatus = contactStatus;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public final ContactClass getRelation() {
        return this.relation;
    }

    public final void setRelation(ContactClass relation) {
        this.relation = relation;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final boolean hasBuddyFlag() {
        // True when any bit of the BUDDY mask is set in flags; with a mask of 4, for example,
        // flags 6 gives true and flags 3 gives false.
        return (CapabilityFlag.BUDDY.code & this.flags) != 0;
    }

    public final void setKind(ChatKind kind) {
        this.kind = kind;
    }

    public final ChatKind getKind() {
        return this.kind;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public final AccountType getAccountType() {
        return accountType;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public final boolean hasTimeout() {
        return this.timeoutMillis > 0;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final void setTimeoutMillis(long millis) {
        this.timeoutMillis = millis;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final boolean isContactVisible() {
        // Visible only for a NORMAL status whose register state is anything but NOT_REGISTERED, a
        // null register state included.
        return isNormalAndRegistered(this.contactStatus, this.registerState);
    }

    public static final boolean isNormalAndRegistered(final ContactStatus status, final ContactRelation registerState) {
        return status == ContactStatus.NORMAL && registerState != ContactRelation.NOT_REGISTERED;
    }

    /** Whether the room keeps its media from being picked in edit mode; this version restricts no room. */
    public final boolean isMediaRestricted() {
        return false;
    }

    public final boolean isFriend() {
        // Looks at the status alone, so an unregistered NORMAL contact counts as a friend here but
        // is not visible by isContactVisible.
        return this.contactStatus == ContactStatus.NORMAL;
    }

    public final boolean isUnregistered() {
        return this.registerState == ContactRelation.NOT_REGISTERED;
    }

    public final boolean isBlockedContact() {
        return isBlockedStatus(this.contactStatus);
    }

    public static final boolean isBlockedStatus(final ContactStatus contactStatus) {
        // DELETED_BLOCKED counts as both blocked here and deleted in isDeletedContact.
        boolean ret = false;
        if(contactStatus != null) {
            switch(contactStatus) {
                case BLOCKED:
                case DELETED_BLOCKED:
                case BLOCKED_RECOMMENDED:
                    ret = true;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    public final boolean isDeletedContact() {
        // A null status and any status other than the two cases give false.
        boolean ret = false;
        if (contactStatus != null) {
            switch (contactStatus) {
                case DELETED:
                case DELETED_BLOCKED:
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final long getReadTime() {
        return this.readTime;
    }

    public final void setReadTime(long time) {
        this.readTime = time;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(long time) {
        this.createdTime = time;
    }

    public final long getUpdatedTime() {
        return this.updatedTime;
    }

    public final void setUpdatedTime(long time) {
        this.updatedTime = time;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
