/*
 * Supplies a progress fraction that replaces the one a spec is drawn with.
 */
package com.linecorp.lineat.android.activity.tutorial.transition;

public interface TransitionProgress {

	float getProgress();
}
