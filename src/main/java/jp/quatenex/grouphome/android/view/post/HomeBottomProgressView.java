/*
 * A non-clickable, vertical, centered LinearLayout that inflates the bottom progress layout into
 * itself.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import jp.quatenex.line.android.R;

public class HomeBottomProgressView  extends LinearLayout{

	public HomeBottomProgressView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		inflate(context, R.layout.ghome_bottom_progress, this);
		setClickable(false);
	}
}
