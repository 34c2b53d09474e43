/*
 * Shows error toasts with throttling. handleException maps known exception types to message
 * resources, and each message id or text is shown at most once per 20 seconds. The last toast time
 * per id and per text is kept in two maps, each guarded by its own lock. Display is posted to a
 * handler on the main looper, so callers may run on any thread.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;

import org.apache.http.conn.ConnectTimeoutException;

public class ErrorToaster
{
  private static ErrorToaster instance = null;
  private final SparseArray<Long> lastToastTimeById = new SparseArray();
  private final Map<String, Long> lastToastTimeByKey = new HashMap();
  private final Handler handler = new ToastHandler(this, Looper.getMainLooper());

  private ErrorToaster()
  {
  }

  public static final ErrorToaster getInstance()
  {
    if (instance == null)
      synchronized (ErrorToaster.class)
      {
        if (instance == null)
          instance = new ErrorToaster();
      }
    return instance;
  }

  /**
   * Returns false in every case; null and exceptions of other types show nothing.
   */
  public final boolean handleException(Exception e)
  {
    if (e != null)
      if (((e instanceof ClientException)) || ((e instanceof ConnectException)) || ((e instanceof ConnectTimeoutException)) || ((e instanceof UnknownHostException)))
        showToastOnceById(2131165872);
      else if ((e instanceof MovieException))
        showToastOnceById(2131165214);
      else if ((e instanceof InsufficientSpaceException))
        showToastOnceById(2131165863);
    return false;
  }

  // 같은 메시지는 20초에 한 번만 toast
  private boolean showToastOnceById(int messageId)
  {
    // Without an application nothing is shown or recorded, and false is returned.
    if (getAppContext() == null)
      return false;

    // Example: a toast at t=0 blocks the same id at t=15 s. The time is recorded only when a toast
    // is scheduled, so the next toast can show at t=21 s.
    boolean shouldShowToast = false;
    Long lastToastTimeObj;
    synchronized (this.lastToastTimeById)
    {
      lastToastTimeObj = this.lastToastTimeById.get(messageId);
      if (lastToastTimeObj == null)
        shouldShowToast = true;
      else if (lastToastTimeObj.longValue() + 20000L < System.currentTimeMillis()) {
        shouldShowToast = true;
      }

      if (shouldShowToast) {
        this.lastToastTimeById.put(messageId, Long.valueOf(System.currentTimeMillis()));
      }

    }

    if (shouldShowToast) {
      // Message what 1 carries the resource id in arg1 and duration 1, Toast.LENGTH_LONG, in arg2.
      this.handler.sendMessage(Message.obtain(this.handler, 1, messageId, 1));
    }
    return shouldShowToast;
  }

  public final boolean showToastOnceByKey(String stringToastContents)
  {
    if (getAppContext() == null)
      return false;

    boolean shouldShowToast = false;
    Long lastToastTimeObj;
    synchronized (this.lastToastTimeByKey)
    {
      lastToastTimeObj = this.lastToastTimeByKey.get(stringToastContents);

      if (lastToastTimeObj == null)
        shouldShowToast = true;
      else if (lastToastTimeObj.longValue() + 20000L < System.currentTimeMillis()) {
        shouldShowToast = true;
      }

      if (shouldShowToast) {
        this.lastToastTimeByKey.put(stringToastContents, Long.valueOf(System.currentTimeMillis()));
      }

    }

    if (shouldShowToast) {
      // What 2 carries the text in obj; the text itself is the throttling key, compared with
      // equals.
      this.handler.sendMessage(Message.obtain(this.handler, 2, 0, 1, stringToastContents));
    }
    return shouldShowToast;
  }

  private static Context getAppContext()
  {
    Application application = ApplicationHolder.getApplication();
    return application != null ? application.getApplicationContext() : null;
  }
}
