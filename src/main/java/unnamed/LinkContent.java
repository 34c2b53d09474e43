/*
 * Section holding at most one link preview. accept adds the link model to the strip in a loading
 * state, turns off the activity's link detection and starts a fetch. The fetch's LinkFetchCallback
 * either swaps in the fetched model or removes the item, then clears the model's upload task and
 * wakes any waiter. applyTo waits on this object until that task clears, then copies the link's
 * URL, title, display name, description and thumbnail into AdditionalContents. reset cancels
 * pending fetches before the base drops its references.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.List;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.linecafe.android.util.LinkUtils;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;
import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model.Thumbnail;
import jp.quatenex.myhome.android.model2.AdditionalContents;

final class LinkContent extends GridAttachmentContent implements View.OnClickListener, AttachmentItemClickListener {

    @Override
    public final void reset() {
        if (adapter != null) {
            try {
                for (Object o : adapter.getItems()) {
                    AsyncTask bgTask = ((MediaAttachmentModel) o).getUploadTask();
                    
                    if (bgTask != null) {
                        try {
                            bgTask.cancel(true);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        
        super.reset();
    }
    
    @Override
    public final int getVisibleCount() {
        return 0;
    }

    @Override
    public final void init(WriteBaseActivity activity, CafeHeavyImageLoader imageLoader) {
        super.init(activity, imageLoader);
        // Inflated without a parent; AttachmentPanel.ensureInflated adds the view to its
        // container.
        view = activity.getLayoutInflater().inflate(R.layout.bo_compose_section_link, null);
        
        view.findViewById(R.id.btn_edit).setOnClickListener(this);
        
        emptyView = view.findViewById(R.id.empty_view);
        // The adapter is only created by setupList below, so getCount is 0 here and the empty view
        // starts visible.
        NullSafeViewUtils.setVisibility(emptyView, getCount() == 0 ? View.VISIBLE : View.GONE);

        OrderableHorizontalScrollView scrollView
                = (OrderableHorizontalScrollView) view.findViewById(R.id.attachment_scroll_view);

        setupList(activity, scrollView, AttachmentMode.LINK, imageLoader);
    }

    @Override
    public final void onClick(View v) {
        // With a link attached, the edit button shows dialog 4110, the same one accept shows when
        // a second link arrives. Otherwise it shows dialog 1010.
        switch (v.getId()) {
            case R.id.btn_edit:
                if (getCount() > 0) {
                    activity.showDialog(4110);
                } else {
                    activity.showDialog(1010);
                }
                break;
        }
    }

    @Override
    public final void onItemClick(int index) {
        // Opens the link URL in whichever activity handles ACTION_VIEW. Any failure to start it,
        // such as no handler, is ignored.
        MediaAttachmentModel mam = adapter.getItem(index);
        if (mam != null && mam.link != null) {
            String url = mam.link.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final boolean accept(Object object) {
        if (object instanceof MediaAttachmentModel) {
            if (getCount() > 0) {
                activity.showDialog(4110);
                return true;
            }
            
            MediaAttachmentModel mam = (MediaAttachmentModel) object;
            if (mam.hasLink()) {
                // The strip shows it loading until the fetched model takes its place.
                mam.link.loading = true;
                adapter.addItem(mam);
                // Link detection stays off while a link is attached; addMedia turns it back on
                // when removing the link empties the strip.
                activity.linkDetectionDisabled = true;
                scrollView.setSelectionToBottom();
                
                LinkFetchCallback callback = new LinkFetchCallback(this);
                callback.model = mam;
                // The task is stored on the model so that applyTo can wait for it and reset can
                // cancel it. The callback clears it when the fetch ends.
                LinkFetchTask task = new LinkFetchTask(activity, new LinkPreviewLoader(mam.link.sourceUrl, callback));
                mam.setUploadTask(task);
                task.execute();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void applyTo(Object contents, Object... extra) {
        try {
            // Nothing is written when there is no link or when contents are not
            // AdditionalContents.
            if (getCount() == 0 || !(contents instanceof AdditionalContents)) {
                return;
            }
            
            AdditionalContents data = (AdditionalContents) contents;

            MediaAttachmentModel mam = adapter.getItem(0);
            // wait releases this object's monitor, so LinkFetchCallback can enter its synchronized
            // block and call notifyAll. The counter allows at most 100 waits of up to 100
            // milliseconds each, about 10 seconds in total. An interrupt only ends one wait early.
            synchronized (this) {
                int i = 0;
                while (mam.getUploadTask() != null && i++ < 100) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                    }
                }
                // If the fetch is still pending after the limit, building fails with a checked
                // Exception carrying the network error text, which is rethrown unwrapped below.
                if (mam.getUploadTask() != null) {
                    throw new Exception(activity.getString(R.string.network_error_try_again));
                }
                
                // onError removes the item before clearing the task, so a failed fetch ends here
                // with nothing written.
                if (getCount() == 0) {
                    return;
                }
            }

            // mam was read before waiting, and onLoaded replaces its link in place, so this is the
            // fetched model.
            LinkModel model = mam.link;
            
            ActionTarget linkInfo = new ActionTarget();
            linkInfo.targetUrl = model.getUrl();
            data.url = linkInfo;
            
            LinkedText item = new LinkedText();
            item.text = model.title;
            data.title = item;
            
            item = new LinkedText();
            // main gets the display name that LinkUtils derives from the model, while title and
            // sub carry the model's own title and description.
            item.text = LinkUtils.getLinkDisplayName(model);
            data.main = item;
            
            item = new LinkedText();
            item.text = model.description;
            data.sub = item;
            
            Thumbnail thumbnail = new Thumbnail();
            thumbnail.url = model.thumbnailUrl;
            data.thumbnail = thumbnail;
        } catch (Throwable t) {
            // Any throwable, including the checked Exception above, leaves applyTo unwrapped even
            // though applyTo declares no checked exceptions.
            throw rethrow(t);
        }
    }

    // rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed there.
        // The cast is erased, so the original throwable itself is thrown. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
    
    @Override
    public final void saveState(Bundle outState) {
        if (adapter != null) {
            List items = adapter.getItems();
            if (items.size() > 0) {
                // Saved under "link" only when the strip is non-empty, so restoreState finds no
                // key for an empty strip.
                outState.putParcelableArray("link", (Parcelable[]) items.toArray(new MediaAttachmentModel[0]));
            }
        }
    }

    @Override
    public final void restoreState(Bundle savedState) {
        // Needs the adapter, which AttachmentPanel.restoreState creates by inflating first.
        // Restored models are added directly, and no new fetch is started.
        if (savedState.containsKey("link") && adapter != null) {
            Parcelable[] links = savedState.getParcelableArray("link");
            for (Parcelable link : links) {
                adapter.addItem((MediaAttachmentModel) link);
            }
        }
    }
    
    @Override
    public final void addMedia(Object object) {
        // Acts only when a link is attached. If the removal leaves the strip empty, link detection
        // is turned back on and the removed link's source URL is added to the activity's
        // ignoredMatches.
        if (getCount() != 0) {
            super.addMedia(object);
            
            if (getCount() == 0) { // removed
                activity.linkDetectionDisabled = false;
                activity.ignoredMatches.add(((MediaAttachmentModel) object).link.sourceUrl);    
            }
        }
    }
}
