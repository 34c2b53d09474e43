/*
 * Holds a list of transition specs that the subclass rebuilds whenever the size changes, plus a
 * map of drawable resources by key. A set can ask its parent for a spec by key. The parent is
 * first resized to this set's size, so the spec it returns was built for the same size.
 */
package com.linecorp.lineat.android.activity.tutorial.transition;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TransitionSet {
	protected TransitionSet parent;
	protected Map resources;
	protected Point size;
	protected List items;

	protected TransitionSet() {
		this.items = new ArrayList();
	}

	protected TransitionSet(final Map resources) {
		this.items = new ArrayList();
		this.resources = resources;
	}

	protected final DrawableResource findResource(final String key) {
		// Returns null when no map was given. Otherwise the map lookup is returned as it is, which
		// is null for an unknown key.
		return (this.resources == null) ? null : ((DrawableResource) this.resources.get(key));
	}

	protected final Drawable findDrawable(final String key) {
		return (this.resources == null) ? null : ((DrawableResource) this.resources.get(key)).getDrawable();
	}

	protected final TutorialTransitionSpec findSpecFromParent(final String key) {
		TutorialTransitionSpec spec;
		if (this.parent == null) {
			spec = null;
		} else {
			// The parent is resized only when its size differs, because setSize rebuilds all of
			// the parent's items.
			if (!(this.parent.size != null && this.parent.size.equals(this.size))) {
				this.parent.setSize(this.size);
			}
			spec = this.parent.findSpec(key);
		}
		return spec;
	}

	protected abstract List createItems();

	public final List getItems() {
		return this.items;
	}

	public final void setSize(final Point size) {
		// A null size, a 0x0 size or a size equal to the current one leaves the items untouched.
		// Otherwise the new size is stored before createItems runs, so the subclass can read it.
		if (size != null && !size.equals(0, 0) && !size.equals((Object) this.size)) {
			this.size = size;
			this.items = this.createItems();
		}
	}

	public final void setParent(final TransitionSet parent) {
		this.parent = parent;
	}

	@Override
	public String toString() {
		return this.items.toString();
	}

	public abstract TutorialTransitionSpec findSpec(String key);
}
