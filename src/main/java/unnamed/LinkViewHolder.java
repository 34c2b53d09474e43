package unnamed;

import android.view.View;
import android.widget.TextView;

final class LinkViewHolder extends ViewHolderBase
{
    private TextView titleView;
    
    public LinkViewHolder(final View view) {
        super(view);
    }
    
    public final TextView getTitleView() {
        // Looked up on first use, then cached for later binds.
        if (this.titleView == null) {
            this.titleView = (TextView)this.findView(2131624491);
        }
        return this.titleView;
    }
}
