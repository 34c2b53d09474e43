package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

/**
 * Serves the Cordova/LCS scripts a channel page asks for from the app's assets.
 */
public final class CordovaScriptResolver {
    private final ChannelEnvironment environment;

    public CordovaScriptResolver(ChannelEnvironment environment) {
        this.environment = environment;
    }

    public InputStream openScriptStream(Context context, URL url) {
        return AssetUrlResolver.openAsset(context, url);
    }
}
