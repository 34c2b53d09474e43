/*
 * Supplies the application's class loader, which MessageSearchResult uses to read its id list and
 * nested ChatCommonInfo from a Parcel.
 */
package com.linecorp.lineat.android.bo.search.model;

import jp.quatenex.line.android.common.ApplicationHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MessageSearchResultCompanion {
    private MessageSearchResultCompanion() {
    }

    public MessageSearchResultCompanion(byte marker) {
        this();
    }

    public static final ClassLoader getClassLoader() {
        ClassLoader classLoader = ApplicationHolder.getApplication().getClassLoader();
        // Throws at once if the application yields no loader, rather than passing null into the
        // Parcel reads.
        Intrinsics.checkExpressionValueIsNotNull(classLoader, "lineAtApplication.classLoader");
        return classLoader;
    }
}
