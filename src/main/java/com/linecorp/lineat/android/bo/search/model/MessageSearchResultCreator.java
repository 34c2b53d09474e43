/*
 * Lets Android rebuild MessageSearchResult objects from a Parcel through their byte-taking
 * constructor, and allocate typed arrays when a parcel holds several.
 */
package com.linecorp.lineat.android.bo.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageSearchResultCreator implements Parcelable.Creator<MessageSearchResult> {
    MessageSearchResultCreator() {
    }

    @Override
    public MessageSearchResult createFromParcel(Parcel parcel) {
        return new MessageSearchResult(parcel, (byte) 0);
    }

    @Override
    public MessageSearchResult[] newArray(int size) {
        return new MessageSearchResult[size];
    }
}
