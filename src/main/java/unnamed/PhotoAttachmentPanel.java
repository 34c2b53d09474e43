/*
 * Panel for the photo section, whose section is enabled from construction. This panel's accept
 * takes only MediaAttachmentModel items of type IMAGE and hands them to the section's addMedia,
 * which removes that model from the strip. Attaching through tryAttach uses PhotoContent.accept,
 * which adds the image.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.view.ViewGroup;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

public final class PhotoAttachmentPanel extends AttachmentPanel {
    
    private final PhotoContent content = new PhotoContent();
    
    public PhotoAttachmentPanel(WriteBaseActivity activity, ViewGroup container, CafeHeavyImageLoader imageLoader) {
        super(activity, container, imageLoader);
        content.enabled = true;
    }
    
    @Override
    protected final ToggleButtonView createButton() {
        ToggleButtonView button = new ToggleButtonView(activity);
        button.setIconResource(R.drawable.bo_compose_ic_picture);
        return button;
    }
    
    @Override
    public final boolean accept(Object object) {
        if (object instanceof MediaAttachmentModel) {
            MediaAttachmentModel mam = (MediaAttachmentModel) object;
            if (mam.media.type == PostAttachmentMediaType.IMAGE) {
                content.addMedia(object);
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected final AttachmentContent getContent() {
        return content;
    }
}
