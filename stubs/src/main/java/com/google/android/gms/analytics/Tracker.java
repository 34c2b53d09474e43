// Stand-in for the Google Analytics Tracker (Play services): hits are dropped, nothing is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void setSampleRate(double sampleRate) {
    }

    public void send(Map<String, String> hit) {
    }
}
