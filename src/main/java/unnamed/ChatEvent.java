package unnamed;

public abstract class ChatEvent {
    private final BadgeItemKey opType;

    public ChatEvent(BadgeItemKey opType) {
        this.opType = opType;
    }

    public final BadgeItemKey getOpType() {
        return opType;
    }

    protected boolean handle(BadgeItem item) throws Exception {
        return process(item);
    }

    protected abstract boolean process(BadgeItem item) throws Exception;

    /** Only an item that carries a revision counts as valid. */
    protected final boolean isValid(BadgeItem item) {
        return item != null && item.revision > 0;
    }
}
