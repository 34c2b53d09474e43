/*
 * Holds the cached values of one account row for AccountPreferenceCache. That class fills the
 * package-private fields in loadFromDatabase and changes them in place in its update methods,
 * while other code reads them through the getters.
 */
package com.linecorp.lineat.android.bo.account.impl;

import unnamed.MyProfile;

final class AccountSnapshot
    extends MyProfile
{
    String pinCode;
    String deviceAlias;
    String lineVersion;
    String secondaryLoginToken;
    String notificationToken;
    String contactToken;
    String cmsKey;
    String cmsToken;
    String cmsRegion;
    String cmsEndpoint;
    String searchId;
    String profileName;
    String profileImageUrl;
    /**
     * These long and int fields hold -1 when their column was missing at load.
     */
    long pinCodeExpiry;
    long updatedAt;
    long sequenceId;
    int sequenceKind;
    boolean enabled;
    /**
     * The account's mid; AccountPreferenceCache compares incoming keys against it before token and
     * picture path updates.
     */
    String storeKey;
    /**
     * Mirrors the OBST column, which AccountInitTask nulls when the same account signs in again.
     */
    String lastSelectedMid;

    public final String getStoreKey()
    {
        return this.storeKey;
    }

    public final String getCmsToken()
    {
        return this.cmsToken;
    }

    public final String getDeviceAlias()
    {
        return this.deviceAlias;
    }

    public final long getSequenceId()
    {
        return this.sequenceId;
    }

    public final int getSequenceKind()
    {
        return this.sequenceKind;
    }

    public final String getLastSelectedMid()
    {
        return this.lastSelectedMid;
    }

    public final String getLineVersion()
    {
        return this.lineVersion;
    }

    public final String getContactToken()
    {
        return this.contactToken;
    }

    @Override
    public final String getProfileImageUrl()
    {
        return this.profileImageUrl;
    }

    public final String getCmsRegion()
    {
        return this.cmsRegion;
    }

    public final String getCmsEndpoint()
    {
        return this.cmsEndpoint;
    }

    public final boolean isEnabled()
    {
        return this.enabled;
    }

    public final String getPinCode()
    {
        return this.pinCode;
    }

    public final long getPinCodeExpiry()
    {
        return this.pinCodeExpiry;
    }

    public final String getNotificationToken()
    {
        return this.notificationToken;
    }

    public final String getSecondaryLoginToken()
    {
        return this.secondaryLoginToken;
    }

    public final String getSearchId()
    {
        return this.searchId;
    }
}
