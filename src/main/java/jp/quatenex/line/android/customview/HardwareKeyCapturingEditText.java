/*
 * EditText that sees key events before the input method does, so a back-key press can be reported
 * through a callback even while the soft keyboard is showing; every constructor also attaches a
 * SticonViewHelper to the view.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import jp.quatenex.line.android.customview.sticon.SticonViewHelper;

public class HardwareKeyCapturingEditText extends EditText
{
    private Runnable backKeyCallback;
    SticonViewHelper stickerInputHelper;

    public HardwareKeyCapturingEditText(Context context)
    {
        super(context);
        initHelper();
    }

    public HardwareKeyCapturingEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHelper();
    }

    public HardwareKeyCapturingEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initHelper();
    }

    /**
     * Shared by all three constructors so the helper exists however the view was created.
     */
    private void initHelper()
    {
        this.stickerInputHelper = new SticonViewHelper(this);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the action is not checked, so the callback runs for
        // both the down and the up event, and the event still goes on to the superclass.
        if (event.getKeyCode() == 4)
            if (this.backKeyCallback != null)
                this.backKeyCallback.run();
        return super.dispatchKeyEventPreIme(event);
    }

    public void setBackKeyEventCallback(Runnable callback)
    {
        this.backKeyCallback = callback;
    }
}
