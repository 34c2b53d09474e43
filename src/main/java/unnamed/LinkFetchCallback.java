/*
 * Receives the result of one link preview fetch for the model that LinkContent.accept stored here.
 * Both outcomes clear the model's upload task inside the owner's monitor and call notifyAll, which
 * ends the wait in LinkContent.applyTo.
 */
package unnamed;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;

final class LinkFetchCallback implements LinkPreviewLoadCallback {
    
    final LinkContent owner;
    MediaAttachmentModel model;

    LinkFetchCallback(LinkContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onError() {
        // The loading item is removed before the task clears, so a woken applyTo sees an empty
        // strip.
        owner.addMedia(model);
        synchronized (owner) {
            model.setUploadTask(null);
            owner.notifyAll();
        }
    }

    @Override
    public final void onLoaded(LinkModel model) {
        // The fetched model keeps the URL the fetch started from, which addMedia later records in
        // ignoredMatches.
        model.sourceUrl = this.model.link.sourceUrl;
        
        this.model.link = model;
        owner.adapter.refresh();
        
        synchronized (owner) {
            this.model.setUploadTask(null);
            owner.notifyAll();
        }
    }
}
