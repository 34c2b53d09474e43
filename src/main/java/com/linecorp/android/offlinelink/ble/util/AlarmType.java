/*
 * Alarm kinds; AlarmScheduler uses the name as intent type and the ordinal as request code.
 */
package com.linecorp.android.offlinelink.ble.util;

public enum AlarmType {

    StartScan
}
