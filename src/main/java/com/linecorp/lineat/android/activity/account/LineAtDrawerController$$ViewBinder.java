/*
 * Binds the lineat_drawer_layout view into LineAtDrawerController.drawerLayout and clears the
 * field on unbind. findRequiredView fails at bind time if that id is missing from the source.
 */
package com.linecorp.lineat.android.activity.account;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.linecorp.lineat.android.R;

public class LineAtDrawerController$$ViewBinder<T extends LineAtDrawerController> implements ButterKnife$ViewBinder<T> {
    @Override
    public void bind(ButterKnife$Finder finder, T controller, Object source) {
        controller.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.lineat_drawer_layout, "field 'drawerLayout'"), R.id.lineat_drawer_layout, "field 'drawerLayout'");
    }

    @Override
    public void unbind(T controller) {
        // Clearing the field drops the controller's view reference once ButterKnife.unbind runs in
        // destroy().
        controller.drawerLayout = null;
    }
}
