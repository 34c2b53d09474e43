/*
 * Notified by DragController when a drag starts in startDrag and when stopDrag ends it.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

public interface DragListener {
    void onDragStart();
    void onDragEnd();
}
