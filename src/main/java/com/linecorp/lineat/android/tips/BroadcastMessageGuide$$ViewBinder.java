/*
 * View binder that looks up the overlay and the OK button in the source by numeric view id and
 * assigns them to the target's public fields; unbind nulls both, so any later access through the
 * guide's null checks throws.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BroadcastMessageGuide$$ViewBinder<T extends BroadcastMessageGuide> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the view is absent, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, 2131690920, "field 'guidesOverlay'");
    target.guidesOverlay = finder.castView(view, 2131690920, "field 'guidesOverlay'");
    view = finder.findRequiredView(source, 2131690922, "field 'btnOk'");
    target.btnOk = finder.castView(view, 2131690922, "field 'btnOk'");
  }

  @Override public void unbind(T target) {
    target.guidesOverlay = null;
    target.btnOk = null;
  }
}
