/*
 * Receives the three actions that LineConnectWebViewClient recognizes from custom-scheme URLs:
 * allow, disallow and email registration.
 */
package unnamed;

public interface LineConnectActionListener {
	void onAllow();

	void onDisallow();

	void onEmailRegistration();
}
