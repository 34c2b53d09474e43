/*
 * Callbacks a drop cell gets from DragController: enter, hover and exit as the finger moves, then
 * acceptsDrop decides whether onDrop runs.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

public interface DropTarget 
{
	public abstract void onDrop(DropCallback b, Object item);
	
	public abstract void onEnter(DropCallback b, Object item);
	
	public abstract void onHover(DropCallback b, Object item);
	
	public abstract void onExit(DropCallback b, Object item);
	
	public abstract boolean acceptsDrop();
}
