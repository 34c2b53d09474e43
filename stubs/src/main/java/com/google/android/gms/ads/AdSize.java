// Stand-in for Google Mobile Ads' AdSize: no ads are shown on this host.
package com.google.android.gms.ads;

public final class AdSize {
}
