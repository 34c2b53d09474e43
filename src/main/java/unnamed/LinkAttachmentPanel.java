/*
 * Panel for the link section, whose section is enabled from construction so it inflates on first
 * use. This panel's accept takes a MediaAttachmentModel that has a link and passes it to the
 * section's addMedia, which takes that model out of the strip. Attaching through tryAttach goes to
 * LinkContent.accept instead.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.view.ViewGroup;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

public final class LinkAttachmentPanel extends AttachmentPanel {
    
    private final LinkContent content = new LinkContent();
    
    public LinkAttachmentPanel(WriteBaseActivity activity, ViewGroup container, CafeHeavyImageLoader imageLoader) {
        super(activity, container, imageLoader);
        // Set after super returns, so the button already exists. The flag first matters when
        // ensureInflated runs.
        content.enabled = true;
    }
    
    @Override
    protected final ToggleButtonView createButton() {
        ToggleButtonView button = new ToggleButtonView(activity);
        button.setIconResource(R.drawable.bo_compose_ic_link);
        return button;
    }

    @Override
    public final boolean accept(Object object) {
        if (object instanceof MediaAttachmentModel && ((MediaAttachmentModel) object).hasLink()) {
            content.addMedia(object);
            return true;
        }
        return false;
    }

    @Override
    protected final AttachmentContent getContent() {
        return content;
    }
}
