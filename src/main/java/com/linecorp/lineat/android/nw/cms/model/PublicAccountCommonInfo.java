/*
 * Immutable set of three identifier strings, bizId, mid and cid, which LineAtAccount holds as its
 * commonInfo. toString prints all three.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class PublicAccountCommonInfo {

    public final String bizId;
    public final String mid;
    public final String cid;

    public PublicAccountCommonInfo(String bizId, String mid, String cid) {
        this.bizId = bizId;
        this.mid = mid;
        this.cid = cid;
    }

    public final String toString() {
        return "PublicAccountCommonInfo [bizId=" + this.bizId + ", mid=" + this.mid + ", cid=" + this.cid + "]";
    }
}
