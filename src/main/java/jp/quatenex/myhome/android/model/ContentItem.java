/*
 * Content model adding an image url, a caption and a Category to the fields inherited from
 * BaseContent, with the category defaulting to AC.
 */
package jp.quatenex.myhome.android.model;

import unnamed.StringHelper;

import jp.quatenex.myhome.android.model2.BaseContent;

public final class ContentItem extends BaseContent {
    private static final long serialVersionUID = -883890862L;

    public String imageUrl;

    public String caption;

    public Category category = Category.AC;

    /**
     * Valid only when the image url, inherited objectId and serviceName, and caption all pass
     * isNotEmpty, and inherited width and height are both positive; a zero width fails.
     */
    @Override
    public final boolean isValid() {
        return StringHelper.isNotEmpty(imageUrl)
                && StringHelper.isNotEmpty(objectId)
                && StringHelper.isNotEmpty(serviceName)
                && StringHelper.isNotEmpty(caption)
                && 0 < width
                && 0 < height;
    }
}
