/*
 * Enumerates the four outcomes a connection attempt can report. Each constant carries a string
 * code equal to its own name, and a static map from code to constant is filled in when the enum
 * class initializes.
 */
package jp.quatenex.line.android.service;

import java.util.HashMap;
import java.util.Map;

public enum ConnectionResult
{
    OK("OK"),
    NG("NG"),
    TIMEOUT("TIMEOUT"),
    NETWORK_NOT_CONNECTED("NETWORK_NOT_CONNECTED");

    private final String code;
    private static final Map<String, ConnectionResult> codeMap = new HashMap<>();

    /**
     * Runs after all four constants are constructed, so values() is complete and each code becomes
     * one key in codeMap.
     */
    static
    {
        ConnectionResult[] arrayOfConnectionResult = values();
        int i = arrayOfConnectionResult.length;
        for (int j = 0; j < i; j++)
        {
            ConnectionResult localConnectionResult = arrayOfConnectionResult[j];
            codeMap.put(localConnectionResult.code, localConnectionResult);
        }
    }

    private ConnectionResult(String paramString)
    {
        this.code = paramString;
    }
}
