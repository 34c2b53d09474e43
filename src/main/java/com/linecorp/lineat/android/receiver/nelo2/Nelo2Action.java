/*
 * Maps broadcast intent action strings to the two request kinds handled by the Nelo2 receiver.
 */
package com.linecorp.lineat.android.receiver.nelo2;

import android.content.Intent;

enum Nelo2Action {

    MESSAGE("com.linecorp.lineat.android.NELO2_MESSAGE"),

    CUSTOM_MESSAGE("com.linecorp.lineat.android.NELO2_CUSTOM_MESSAGE");

    /**
     * Cached once, because each values() call clones the array.
     */
    private static final Nelo2Action[] VALUES = values();

    private final String action;

    Nelo2Action(final String action) {
        this.action = action;
    }

    /**
     * Exact string match; an unknown or null action returns null, since equals(null) is false.
     */
    static Nelo2Action fromIntent(Intent intent) {
        final String action = intent.getAction();
        for (Nelo2Action entry : VALUES) {
            if (entry.action.equals(action)) {
                return entry;
            }
        }
        return null;
    }

}
