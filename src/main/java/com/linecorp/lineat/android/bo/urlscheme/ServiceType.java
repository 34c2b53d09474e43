package com.linecorp.lineat.android.bo.urlscheme;

/**
 * URL Scheme으로부터 연결되는 서비스의 종류다.
 */
public enum ServiceType {
    /**
     * Parcelled by ordinal like SchemeType, so new constants go at the end.
     */
    RUN,
    NV_SETTING,
    NV_MORE,
    NV_NOTIFICATIONS,
    NV_PROFILE_DIALOG,
    NV_HELP,
    TICKET,
    CHANNEL,
    SHARE,
    /**
     * The URL matched a known scheme but no known path.
     */
    UNKNOWN;
}
