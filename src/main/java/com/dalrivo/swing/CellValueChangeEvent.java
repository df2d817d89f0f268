/*
 * Immutable event that carries one table cell's value before and after a change, with that cell's
 * row and column; ZTable hands it to cell value listeners, as the example's listener on the People
 * page shows.
 */
package com.dalrivo.swing;

import java.util.EventObject;

public class CellValueChangeEvent extends EventObject
{
	private final Object oldValue;
	private final Object newValue;
	private final int row;
	private final int column;

	public CellValueChangeEvent(final Object source, final Object oldValue, final Object newValue, final int row, final int column)
	{
		super(source);
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.row = row;
		this.column = column;
	}
	public Object getOldValue() { return oldValue; }
	public Object getNewValue() { return newValue; }
	public int getRow() { return row; }
	public int getColumn() { return column; }
}
