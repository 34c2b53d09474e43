/*
 * Maps each BuildStage ordinal to a switch case number, ALPHA to RELEASE as 1 to 4, while any
 * other constant keeps 0; the array is sized from values() so every ordinal present at runtime has
 * a slot.
 */
package com.linecorp.lineat.android;

import unnamed.BuildStage;

// package-access
final class ReleaseStageSwitchMap {

    /* ReleaseStage ordinal -> switch case index */
    static final int[] releaseStageOrdinals = new int[BuildStage.values().length];

    static {
        try {
            // Each entry sits in its own try, so a constant absent at runtime throws
            // NoSuchFieldError, is skipped and leaves its slot at 0.
            releaseStageOrdinals[BuildStage.ALPHA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            releaseStageOrdinals[BuildStage.BETA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            releaseStageOrdinals[BuildStage.RC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            releaseStageOrdinals[BuildStage.RELEASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
