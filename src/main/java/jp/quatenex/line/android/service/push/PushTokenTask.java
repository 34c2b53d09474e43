/*
 * Sends a push token of one type to the server, but skips the send when the same token was stored
 * less than three days ago. NHN_NNI tokens use the primary setting keys, and every other type uses
 * the secondary keys, which also record the type name. The send is tried only while the foreground
 * monitor reports resumed. On success the token and its time are stored and saved to push
 * preferences; otherwise the owner reschedules the request with retryCount raised by one.
 */
package jp.quatenex.line.android.service.push;

import android.util.Log;

import java.util.Calendar;

import unnamed.AppContext;
import unnamed.ChatRecordRepository;
import jp.quatenex.line.android.common.ForegroundMonitor;
import unnamed.NetworkException;
import unnamed.NotificationToken;
import unnamed.AppSettingsStore;
import unnamed.ServiceException;
import unnamed.AppSettingKey;
import unnamed.StringUtils;

final class PushTokenTask implements Runnable {
    final PushTokenScheduler owner;
    final NotificationToken type;
    final String token;
    final int retryCount;

    PushTokenTask(PushTokenScheduler owner, NotificationToken type,
            String token, int retryCount) {
        this.owner = owner;
        this.type = type;
        this.token = token;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {

        try {
            final boolean type1 = type.equals(NotificationToken.NHN_NNI);
            final String latestToken = AppContext.getAppSettings().getString(
                    type1 ? AppSettingKey.PUSH_PRIMARY_TOKEN : AppSettingKey.PUSH_SECONDARY_TOKEN);
            if (StringUtils.isNotEmpty(latestToken) && token != null
                    && latestToken.equals(token)) {
                final long lastUpdate = AppContext.getAppSettings().getLong(
                        type1 ? AppSettingKey.PUSH_PRIMARY_TOKEN_LAST_UPDATE
                                : AppSettingKey.PUSH_SECONDARY_TOKEN_LAST_UPDATE, 0);
                final long current = Calendar.getInstance().getTimeInMillis();
                // same token updated within the last 3 days
                if (lastUpdate > 0 && current - lastUpdate < 259200000L) {
                    // no need to update
                    PushPreferences.saveToken(type, token);
                    return;
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        // If the app is not resumed this stays false, so the request is rescheduled without a
        // send.
        boolean isAccessle = ForegroundMonitor.getInstance().isResumed();
        if (isAccessle) {
            try {
                ChatRecordRepository.getInstance().updateToken(type, token);
                isAccessle = true;
            } catch (ServiceException e) {
                Log.e("LinePushLog", "updateToken Error", e);
                isAccessle = false;
            } catch (NetworkException e) {
                Log.e("LinePushLog", "updateToken Error", e);
                isAccessle = false;
            }
        }

        if (isAccessle) {
            final long now = Calendar.getInstance().getTimeInMillis();

            try {
                final AppSettingsStore store = AppContext.getAppSettings();
                if (type.equals(NotificationToken.NHN_NNI)) {
                    // A null token is stored as an empty string.
                    store.putString(AppSettingKey.PUSH_PRIMARY_TOKEN, token == null ? "" : token);
                    store.putLong(AppSettingKey.PUSH_PRIMARY_TOKEN_LAST_UPDATE, now);
                } else {
                    store.putString(AppSettingKey.PUSH_SECONDARY_TYPE, type.name());
                    store.putString(AppSettingKey.PUSH_SECONDARY_TOKEN, token == null ? "" : token);
                    store.putLong(AppSettingKey.PUSH_SECONDARY_TOKEN_LAST_UPDATE, now);
                }
            } catch (Exception e) {
            } finally {
                // This runs in finally, so preferences are saved even if writing the settings
                // throws.
                PushPreferences.saveToken(type, token);
            }
        } else {
            // fail
            owner.scheduleTokenRequest(type, token, retryCount + 1);
        }
    }
}
