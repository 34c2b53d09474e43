/*
 * Ties a toggle button to one attachment section and shows that section inside a shared container.
 * Subclasses supply the button and the section. ensureInflated creates the section lazily and
 * wires a PanelDataObserver, so data changes refresh the empty view, the button's selection and
 * the activity's send button. A button click goes through activateFor and show2, which has the
 * activity cancel the other panels before this section becomes visible. clear resets the section
 * and drops the image loader and observer.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

public abstract class AttachmentPanel implements View.OnClickListener {
    
    protected final WriteBaseActivity activity;
    protected final ViewGroup container;
    private CafeHeavyImageLoader session;
    protected DataSetObserver observer;
    protected ToggleButtonView button; 
    
    public AttachmentPanel(WriteBaseActivity activity, ViewGroup container, CafeHeavyImageLoader session) {
        this.activity = activity;
        this.container = container;
        this.session = session;
        // createButton runs inside this constructor, before the subclass's field initializers and
        // constructor body, so overrides must not use subclass fields. The overrides here only
        // read activity, which is set above.
        button = createButton();
        button.rootView.setOnClickListener(this);
    }
    
    /**
     * Returns true for null and for objects the section accepted. False means the object was not
     * taken here. The section is inflated first so that the adapter, scroll view and observer its
     * accept relies on already exist. The section's accept is called here, not this panel's
     * abstract accept.
     */
    public final boolean tryAttach(final Object object) {
        if (object == null) {
            return true;
        }
        
        AttachmentContent section = getContent();
        if (section.view == null) {
            ensureInflated(section);
        }
        
        if (!section.accept(object)) {
            return false;
        }
        
        button.setSelected(hasContent());

        return true;
    }
    
    public final void clear() {
        getContent().reset();
        session = null;
        observer = null;
    }
    
    protected abstract ToggleButtonView createButton();
    
    public final int getCount() {
        return getContent().getCount();
    }
    
    public final View getView() {
        return button.rootView;
    }
    
    public final int getVisibleCount() {
        return getContent().getVisibleCount();
    }
    
    public final boolean hasContent() {
        return getContent().getCount() > 0;
    }
    
    public final void hide() {
        AttachmentContent content = getContent();
        if (content.view != null) {
            NullSafeViewUtils.setVisibility(content.view, View.GONE);
        }
        button.setBadgeVisible(false);
    }
    
    @Override
    public final void onClick(View v) {
        // The panel's own class always matches, so a click always reaches show2 before
        // onPanelClick.
        activateFor(getClass());
        onPanelClick();
    }
    
    protected void onPanelClick() {        
    }
    
    /**
     * A caller can offer a class to several panels. Only the panel whose class equals it exactly
     * (equals, so subclasses do not match) shows itself and returns true.
     */
    public final boolean activateFor(Class<?> panelClass) {
        if (getClass().equals(panelClass)) {
            show2();
            return true;
        }
        return false;
    }
    
    /**
     * Returns without any visible change when the section is disabled. Otherwise the steps run in
     * order: the other panels are cancelled, the badge is shown, the keyboard is hidden, the
     * section view is made visible, and a location hide is scheduled with a delay argument of 50.
     */
    public final void show2() {
        AttachmentContent section = getContent();
        ensureInflated(section);
        if (!section.enabled) {
            return;
        }
        
        activity.cancelOtherAttachments(this);
        
        button.setBadgeVisible(true);

        activity.hideSoftInput();
        NullSafeViewUtils.setVisibility(section.view, View.VISIBLE);
        
        activity.scheduleLocationHide(50L);
    }
    
    /**
     * False until the section has been inflated, because the view is null before that.
     */
    public final boolean isShowing() {
        AttachmentContent content = getContent();
        return content.view != null && content.view.getVisibility() == View.VISIBLE;
    }
    
    public final void applyToPost(Object contents, Object... extra) {
        getContent().applyTo(contents, extra);
    }
    
    public final void saveState(Bundle outState) {
        getContent().saveState(outState);
    }
    
    /**
     * Inflates first because the sections' restoreState adds into the adapter created by init and
     * skips the restore when there is no adapter.
     */
    public final void restoreState(Bundle savedState) {
        AttachmentContent section = getContent();
        ensureInflated(section);
        section.restoreState(savedState);
    }
    
    public abstract boolean accept(Object object);
    
    protected abstract AttachmentContent getContent();

    private void ensureInflated(AttachmentContent content) {
        // The observer is created once per panel (again after clear) and attached even to a disabled content.
        if (observer == null) {
            observer = new PanelDataObserver(this);
            content.setObserver(observer);
        }
        // Inflation happens once per section. init creates the view, which starts hidden and is
        // appended to the shared container. A disabled section never gets a view.
        if (content.enabled && content.view == null) {
            content.init(activity, session);
            NullSafeViewUtils.setVisibility(content.view, View.GONE);
            container.addView(content.view);
        }
    }
}
