/*
 * Handles a dialog click by running the stored PluginAction through LineAt, whichever button was
 * pressed, since the which argument is not read; a JSONException from the action is dropped.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.DialogInterface;

import org.json.JSONException;

import unnamed.PluginAction;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final LineAt lineAt;
    final PluginAction action;
    
    DialogClickListener(LineAt lineAt, PluginAction action) {
        super();
        this.lineAt = lineAt;
        this.action = action;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.lineAt.runAction(this.action);
        }
        catch(JSONException e) {
        }
    }
}
