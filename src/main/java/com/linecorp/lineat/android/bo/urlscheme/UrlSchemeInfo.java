/*
 * Read-only view of one parsed link or shared intent: the scheme family, the target service, the
 * source URI, whether it came from a notification, and per-service values such as channel, post
 * path, ticket and member id. Being Parcelable lets it travel inside intents.
 */
package com.linecorp.lineat.android.bo.urlscheme;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

public interface UrlSchemeInfo extends Parcelable {

    public Uri getUri();

    public SchemeType getSchemeType();

    public ServiceType getServiceType();

    public boolean isFromNoti();

    public String getNotiRev();

    public String getMid();

    public String getIntentAction();

    public String getIntentType();

    public Bundle getIntentExtras();

    public String getTicketId();

    public String getChannelId();

    public String getHomePostPath();

    public boolean isChannelMyHome();

}
