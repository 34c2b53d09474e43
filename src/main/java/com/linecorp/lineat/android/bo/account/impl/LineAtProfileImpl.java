/*
 * Holds one account's profile and credential values in a mutable object that implements
 * ProfileModel. All 21 values arrive through the constructor. Sixteen of them have setters, while
 * mid, bizId, serviceStatus, accountType and userRole keep their constructed values. copy(),
 * toString, hashCode and equals each walk all 21 fields in declaration order, so a new field must
 * be added to the constructor and to all four of these methods.
 */
package com.linecorp.lineat.android.bo.account.impl;

import unnamed.LineAtRole;
import unnamed.ProfileModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared final, so the instanceof test in equals only ever admits this exact class and equality
 * stays symmetric.
 */
public final class LineAtProfileImpl implements ProfileModel {
    /**
     * Has a setter but no getter here, yet it still counts in equals, hashCode, copy and toString.
     */
    private long lastSyncedTimeWithTalkServer;
    private long authErrorReceivedTime;
    private int authErrorCode;

    /**
     * Has a getter but no setter, so it is fixed for the object's lifetime. A different value
     * means constructing a new object.
     */
    private String mid;
    private String accessToken;
    private String bizId;
    private String cId;
    private String appId;
    /**
     * Has neither getter nor setter and is reached only through the constructor, copy, equals,
     * hashCode and toString.
     */
    private String serviceStatus;

    private String atCc;
    /**
     * Set independently of atCc through its own setter.
     */
    private long atCcExpirationTime;

    private String displayName;
    private String statusMessage;
    private String pictureStatus;
    private String picturePath;
    private String phone;
    private String regionCode;
    private String email;

    private String obsToken;

    private String accountType;
    private LineAtRole userRole;

    /**
     * The parameter order matches the field order, and copy() passes values positionally in that
     * order. Values are stored as given, with no null checks.
     */
    public LineAtProfileImpl(long lastSyncedTimeWithTalkServer, long authErrorReceivedTime, int authErrorCode, String mid,
                             String accessToken, String bizId, String cId, String appId, String serviceStatus, String atCc,
                             long atCcExpirationTime, String displayName, String statusMessage, String pictureStatus,
                             String picturePath, String phone, String regionCode, String email, String obsToken,
                             String accountType, LineAtRole userRole) {
        this.lastSyncedTimeWithTalkServer = lastSyncedTimeWithTalkServer;
        this.authErrorReceivedTime = authErrorReceivedTime;
        this.authErrorCode = authErrorCode;
        this.mid = mid;
        this.accessToken = accessToken;
        this.bizId = bizId;
        this.cId = cId;
        this.appId = appId;
        this.serviceStatus = serviceStatus;
        this.atCc = atCc;
        this.atCcExpirationTime = atCcExpirationTime;
        this.displayName = displayName;
        this.statusMessage = statusMessage;
        this.pictureStatus = pictureStatus;
        this.picturePath = picturePath;
        this.phone = phone;
        this.regionCode = regionCode;
        this.email = email;
        this.obsToken = obsToken;
        this.accountType = accountType;
        this.userRole = userRole;
    }

    public void setLastSyncedTimeWithTalkServer(long lastSyncedTimeWithTalkServer) {
        this.lastSyncedTimeWithTalkServer = lastSyncedTimeWithTalkServer;
    }

    public void setAuthErrorReceivedTime(long authErrorReceivedTime) {
        this.authErrorReceivedTime = authErrorReceivedTime;
    }

    @Override
    public long getAuthErrorReceivedTime() {
        return authErrorReceivedTime;
    }

    public void setAuthErrorCode(int authErrorCode) {
        this.authErrorCode = authErrorCode;
    }

    @Override
    public int getAuthErrorCode() {
        return authErrorCode;
    }

