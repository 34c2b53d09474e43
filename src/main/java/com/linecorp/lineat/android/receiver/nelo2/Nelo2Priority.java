package com.linecorp.lineat.android.receiver.nelo2;

import jp.quatenex.line.android.dexinterface.nelo2.Nelo2Logger;

/**
 * Priority of a log request broadcast to Nelo2MessageRequestReceiver, named as the "priority"
 * extra spells it (any case); each sends at its Nelo2Logger level.
 */
enum Nelo2Priority {
    INFO, WARN, ERROR, FATAL;

    void log(String errorCode, String message, String location) {
        switch (this) {
            case INFO:
                Nelo2Logger.logInfo(null, errorCode, message, location);
                break;
            case WARN:
                Nelo2Logger.logWarn(null, errorCode, message, location);
                break;
            case ERROR:
                Nelo2Logger.logError(null, errorCode, message, location);
                break;
            default:
                Nelo2Logger.logFatal(null, errorCode, message, location);
                break;
        }
    }
}
