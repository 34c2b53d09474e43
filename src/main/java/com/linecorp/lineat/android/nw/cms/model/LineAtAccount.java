/*
 * Immutable value object for one account: shared identifiers in a PublicAccountCommonInfo, plus
 * display name, picture path, URL and time, an int status and whether the user owns it. toString
 * prints every field and nests commonInfo's own toString.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class LineAtAccount {

    public final PublicAccountCommonInfo commonInfo;
    public final String displayName;
    public final String picturePath;
    public final String pictureUrl;
    public final long pictureCtime;
    public final int status;
    public final boolean userIsOwner;

    public LineAtAccount(PublicAccountCommonInfo commonInfo, String displayName, String picturePath, String pictureUrl, long pictureCtime, int status, boolean userIsOwner) {
        this.commonInfo = commonInfo;
        this.displayName = displayName;
        this.picturePath = picturePath;
        this.pictureUrl = pictureUrl;
        this.pictureCtime = pictureCtime;
        this.status = status;
        this.userIsOwner = userIsOwner;
    }

    public final String toString() {
        return "LineAtAccount [commonInfo=" + this.commonInfo + ", displayName=" + this.displayName + ", picturePath=" + this.picturePath + ", pictureUrl=" + this.pictureUrl + ", pictureCtime=" + this.pictureCtime + ", status=" + this.status + ", userIsOwner=" + this.userIsOwner + "]";
    }
}
