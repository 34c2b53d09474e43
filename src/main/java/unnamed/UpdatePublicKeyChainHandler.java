/*
 * Does no work for the public-key-chain notice; process returns true only when the item, param1
 * and param2 are all non-null.
 */
package unnamed;

public final class UpdatePublicKeyChainHandler extends ChatEvent {
    public UpdatePublicKeyChainHandler() {
        super(BadgeItemKey.NOTIFIED_UPDATE_PUBLICKEYCHAIN);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        return badgeItem != null && badgeItem.param1 != null && badgeItem.param2 != null;
    }
}
