/*
 * Completion hook for a download. Callers pass null when it ended without error.
 */
package jp.quatenex.line.android.obs.service;

interface ErrorCallback {
   void onError(Throwable error);
}
