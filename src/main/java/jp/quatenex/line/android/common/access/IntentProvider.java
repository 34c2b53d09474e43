/*
 * Single-method factory that supplies an Intent on demand.
 */
package jp.quatenex.line.android.common.access;

import android.content.Intent;

public interface IntentProvider
{
	Intent createIntent();
}
