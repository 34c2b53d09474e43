/*
 * Notification part kinds; parse falls back to UNKNOWN on no exact match.
 */
package jp.quatenex.myhome.android.model;

import unnamed.EnumParser;

public enum PartType {
    UNKNOWN,
    TEXT,
    USERID,
    GROUPID;

    public static PartType parse(String value) {
        return EnumParser.parseEnumExact(PartType.class, value, UNKNOWN);
    }
}
