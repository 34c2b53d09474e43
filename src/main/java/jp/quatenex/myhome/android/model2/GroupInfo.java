package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

public class GroupInfo extends BaseModel implements Serializable {
    public String homeId;
    public int postCount;
    public BaseContent coverContent;
    public OfficialHome officialHome;

    public boolean isValid() {
        return homeId != null;
    }
}
