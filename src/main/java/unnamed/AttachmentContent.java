/*
 * Base state for one attachment section. The owning panel sets an observer and calls init to bind
 * the activity, and subclasses inflate their view there. reset drops the view, activity, empty
 * view and observer, so the section can be inflated again. Subclasses report their item count,
 * take items in accept, and copy them into outgoing post data in applyTo.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;

import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

abstract class AttachmentContent {

    protected View emptyView;
    public View view;
    public boolean enabled;
    protected WriteBaseActivity activity;
    
    protected DataSetObserver observer;

    public void setObserver(DataSetObserver observer) {
        this.observer = observer;
    }
    
    public void init(WriteBaseActivity activity, CafeHeavyImageLoader imageLoader) {
        this.activity = activity;
    }

    public void reset() {
        view = null;
        activity = null;
        emptyView = null;
        observer = null;
    }

    public int getVisibleCount() {
        return getCount();
    }
    
    public void saveState(Bundle outState) {
    }
    
    public void restoreState(Bundle savedState) {
    }
    
    public abstract int getCount();
    
    public boolean accept(Object object) {
        return false;
    }
    
    public abstract void applyTo(Object contents, Object... extra);
    
    /**
     * Does nothing while the section is disabled. Otherwise the empty view is shown only when the
     * count is 0.
     */
    public final void updateEmptyView() {
        if (enabled) {
            NullSafeViewUtils.setVisibility(emptyView, getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
