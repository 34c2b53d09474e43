/*
 * Holds one shop product's details: identity, text fields, version numbers and strings, ownership
 * and sale flags, validity period, images and price. Its only public accessors here are
 * getProductId and getPriceInfo. toString writes most fields into one line for logging.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class ProductDetailWrapper {
    private String productId, author, billingItemId, copyright, notice, details;
    private String latestVersionString, name, priceInLineCoin, versionString, ownedVersionString;
    private ProductType type;

    private ShopType shopType;
    private PriceInfo priceInfo;
    private VersionRange appVerRange;
    /**
     * These flags and the version numbers default to false and 0 until assigned, because they are
     * primitives.
     */
    private boolean isGrantedByDefault, isDownloaded, isOnSale, isOwned, isAvailableForPresent, isAvailableForMyself;
    private long latestVersion, ownedVersion;

    private long version, validUntil;
    private Set salesFlags;
    private Map images;
    private int validFor;

    private ProductDetailWrapper() {
    }

    public final String getProductId() {
        return this.productId;
    }

    public final PriceInfo getPriceInfo() {
        return this.priceInfo;
    }

    /**
     * Fields appear in a fixed order, with null references printed as "null" and a trailing ", ]".
     * priceInfo is not included, so price data never shows in this output.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductDetailWrapper [shopType=").append(this.shopType).
                append(",productId=").append(this.productId).append(",appVerRange=").append(this.appVerRange).append(",author=").append(this.author).
                append(",billingItemId=").append(this.billingItemId).append(",copyright=").append(this.copyright).append(",notice=").append(this.notice).
                append(",details=").append(this.details).append(",images=").append(this.images).append(",latestVersion=").append(this.latestVersion).
                append(",latestVersionString=").append(this.latestVersionString).append(",name=").append(this.name).append(",isOnSale=").append(this.isOnSale).
                append(",priceInLineCoin=").append(this.priceInLineCoin).append(",salesFlags=").append(this.salesFlags).append(",type=").append(this.type).
                append(",validFor=").append(this.validFor).append(",validUntil=").append(this.validUntil).append(",isOwned=").append(this.isOwned).
                append(",ownedVersion=").append(this.ownedVersion).append(",ownedVersionString=").append(this.ownedVersionString).append(",version=").
                append(this.version).append(",versionString=").append(this.versionString).append(",isAvailableForPresent=").append(this.isAvailableForPresent).
                append(",isAvailableForMyself=").append(this.isAvailableForMyself).append(",isGrantedByDefault=").append(this.isGrantedByDefault).
                append(",isDownloaded=").append(this.isDownloaded).append(", ]");

        return sb.toString();
    }
}
