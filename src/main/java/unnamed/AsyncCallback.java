/*
 * Callback interface with one method that receives a ProgressInfo value.
 */
package unnamed;

public abstract interface AsyncCallback
{
  public abstract void onComplete(ProgressInfo paramProgressInfo);
}
