/*
 * Click handler for the header's left button, installed by MainHeaderController.setLeftButton. It
 * runs the caller's action if one was given. It then hides the soft keyboard when the controller's
 * context is a live Activity, and finally opens the account drawer.
 */
package jp.quatenex.line.android.activity.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.util.KeyboardUtils;

final class LeftButtonClickListener implements View.OnClickListener
{
    final MainHeaderController controller;
    final Runnable onClickAction;
    final Runnable extraAction;
    
    LeftButtonClickListener(MainHeaderController controller, Runnable onClickAction)
    {
        this.controller = controller;
        this.onClickAction = onClickAction;
        this.extraAction = null;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (onClickAction != null)
        {
            onClickAction.run();
        }
        Context context = controller.context;
        // The keyboard is hidden only for an Activity that is not finishing; other contexts skip
        // this step.
        if (context instanceof Activity)
        {
            if (!((Activity)context).isFinishing())
            {
                KeyboardUtils.hideKeyboard(((Activity)context));
            }
        }
        
        // setLeftButton installs this listener only while accountController is set.
        controller.accountController.openDrawer();
        if (extraAction != null)
        {
            extraAction.run();
        }
    }
}
