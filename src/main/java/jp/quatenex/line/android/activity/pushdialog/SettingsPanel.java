/*
 * Notification settings section of the push dialog: two rows show the active and sleep popup
 * types, and two check boxes show vibrate and sound, all driven by one SettingsClickListener.
 * setRowsVisible fills the rows from NotificationPreferences each time the section is shown.
 * showPicker opens a single-choice dialog whose ChoiceDialogListener writes the picked type and
 * updates the row. Popup type codes index into a three-entry label array that is built once from
 * string resources.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.quatenex.line.android.R;

import unnamed.NotificationPreferences;

public final class SettingsPanel
{
    /**
     * Created with the panel, so the constructor sets the same instance on all four rows.
     */
    private View.OnClickListener clickListener = new SettingsClickListener(this);
    
    View root;
    
    View popupTypeRow;
    TextView popupTypeValue;
    
    View sleepTypeRow;
    TextView sleepTypeValue;
    
    View vibrateRow;
    CheckBox vibrateCheck;
    
    View soundRow;
    CheckBox soundCheck;

    String[] labels = null;
    
    public SettingsPanel(View root)
    {
        this.root = root;
        
        this.popupTypeRow = root.findViewById(R.id.activityPopupType);
        this.popupTypeValue = ((TextView)root.findViewById(R.id.activityPopupTypeText));
        this.popupTypeRow.setOnClickListener(clickListener);
        
        this.sleepTypeRow = root.findViewById(R.id.sleepPopupType);
        this.sleepTypeValue = ((TextView)root.findViewById(R.id.sleepPopupTypeText));
        this.sleepTypeRow.setOnClickListener(clickListener);
        
        this.vibrateRow = root.findViewById(R.id.vibrate);
        this.vibrateCheck = ((CheckBox)root.findViewById(R.id.vibrateCheck));
        this.vibrateCheck.setClickable(false);
        this.vibrateRow.setOnClickListener(clickListener);
        
        this.soundRow = root.findViewById(R.id.sound);
        this.soundCheck = ((CheckBox)root.findViewById(R.id.soundCheck));
        this.soundCheck.setClickable(false);
        this.soundRow.setOnClickListener(clickListener);
    }

    /**
     * Builds the labels on first use and caches them; returns null while the controller has no
     * context, and tries again on the next call. Callers index the array by popup type code.
     */
    private String[] getLabels()
    {
        if (this.labels == null)
        {
            final Context context = PushDialogController.getInstance().getContext();
            if (context != null)
            {
            	this.labels = new String[]{context.getString(2131167065), context.getString(2131167066), context.getString(2131166648)};
            }
        }
        return this.labels;
    }

    /**
     * The current code is passed as the checked item and also to ChoiceDialogListener, so picking
     * that entry again writes nothing.
     */
    final boolean showPicker(boolean activityPopup)
    {
        final Activity activity = PushDialogController.getInstance().getActivity();
        
        int selected = activityPopup ? NotificationPreferences.getInstance().getActivePopupType().getCode() : NotificationPreferences.getInstance().getSleepPopupType().getCode();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String[] items = getLabels();

        // With no labels, for example before a context exists, no dialog is shown, but the method
        // still returns true.
        if((items != null) && (items.length > 0)) {
        	builder.setSingleChoiceItems(items, selected, null);
            builder.setAdapter(new ArrayAdapter(activity, 2130903573, items), new ChoiceDialogListener(this, selected, activityPopup, items));
            builder.show();
        }

        return true;
    }

    /**
     * Shows or hides the section and returns false when there is no root or the root is already in
     * the requested state. Showing first refreshes every row from NotificationPreferences, so
     * values changed elsewhere appear, and a code outside the label array leaves that row's text
     * unchanged.
     */
    final boolean setRowsVisible(boolean isVisible)
    {
        if ((this.root == null) || (this.root.getVisibility() == View.VISIBLE) == isVisible)
        {
            return false;
        }
        
        if (isVisible)
        {
            int stateCode = NotificationPreferences.getInstance().getActivePopupType().getCode();
            final String[] actLabels = getLabels();
            // Example: code 2 needs at least three labels, so with the three-entry array codes 0
            // to 2 are shown.
            if((actLabels != null) && (actLabels.length > stateCode))
            {
            	this.popupTypeValue.setText(actLabels[ stateCode]);
            }
            
            stateCode = NotificationPreferences.getSleepPopupType().getCode();
            final String[] sysLabels = getLabels();
            if((sysLabels != null) && (sysLabels.length > stateCode))
            {
                this.sleepTypeValue.setText(sysLabels[stateCode]);
            }
            
            this.vibrateCheck.setChecked(NotificationPreferences.isVibrateEnabled());
            this.vibrateCheck.setSelected(NotificationPreferences.isVibrateEnabled());
            
            this.soundCheck.setChecked(NotificationPreferences.isSoundEnabled());
            this.soundCheck.setSelected(NotificationPreferences.isSoundEnabled());
            
            this.root.setVisibility(View.VISIBLE);
        }
        else
        {
            this.root.setVisibility(View.GONE);
        }
        
        return true;
    }
    
    /**
     * Detaches the row listeners and drops the references; after this, setRowsVisible returns
     * false because root is null.
     */
    final void clear()
    {
        if(this.popupTypeRow != null) {
        	this.popupTypeRow.setOnClickListener(null);
        	this.popupTypeRow = null;
        }
        
        if(this.sleepTypeRow != null) {
        	this.sleepTypeRow.setOnClickListener(null);
        	this.sleepTypeRow = null;
        }
        
        if(this.vibrateRow != null) {
        	this.vibrateRow.setOnClickListener(null);
        	this.vibrateRow = null;
        }
        
        if(this.soundRow != null) {
        	this.soundRow.setOnClickListener(null);
        	this.soundRow = null;
        }
        
        this.root = null;
        this.clickListener = null;
    }
}
