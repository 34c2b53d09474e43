/*
 * Turns a JSON string into an OAuthError, and returns an empty error when the text is not valid
 * JSON.
 */
package com.linecorp.lineat.android.activity.login;

import org.json.JSONException;
import org.json.JSONObject;

public final class OAuthErrorParser
{
    private OAuthErrorParser() {
    }

    public OAuthErrorParser(final byte b) {
        this();
    }

    public static OAuthError parse(final String s) {
        OAuthError oAuthError;
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // optString returns an empty string for a missing key, so an object without "error"
            // yields an empty error rather than null.
            oAuthError = new OAuthError(jsonObject.optString("error"), jsonObject.optString("error_description"));
        }
        catch (JSONException ex) {
            new StringBuilder("[").append(s).append("] is not a valid json string");
            // Invalid JSON yields null fields instead of an exception, so callers always get an
            // object.
            oAuthError = new OAuthError();
        }
        return oAuthError;
    }
}
