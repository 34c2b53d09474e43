/*
 * Retry button handler created by MyHomeErrorHandler; a click reaches the activity through that
 * handler and calls refresh with true.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
  final MyHomeErrorHandler handler;

  RetryClickListener(MyHomeErrorHandler myhomeerrorhandler) {
    super();
    handler = myhomeerrorhandler;
  }

  @Override
  public final void onClick(View view) {
		handler.activity.refresh(true);
	}
}
