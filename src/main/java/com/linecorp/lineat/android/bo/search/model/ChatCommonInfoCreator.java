/*
 * Rebuilds ChatCommonInfo objects from a Parcel for Android through the byte-taking constructor,
 * and makes typed arrays when a parcel holds several.
 */
package com.linecorp.lineat.android.bo.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChatCommonInfoCreator implements Parcelable.Creator<ChatCommonInfo> {
    ChatCommonInfoCreator() {
    }

    @Override
    public ChatCommonInfo createFromParcel(Parcel parcel) {
        return new ChatCommonInfo(parcel, (byte) 0);
    }

    @Override
    public ChatCommonInfo[] newArray(int size) {
        return new ChatCommonInfo[size];
    }
}
