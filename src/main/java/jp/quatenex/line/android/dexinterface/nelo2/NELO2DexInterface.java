package jp.quatenex.line.android.dexinterface.nelo2;

import android.app.Application;

/**
 * The NELO2 crash and log reporting service that ServiceManager hands out for ServiceType.NELO2.
 */
public interface NELO2DexInterface
{
    void init(Application application, String host, int port, String projectName, String version);

    void setUserID(String userId);

    void putCustomMessage(String key, String value);

    void removeCustomMessage(String key);
    void clearCustomMessages();

    void info(Throwable ex, String subject, String message, String location);

    void warn(Throwable ex, String subject, String message, String location);

    void error(Throwable ex, String subject, String message, String location);

    void fatal(Throwable ex, String subject, String message, String location);

    void crash(Throwable ex, String subject, String message, String location);
}
