package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.MergeEndType;

public class MergeInfo extends BaseModel implements Serializable {
    public String mergeId;
    public MergeEndType mergeEndType;
    public int mergedCount;

    public boolean isValid() {
        return mergeId != null && mergeId.length() > 0;
    }
}
