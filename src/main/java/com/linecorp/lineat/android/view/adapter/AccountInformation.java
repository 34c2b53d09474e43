/*
 * Mutable record of one account row: the list adapter fills it from a cursor, and each view holder
 * copies it field by field. The text fields start as empty StringBuilders, status starts at 1 and
 * role at UNKNOWN, so callers cast the fields to StringBuilder and refill them in place.
 */
package com.linecorp.lineat.android.view.adapter;

import unnamed.LineAtRole;

public final class AccountInformation {
    public CharSequence mid;
    public CharSequence name;
    public int status;
    public CharSequence pictureUrl;
    public long pictureCtime;
    public CharSequence displayName;
    public CharSequence statusMessage;
    public int badgeCount;
    public String accountType;
    public LineAtRole userRole;

    /**
     * Package-private, so only classes in this package can create instances; the numeric fields
     * default to 0 and accountType to null.
     */
    AccountInformation() {
        this.mid = new StringBuilder();
        this.name = new StringBuilder();
        this.status = 1;
        this.pictureUrl = new StringBuilder();
        this.displayName = new StringBuilder();
        this.statusMessage = new StringBuilder();
        this.userRole = LineAtRole.UNKNOWN;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AccountInformation [mid=").append(this.mid).append(", name=").append(this.name).append(", userRole=").append(this.userRole).append(", status=").append(this.status).append(", pictureUrl=")
                .append(this.pictureUrl).append(", pictureCtime=").append(this.pictureCtime).append(", badgeCount=").append(this.badgeCount).append(", accountType=").append(this.accountType).append("]").toString();
    }
}
