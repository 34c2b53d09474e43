/*
 * Runs drag-and-drop over the cells of a horizontal scroll view. handleTouch records the down
 * point and display size, and on up or cancel drops and ends the drag. startDrag, which needs a
 * down point already recorded, snapshots the source into a floating DragView. onDragTouch then
 * moves that view, tracks which registered target is under the finger, marks a thumbnail and
 * auto-scrolls near the edges. Targets live in a map keyed by cell index, which
 * AdapterChangeObserver refills when the strip's data changes.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.linecafe.android.R;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;

import unnamed.AttachmentStrip;
import unnamed.ControllerFacade;

public final class DragController {
   
    private DragListener dragListener;
    private DisplayMetrics displayMetrics;
    private Rect tempRect;
    /**
     * Reused by findDropTarget: first filled with a target's screen location, then on a hit
     * overwritten with the touch point relative to that target.
     */
    private final int[] locationBuffer;
    /**
     * Source cell of the current drag. It is passed to every target callback and cast to ImageCell
     * to read its position.
     */
    private DropCallback dropCallback;

    /**
     * Target under the finger at the previous move event, compared with the new one to choose
     * hover, enter or exit.
     */
    private DropTarget hoverTarget;
    /**
     * Last target entered; drop clears its drop state when the drop lands on another cell or on
     * none.
     */
    DropTarget lastTarget;
    private DragView dragView;
    /**
     * True from a successful startDrag until stopDrag; handleTouch returns it.
     */
    public boolean dragging;
    /**
     * Also used in stopDrag as a key into dropTargets, so that the cell under that key is made
     * visible again.
     */
    public Object dragInfo;
    private View sourceView;
   
    /**
     * Down point in clamped raw screen pixels, set on ACTION_DOWN and read by startDrag to place
     * the floating image.
     */
    private float downX;
    private float downY;
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Cell index (boxed Integer) to ImageCell target.
     */
    private Map dropTargets;
    private IBinder windowToken;
    private Context context;
    /**
     * View that receives focus moves forwarded by dispatchUnhandledMove; nothing is forwarded
     * while null.
     */
    private View unhandledMoveTarget;
    private InputMethodManager inputMethodManager;
   
    /**
     * Drag smoothscroll
     */
    private boolean autoScrollEnabled;
    /**
     * Splits the scroll width into quarters: auto-scroll bands start at 1/4 and 3/4 of the width.
     */
    private final int edgeFraction = 4; // 1/4 quarter

    /**
     * Starts at 0 and Integer.MAX_VALUE, so neither edge band is armed until the finger has moved
     * inside it. With width 800, leftEdge becomes 200 once x >= 200, and rightEdge becomes 600
     * once x <= 600.
     */
    private int leftEdge;
    private int rightEdge = Integer.MAX_VALUE;
    /**
     * Pixels per scroll step; the sign gives the direction, and 0 means no scrolling.
     */
    private int scrollSpeed;
    private int scrollWidth; // view's width
    /**
     * Written by the UI thread and read by the ScrollTask loop, which keeps posting steps while it
     * is true.
     */
    boolean scrollActive = false; // true if scroll running
    private Thread scrollThread;
    OrderableHorizontalScrollView scrollView;
    private AttachmentStrip attachmentStrip;

    private DragMode scrollMode = DragMode.BY_TOUCH_MOVE; // scroll mode
   
    // Scrolling interval
    private final int scrollDelay = 50;
   
    /**
     * Handler created on the constructing thread's looper, so the scroll steps posted by
     * ScrollTask run on that thread.
     */
    Handler scrollHandler = new ScrollHandler(this);
   
    public DragController(Context context, AttachmentStrip attachmentStrip) {
        tempRect = new Rect();
        locationBuffer = new int[2];
        displayMetrics = new DisplayMetrics();
        dropTargets = new HashMap();
        this.context = context;
        this.attachmentStrip = attachmentStrip;
        scrollView = attachmentStrip.getScrollView();
        // Without this observer no targets are registered, and findDropTarget never finds a hit.
        attachmentStrip.registerObserver(new AdapterChangeObserver(this));
        autoScrollEnabled = true;
    }

    public final void startDrag(View sourceView, DropCallback dropCallback, Object object) {
    	
		this.sourceView = sourceView;
	    sourceView.clearFocus();
	    sourceView.setPressed(false);
	   
	    // The snapshot comes from the img_thumb child if present, else compound_frame, else the
	    // source view itself.
	    View view = sourceView.findViewById(R.id.img_thumb);
	    if(view == null ) {
	    	view = sourceView.findViewById(R.id.compound_frame);
	    	if(view == null) {
	    		view = sourceView;
	    	}
	    }
	    Bitmap bitmap = null;
	    {
	        // Caching is forced on and the background made transparent for the snapshot. Both
	        // settings are restored on success and on failure.
	        boolean oldWillNotCache = view.willNotCacheDrawing();
	        view.setWillNotCacheDrawing(false);
	       
	        // Reset the drawing cache background color to fully transparent
	        // for the duration of this operation
	        int color = view.getDrawingCacheBackgroundColor();
	        view.setDrawingCacheBackgroundColor(0);
	       
	        // A cache built with a non-transparent background is discarded so that it is rebuilt
	        // with the transparent one.
	        if (color != 0) {
	            view.destroyDrawingCache();
	        }
	        view.buildDrawingCache();
	        Bitmap cacheBitmap = view.getDrawingCache();
	        if (cacheBitmap == null) {
	            Log.e("DragAndDrop", "failed getViewBitmap("+view+")",
	                  new RuntimeException());
	            bitmap = null;
	            view.setWillNotCacheDrawing(oldWillNotCache);
	            view.setDrawingCacheBackgroundColor(color);
	        } else {
	            // Copied because the cache bitmap is destroyed on the next line.
	            bitmap = Bitmap.createBitmap(cacheBitmap);
	            view.destroyDrawingCache();
	            view.setWillNotCacheDrawing(oldWillNotCache);
	            view.setDrawingCacheBackgroundColor(color);
	        }
	    }

        final Bitmap b = bitmap;
        // With no snapshot the drag never starts and dragging stays false.
        if (b == null) {
            ControllerFacade.release();
            return;
        }

        // Example: bitmap 100x80 and down at (500,300) give a top-left of (450,220) and anchor
        // distances (50,80). The image is centred horizontally on the finger, with its bottom edge
        // at the finger.
        int viewCenterX = (int) (downX - (b.getWidth() / 2));
        int viewCenterY = (int) (downY - (b.getHeight()));
        int distanceToBitmapAnchorX = (int)downX-viewCenterX;
        int distanceToBitmapAnchorY = (int)downY-viewCenterY;
        int bitmapWidth = b.getWidth();
        int bitmapHeight = b.getHeight();
        if (inputMethodManager == null) {
            inputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        }

        // Hides the soft keyboard attached to windowToken before the drag view appears.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
       
        if(dragListener != null) {
        	dragListener.onDragStart();
            ((ImageCell)dropCallback).onDragStarted();
        }
        dragOffsetX = (downX-viewCenterX);
        dragOffsetY = (downY-viewCenterY);
        // State is set before the view is shown, so onDragTouch handles moves from now on.
        dragging = true;
        this.dropCallback = dropCallback;
        this.dragInfo = object;
        dragView = new DragView(context, b, distanceToBitmapAnchorX,
                                distanceToBitmapAnchorY, bitmapWidth, bitmapHeight);
        dragView.show(windowToken, (int) downX, (int) downY);
        b.recycle();
    }
   
    /**
     * Stopping drag.
     */
    private void stopDrag() {
        ControllerFacade.initialize();
       
        // Does its work once per drag. A second call for the same up event (from both handleTouch
        // and onDragTouch) finds dragging false and skips.
        if (dragging) {
            dragging = false;
            // Makes the source cell and the cell keyed by dragInfo visible again.
            if(sourceView != null) {
            	((ImageCell)sourceView).setCellVisible(true);
            }
           
            if(dragInfo != null) {
            	DropTarget target = (DropTarget)(dropTargets.get(dragInfo));
            	if(target != null) {
            		((ImageCell)target).setCellVisible(true);
            	}
            }
           
            if(dragListener != null) {
            	dragListener.onDragEnd();
            }
            if(dragView != null) {
            	dragView.dismiss();
            	dragView = null;
            }
        }
    }
   
    /**
     * Returns dragging so the caller can tell whether the gesture belongs to a drag.
     */
    public final boolean handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        // Display metrics are refreshed only on ACTION_DOWN. Clamping here and in onDragTouch
        // depends on that refresh having run at least once.
        if (action == MotionEvent.ACTION_DOWN) {
            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
       
        int rawX = clamp((int) ev.getRawX(), displayMetrics.widthPixels);
        int rawY = clamp((int) ev.getRawY(), displayMetrics.heightPixels);
       
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	// The scroll view's width is captured at touch-down and used for the auto-scroll bands
        	// for the rest of the gesture.
        	scrollWidth = scrollView.getWidth();
            downX = rawX;
            downY = rawY;
            this.hoverTarget = null;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            ControllerFacade.initialize();
            // Drops only during a drag, but stopDrag runs on every up or cancel.
            if (dragging) {
                drop(rawX, rawY);
            }
            stopDrag();
            break;
        }
       
        return dragging;
    }

    public final boolean dispatchUnhandledMove(View focused, int direction) {
        View target = unhandledMoveTarget;
        if (target != null) {
            return target.dispatchUnhandledMove(focused, direction);
        }
        return false;
    }

    /**
     * Returns false when no drag is running, so the event passes on; otherwise it consumes every
     * event.
     */
    public final boolean onDragTouch(MotionEvent ev) {
        if (!dragging) {
            return false;
        }

        int action = ev.getAction();
        int rawX = clamp((int) ev.getRawX(), displayMetrics.widthPixels);
        int rawY = clamp((int) ev.getRawY(), displayMetrics.heightPixels);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // The floating image follows the unclamped raw point, while target lookup uses the
                // clamped one.
                dragView.moveTo((int) ev.getRawX(), (int) ev.getRawY());

            	DropTarget dropTarget = findDropTarget(rawX, rawY, locationBuffer);

                if (dropTarget != null ) {
                    // Same target as the last move: only onHover.
                    if (hoverTarget == dropTarget) {
                        dropTarget.onHover(dropCallback, dragInfo);
                    } else {
                        // Target changed: onExit on the old one, then onEnter on the new one.
                        if (hoverTarget != null) {
                            hoverTarget.onExit(dropCallback, dragInfo);
                        }
                        
                        dropTarget.onEnter(dropCallback, dragInfo);

                        // Example with the dragged cell at position 2: over target 5 it selects
                        // thumbnail 6, over target 1 it selects thumbnail 1, and over itself it
                        // hides all thumbnails.
                        int itemId = ((ImageCell)dropTarget).getPosition();
                        int cellId = ((ImageCell)dropCallback).getPosition();
                        
                        if(itemId > cellId ) {
                        	scrollView.selectThumbnail(itemId+1);
                        }else if(itemId < cellId) {
                        	scrollView.selectThumbnail(itemId);
                        }else {
                        	scrollView.hideAllThumbnails();
                        }
                        lastTarget = dropTarget;
                        
                    }
                } else if (hoverTarget != null) {
                    hoverTarget.onExit(dropCallback, dragInfo);
                    
                }
                // Updated even to null, so re-entering the same cell later counts as an enter.
                hoverTarget = dropTarget;

                if(autoScrollEnabled) {
                    	
                	// getX is relative to the view that received the event, and is compared with
                	// the width captured on down.
                	int xPos = (int) ev.getX(); // scrollView position x
                    	
                	// default speed
                	scrollSpeed = 0;

                    // exit region of auto scroll
                	if (xPos >= (scrollWidth / edgeFraction)) {leftEdge = scrollWidth / edgeFraction;}
                	if (xPos <= (scrollWidth * (edgeFraction - 1) / edgeFraction)) {rightEdge = scrollWidth * (edgeFraction - 1) / edgeFraction;}

                	// Width 800, rightEdge 600: band width (800-600)/4 = 50. So x in (600,650)
                	// gives 8, [650,700) gives 16, [700,750) gives 32 and 750 or more gives 64.
                	if (xPos > rightEdge) {
                		int scrollZoneWidth = (scrollWidth - rightEdge) / edgeFraction;
                		if (xPos < rightEdge + scrollZoneWidth) {
                			scrollSpeed = 8;
                		} else if (xPos < (rightEdge + scrollZoneWidth * 2)) {
                			scrollSpeed = 16;
                		} else if (xPos < (rightEdge + scrollZoneWidth * 3)) {
                			scrollSpeed = 32;
                		} else {
                			scrollSpeed = 64;
                		}
                            
                	} else if (xPos < leftEdge) {
                		int scrollZoneWidth = leftEdge / edgeFraction;
                		if (xPos < leftEdge - scrollZoneWidth * 3) {
                			scrollSpeed = -64;
                		} else if (xPos < leftEdge - scrollZoneWidth * 2) {
                			scrollSpeed = -32;
                		} else if (xPos < leftEdge - scrollZoneWidth) {
                			scrollSpeed = -16;
                		} else {
                			scrollSpeed = -8;
                		}
                	}

                    new StringBuilder("calulateScrollSpeed(").append(xPos).append(") : ").append(scrollSpeed);
                    ControllerFacade.initialize();

                    // Touch-move mode scrolls one step per move event, so scrolling pauses when
                    // the finger is still.
                    if(scrollMode == DragMode.BY_TOUCH_MOVE) {
                    	// touch move event마다 호출
                        
                        scrollByStep();
                        
                    } else if(scrollMode == DragMode.BY_TIMER) {
                        // scroll at an interval, use thread
                        
                        if (scrollSpeed != 0) {
                            // In timer mode a thread is created only while scrollThread is null.
                            // Setting scrollActive false ends its loop.
                            if(scrollActive == false) {
                            	scrollActive = true;

                            	if(scrollThread == null) {
                                    scrollThread = new Thread(new ScrollTask(this));
                                    scrollThread.start();
                            	}
                            }
                        } else {
                            scrollActive = false;
                        }
                    }
                }
               break;
            }
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                break;

            case MotionEvent.ACTION_UP:
                ControllerFacade.initialize();
               
            	if (dragging) {
                    drop(rawX, rawY);
                }
                stopDrag();
                
                resetScrollActive();
                
                break;
               
            // Cancel ends the drag without dropping.
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                
                resetScrollActive();
                
                break;
        }

        return true;
    }
   
    /**
     * Ends the ScrollTask loop, only in timer mode with auto-scroll on.
     */
    private void resetScrollActive() {
    	if(autoScrollEnabled && scrollMode == DragMode.BY_TIMER) {
    		scrollActive = false;
    	}
    }
 
    /**
     * scroll horizontally
     */
    final void scrollByStep() {
        
    	// Runs on the UI thread, called from onDragTouch or from scrollHandler.
    	if(scrollSpeed != 0) {
            
    		scrollView.scrollBy(scrollSpeed, 0);
            
        }
    }
   
    /**
     * Returns true whenever a target is under the point, accepted or not; onDropResult reports
     * acceptance.
     */
    private boolean drop(float x, float y) {
        ControllerFacade.initialize();
       
        DropTarget dropTarget = findDropTarget((int) x, (int) y, locationBuffer);
        if (dropTarget != null) {
           
            // A highlighted cell other than the actual target has its drop state cleared.
            if (lastTarget != null) {
                DropTarget loastTargetCell = lastTarget;
                if(((ImageCell)loastTargetCell).getPosition() != ((ImageCell)dropTarget).getPosition()) {
                	((ImageCell)loastTargetCell).clearDropState();
                }
            }
            
            // The target gets onExit before either onDrop or the rejection result.
            dropTarget.onExit(dropCallback, dragInfo);

            if(dropTarget.acceptsDrop()) {    
            	dropTarget.onDrop(dropCallback, dragInfo);
                dropCallback.onDropResult((View)dropTarget, true);
                return true;
            } else {
                dropCallback.onDropResult((View)dropTarget, false);
                return true;
            }
        } else {
            // Dropped outside all targets: the last entered cell has its drop state cleared.
            if (lastTarget != null) {
                DropTarget loastTargetCell = lastTarget;
                ((ImageCell)loastTargetCell).clearDropState();
            }
            
            return false;
        }
    }

    /**
     * Walks the map in HashMap order and returns the first target whose on-screen bounds contain
     * the point. Example: a drop view at (100,400) sized 80x80 with touch (130,420) is a hit, and
     * dropCoordinates becomes (30,20).
     */
    private DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        Rect rect = tempRect;
        Iterator iterator = dropTargets.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            DropTarget dropTarget = (DropTarget)dropTargets.get(key);
            
            View v = ((ImageCell)dropTarget).getDropView();
            rect.set(0, 0, v.getWidth(), v.getHeight());
            v.getLocationOnScreen(dropCoordinates);
            rect.offset(dropCoordinates[0], dropCoordinates[1]);
           
            new StringBuilder("findDropTarget : ").append(rect);
            ControllerFacade.initialize();
           
            if (rect.contains(x, y)) {
                dropCoordinates[0] = x - dropCoordinates[0];
                dropCoordinates[1] = y - dropCoordinates[1];
               
                return dropTarget;
            }
        }
       
        return null;
       
    }
   
    /**
     * Limits a value to [0, maxValue-1]: clamp(-5,1080) is 0 and clamp(1080,1080) is 1079. With
     * maxValue 0, before metrics are loaded, any non-negative value gives -1.
     */
    private static int clamp(int valuesToCompare, int maxValue) {
        if (valuesToCompare < 0) {
            return 0;
           
        } else if (valuesToCompare >= maxValue) {
            return maxValue - 1;
        }
       
        return valuesToCompare;
    }

    public final void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * The index is boxed to Integer, and registering the same index again replaces the earlier
     * target.
     */
    public final void registerDropTarget(int cellIndex, DropTarget dropTarget) {
        dropTargets.put(cellIndex, dropTarget);
    }

    public final AttachmentStrip getAttachmentStrip() {
        return attachmentStrip;
    }
}
