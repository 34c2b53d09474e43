/*
 * Holds an OAuth error code and description read from a JSON body and reports whether the code
 * means access was denied; parse delegates to OAuthErrorParser.
 */
package com.linecorp.lineat.android.activity.login;

import kotlin.jvm.internal.Intrinsics;

public final class OAuthError
{
    public static final OAuthErrorParser parser;
    private final String error;
    private final String errorDescription;

    public OAuthError() {
        // Both fields are null, so isAccessDenied returns false for this instance.
        this(null, null);
    }

    public OAuthError(final String error, final String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }
    
    public final boolean isAccessDenied() {
        // The comparison is null-safe: a null or empty error gives false.
        return Intrinsics.areEqual((Object)this.error, (Object)"access_denied");
    }
    
    public static final OAuthError parse(final String s) {
        return OAuthErrorParser.parse(s);
    }
    
    static {
        parser = new OAuthErrorParser((byte) 0);
    }
}
