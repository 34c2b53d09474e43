/*
 * Carries a callback with its result or error for CallbackHandler.
 */
package unnamed;

final class CallbackMessage
{
  ResultCallback callback;
  Object result;
  Throwable error;
}
