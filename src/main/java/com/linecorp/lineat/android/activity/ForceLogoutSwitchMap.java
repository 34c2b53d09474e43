/*
 * Holds an ordinal-indexed table for switching on LaunchCommandType: FORCE_TO_LOGOUT maps to case
 * 1 and every other constant stays 0.
 */
package com.linecorp.lineat.android.activity;

import unnamed.LaunchCommandType;

/**
 * Maps {@link LaunchCommandType} values to switch case indices.
 */
final class ForceLogoutSwitchMap {

    static final int[] $SwitchMap$unnamed$LaunchCommandType = new int[LaunchCommandType.values().length];

    static {
        try {
            $SwitchMap$unnamed$LaunchCommandType[LaunchCommandType.FORCE_TO_LOGOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
