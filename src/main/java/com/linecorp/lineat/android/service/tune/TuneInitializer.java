/*
 * Builds the Tune instance when TuneService's lazy property is first read. It prefers the Google
 * advertising ID and falls back to the Android ID.
 */
package com.linecorp.lineat.android.service.tune;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tune.Tune;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class TuneInitializer extends Lambda implements Function0 {
    public static final TuneInitializer INSTANCE = new TuneInitializer();

    @Override
    public final Object invoke() {
        return createTune();
    }

    private static Tune createTune() {
        // Tune.init runs first, so an instance exists before any device ID is attached.
        final Tune tune = Tune.init(
                TuneUtils.getContext(),
                "YOUR_TUNE_ADVERTISER_ID",
                "YOUR_TUNE_CONVERSION_KEY");
        try {
            AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(TuneUtils.getContext());
            // Passes the limit-ad-tracking flag together with the ID.
            tune.setGoogleAdvertisingId(advertisingInfo.getId(), advertisingInfo.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            // Fall back to the Android ID when the advertising ID is unavailable.
            String androidId = TuneUtils.getAndroidId();
            tune.setAndroidId(androidId);
        }

        // The state is set to INITIALIZED only after an ID has been attached. Callers that read
        // the state before first use still see the earlier value.
        TuneUtils.setState(TuneState.INITIALIZED);
        return tune;
    }

    TuneInitializer() {
        // Arity 0, which matches Function0.
        super(0);
    }
}
