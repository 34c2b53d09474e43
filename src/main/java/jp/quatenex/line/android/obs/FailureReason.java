package jp.quatenex.line.android.obs;

import java.io.IOException;

import unnamed.HttpStatusException;
import unnamed.InsufficientSpaceException;
import unnamed.MovieException;

public enum FailureReason {
    UNKNOWN,
    NOT_CONNECTED,
    EXPIRED_OR_NOTFOUND,
    CAPACITY_SHORTAGE_EXTERNAL_STORAGE,
    NOT_AVAILABLE_EXTERNAL_STORAGE;

    public static FailureReason fromException(Throwable e) {
        if (e instanceof InsufficientSpaceException) {
            return CAPACITY_SHORTAGE_EXTERNAL_STORAGE;
        }
        if (e instanceof MovieException) {
            return NOT_AVAILABLE_EXTERNAL_STORAGE;
        }
        if (e instanceof HttpStatusException && ((HttpStatusException) e).statusCode == 404) {
            return EXPIRED_OR_NOTFOUND;
        }
        if (e instanceof IOException) {
            return NOT_CONNECTED;
        }
        return UNKNOWN;
    }
}
