/*
 * Parcelable creator that rebuilds UrlSchemeInfoImpl from a parcel through its package-private
 * Parcel constructor and makes typed arrays for the framework.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlSchemeInfoImplCreator implements Parcelable.Creator<UrlSchemeInfoImpl> {

    @Override
    public final UrlSchemeInfoImpl createFromParcel(Parcel source) {
        return new UrlSchemeInfoImpl(source);
    }

    @Override
    public final UrlSchemeInfoImpl[] newArray(int size) {
        return new UrlSchemeInfoImpl[size];
    }
}
