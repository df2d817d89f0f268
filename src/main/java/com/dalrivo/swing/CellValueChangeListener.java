/*
 * Callback through which a listener receives a CellValueChangeEvent when a cell's value changes.
 */
package com.dalrivo.swing;

import java.util.EventListener;

public interface  CellValueChangeListener extends EventListener
{
	public void cellValueChanged(CellValueChangeEvent event);
}
