/*
 * Callback told of sent data, which it receives as a String.
 */
package com.linecorp.audiolink;

public interface DataSendListener {
    void onDataSent(String data);
}
