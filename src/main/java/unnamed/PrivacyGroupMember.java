/*
 * A plain data holder for a privacy group or member entry whose identity is groupId alone. equals
 * and hashCode ignore every other field. So two entries with the same groupId, or two with a null
 * groupId, are equal and count as one key in sets and maps.
 */
package unnamed;

public final class PrivacyGroupMember {
    public String groupId;
    public String imageUrl;
    public String pictureUrl;
    public String name;
    public int memberCount;
    public boolean isDefault;
    public String description;
    public String id;
    public String displayName;
    public boolean isGroup;
    public String picturePath;
    public String pictureStatus;
    public String homeId;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PrivacyGroupMember) {
            return this.groupId != null ?
                    this.groupId.equals(((PrivacyGroupMember) o).groupId)
                    : ((PrivacyGroupMember) o).groupId == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.groupId != null ? this.groupId.hashCode() : 0;
    }
}
