package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class ActionTarget extends BaseModel implements Serializable {
    public static final ActionTarget NONE = new ActionTarget();

    public LinkType type;
    public String targetUrl;
    public String marketUrl;
    public boolean friendOnly;
    public String hashtag;
    public InternalTarget internalTarget;

    /** An internal link names its target in targetUrl (e.g. HOME_END: the post's detail). */
    public boolean isInternal() {
        if (type == LinkType.INTERNAL && internalTarget == null) {
            for (InternalTarget target : InternalTarget.values()) {
                if (target.name().equalsIgnoreCase(targetUrl)) {
                    internalTarget = target;
                }
            }
        }
        return type == LinkType.INTERNAL && internalTarget != null;
    }

    public boolean isValid() {
        return targetUrl != null && targetUrl.length() > 0;
    }
}
