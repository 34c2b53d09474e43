// Stand-in for the messenger event bus library's SubscriberType: the thread a subscriber method runs on.
package com.linecorp.rxeventbus;

public enum SubscriberType {
    MAIN,
    BACKGROUND
}
