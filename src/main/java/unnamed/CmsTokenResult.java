/*
 * Pairs a sampling config, which may be null, with whether it came from the network rather than
 * storage.
 */
package unnamed;

import com.linecorp.lineat.android.nw.cms.model.PositiveFloat;

public final class CmsTokenResult {

    public final boolean fromNetwork;
    public final PositiveFloat config;

    public CmsTokenResult( boolean fromNetwork, PositiveFloat config ) {
        this.fromNetwork = fromNetwork;
        this.config = config;
    }

}
