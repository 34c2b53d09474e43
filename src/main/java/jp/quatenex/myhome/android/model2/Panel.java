package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkedText;

public class Panel extends BaseModel implements Serializable {
    public LinkedText body;
    public ActionTarget url;
    public MergeInfo mergeInfo;

    public boolean isValid() {
        return body != null;
    }
}
