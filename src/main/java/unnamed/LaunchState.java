package unnamed;

import android.os.Bundle;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

/**
 * Where the launcher goes: kind 1 the entry (sign-in) screen, 2 the account in target (the mid),
 * 3 registration resumed from extras.
 */
public final class LaunchState {
    public final int kind;
    public final String target;
    public final UrlSchemeInfo urlSchemeInfo;
    public final Bundle extras;

    public LaunchState(int kind, String target, UrlSchemeInfo urlSchemeInfo, Bundle extras) {
        this.kind = kind;
        this.target = target;
        this.urlSchemeInfo = urlSchemeInfo;
        this.extras = extras;
    }
}
