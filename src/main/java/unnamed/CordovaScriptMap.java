/*
 * Maps one regular expression for versioned cordova script paths to a file under www/plugins.
 */
package unnamed;

import java.util.HashMap;

final class CordovaScriptMap extends HashMap<String, String>
{
    CordovaScriptMap() {
        this.put("/channel/sdk/js/android/[0-9]?[\\.]?[0-9]?[\\.]?[0-9]?[\\/]?cordova_20150805.js", "www/plugins/cordova_20150805.js");
    }
}
