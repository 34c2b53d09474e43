package unnamed;

@Deprecated
public final class StrictHostnameVerifier extends AbstractHostnameVerifier {
	@Override
	public final void verify(String host, String cns[], String subjectAlts[]) {
		super.checkNames(host, cns, subjectAlts);
	}

	@Override
	public final String toString() {
		return "STRICT";
	}

}
