/*
 * Event carrying a non-null item together with a type code telling whether it was created, added
 * or removed. It is delivered through ItemActionListener.
 */
package com.dalrivo.swing;

import java.util.EventObject;

/**
 * Event notifying that an item has been created, added or removed.
 * @param <T>
 */
public class ItemActionEvent<T> extends EventObject {

	/** Type Created. */
	public static final int CREATED = 1;
	/** Type Added. */
	public static final int ADDED = 2;
	/** Type Removed. */
	public static final int REMOVED = 3;
																		
	private final T item;
	private int type;
		
																							
	/**
	 * Constructor.
	 * @param source source object.
	 * @param item item.
	 * @param type event type.
	 */
	public ItemActionEvent(Object source, T item, int type  ) {
		super(source);
		// Checked only when assertions are enabled; otherwise a null item is stored as given.
		assert (item != null);
		this.item = item;
		// The value is stored without checking it against CREATED, ADDED or REMOVED.
		this.type = type;
	}
	
	/**
	 * Get new item.
	 * @return The item that has been updated.
	 */
	public T getNewItem() {
		return item; 
	}
	
	/**
	 * Returns the type of this event, assigned by the object
	 * reporting that event.
	 * @return The type (one of {@link #CREATED}, {@link #ADDED} or {@link #REMOVED}).
	 */
	public int getType() {
		return type;
	}
}
