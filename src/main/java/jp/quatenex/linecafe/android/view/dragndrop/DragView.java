/*
 * Floating, semi-transparent image of the dragged cell, shown in its own sub-panel window. show
 * adds it at the touch point minus the anchor offset, and moveTo repositions it the same way on
 * each move. dismiss removes it, and detaching recycles its bitmap.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class DragView extends View {
   
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Bitmap bitmap;
   
    private int offsetX;
    private int offsetY;

    public DragView(Context context, Bitmap bitmap, int originOffsetX,
        int originOffsetY, int bitmapOffsetX, int bitmapOffsetY) {
    	
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        // Crops the top-left region of the given size; startDrag passes the full bitmap size. The
        // offsets are the distances from the image's top-left to the finger.
        Bitmap dragImage = Bitmap.createBitmap(bitmap, 0, 0, bitmapOffsetX, bitmapOffsetY);
        this.bitmap = dragImage;
        	this.offsetX = originOffsetX + 0;
        	this.offsetY = originOffsetY + 0;
    }
   
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured size equals the bitmap, so the WRAP_CONTENT window matches it.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
    		Paint paint = new Paint();
            
    		// Alpha 179 of 255 is about 70% opacity.
    		paint.setAlpha(179);
            
            // A 4.67dp inset converted to pixels: the image is scaled into the view shrunk by this
            // much on each side.
            int padding = (int) TypedValue.applyDimension(
          		  TypedValue.COMPLEX_UNIT_DIP, 4.67f, getContext().getResources().getDisplayMetrics());
         
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dst = new Rect(padding, padding,
         		   getWidth() - padding, getHeight() - padding);
         
            canvas.drawBitmap(bitmap, src, dst, paint);
            // A resource drawable is then stretched over the whole view, on top of the image.
            Drawable d = getContext().getResources().getDrawable(2130840086);
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
   }
   
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled on removal, so a dismissed DragView cannot be shown again.
        bitmap.recycle();
    }
    public final void show(IBinder windowToken, int touchX, int touchY) {
        WindowManager.LayoutParams lp;
        int pixelFormat = PixelFormat.TRANSLUCENT;
       
        // Gravity LEFT|TOP makes x and y absolute from the screen's top-left.
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, and the token
        // attaches the sub-panel to the caller's window.
        lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, touchX-offsetX,
                touchY-offsetY, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                pixelFormat);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.token = windowToken;
        lp.setTitle("DragView");
        layoutParams = lp;
        windowManager.addView(this, lp);
    }

    final void moveTo(int x, int y) {
    	
    	// Uses the same offset as show, so the anchor point stays under the finger.
    	layoutParams.x = x-offsetX;
        layoutParams.y = y-offsetY;
        windowManager.updateViewLayout(this, layoutParams);
    }
   
    final void dismiss() {
        windowManager.removeView(this);
    }
}
