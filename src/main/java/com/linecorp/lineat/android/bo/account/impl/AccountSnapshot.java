package com.linecorp.lineat.android.bo.account.impl;

import unnamed.MyProfile;

/**
 * Field holder filled by AccountPreferenceCache and mutated in place without synchronization.
 * cmsKey and profileName are loaded but have no getter here.
 */
final class AccountSnapshot
    implements MyProfile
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
     * These numeric fields come back as -1 when the load uses its defaults.
     */
    long pinCodeExpiry;
    long updatedAt;
    long sequenceId;
    int sequenceKind;
    boolean enabled;
    String storeKey;
    String lastSelectedMid;

    @Override
    public final String getStoreKey()
    {
        return this.storeKey;
    }

    @Override
    public final String getCmsToken()
    {
        return this.cmsToken;
    }

    @Override
    public final String getDeviceAlias()
    {
        return this.deviceAlias;
    }

    @Override
    public final long getSequenceId()
    {
        return this.sequenceId;
    }

    @Override
    public final int getSequenceKind()
    {
        return this.sequenceKind;
    }

    @Override
    public final String getLastSelectedMid()
    {
        return this.lastSelectedMid;
    }

    @Override
    public final String getLineVersion()
    {
        return this.lineVersion;
    }

    @Override
    public final String getContactToken()
    {
        return this.contactToken;
    }

    @Override
    public final String getProfileImageUrl()
    {
        return this.profileImageUrl;
    }

    @Override
    public final String getCmsRegion()
    {
        return this.cmsRegion;
    }

    @Override
    public final String getCmsEndpoint()
    {
        return this.cmsEndpoint;
    }

    @Override
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    @Override
    public final String getPinCode()
    {
        return this.pinCode;
    }

    @Override
    public final long getPinCodeExpiry()
    {
        return this.pinCodeExpiry;
    }

    @Override
    public final String getNotificationToken()
    {
        return this.notificationToken;
    }

    @Override
    public final String getSecondaryLoginToken()
    {
        return this.secondaryLoginToken;
    }

    @Override
    public final String getSearchId()
    {
        return this.searchId;
    }
}
