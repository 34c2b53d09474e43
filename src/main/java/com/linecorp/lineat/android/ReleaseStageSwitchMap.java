package com.linecorp.lineat.android;

import unnamed.ReleaseStage;

// package-access
final class ReleaseStageSwitchMap {

    /* ReleaseStage ordinal -> switch case index */
    static final int[] releaseStageOrdinals = new int[ReleaseStage.values().length];

    static {
        // Each assignment is guarded separately, so a constant missing from ReleaseStage at
        // runtime leaves its slot at 0 instead of failing class initialization.
        try {
            releaseStageOrdinals[ReleaseStage.ALPHA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            releaseStageOrdinals[ReleaseStage.BETA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            releaseStageOrdinals[ReleaseStage.RC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            releaseStageOrdinals[ReleaseStage.RELEASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
