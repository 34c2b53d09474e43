/*
 * Receives a queued task's result. TaskQueueListener calls it only when the task finished without
 * error.
 */
package unnamed;

public abstract interface BackgroundTaskResultCallback
{
  public abstract void onResult(Object result);
}
