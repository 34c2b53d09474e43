/*
 * Holds the header maps for each request type; they are built once in the constructor and
 * afterwards only read. Per-type maps come from one table, while per-endpoint headers and defaults
 * use a two-level lookup, first by request type, then by endpoint, with TALK as the only type
 * registered at the first level. Callers receive the stored map instances themselves, so changing
 * a returned map changes what later callers see.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ServiceHeaderRegistry {
    /**
     * Request type to header map; each map keeps this registry as its owner.
     */
    private Map headersByService = new HashMap();
    private Map endpointHeaders;
    private Map endpointDefaults;

    public ServiceHeaderRegistry() {
        headersByService.put(RequestType.TALK, new TalkHeaders(this));
        headersByService.put(RequestType.MYHOME, new MyhomeHeaders(this));
        headersByService.put(RequestType.TIMELINE, new TimelineHeaders(this));
        headersByService.put(RequestType.HOMEAPI, new HomeApiHeaders(this));
        headersByService.put(RequestType.TIMELINE_AUTH, new TimelineAuthHeaders(this));
        headersByService.put(RequestType.ALBUM, new AlbumHeaders(this));
        headersByService.put(RequestType.NOTE, new NoteHeaders(this));
        headersByService.put(RequestType.GROUP_NOTE, new GroupNoteHeaders(this));
        headersByService.put(RequestType.MUSIC, new MusicHeaders(this));
        headersByService.put(RequestType.OBS, new ObsHeaders(this));
        headersByService.put(RequestType.CDN_OBS, new CdnObsHeaders(this));
        headersByService.put(RequestType.CDN_PROFILE, new CdnProfileHeaders(this));
        headersByService.put(RequestType.CDN_SHOP, new CdnShopHeaders(this));
        headersByService.put(RequestType.CDN_STICKER, new CdnStickerHeaders(this));
        headersByService.put(RequestType.SCRAP, new ScrapHeaders(this));
        headersByService.put(RequestType.PUBLIC_LINE_CMS, new PublicLineCmsHeaders(this));
        headersByService.put(RequestType.PUBLIC_LINE_MYHOME, new PublicLineMyhomeHeaders(this));
        headersByService.put(RequestType.SECURITY_CENTER, new SecurityCenterHeaders(this));
        // Request types not put here make getServiceHeaders return null.
        headersByService.put(RequestType.VOIP_LOG, new VoipLogHeaders(this));

        endpointHeaders = new HashMap();
        // The TALK entry is read as a map keyed by ServiceEndpoint, because getEndpointHeaders
        // looks the endpoint up in it.
        endpointHeaders.put(RequestType.TALK, new TalkEndpointHeaders(this));

        endpointDefaults = new HashMap();
        endpointDefaults.put(RequestType.TALK, new TalkEndpointDefaults(this));
    }

    public final Map getServiceHeaders(RequestType service) {
        return (Map) headersByService.get(service);
    }

    /**
     * Returns null when the type has no endpoint table or the endpoint has no entry; for example,
     * any MYHOME lookup gives null.
     */
    public final Map getEndpointHeaders(RequestType service, ServiceEndpoint endpoint) {
        Map serviceHeaders = (Map) endpointHeaders.get(service);
        if (serviceHeaders != null) {
            return (Map) serviceHeaders.get(endpoint);
        }
        return null;
    }

    /**
     * Same two-level lookup as getEndpointHeaders, over the defaults table, with the same null
     * results.
     */
    public final Map getEndpointDefaults(RequestType service, ServiceEndpoint endpoint) {
        Map serviceDefaults = (Map) endpointDefaults.get(service);
        if (serviceDefaults != null) {
            return (Map) serviceDefaults.get(endpoint);
        }
        return null;
    }
}
