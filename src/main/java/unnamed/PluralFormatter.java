package unnamed;

import android.content.Context;

public final class PluralFormatter {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static String format(int pluralsId, int quantity, Object... args) {
        return context.getResources().getQuantityString(pluralsId, quantity, args);
    }
}
