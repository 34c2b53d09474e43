/*
 * Binds two views of LineAtLaunchActivity by resource id in bind and clears both fields in unbind.
 * findRequiredView fails when a view is missing, and castView checks the logo view's type before
 * assigning it.
 */
package com.linecorp.lineat.android.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class LineAtLaunchActivity$$ViewBinder<T extends LineAtLaunchActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      target.progressLayout = (View)finder.findRequiredView(source, 2131689684, "field 'progressLayout'");
      target.logoImageView = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131689708, "field 'logoImageView'"), 2131689708, "field 'logoImageView'");
   }

   @Override
   public void unbind(T target) {
      // Nulling both fields drops the activity's references to its views after unbinding.
      target.progressLayout = null;
      target.logoImageView = null;
   }
}
