package jp.quatenex.line.android.util;

import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Builds the intent that opens a URL outside the app (intent: URIs are read as intents).
 */
public final class UriIntentFactory {

    private UriIntentFactory() {
    }

    public static Intent createIntentForUrl(String url) throws URISyntaxException {
        return Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    }
}
