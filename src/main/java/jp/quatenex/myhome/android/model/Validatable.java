package jp.quatenex.myhome.android.model;

public interface Validatable extends Availability {
    boolean isValid();
}
