// Stand-in for the Tune attribution SDK's com.tune.TuneEvent: an event name with its attributes.
package com.tune;

public class TuneEvent {
    private final String eventName;
    private String attribute1;
    private String attribute2;
    private String attribute3;

    public TuneEvent(String eventName) {
        this.eventName = eventName;
    }

    public TuneEvent withAttribute1(String value) {
        this.attribute1 = value;
        return this;
    }

    public TuneEvent withAttribute2(String value) {
        this.attribute2 = value;
        return this;
    }

    public TuneEvent withAttribute3(String value) {
        this.attribute3 = value;
        return this;
    }
}
