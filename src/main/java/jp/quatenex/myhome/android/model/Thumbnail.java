package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class Thumbnail extends BaseModel implements Serializable {
    public String url;
    public boolean requiredTid;
    public boolean forbiddenSave;

    public boolean isValid() {
        return url != null && url.length() > 0;
    }
}
