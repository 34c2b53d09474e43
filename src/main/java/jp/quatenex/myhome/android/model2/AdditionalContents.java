package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model.Thumbnail;

public class AdditionalContents extends BaseModel implements Serializable {
    public ActionTarget url;
    public LinkedText title;
    public LinkedText main;
    public LinkedText sub;
    public BaseContent obsThumbnail;
    public Thumbnail thumbnail;

    public boolean isValid() {
        return url != null;
    }
}
