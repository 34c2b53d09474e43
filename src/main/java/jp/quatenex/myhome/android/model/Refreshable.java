package jp.quatenex.myhome.android.model;

/** 갱신 메소드를 제공하는 객체.*/
public interface Refreshable {
    /** 값을 갱신한다.*/
    public void refresh();
}
