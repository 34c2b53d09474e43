/*
 * Value captured from a gift message's parameters and attached as a view tag for
 * GiftClickListener.
 */
package unnamed;

final class ContentInfo
{
    ContentInfo(ChatHistoryParameters parameters, String text)
    {
        this.type = parameters.getProductType();
        this.text = text;
        this.contentId = parameters.getStickerPackageId();
        this.title = parameters.getProductId();
    }

    final ProductType type;
    final String text;
    final long contentId;
    final String title;
}
