package unnamed;

import org.apache.cordova.CallbackContext;

/**
 * One button of a dialog a channel page opened: its name and the callback that hears the choice.
 */
public final class PluginAction {
    public final String name;
    public final CallbackContext callbackContext;

    public PluginAction(String name, CallbackContext callbackContext) {
        this.name = name;
        this.callbackContext = callbackContext;
    }
}
