/*
 * Immutable description of one computed cursor column: its name, an integer type, a function that
 * derives the value from a ColumnValueReader, and a predicate that tells whether the value counts
 * as null. The equals, hashCode and toString methods cover all four fields in the same order. The
 * shown supplier and predicate classes are single INSTANCE objects that do not override equals, so
 * two descriptions match when they share those instances.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaColumnMetaData {

    private final Function1<ColumnValueReader, Boolean> nullPredicate;
    private final Function1<ColumnValueReader, Object> dataSupplier;
    private final int type;
    private final String name;

    public MediaColumnMetaData(String name, int type, Function1<? super ColumnValueReader, ? extends Object> dataSupplier,
            Function1<? super ColumnValueReader, Boolean> nullPredicate) {
        this.name = name;
        this.type = type;
        // Unchecked casts that only narrow the wildcard types; erasure means no runtime check
        // happens here.
        this.dataSupplier = (Function1<ColumnValueReader, Object>) dataSupplier;
        this.nullPredicate = (Function1<ColumnValueReader, Boolean>) nullPredicate;
    }

    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public final Function1<ColumnValueReader, Object> getDataSupplier() {
        return this.dataSupplier;
    }

    public final Function1<ColumnValueReader, Boolean> getNullPredicate() {
        return this.nullPredicate;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true; otherwise name and functions are compared null-safely
        // through Intrinsics.areEqual, and type is compared by value.
        boolean equal = true;
        if (this != other) {
            if (!(other instanceof MediaColumnMetaData)) {
                return false;
            }
            MediaColumnMetaData mediaColumnMetaData = (MediaColumnMetaData) other;
            if (!(Intrinsics.areEqual(this.name, mediaColumnMetaData.name) && this.type == mediaColumnMetaData.type && Intrinsics.areEqual(this.dataSupplier, mediaColumnMetaData.dataSupplier) && Intrinsics.areEqual(this.nullPredicate, mediaColumnMetaData.nullPredicate))) {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        String str = this.name;
        // Folds the fields as ((name*31 + type)*31 + supplier)*31 + predicate, with null counting
        // as 0; for example, a null name with type 3 and null functions gives (93*31)*31 = 89373.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31 + this.type) * 31;
        Function1<ColumnValueReader, Object> dataSupplier = this.dataSupplier;
        hashCode = ((dataSupplier != null ? dataSupplier.hashCode() : 0) + hashCode) * 31;
        Function1<ColumnValueReader, Boolean> nullPredicate = this.nullPredicate;
        if (nullPredicate != null) {
            return hashCode + nullPredicate.hashCode();
        }
        return hashCode;
    }

    /**
     * Prints in the form MediaColumnMetaData(name=..., type=..., dataSupplier=...,
     * nullPredicate=...).
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaColumnMetaData(name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", dataSupplier=");
        stringBuilder.append(this.dataSupplier);
        stringBuilder.append(", nullPredicate=");
        stringBuilder.append(this.nullPredicate);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
