package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    public PostOrigin origin;
}
