/*
 * Builds, posts and cancels general notifications through NotificationCompat. showNotification
 * picks a large icon, either a cached thumbnail for the given id or a default drawable.
 * buildNotification then applies the user's notification preferences, and postNotification hands
 * the result to NotificationManager. Every posted id is recorded under the class lock, and
 * cancelNotification acts only on recorded ids. The vibration patterns and the last-notify time
 * are package-visible and shared with other helpers.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.line.android.activity.setting.SoundPicker;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.customview.thumbnail.ThumbSizes;
import jp.quatenex.line.android.obs.FileCache;

public class NotificationHelper {
    /**
     * Android vibration patterns: the first value is a delay, then on and off durations in
     * milliseconds alternate.
     */
    static final long[] longVibratePattern = {0L, 330L, 160L, 100L, 80L, 140L, 0L};
    static final long[] shortVibratePattern = {0L, 100L, 80L, 140L, 100L};
    /**
     * Time of the last notification that got sound or vibration; volatile so every thread sees the
     * newest value.
     */
    static volatile long lastNotifyTime = 0L;
    /**
     * Boxed Integer ids of notifications posted here; read and written only inside
     * synchronized(NotificationHelper.class).
     */
    static ArrayList activeNotificationIds = new ArrayList();


    /**
     * Notification을 NotificationManager에 등록하고 id를 기록
     *
     * @param notification 등록할 {@link Notification}
     * @param notiId       Notification id
     * @return 등록 성공여부
     */
    private static boolean postNotification(Context context, Notification notification, int notiId) {
        boolean retVal = false;
        if (context != null && notification != null) {
            NotificationManager notiManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notiManager != null) {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                synchronized (NotificationHelper.class) {
                    // The id is recorded before notify, so it stays recorded even when notify
                    // throws.
                    activeNotificationIds.add(notiId);
                }
                try {
                    notiManager.notify(notiId, notification);
                    retVal = true;
                } catch (SecurityException e) {
                } catch (Exception e) {
                    // A SecurityException is dropped silently. Any other exception is sent as an
                    // analytics event with the id and a location tag, and the method returns
                    // false.
                    AnalyticsEvent event = Analytics
                            .createEvent(StatKey.Api_Error_UnExpected_Exception
                                    .getCode());
                    event.putThrowable(StatKey.Api_Param_Exception
                            .getRawCode(), e);
                    event.putString(StatKey.Api_Param_Source_Location
                            .getRawCode(), "SNH::registerNotification");
                    event.putString(
                            StatKey.Net_Param_Cause.getRawCode(),
                            String.format(
                                    "notiMng(%s), notiId(%d), notification(%s)",
                                    new Object[]{
                                            Boolean.toString(notiManager != null),
                                            Integer.valueOf(notiId),
                                            Boolean.toString(notification != null)}));
                    event.send();
                }
            }
        }
        return retVal;
    }

    /**
     * subtitle에 해당하는 thumbnail(없으면 기본 아이콘)으로 Notification을 만들어 등록
     *
     * @param subtitle      thumbnail을 찾을 id
     * @param mainNoti      본문
     * @param notiId        Notification id
     * @param thumb         본문을 BigTextStyle로도 표시할지 여부
     * @return {@link NotificationHelper#postNotification}의 결과 값
     */
    public static boolean showNotification(Context context,
                                           int iconId,
                                           String subtitle,
                                           String mainNoti,
                                           PendingIntent pendingIntent,
                                           int notiId,
                                           boolean thumb) {
        // A thumbnail needs a non-empty subtitle, a cached chat with a label, and a non-empty
        // thumbnail file. Any Error or Exception along the way, such as OutOfMemoryError while
        // decoding, just leaves the default icon.
        Bitmap thumbnailBitmap = null;
        try {

            if (StringUtils.isNotEmpty(subtitle)) {
                ChatMessage chat = ChatCache.getInstance().loadChat(subtitle);
                if (chat != null && chat.getLabel() != null) {
                    File thumbnail = FileCache.getThumbnailFile(subtitle);
                    if (thumbnail.exists() && thumbnail.isFile()
                            && thumbnail.length() > 0L) {
                        thumbnailBitmap = BitmapHelper.decodeFile(thumbnail, 200, 200, ThumbSizes.getThumbSize());
                    }
                }
            }

        } catch (Error error) {
            // ignored
        } catch (Exception exception) {
            // ignored
        }

        // If not use content-thumbnail, use default icon
        if (thumbnailBitmap == null) {
            thumbnailBitmap = BitmapFactory.decodeResource(context.getResources(),
                    2130838282);
        }

        Notification notification = buildNotification(context, iconId, thumbnailBitmap, mainNoti, pendingIntent, thumb);
        // buildNotification returns null when the mute check fails; then nothing is posted and
        // false is returned.
        return notification != null && postNotification(context, notification, notiId);
    }

    public static boolean cancelNotificationById(int notiId) {
        return cancelNotification(ApplicationHolder.getApplication(), notiId);
    }

    /**
     * 이 class로 등록된 Notification id일 때만 해당 Notification 취소
     *
     * @return 취소 여부
     */
    public static boolean cancelNotification(Context context, int notiId) {
        boolean isExists;
        synchronized (NotificationHelper.class) {
            // The cast selects remove(Object), so the id value is removed, not the element at
            // index notiId. One entry goes per call, so an id posted twice stays recorded after
            // the first cancel, though that cancel already clears the shown notification.
            isExists = activeNotificationIds.remove((Integer) notiId);
        }

        if (isExists) {
            NotificationManager notiManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notiManager != null) {
                notiManager.cancel(notiId);
            }

            return true;
        }
        return false;
    }

    /**
     * 아이콘, 제목, 본문, intent, 진동, sound, LED를 지정한 notification 생성
     * NotificationPreferences.isMuted()가 false이면 null
     */
    private static Notification buildNotification(Context context, int iconId, Bitmap subIcon, String mainNoti,
                                                  PendingIntent pendingIntent, boolean thumb) {
        Notification localNotification = null;

        NotificationPreferences.getInstance();

        if (NotificationPreferences.isMuted()) {
            android.support.v4.app.NotificationCompat.Builder notification;

            String subTitle = context.getResources().getString(2131165469);

            // ticker는 40자를 넘으면 줄임
            String ticker;
            if (StringUtils.isNotEmpty(mainNoti)) {
                // Example: a 50-character text gives a ticker of its first 39 characters plus
                // "...", 42 in total; empty text falls back to the app title.
                if (mainNoti.length() > 40) {
                    ticker = mainNoti.substring(0, 39) + "...";
                } else {
                    ticker = mainNoti;
                }
            } else {
                ticker = subTitle;
            }

            /// Create Build
            notification = new android.support.v4.app.NotificationCompat.Builder(context);

            // Auto-cancel removes the notification when the user taps it.
            notification.setAutoCancel(true);

            long postTime = System.currentTimeMillis();
            notification.setWhen(postTime);
            notification
                    .setContentTitle(!StringUtils.isEmpty(null) ? null : subTitle)
                    .setContentText(mainNoti)
                    .setContentIntent(pendingIntent)
                    .setTicker(ticker)
                    .setSmallIcon(iconId);

            if (thumb) {
                notification
                        .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(mainNoti));
            }

            // Check sound & vibration effect
            boolean useEnhancedEffect = true;
            long gap = System.currentTimeMillis();
            // Effects play at most once per second. lastNotifyTime moves only when effects are
            // used, so notifications at 0, 0.9 and 1.8 s vibrate or ring at 0 and 1.8 s.
            if (Math.abs(lastNotifyTime - gap) < 1000L)
                useEnhancedEffect = false;
            else
                lastNotifyTime = gap;

            if (useEnhancedEffect) {
                if (NotificationPreferences.isVibrateEnabled()) {
                    notification.setVibrate(longVibratePattern);
                }

                if (NotificationPreferences.isSoundEnabled()) {
                    Uri soundUri = SoundPicker.normalizeUri(NotificationPreferences.getSoundUri());
                    // A stored sound that no longer exists, or no stored sound at all, falls back
                    // to SoundPicker's default URI.
                    if (!SoundPicker.isExistingSound(context, soundUri))
                        soundUri = null;
                    if (soundUri == null) {
                        soundUri = SoundPicker.getDefaultUri();
                    }
                    notification.setSound(soundUri, -1);
                }
            }

            if (NotificationPreferences.isLedEnabled()) { // LED flag
                // setLights takes the color, then 600 ms on and 5000 ms off.
                notification.setLights(-16711936, 600, 5000);
            }

            try {
                // A recycled bitmap cannot be drawn, so it is skipped and the notification gets no
                // large icon.
                if (subIcon != null && !subIcon.isRecycled()) {
                    notification.setLargeIcon(subIcon);
                }
            } catch (Exception localException2) {
            }

            localNotification = notification.build();
        }
        return localNotification;
    }
}
