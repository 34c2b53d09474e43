package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.obs.service.CafeObsUrls;
import jp.quatenex.linecafe.android.util.LinkUtils;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;

/**
 * Binds link attachments into the scroll view. Each item view keeps a LinkViewHolder as its tag.
 */
public final class LinkAttachmentStrip extends AttachmentStrip
{
    public LinkAttachmentStrip(final Context context, final OrderableHorizontalScrollView orderableHorizontalScrollView, final CafeHeavyImageLoader obsImageLoader) {
        super(context, orderableHorizontalScrollView, obsImageLoader);
    }
    
    @Override
    protected final View createCellView() {
        final View inflate = View.inflate(this.context, 2130903152, null);
        // onBindCell casts this tag back, so every item view must come from here.
        inflate.setTag(new LinkViewHolder(inflate));
        CellHolder.of(inflate).removeOnDelete(this);
        return inflate;
    }
    
    @Override
    protected final void onBindCell(final int n, final MediaAttachmentModel mediaAttachmentModel, final View view) {
        final LinkViewHolder linkViewHolder = (LinkViewHolder)view.getTag();
        this.bindCell(n, linkViewHolder);
        final LinkModel link = mediaAttachmentModel.link;
        // While the preview is loading, only the loading view shows. Text and image fields keep
        // whatever a recycled view last held.
        if (link.loading) {
            linkViewHolder.getLoadingView().setVisibility(View.VISIBLE);
            linkViewHolder.getThumbnailLayout().setVisibility(View.GONE);
            linkViewHolder.getInfoLayout().setVisibility(View.GONE);
            return;
        }
        int n2;
        if (!TextUtils.isEmpty(link.imageUrl)) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        int n3;
        if (!TextUtils.isEmpty(link.title)) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n4;
        if (!TextUtils.isEmpty(link.description)) {
            n4 = 1;
        }
        else {
            n4 = 0;
        }
        linkViewHolder.getUrlView().setText(link.getUrl());
        linkViewHolder.getTitleView().setText(LinkUtils.getLinkDisplayName(link));
        linkViewHolder.getSubjectView().setText(link.title);
        linkViewHolder.getDescriptionView().setText(link.description);
        // A null bitmap clears the image a recycled view was showing. The loader below may replace
        // it.
        linkViewHolder.getThumbnailView().setImageBitmap(mediaAttachmentModel.thumbnail);
        linkViewHolder.getThumbnailLayout().setTag(mediaAttachmentModel);
        linkViewHolder.getLoadingView().setVisibility(View.GONE);
        linkViewHolder.getInfoLayout().setVisibility(View.VISIBLE);
        LinkViewHolder linkViewHolder2 = linkViewHolder;
        int visibility;
        if (n2 != 0) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        linkViewHolder2.getThumbnailLayout().setVisibility(visibility);
        final LinkViewHolder linkViewHolder3 = linkViewHolder;
        int visibility2;
        if (n3 != 0) {
            visibility2 = View.VISIBLE;
        }
        else {
            visibility2 = View.GONE;
        }
        // A title shows the subject and hides the URL. With no title, the URL shows instead.
        linkViewHolder3.getSubjectView().setVisibility(visibility2);
        final LinkViewHolder linkViewHolder4 = linkViewHolder;
        int visibility3;
        if (n3 != 0) {
            visibility3 = View.GONE;
        }
        else {
            visibility3 = View.VISIBLE;
        }
        linkViewHolder4.getUrlView().setVisibility(visibility3);
        linkViewHolder.getDescriptionView().setVisibility((n4 != 0) ? View.VISIBLE: View.GONE);
        if (n2 != 0) {
            // A load starts only for a non-empty imageUrl, using its square 100 variant.
            this.host.setImage(linkViewHolder.getThumbnailView(), CafeObsUrls.toSquare100Url(link.imageUrl));
        }
    }
}
