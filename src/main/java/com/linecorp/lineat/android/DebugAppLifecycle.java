/*
 * Start hook that picks a server phase from the build's release type and applies it, then touches
 * the CoreInitializer singleton. ALPHA and BETA both map to BETA, RC maps to RC, and any other
 * type maps to REAL. onStop does nothing.
 */
package com.linecorp.lineat.android;

import jp.quatenex.line.android.AppConfig;
import unnamed.CoreInitializer;
import unnamed.ServerPhase;
import unnamed.ServerPhaseConfig;

public final class DebugAppLifecycle implements AppLifecycle {
	@Override
	public final void onStart(LineAtApplication application) {
		ServerPhase opt;
		switch (AppConfig.releaseType) {
			case ALPHA:
			case BETA:
				opt = ServerPhase.BETA;
				break;
			case RC:
				opt = ServerPhase.RC;
				break;
			default:
				opt = ServerPhase.REAL;
				break;
		}
		ServerPhaseConfig.apply(application, opt);

		CoreInitializer.getInstance();
	}

	@Override
	public final void onStop() {
	}
}
