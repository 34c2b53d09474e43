/*
 * Value object behind UrlSchemeInfo, built either from a parsed URL or from a share intent and
 * then filled in by parseUrl through its setters. The URL constructor records the scheme and
 * service type and leaves all intent fields null. The intent constructor copies the intent's data,
 * action, type and extras and always marks the info SYSTEM and SHARE. Instances cross process and
 * activity boundaries as parcels, written by writeToParcel and rebuilt by the Parcel constructor
 * through UrlSchemeInfoImplCreator.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineat.android.bo.urlscheme.SchemeType;
import com.linecorp.lineat.android.bo.urlscheme.ServiceType;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

public class UrlSchemeInfoImpl implements UrlSchemeInfo {

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<?> CREATOR = new UrlSchemeInfoImplCreator();

    private final Uri uri;

    private final SchemeType schemeType;

    /**
     * Path after the scheme prefix as captured by the pattern; always null for share infos.
     */
    private final String path;

    private final ServiceType serviceType;

    private final boolean fromNoti;

    private final String notiRev;

    /**
     * Set either from the profile popup path or from the author of a parsed home post.
     */
    private String mid;

    // ~로 시작하는 문자열은 id, 그렇지 않은 것은 qr code 값 (QR 으로 스캔한 결과)
    private String ticketId;

    private String channelId;

    /**
     * Holds the slash-led rest of a channel path, or null when the channel link had nothing after
     * the id.
     */
    private String homePostPath;

    /**
     * Set to true only by setChannelMyHome, after parseUrl matches the channel id to the HOME
     * destination.
     */
    private boolean channelMyHome;

    /**
     * Filled only for home-channel posts; besides its setter, only the parcel methods and toString
     * use it.
     */
    private String myHomePostId;

    /**
     * The three intent fields are set only by the intent constructor and stay null for URL-based
     * infos.
     */
    private final String intentAction;

    private final String intentType;

    private final Bundle intentExtras;

    /**
     * Uri.parse is wrapped so that any throwable leaves uri null instead of failing construction;
     * OpenLineAppListener then treats the null URI as an error.
     */
    protected UrlSchemeInfoImpl(final String url, final SchemeType schemeType, final String path, final ServiceType serviceType) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Throwable t) {
            uri = null;
        }
        this.uri = uri;
        this.schemeType = schemeType;
        this.path = path;
        this.serviceType = serviceType;
        this.fromNoti = false;
        this.notiRev = null;
        this.intentAction = null;
        this.intentType = null;
        this.intentExtras = null;
    }

    /**
     * The intent must be non-null; notification fields are stored as given, and the extras bundle
     * is what SHARE dispatch copies into the service intent.
     */
    protected UrlSchemeInfoImpl(final Intent intent, final boolean fromNoti, final String notiRev) {
        this.uri = intent.getData();
        this.schemeType = SchemeType.SYSTEM;
        this.path = null;
        this.serviceType = ServiceType.SHARE;
        this.fromNoti = fromNoti;
        this.notiRev = notiRev;
        this.intentAction = intent.getAction();
        this.intentType = intent.getType();
        this.intentExtras = intent.getExtras();
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final SchemeType getSchemeType() {
        return schemeType;
    }

    @Override
    public final ServiceType getServiceType() {
        return serviceType;
    }

    @Override
    public final boolean isFromNoti() {
        return fromNoti;
    }

    @Override
    public final String getNotiRev() {
        return notiRev;
    }

    @Override
    public final String getMid() {
        return mid;
    }

    protected final void setMid(final String mid) {
        this.mid = mid;
    }

    @Override
    public final String getTicketId() {
        return ticketId;
    }

    public final void setTicketId(final String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public final String getChannelId() {
        return channelId;
    }

    protected final void setChannelId(final String channelId) {
        this.channelId = channelId;
    }

    @Override
    public final String getHomePostPath() {
        return homePostPath;
    }

    protected final void setHomePostPath(final String homePostPath) {
        this.homePostPath = homePostPath;
    }

    @Override
    public final boolean isChannelMyHome() {
        return channelMyHome;
    }

    /**
     * There is no way to clear the flag once it has been set.
     */
    protected final void setChannelMyHome() {
        this.channelMyHome = true;
    }

    protected final void setMyHomePostId(final String myHomePostId) {
        this.myHomePostId = myHomePostId;
    }

    @Override
    public final String getIntentAction() {
        return intentAction;
    }

    @Override
    public final String getIntentType() {
        return intentType;
    }

    @Override
    public final Bundle getIntentExtras() {
        return intentExtras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other would shift every later read.
     */
    UrlSchemeInfoImpl(Parcel source) {
        this.uri = source.readParcelable(getClass().getClassLoader());
        // Enums are stored by ordinal, so reordering or inserting enum constants changes how
        // earlier parcels decode.
        this.schemeType = SchemeType.values()[source.readInt()];
        this.path = source.readString();
        this.serviceType = ServiceType.values()[source.readInt()];
        // Booleans are written as 1 or 0, and any value other than 1 reads back as false.
        this.fromNoti = source.readInt() == 1;
        this.notiRev = source.readString();
        this.mid = source.readString();
        this.ticketId = source.readString();
        this.channelId = source.readString();
        this.homePostPath = source.readString();
        this.channelMyHome = source.readInt() == 1;
        this.myHomePostId = source.readString();
        this.intentAction = source.readString();
        this.intentType = source.readString();
        this.intentExtras = source.readParcelable(getClass().getClassLoader());
    }

    /**
     * Both enum fields are dereferenced, so schemeType and serviceType must be non-null to write
     * the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(schemeType.ordinal());
        dest.writeString(path);
        dest.writeInt(serviceType.ordinal());
        dest.writeInt(fromNoti ? 1 : 0);
        dest.writeString(notiRev);
        dest.writeString(mid);
        dest.writeString(ticketId);
        dest.writeString(channelId);
        dest.writeString(homePostPath);
        dest.writeInt(channelMyHome ? 1 : 0);
        dest.writeString(myHomePostId);
        dest.writeString(intentAction);
        dest.writeString(intentType);
        dest.writeParcelable(intentExtras, flags);
    }

    /**
     * The fixed part is always printed; a parameter group appears only when its key field is
     * non-null, so a channel info also lists its home flag and post id.
     */
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("UrlSchemeInfo[uri=").append(uri)
         .append(", schemeType=").append(schemeType)
         .append(", path=").append(path)
         .append(", serviceType=").append(serviceType)
         .append(", fromNoti=").append(fromNoti)
         .append(", notiRev=").append(notiRev)
         .append(", parameters[");
        if (mid != null) {
            b.append(", mid=").append(mid);
        }
        if (ticketId != null) {
            b.append(", ticketId=").append(ticketId);
        }
        if (channelId != null) {
            b.append(", channelId=").append(channelId)
             .append(", channelIsMyHome=").append(channelMyHome)
             .append(", myHomePostId=").append(myHomePostId);
        }
        if (intentAction != null) {
            b.append(", intentAction=").append(intentAction)
             .append(", intentType=").append(intentType)
             .append(", intentExtras=").append(intentExtras);
        }
        b.append("]]");
        return b.toString();
    }
}
