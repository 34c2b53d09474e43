package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

public class GroupHome extends BaseModel implements Serializable {
    public String groupId;
    public GroupType groupType;
    public String groupName;

    public boolean isValid() {
        return groupId != null && groupId.length() > 0;
    }
}
