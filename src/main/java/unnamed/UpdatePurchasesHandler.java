/*
 * Calls RefreshService when param1 is empty or equals the sticker shop type. Other shop types are
 * ignored, and true is returned on both paths.
 */
package unnamed;

public final class UpdatePurchasesHandler extends ChatEvent {
    public UpdatePurchasesHandler() {
        super(BadgeItemKey.NOTIFIED_UPDATE_PURCHASES);
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        String shopType = bliBadgeItem.param1;
        if (StringUtils.isEmpty(shopType) || shopType.equals(ShopType.STICKER.getValue())) {
            RefreshService.getInstance().refresh();
        }
        return true;
    }
}
