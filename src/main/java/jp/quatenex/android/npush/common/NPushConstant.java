package jp.quatenex.android.npush.common;

import java.util.concurrent.atomic.AtomicInteger;

public final class NPushConstant {

    /** Wake locks taken by the socket loop and not yet timed out. */
    public static final AtomicInteger wakeLockRefCount = new AtomicInteger();

    private NPushConstant() {
    }
}
