package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundMonitor;

/** Whether the app is in the foreground (active) and the user is at the device: screen on and unlocked (engaged). */
public final class AppStatus {

    public final boolean isActive() {
        return ForegroundMonitor.getInstance().isResumed();
    }

    public final boolean isEngaged() {
        Context context = ApplicationHolder.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return powerManager.isInteractive() && !keyguardManager.isKeyguardLocked();
    }
}
