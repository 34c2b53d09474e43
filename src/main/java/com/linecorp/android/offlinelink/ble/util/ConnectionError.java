package com.linecorp.android.offlinelink.ble.util;

public enum ConnectionError {
    Error,
    InvalidState,
    FatalError,
    NoService,
    NoCharacteristic
}
