/*
 * Callback with one method for a result object and one for an exception.
 */
package unnamed;

public abstract interface ResultCallback
{
  public abstract void onSuccess(Object paramObject);
  
  public abstract void onError(Exception paramException);
}
