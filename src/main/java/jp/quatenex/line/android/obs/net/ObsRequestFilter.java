package jp.quatenex.line.android.obs.net;

import unnamed.ApiResponse;

/**
 * Chooses the HTTP client of OBS downloads and holds the canceller of background transfers.
 * Downloads go through the client they were given.
 */
public final class ObsRequestFilter {

    private static volatile TransferCanceller canceller;

    private ObsRequestFilter() {
    }

    public static void register(TransferCanceller transferCanceller) {
        canceller = transferCanceller;
    }

    public static ApiResponse apply(String url, ApiResponse client, ObjectType type, boolean forceRefresh, boolean image) {
        return client;
    }

    public static ApiResponse filter(String url, ApiResponse client) {
        return client;
    }
}
