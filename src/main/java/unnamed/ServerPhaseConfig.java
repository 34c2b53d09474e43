package unnamed;

import android.content.Context;

/** Holds the server phase chosen by the app lifecycle at start. */
public final class ServerPhaseConfig {

    private static volatile ServerPhase phase = ServerPhase.REAL;

    private ServerPhaseConfig() {
    }

    public static void apply(Context context, ServerPhase serverPhase) {
        phase = serverPhase;
    }
}
