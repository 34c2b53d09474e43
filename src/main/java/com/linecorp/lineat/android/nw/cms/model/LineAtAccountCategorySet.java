/*
 * A major category paired with a list of minor categories that Android components can pass as a
 * Parcelable. writeToParcel writes the major first and the minors second as an array, and the
 * Parcel constructor must read them back in that same order.
 */
package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;

public class LineAtAccountCategorySet implements Parcelable {

    public static final Parcelable.Creator CREATOR = new LineAtAccountCategorySetCreator();
    public final LineAtAccountCategory majorCategory;
    public final List minorCategories;

    public LineAtAccountCategorySet(LineAtAccountCategory majorCategory, List minorCategories) {
        this.majorCategory = majorCategory;
        this.minorCategories = minorCategories;
    }

    LineAtAccountCategorySet(Parcel parcel) {
        // The application class loader is passed so that unparceling can resolve
        // LineAtAccountCategory. It comes from ApplicationHolder.
        ClassLoader classLoader = ApplicationHolder.getApplication().getClassLoader();
        this.majorCategory = (LineAtAccountCategory) parcel.readParcelable(classLoader);
        Parcelable[] parcelableArray = parcel.readParcelableArray(classLoader);
        LineAtAccountCategory[] lineAtAccountCategorys = new LineAtAccountCategory[parcelableArray.length];
        // readParcelableArray returns a Parcelable[], which cannot be cast to
        // LineAtAccountCategory[], so the elements are copied into a typed array before being
        // wrapped read-only.
        System.arraycopy(parcelableArray, 0, lineAtAccountCategorys, 0, parcelableArray.length);
        this.minorCategories = Collections.unmodifiableList(Arrays.asList(lineAtAccountCategorys));
    }

    public String toString() {
        return "LineAtAccountCategorySet [majorCategory=" + this.majorCategory + ", minorCategories=" + this.minorCategories + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.majorCategory, 0);
        // toArray sized to the list gives the typed array the reader expects. The major category
        // is written with flags 0, while the array gets the caller's flags.
        parcel.writeParcelableArray((LineAtAccountCategory[]) this.minorCategories.toArray(new LineAtAccountCategory[this.minorCategories.size()]), i);
    }
}
