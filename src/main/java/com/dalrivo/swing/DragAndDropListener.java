package com.dalrivo.swing;

/**
 * Call back that a drag and drop operation has completed
 */
public interface DragAndDropListener {
	/**
	 * Invoked when an item has been dragged to a new location 
	 * (known as dropped).
	 * @param ddEvent the start and drop locations of the drag
	 */
	public void itemDropped(DragAndDropEvent ddEvent);
}
