/*
 * Result codes whose string code equals the constant's name.
 */
package jp.quatenex.line.android.service;

import java.util.HashMap;
import java.util.Map;

public enum ResultCode {
    OK("OK"), NG("NG"), TIMEOUT("TIMEOUT"), NETWORK_NOT_CONNECTED("NETWORK_NOT_CONNECTED");

    private static final Map<String, ResultCode> codeToValue;
    private final String code;

    static {
        // Builds a code-to-constant lookup once, when the enum class initializes.
        codeToValue = new HashMap<String, ResultCode>();
        for (ResultCode resultCode : values()) {
            codeToValue.put(resultCode.code, resultCode);
        }
    }

    private ResultCode(String code) {
        this.code = code;
    }
}
