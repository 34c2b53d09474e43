package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.User;

public class FeedItem extends BaseModel implements Serializable {
    public int seq;
    public User user;
    public ActionType actionType;
    public long createdTime;

    public boolean isValid() {
        return user != null;
    }
}
