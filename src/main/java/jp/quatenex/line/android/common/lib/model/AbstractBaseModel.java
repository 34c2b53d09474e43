package jp.quatenex.line.android.common.lib.model;

import java.io.Serializable;

/**
 * Base of the parcelable write-post models.
 */
public abstract class AbstractBaseModel implements Serializable {
    public int describeContents() {
        return 0;
    }
}
