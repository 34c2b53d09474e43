/*
 * Mutable bean for one more tab menu entry, filled by MoreTabMenuInfo.fromJson. equals and
 * hashCode cover all six fields, so instances work as list elements in MoreTabMenuInfo's equality
 * and hashing.
 */
package unnamed;

public final class MoreTabMenuItem {
    private String label;
    private String icon;
    private String link;
    private MenuItemType type;
    private boolean isNew;
    /**
     * Package-private so that MoreTabMenuInfo.fromJson can read it directly when filtering out
     * disabled items.
     */
    boolean isDisabled;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final MenuItemType getType() {
        return type;
    }

    public final void setType(MenuItemType type) {
        this.type = type;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public final int hashCode() {
        // The flags contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        // Each field is folded in with a multiplier of 31, in the order icon, isDisabled, isNew,
        // label, link, type.
        int result = 31 * 1 + (icon == null ? 0 : icon.hashCode());

        result = 31 * result + (isDisabled ? 1231 : 1237);
        result = 31 * result + (isNew ? 1231 : 1237);
        result = 31 * result + (label == null ? 0 : label.hashCode());
        result = 31 * result + (link == null ? 0 : link.hashCode());
        result = 31 * result + (type == null ? 0 : type.hashCode());
        return result;
    }

    /**
     * Requires the exact same class, then compares fields in the hashCode order. Null strings
     * equal only null.
     */
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (that == null) {
            return false;
        } else if (getClass() != that.getClass()) {
            return false;
        }
        MoreTabMenuItem other = (MoreTabMenuItem) that;
        if (icon == null) {
            if (other.icon != null) {
                return false;
            }
        } else if (!icon.equals(other.icon)) {
            return false;
        }
        if (isDisabled != other.isDisabled) {
            return false;
        } else if (isNew != other.isNew) {
            return false;
        } else {
            if (label == null) {
                if (other.label != null) {
                    return false;
                }
            } else if (!label.equals(other.label)) {
                return false;
            }
            if (link == null) {
                if (other.link != null) {
                    return false;
                }
            } else if (!link.equals(other.link)) {
                return false;
            }
            // Enum constants are singletons, so the identity comparison decides equality,
            // including both being null.
            if (type != other.type) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final String toString() {
        return "MenuItem [label=" + label + ", icon=" + icon + ", link="
                + link + ", type=" + type + ", isNew=" + isNew
                + ", isDisabled=" + isDisabled + "]";
    }
}
