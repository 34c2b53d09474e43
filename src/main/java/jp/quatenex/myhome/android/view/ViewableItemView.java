/*
 * Refreshable item that exposes the root view to place in a list.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

import jp.quatenex.myhome.android.model.Refreshable;

public interface ViewableItemView extends Refreshable
{
	View getItemView();
}
