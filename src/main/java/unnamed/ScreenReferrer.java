/*
 * One shared constant whose name can be changed by any code holding it; the version stays 1.
 */
package unnamed;

public enum ScreenReferrer {
	SCREEN_REFERRER;

	private String name;

	private int version = 1;

	public final int getVersion(){
		return version;
	}

	public final String getName() {
		return this.name;
	}

	public final ScreenReferrer setName(String str) {
		this.name = str;
		return this;
	}
}
