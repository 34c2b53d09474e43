package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class PostOrigin implements Serializable {
    public OriginType originType;
    public boolean requiresConfirm;
    public boolean shared;

    public boolean isShared() {
        return shared;
    }
}
