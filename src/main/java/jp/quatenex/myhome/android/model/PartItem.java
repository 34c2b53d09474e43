/*
 * Serializable notification part with a PartType, display name and user id; any type except
 * UNKNOWN, including null, counts as valid.
 */
package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public final class PartItem extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1001L;

    public PartType type;

    public String displayName;

    public String userId;

    @Override
    public final boolean isValid() {
        return type != PartType.UNKNOWN;
    }
}
