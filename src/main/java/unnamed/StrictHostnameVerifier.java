/*
 * Apache hostname verifier that always passes true as the strict flag to AbstractVerifier's check
 * and reports itself as STRICT.
 */
package unnamed;

@Deprecated
public final class StrictHostnameVerifier extends org.apache.http.conn.ssl.AbstractVerifier {
	@Override
	public final void verify(String host, String cns[], String subjectAlts[]) throws javax.net.ssl.SSLException {
		super.verify(host, cns, subjectAlts, true);
	}

	@Override
	public final String toString() {
		return "STRICT";
	}

}
