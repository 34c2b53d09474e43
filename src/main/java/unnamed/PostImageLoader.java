/*
 * Loads an image into an ImageView from an object id, from a post attachment with an extra string,
 * or from a user's icon.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.User;

public interface PostImageLoader {
    void loadImage(String str, ImageView imageView);

    void loadMediaImage(AttachmentItem attachmentItem, ImageView imageView, String str);

    void loadUserImage(User user, ImageView imageView);
}
