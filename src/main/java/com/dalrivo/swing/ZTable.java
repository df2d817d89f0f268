/*
 * Extends a table so that, when a cell edit is committed, registered listeners receive the cell's
 * old and new values with its row and column. The listener list is created on first registration,
 * and nothing is sent when there are no listeners or the value did not change.
 */
package com.dalrivo.swing;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableModel;

/**
 * Table that notifies listeners when an edited cell value changes.<br>
 * Can be used to track changes to data.
 */
@SuppressWarnings("serial")
public class ZTable extends JTable
{
	private EventListenerList listeners = null;

	public ZTable(TableModel dm)
	{
		super(dm);
	}

	public void addCellValueChangeListener(CellValueChangeListener listener)
	{
		if(listeners==null)
			listeners = new EventListenerList();
		listeners.add(CellValueChangeListener.class, listener);
	}

	@Override
	public void editingStopped(ChangeEvent e)
	{
		// Saved before the superclass call, which ends editing and resets these fields.
		int r = editingRow;
		int c = editingColumn;
		Object pValue = getValueAt(r,c);
		super.editingStopped(e);
		Object nValue = getValueAt(r,c);
		fireCellValueChange(pValue, nValue, r, c);
	}

	@SuppressWarnings("WeakerAccess")
	protected void fireCellValueChange(Object oldValue, Object newValue, int row, int column)
	{

		CellValueChangeEvent event = null;
		if(listeners == null) {
			return;  // No listeners, don't bother
		}
		// Compared with equals, so two nulls or equal values fire nothing, while null to a value,
		// or back, still fires.
		if((newValue != null && newValue.equals(oldValue)) || (newValue == null && oldValue == null)) {
			// Same value, nothing to fire
			return;
		}
		CellValueChangeListener[] list = listeners.getListeners(CellValueChangeListener.class);
		for(int i = 0; i < list.length; i++) {
			// Built once and shared by every listener.
			if(event == null) {
				event = new CellValueChangeEvent(this, oldValue, newValue, row, column);
			}
			list[i].cellValueChanged(event);
		}
	}

	@SuppressWarnings("WeakerAccess")
	public void removeCellValueChangeListener(CellValueChangeListener listener)
	{
		if(listeners == null) {
			return;
		}
		listeners.remove(CellValueChangeListener.class, listener);
	}
}
