/*
 * Supplies the current list scroll state, which the base adapter compares against 2.
 */
package com.linecorp.lineat.android.view.adapter;

public interface ScrollStateProvider {
    int getScrollState();
}
