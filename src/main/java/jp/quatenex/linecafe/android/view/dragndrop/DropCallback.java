/*
 * Receives a drop's result: the target view and whether its acceptsDrop allowed the drop.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

import android.view.View;

public interface DropCallback
{
    public abstract void onDropResult(View v, boolean dropSuccessful);
}
