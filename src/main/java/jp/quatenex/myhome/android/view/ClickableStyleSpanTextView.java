/*
 * A text view that passes touches on its spanned text to ClickableSpanMovementMethod and installs
 * a ClickDelegateListener in place of any click listener it is given. Each constructor sets that
 * movement method, and onTouchEvent records in consumed whether the span handler took the last
 * touch-up.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.quatenex.line.android.customview.sticon.SticonTextView;

/**
 * StyleSpan가 걸린 TextView에서 나오는 클릭 처리를 해 주는 클래스.
 */
public class ClickableStyleSpanTextView extends SticonTextView {

	View.OnClickListener clickListener;
	
	ClickDelegateListener spanClickWrapper;
	
	boolean consumed;
	
	public ClickableStyleSpanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMovementMethod(ClickableSpanMovementMethod.getInstance());
	}

	public ClickableStyleSpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(ClickableSpanMovementMethod.getInstance());
	}	
	
	public ClickableStyleSpanTextView(Context context) {
		super(context);
		setMovementMethod(ClickableSpanMovementMethod.getInstance());
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The caller's listener is kept in clickListener, while the view's real click listener is
		// one shared wrapper created on first use; passing null clears both.
		this.clickListener = l;
		if(clickListener == null) {
			super.setOnClickListener(null);
		} else {
			if(spanClickWrapper == null) {
				spanClickWrapper = new ClickDelegateListener(this);
			}
			super.setOnClickListener(spanClickWrapper);
		}
	}

	/** 
	 * 여기서는 click listener가 반드시 있어야 한다.(있는것에 대해서만 동작하면 스팬이 구분이 안된다.) 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(clickListener == null) {
			throw new RuntimeException("ClickableStyleSpanTextView must have OnClickListener. It's always clickable true, because Spannable click listener.");
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MovementMethod movementMethod = getMovementMethod();
			if (movementMethod != null && movementMethod instanceof ClickableSpanMovementMethod) {
				// getText() must be Spannable here because it is cast; when a span handles the
				// touch-up, ignoreNextTouch runs, and every other action resets consumed to false.
				consumed = movementMethod.onTouchEvent(this, (Spannable)getText(), event);
				if(consumed) {
					ClickableSpanMovementMethod.ignoreNextTouch();
				}
			}
		} else {
			consumed = false;
		}
		return super.onTouchEvent(event);
	}
}
