package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class LinkSpan extends BaseModel implements Serializable, SpanTarget {
    public int start;
    public int end;
    public User user;
    public ActionTarget url;
    public boolean bold;

    public boolean isValid() {
        return start >= 0 && end >= start;
    }
}
