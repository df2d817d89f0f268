/*
 * Checks that a table tells its cell value change listeners about an edit only when the edit
 * changes the cell, giving the old and new values with the row and column.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ZTableTest {

	/**
	 * Edits the way a user would: it starts the editor, sets the text of its field, then commits
	 * with stopCellEditing, which stores the value in the model.
	 */
	private static void edit(ZTable table, int row, int column, String text) {
		table.editCellAt(row, column);
		((JTextField) table.getEditorComponent()).setText(text);
		table.getCellEditor().stopCellEditing();
	}

	@Test
	public void listenersHearChangedCellsOnly() throws Exception {
		List<CellValueChangeEvent> events = new ArrayList<>();
		Edt.run(() -> {
			ZTable table = new ZTable(new DefaultTableModel(new Object[][] {{"a", "b"}, {"c", "d"}}, new Object[] {"x", "y"}));
			CellValueChangeListener listener = events::add;
			table.addCellValueChangeListener(listener);
			edit(table, 1, 0, "e");
			// Writing b over b changes nothing and must not be reported.
			edit(table, 0, 1, "b");
			table.removeCellValueChangeListener(listener);
			// This real change happens after the listener is removed, so it must not reach it.
			edit(table, 0, 0, "f");
		});
		// Only the c to e edit at row 1, column 0 was heard.
		assertEquals(1, events.size());
		CellValueChangeEvent e = events.get(0);
		assertEquals("c", e.getOldValue());
		assertEquals("e", e.getNewValue());
		assertEquals(1, e.getRow());
		assertEquals(0, e.getColumn());
	}
}