    @Override
    public String getMid() {
        return mid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getBizId() {
        return bizId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    @Override
    public String getCId() {
        return cId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void setAtCc(String atCc) {
        this.atCc = atCc;
    }

    @Override
    public String getAtCc() {
        return atCc;
    }

    public void setAtCcExpirationTime(long atCcExpirationTime) {
        this.atCcExpirationTime = atCcExpirationTime;
    }

    @Override
    public long getAtCcExpirationTime() {
        return atCcExpirationTime;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setPictureStatus(String pictureStatus) {
        this.pictureStatus = pictureStatus;
    }

    @Override
    public String getPictureStatus() {
        return pictureStatus;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    @Override
    public String getPicturePath() {
        return picturePath;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setObsToken(String obsToken) {
        this.obsToken = obsToken;
    }

    @Override
    public String getObsToken() {
        return obsToken;
    }

    @Override
    public String getAccountType() {
        return accountType;
    }

    public LineAtProfileImpl copy() {
        // A shallow duplicate. Strings are immutable and userRole is the same reference, so
        // calling setters on the copy never changes the original.
        return new LineAtProfileImpl(lastSyncedTimeWithTalkServer, authErrorReceivedTime, authErrorCode, mid, accessToken, bizId, cId, appId, serviceStatus, atCc, atCcExpirationTime, displayName, statusMessage, pictureStatus, picturePath, phone, regionCode, email, obsToken, accountType, userRole);    }

    @Override
    public LineAtRole getUserRole() {
        return userRole;
    }

    @Override
    public String toString() {
        // Lists all 21 fields by name, in the same order as the constructor parameters.
        return "LineAtProfileImpl(lastSyncedTimeWithTalkServer=" + this.lastSyncedTimeWithTalkServer + ", authErrorReceivedTime=" + this.authErrorReceivedTime + ", authErrorCode=" + this.authErrorCode + ", mid=" + this.mid + ", accessToken=" + this.accessToken + ", bizId=" + this.bizId + ", cId=" + this.cId + ", appId=" + this.appId + ", serviceStatus=" + this.serviceStatus + ", atCc=" + this.atCc + ", atCcExpirationTime=" + this.atCcExpirationTime + ", displayName=" + this.displayName + ", statusMessage=" + this.statusMessage + ", pictureStatus=" + this.pictureStatus + ", picturePath=" + this.picturePath + ", phone=" + this.phone + ", regionCode=" + this.regionCode + ", email=" + this.email + ", obsToken=" + this.obsToken + ", accountType=" + this.accountType + ", userRole=" + this.userRole + ")";
    }

    @Override
    public int hashCode() {
        // Starts from 0 and folds in each field with multiplier 31, in declaration order.
        int result = 0;
        // Long fields are folded like Long.hashCode: the high 32 bits are XORed into the low bits,
        // then the value is cast to int. For example, 0x100000002 ^ 1 = 0x100000003, which casts
        // to 3.
        result = result * 31 + (int)(this.lastSyncedTimeWithTalkServer ^ this.lastSyncedTimeWithTalkServer >>> 32);
        result = result * 31 + (int)(this.authErrorReceivedTime ^ this.authErrorReceivedTime >>> 32);
        // The int field is added as is, so a code of -1 contributes -1.
        result = result * 31 + this.authErrorCode;
        // A null reference field contributes 0. Otherwise String.hashCode is used, so equal
        // strings hash alike even when they are distinct instances.
        result = result * 31 + (this.mid == null ? 0 : this.mid.hashCode());
        result = result * 31 + (this.accessToken == null ? 0 : this.accessToken.hashCode());
        result = result * 31 + (this.bizId == null ? 0 : this.bizId.hashCode());
        result = result * 31 + (this.cId == null ? 0 : this.cId.hashCode());
        result = result * 31 + (this.appId == null ? 0 : this.appId.hashCode());
        result = result * 31 + (this.serviceStatus == null ? 0 : this.serviceStatus.hashCode());
        result = result * 31 + (this.atCc == null ? 0 : this.atCc.hashCode());
        result = result * 31 + (int)(this.atCcExpirationTime ^ this.atCcExpirationTime >>> 32);
        result = result * 31 + (this.displayName == null ? 0 : this.displayName.hashCode());
        result = result * 31 + (this.statusMessage == null ? 0 : this.statusMessage.hashCode());
        result = result * 31 + (this.pictureStatus == null ? 0 : this.pictureStatus.hashCode());
        result = result * 31 + (this.picturePath == null ? 0 : this.picturePath.hashCode());
        result = result * 31 + (this.phone == null ? 0 : this.phone.hashCode());
        result = result * 31 + (this.regionCode == null ? 0 : this.regionCode.hashCode());
        result = result * 31 + (this.email == null ? 0 : this.email.hashCode());
        result = result * 31 + (this.obsToken == null ? 0 : this.obsToken.hashCode());
        result = result * 31 + (this.accountType == null ? 0 : this.accountType.hashCode());
        result = result * 31 + (this.userRole == null ? 0 : this.userRole.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut. A null or foreign-class argument fails the instanceof test below.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LineAtProfileImpl)) {
            return false;
        }
        LineAtProfileImpl o = (LineAtProfileImpl)obj;
        // Primitive fields compare with !=, and the first mismatch returns false.
        if (this.lastSyncedTimeWithTalkServer != o.lastSyncedTimeWithTalkServer) return false;
        if (this.authErrorReceivedTime != o.authErrorReceivedTime) return false;
        if (this.authErrorCode != o.authErrorCode) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. For example,
        // null against null passes, and null against "x" fails.
        if (!Intrinsics.areEqual((Object)this.mid, (Object)o.mid)) return false;
        if (!Intrinsics.areEqual((Object)this.accessToken, (Object)o.accessToken)) return false;
        if (!Intrinsics.areEqual((Object)this.bizId, (Object)o.bizId)) return false;
        if (!Intrinsics.areEqual((Object)this.cId, (Object)o.cId)) return false;
        if (!Intrinsics.areEqual((Object)this.appId, (Object)o.appId)) return false;
        if (!Intrinsics.areEqual((Object)this.serviceStatus, (Object)o.serviceStatus)) return false;
        if (!Intrinsics.areEqual((Object)this.atCc, (Object)o.atCc)) return false;
        if (this.atCcExpirationTime != o.atCcExpirationTime) return false;
        if (!Intrinsics.areEqual((Object)this.displayName, (Object)o.displayName)) return false;
        if (!Intrinsics.areEqual((Object)this.statusMessage, (Object)o.statusMessage)) return false;
        if (!Intrinsics.areEqual((Object)this.pictureStatus, (Object)o.pictureStatus)) return false;
        if (!Intrinsics.areEqual((Object)this.picturePath, (Object)o.picturePath)) return false;
        if (!Intrinsics.areEqual((Object)this.phone, (Object)o.phone)) return false;
        if (!Intrinsics.areEqual((Object)this.regionCode, (Object)o.regionCode)) return false;
        if (!Intrinsics.areEqual((Object)this.email, (Object)o.email)) return false;
        if (!Intrinsics.areEqual((Object)this.obsToken, (Object)o.obsToken)) return false;
        if (!Intrinsics.areEqual((Object)this.accountType, (Object)o.accountType)) return false;
        // Ends on the same last field as hashCode, so equal objects always hash alike.
        if (Intrinsics.areEqual(this.userRole, o.userRole)) return true;
        return false;
    }

}
