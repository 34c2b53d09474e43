/*
 * Value key describing one sticon resource request. The resource type, package id and version are
 * fixed at construction, and metaVersion and sticonCode are set afterwards. All five fields take
 * part in equality, hashing and the debug string.
 */
package unnamed;

public final class StickerResourceRequest
{
    public final StickerResourceType resourceType;
    public final int packageId;
    public final int packageVersion;
    /**
     * metaVersion and sticonCode can change but feed hashCode and equals, so they must not change
     * while an instance is a key in a hash-based collection.
     */
    public int metaVersion;
    public int sticonCode;

    public StickerResourceRequest(StickerResourceType resourceType, int packageId, int packageVersion)
    {
        this.resourceType = resourceType;
        this.packageId = packageId;
        this.packageVersion = packageVersion;
    }

    @Override
    public final int hashCode()
    {
        // Example: with every int 0 and a null type, the result goes 31, 961, 29791, 923521, then
        // 28629151.
        int result = 1;
        result = 31 * result + this.metaVersion;
        result = 31 * result + this.packageId;
        result = 31 * result + this.packageVersion;
        result = 31 * result + (this.resourceType == null ? 0 : this.resourceType.hashCode());
        result = 31 * result + this.sticonCode;
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        StickerResourceRequest other = (StickerResourceRequest)obj;
        if (this.metaVersion != other.metaVersion)
            return false;

        if (this.packageId != other.packageId)
            return false;

        if (this.packageVersion != other.packageVersion)
            return false;

        if (this.resourceType != other.resourceType)
            return false;

        if (this.sticonCode != other.sticonCode)
            return false;

        return true;
    }

    @Override
    public final String toString()
    {
        return "SticonResourceRequest [resourceType=" + this.resourceType + ", packageId=" + this.packageId + ", packageVer=" + this.packageVersion + ", " + "metaVer=" + this.metaVersion + ", sticonCode=" + this.sticonCode + "]";
    }
}
