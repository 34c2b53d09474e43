/*
 * Shows and cancels one notification per chat, keyed by a fixed tag plus the chat id's hashCode. A
 * new notification for the same chat therefore replaces the old one, and cancel removes exactly
 * that one. Nothing is posted when no user profile is available or notifications for that chat are
 * disabled. Sound and vibration are rate-limited through a timestamp guarded by the class lock.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.common.ApplicationHolder;

public class ChatNotificationHelper
{
  private static long lastSoundTime = 0L;
  private static Uri soundUri = null;
  private static String appTitle;

  public static final void cancelChatNotification(String chatId)
  {
      // Any failure, including a null chatId, is swallowed, so cancelling never throws.
      try{
          ((NotificationManager) ApplicationHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                  .cancel("jp.quatenex.line.android.notification.tag.chat", chatId.hashCode());
      }catch (Exception ignore){
          return;
      }

  }


    /**
     * 전달 받은 chatId의 채팅 Notification 표시
     * (해당 chat에 대해 알림이 막혀 있지 않을 때만)
     * @param chatId
     */
  public static final void showChatNotification(String chatId)
  {
      try {
          Context context = ApplicationHolder.getApplication();
          UserProfile userProfile = AppComponents.core().getUserProfile();

          if (userProfile != null && !userProfile.isNotificationDisabled(chatId) && context != null) {
              Notification localNotification = buildChatNotification(context, chatId);
              ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                      .notify("jp.quatenex.line.android.notification.tag.chat", chatId.hashCode(), localNotification);
          }
      }catch (Exception e)
      {
          return;
      }
  }

    /**
     * 전달 받는 chatId의 Chat History 화면으로 진입하는 Notification 생성
     * 1.5초 안에 다시 호출되면 소리와 진동은 생략
     * @param chatId : Chat ID
     * @return Notification
     */
  private static Notification buildChatNotification(Context context, String chatId)
  {
      ChatHistoryRequest chatHistoryRequest = ChatHistoryRequest.forChat(chatId);
      Intent chatHistoryIntent = ChatHistoryActivity.createIntent(context, chatHistoryRequest);
      // The chat id's hashCode as request code keeps one PendingIntent per chat, and
      // FLAG_UPDATE_CURRENT refreshes its extras.
      PendingIntent chatHistoryPendingIntent =
              PendingIntent.getActivity(context, chatId.hashCode(), chatHistoryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      Notification notification = new Notification(2130838360, getAppTitle(), System.currentTimeMillis());
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      notification.setLatestEventInfo(context, getAppTitle(), context.getString(2131166638), chatHistoryPendingIntent);

      // Only the default light effect is set here; sound and vibration are added below when the
      // call is not throttled.
      notification.defaults = Notification.DEFAULT_LIGHTS;

      boolean skipSound;

      synchronized (ChatNotificationHelper.class) {
          // The timestamp moves on every call, even silent ones, so the quiet window slides. Calls
          // at 0, 1.0 and 2.0 seconds ring only at 0, because each comes less than 1.5 seconds
          // after the previous one.
          skipSound = lastSoundTime + 1500L > System.currentTimeMillis();
          lastSoundTime = System.currentTimeMillis();
      }
      if (!skipSound) {
          if (soundUri == null) {
              // Built once from the package name and a raw resource path, then reused.
              soundUri = Uri.parse("android.resource://" + ApplicationHolder.getApplication().getPackageName() + "/2131099656");
          }
          notification.sound = soundUri;
          notification.vibrate = NotificationHelper.shortVibratePattern;
      }
      return notification;
  }

    /**
     * Application의 Title 읽음
     * @return app title
     */
  private static final String getAppTitle()
  {
    if (appTitle == null) {
      appTitle = ApplicationHolder.getApplication().getString(2131165469);
    }
    return appTitle;
  }
}
