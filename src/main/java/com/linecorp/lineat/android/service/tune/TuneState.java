package com.linecorp.lineat.android.service.tune;

/**
 * States advance in declaration order. Only the first two cause a notify call to auto-measure a
 * session.
 */
enum TuneState {
    /**
     * Not initialized.
     */
    UNINITIALIZED,

    /**
     * Initialized. Session is not measured yet.
     */
    INITIALIZED,

    /**
     * Session is measured automatically after initialized.
     */
    AUTO_MEASURE_SESSION_INVOKED,

    /**
     * measureSession() is explicitly invoked.
     */
    MEASURE_SESSION_INVOKED
}
