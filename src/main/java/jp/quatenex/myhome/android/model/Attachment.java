/*
 * Serializable attachment model holding a url, an int kind and an ActionTarget; it counts as valid
 * only when url passes StringHelper.isNotEmpty.
 */
package jp.quatenex.myhome.android.model;

import java.io.Serializable;

import unnamed.StringHelper;

public final class Attachment extends BaseModel implements Serializable {
    private static final long serialVersionUID = -883890862L;

    public String url;

    public int kind;

    public ActionTarget target;

    @Override
    public final boolean isValid() {
        return StringHelper.isNotEmpty(url);
    }
}
