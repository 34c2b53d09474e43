package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class Location2 implements Serializable {
    public String name;
    public double latitude;
    public double longitude;

    public boolean isValid() {
        return latitude != 0.0d || longitude != 0.0d;
    }
}
