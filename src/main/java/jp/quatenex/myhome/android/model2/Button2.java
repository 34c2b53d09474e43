package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionTarget;

public class Button2 extends BaseModel implements Serializable {
    public ButtonActionType actionType;
    public String body;
    public ActionTarget url;

    public boolean isValid() {
        return body != null && body.length() > 0;
    }
}
