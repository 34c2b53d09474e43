/*
 * An attachment panel for videos that owns a single VideoAttachmentSection as its content and
 * shows a video icon on its toggle button. accept takes only MediaAttachmentModel items whose
 * media type is a video type and forwards them to the section through addMedia; it returns false
 * for anything else.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.view.ViewGroup;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

/**
 * 비디오 첨부 패널.
 */
public final class VideoAttachmentPanel extends AttachmentPanel {

    private final VideoAttachmentSection videoSection = new VideoAttachmentSection();

    public VideoAttachmentPanel(WriteBaseActivity activity, ViewGroup parent, CafeHeavyImageLoader imageLoader) {
        super(activity, parent, imageLoader);
        // The section is enabled as soon as the panel is built.
        videoSection.enabled = true;
    }

    @Override
    protected final AttachmentContent getContent() {
        return videoSection;
    }

    @Override
    public final boolean accept(Object holder) {
        if (holder instanceof MediaAttachmentModel) {
            MediaAttachmentModel model = (MediaAttachmentModel) holder;
            if (PostAttachmentMediaType.isVideoType(model.media.type)) {
                videoSection.addMedia(holder);
                // true is returned for every video item, whatever addMedia does with it.
                return true;
            }
        }
        return false;
    }

    @Override
    protected final ToggleButtonView createButton() {
        ToggleButtonView button = new ToggleButtonView(this.activity);
        button.setIconResource(R.drawable.cafe_write_attach_icon_video);
        return button;
    }
}
