/*
 * Listener interface called with an ItemActionEvent whenever an item changes.
 */
package com.dalrivo.swing;

import java.util.EventListener;

public interface ItemActionListener<T> extends EventListener {
	 void itemUpdated(ItemActionEvent<T> e);
}
