/*
 * BaseContent subclass that adds only a text field.
 */
package jp.quatenex.myhome.android.model;

import jp.quatenex.myhome.android.model2.BaseContent;

public final class TextItem extends BaseContent {
    private static final long serialVersionUID = -883890862L;

    public String text;
}
