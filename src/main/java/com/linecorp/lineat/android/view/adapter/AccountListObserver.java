/*
 * Interface with no methods; the base adapter keeps one in a field, and clear() sets it to null.
 */
package com.linecorp.lineat.android.view.adapter;

public interface AccountListObserver {
}
