package jp.quatenex.myhome.android.model2;

import java.io.Serializable;
import java.util.List;

public class PostInfo implements Serializable {
    public AudienceType type;
    public AudienceType audienceType;
    public List<Long> groupIds;
}
