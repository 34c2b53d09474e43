/*
 * View holder for a link preview cell. It looks up the title, loading indicator, thumbnail, info
 * block, subject, URL and description views through CellHolder.findView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.linecafe.android.R;

final class LinkViewHolder extends CellHolder
{
    private TextView titleView;
    
    public LinkViewHolder(final View view) {
        super(view);
    }
    
    public final TextView getTitleView() {
        // Only the title view is kept in a field, looked up on the first call and reused
        // afterwards; every other getter calls findView on each call.
        if (this.titleView == null) {
            this.titleView = (TextView)this.findView(2131624491);
        }
        return this.titleView;
    }

    public final View getLoadingView() {
        return this.findView(R.id.link_loading);
    }

    public final View getThumbnailLayout() {
        return this.findView(R.id.link_thumbnail_layout);
    }

    public final ImageView getThumbnailView() {
        // Each getter casts findView's result, so if a layout has a view of another type under
        // that id, the getter fails with ClassCastException.
        return (ImageView)this.findView(R.id.img_thumb);
    }

    public final View getInfoLayout() {
        return this.findView(R.id.link_info_layout);
    }

    public final TextView getSubjectView() {
        return (TextView)this.findView(R.id.link_subject);
    }

    public final TextView getUrlView() {
        return (TextView)this.findView(R.id.link_url);
    }

    public final TextView getDescriptionView() {
        return (TextView)this.findView(R.id.link_description);
    }
}
