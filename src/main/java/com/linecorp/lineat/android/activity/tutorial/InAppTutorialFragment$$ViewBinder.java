package com.linecorp.lineat.android.activity.tutorial;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.linecorp.lineat.android.R;

public class InAppTutorialFragment$$ViewBinder<T extends InAppTutorialFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_title, "field 'titleView'"), R.id.inapp_tutorial_view_main_title, "field 'titleView'");
    target.mainIconView = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_icon, "field 'mainIconView'"), R.id.inapp_tutorial_view_main_icon, "field 'mainIconView'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_description, "field 'description'"), R.id.inapp_tutorial_view_main_description, "field 'description'");
    target.caseStudy = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_case_study, "field 'caseStudy'"), R.id.inapp_tutorial_view_main_case_study, "field 'caseStudy'");
    target.overview = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_overview, "field 'overview'"), R.id.inapp_tutorial_view_main_overview, "field 'overview'");
    target.example = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_example, "field 'example'"), R.id.inapp_tutorial_view_main_example, "field 'example'");
    target.dontRegister = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_dont_register, "field 'dontRegister'"), R.id.inapp_tutorial_view_dont_register, "field 'dontRegister'");
    target.registerButton = finder.castView(finder.findRequiredView(source, R.id.inapp_tutorial_view_main_register, "field 'registerButton'"), R.id.inapp_tutorial_view_main_register, "field 'registerButton'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.mainIconView = null;
    target.description = null;
    target.caseStudy = null;
    target.overview = null;
    target.example = null;
    target.dontRegister = null;
    target.registerButton = null;
  }
}
