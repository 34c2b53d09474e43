/*
 * Panel for the sticker section, whose section is enabled from construction. This panel's accept
 * takes MediaAttachmentModel items of type STICKER and passes them to the section's addMedia. A
 * click opens the sticker picker only when the section is empty and the activity's attachment
 * total is below its maximum.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.view.ViewGroup;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

public final class StickerAttachmentPanel extends AttachmentPanel {
    
    private final StickerAttachmentSection content = new StickerAttachmentSection();
    
    public StickerAttachmentPanel(WriteBaseActivity activity, ViewGroup container, CafeHeavyImageLoader imageLoader) {
        super(activity, container, imageLoader);
        content.enabled = true;
    }
    
    @Override
    protected final ToggleButtonView createButton() {
        ToggleButtonView button = new ToggleButtonView(activity);
        button.setIconResource(R.drawable.bo_compose_ic_sticker);
        return button;
    }
    
    @Override
    public final boolean accept(Object object) {
        if (object instanceof MediaAttachmentModel) {
            MediaAttachmentModel mam = (MediaAttachmentModel) object;
            if (mam.media.type == PostAttachmentMediaType.STICKER) {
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
    
    @Override
    protected final void onPanelClick() {
        // show2 has already run from onClick before this check, so the section becomes visible
        // even when the picker is not opened.
        if (content.getCount() == 0 && activity.getAttachmentTotal() < activity.maxAttachmentCount) {
            content.showStickerPickerDialog();
        }
    }
}
