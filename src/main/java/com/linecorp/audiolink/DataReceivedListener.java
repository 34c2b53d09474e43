/*
 * Callback told that data has arrived; it carries no payload.
 */
package com.linecorp.audiolink;

public interface DataReceivedListener {
    void onDataReceived();
}
