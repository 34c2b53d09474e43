package com.linecorp.lineat.android.activity.registration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Binds six views by resource id. findRequiredView throws if any of them is missing from the
 * layout.
 */
public class LineAtRegisterAccountActivity$$ViewBinder<T extends LineAtRegisterAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689705, "field 'bcoaDescription'");
    target.bcoaDescription = finder.castView(view, 2131689705, "field 'bcoaDescription'");
    view = finder.findRequiredView(source, 2131689496, "field 'header'");
    target.header = finder.castView(view, 2131689496, "field 'header'");
    view = finder.findRequiredView(source, 2131689701, "field 'bcoaOption'");
    target.bcoaOption = finder.castView(view, 2131689701, "field 'bcoaOption'");
    view = finder.findRequiredView(source, 2131689703, "field 'bcoaTitle'");
    target.bcoaTitle = finder.castView(view, 2131689703, "field 'bcoaTitle'");
    view = finder.findRequiredView(source, 2131689706, "field 'registrationButton'");
    target.registrationButton = finder.castView(view, 2131689706, "field 'registrationButton'");
    view = finder.findRequiredView(source, 2131689704, "field 'bcoaCheckBox'");
    target.bcoaCheckBox = finder.castView(view, 2131689704, "field 'bcoaCheckBox'");
  }

  /**
   * Clears every field bound above.
   */
  @Override public void unbind(T target) {
    target.bcoaDescription = null;
    target.header = null;
    target.bcoaOption = null;
    target.bcoaTitle = null;
    target.registrationButton = null;
    target.bcoaCheckBox = null;
  }
}
