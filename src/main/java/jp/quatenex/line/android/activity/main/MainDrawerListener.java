/*
 * Drawer listener for the main screen. Its only work is to hide the soft keyboard once the drawer
 * has fully opened; slide, close and state-change events are ignored.
 */
package jp.quatenex.line.android.activity.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import jp.quatenex.line.android.util.KeyboardUtils;

final class MainDrawerListener implements DrawerLayout.DrawerListener
{
    final MainHeaderController controller;
    
    MainDrawerListener(MainHeaderController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset)
    {
    }
    
    @Override
    public final void onDrawerOpened(View drawerView)
    {
        Context context = controller.context;
        // Like LeftButtonClickListener, it acts only when the controller's context is an Activity
        // that is not finishing. That context is read at event time rather than at construction.
        if (context instanceof Activity)
        {
            if (!((Activity)context).isFinishing())
            {
                KeyboardUtils.hideKeyboard(((Activity)context));
            }
        }
    }
    
    @Override
    public final void onDrawerClosed(View drawerView)
    {
    }
    
    @Override
    public final void onDrawerStateChanged(int newState)
    {
    }
}
