package com.linecorp.lineat.android.activity.tutorial;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LineAtNewInAppTutorialActivity$$ViewBinder<T extends LineAtNewInAppTutorialActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.header = finder.castView(finder.findRequiredView(source, 2131689496, "field 'header'"), 2131689496, "field 'header'");
    target.pager = finder.castView(finder.findRequiredView(source, 2131691253, "field 'pager'"), 2131691253, "field 'pager'");
    target.tabs = finder.castView(finder.findRequiredView(source, 2131691252, "field 'tabs'"), 2131691252, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.pager = null;
    target.tabs = null;
  }
}
