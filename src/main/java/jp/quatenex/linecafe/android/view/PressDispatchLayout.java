/*
 * Changes how pressed state reaches children: when this layout is pressed or released, only the
 * PressEffectedRelativeLayout found by id among itself and its descendants receives the state. If
 * none is found, no child is updated.
 */
package jp.quatenex.linecafe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PressDispatchLayout extends RelativeLayout {

	public PressDispatchLayout(Context context) {
		super(context);
	}
	
	public PressDispatchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchSetPressed (boolean pressed) {
		PressEffectedRelativeLayout layout = (PressEffectedRelativeLayout) findViewById(2131624188);
		if (layout != null) {
			layout.setPressed(pressed);
		}
	}
}
