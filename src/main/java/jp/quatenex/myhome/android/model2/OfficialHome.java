package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

public class OfficialHome extends BaseModel implements Serializable {
    public OwnerType type;
    public ApprovalState approvalState;
    public String profileDesc;
    public String profileUrl;
    public String title;
    public long friendCount;
    public boolean homeUse;
    public boolean homeManager;

    public boolean isValid() {
        return type != null;
    }
}
