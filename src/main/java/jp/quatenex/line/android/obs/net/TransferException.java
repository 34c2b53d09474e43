package jp.quatenex.line.android.obs.net;

import java.io.IOException;

/**
 * The object storage refused the transfer (the object is gone or not allowed).
 */
public final class TransferException extends IOException {
    private static final long serialVersionUID = 1L;

    public TransferException(String message) {
        super(message);
    }
}
