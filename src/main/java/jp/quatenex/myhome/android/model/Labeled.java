/*
 * Immutable triple of label, value and description. It is valid when label and value both pass
 * isNotEmpty; description may be empty or null.
 */
package jp.quatenex.myhome.android.model;

import unnamed.StringHelper;

/** 라벨 객체 */
public final class Labeled extends BaseModel {
    public final String label;

    public final String value;

    public final String description;

    public Labeled(String label, String value, String description) {
        this.label = label;
        this.value = value;
        this.description = description;
    }

    @Override
    public final boolean isValid() {
        return StringHelper.isNotEmpty(label) && StringHelper.isNotEmpty(value);
    }
}
