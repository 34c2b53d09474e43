package com.linecorp.lineat.android.bo.urlscheme;

/**
 * url scheme type 종류.
 */
public enum SchemeType {
    /**
     * Written to parcels by ordinal, so reordering constants changes the meaning of parcelled
     * values. Add new ones at the end.
     */
    LINE,
    LINE_AT,
    /**
     * Only used for share intents built by createInfo.
     */
    SYSTEM;
}
