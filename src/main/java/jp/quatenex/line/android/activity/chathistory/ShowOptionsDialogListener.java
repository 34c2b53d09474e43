/*
 * Builds and shows a single-choice dialog of three quality labels. It preselects the fragment's
 * current quality index and passes item taps to a QualityChangeListener.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

final class ShowOptionsDialogListener
    implements android.view.View.OnClickListener
{
    final ChatHistoryFragment owner;

    ShowOptionsDialogListener(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void onClick(View view)
    {
        int i = 0;
        // Labels are read from resources once and cached on the fragment for later clicks.
        if(owner.qualityLabels == null)
        {
            String as[] = new String[3];
            as[0] = owner.context.getString(0x7f070205);
            as[1] = owner.context.getString(0x7f070206);
            as[2] = owner.context.getString(0x7f070204);
            owner.qualityLabels = as;
        }
        // Without a qualitySetting, the first label (index 0) is checked.
        if(owner.qualitySetting != null)
            i = owner.qualitySetting.qualityIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setSingleChoiceItems(owner.qualityLabels, i, null);
        builder.setAdapter(new ArrayAdapter<>(owner.context, 0x7f030215, owner.qualityLabels), new QualityChangeListener(owner, i));
        owner.qualityDialog = builder.create();
        WindowManager.LayoutParams layoutparams = owner.qualityDialog.getWindow().getAttributes();
        // Gravity 48 is Gravity.TOP, and y adds a 100-pixel offset.
        layoutparams.gravity = 48;
        layoutparams.y = 100;
        // A touch outside the dialog cancels it.
        owner.qualityDialog.setCanceledOnTouchOutside(true);
        owner.qualityDialog.show();
    }
}
