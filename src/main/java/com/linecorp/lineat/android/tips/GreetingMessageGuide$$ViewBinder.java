/*
 * Binds the greeting guide's four views, the overlay, the description text and the next and skip
 * buttons, from the source by numeric view id into the target's public fields.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class GreetingMessageGuide$$ViewBinder<T extends GreetingMessageGuide> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690920, "field 'guidesOverlay'");
    target.guidesOverlay = finder.castView(view, 2131690920, "field 'guidesOverlay'");
    // Each lookup is required, so a missing view aborts bind with the quoted field name in the
    // error.
    view = finder.findRequiredView(source, 2131690921, "field 'description'");
    target.description = finder.castView(view, 2131690921, "field 'description'");
    view = finder.findRequiredView(source, 2131690923, "field 'btnNext'");
    target.btnNext = finder.castView(view, 2131690923, "field 'btnNext'");
    view = finder.findRequiredView(source, 2131690924, "field 'btnSkip'");
    target.btnSkip = finder.castView(view, 2131690924, "field 'btnSkip'");
  }

  /**
   * Clears all four fields; any guide method called afterwards reaches its null check and throws.
   */
  @Override public void unbind(T target) {
    target.guidesOverlay = null;
    target.description = null;
    target.btnNext = null;
    target.btnSkip = null;
  }
}
