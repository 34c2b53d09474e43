package jp.quatenex.myhome.android.model;

public interface Availability {
    boolean isAvailable();
}
