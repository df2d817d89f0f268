/*
 * Checks an editor that acts as both renderer and editor of one table column. A click in that
 * column starts editing with the cell value loaded into the text field, while a click in the plain
 * column does not. Editing stops and stores the field's text only when the field itself fires a
 * "value" property change.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ClickableEditorTest {

	/**
	 * The JTextField passed first is the editing component read through the editor field, and the
	 * JLabel is the rendering component; setValue fills whichever of the two it is given.
	 */
	static class TextEditor extends ClickableEditor {
		TextEditor(JTable table) {
			super(table, new JTextField(), new JLabel());
		}

		@Override
		public Object getCellEditorValue() {
			return ((JTextField) editor).getText();
		}

		@Override
		protected void setValue(JComponent comp, Object value) {
			if (comp instanceof JLabel)
				((JLabel) comp).setText(String.valueOf(value));
			else
				((JTextField) comp).setText(String.valueOf(value));
		}
	}

	private static void clickCell(JTable table, int row, int column) {
		Rectangle r = table.getCellRect(row, column, false);
		Edt.click(table, r.x + 5, r.y + 5, 1, 1);
	}

	@Test
	public void clickEditsAndValueChangeStores() throws Exception {
		Edt.run(() -> {
			JTable table = new JTable(new DefaultTableModel(new Object[][] {{"a", "b"}, {"c", "d"}}, new Object[] {"plain", "clickable"}));
			TextEditor clickable = new TextEditor(table);
			table.getColumnModel().getColumn(1).setCellRenderer(clickable);
			table.getColumnModel().getColumn(1).setCellEditor(clickable);
			Edt.show(table);

			// Column 0 keeps JTable's default text editor, which needs two clicks to start, so one
			// click leaves the table idle.
			clickCell(table, 0, 0);
			assertFalse(table.isEditing());

			clickCell(table, 1, 1);
			assertTrue(table.isEditing());
			assertEquals(1, table.getEditingRow());
			JTextField field = (JTextField) table.getEditorComponent();
			assertEquals("d", field.getText());
			field.setText("e");
			// A client property named "other" fires a change under another name, and a "value"
			// event from a foreign JLabel has the wrong source; neither may end editing.
			field.putClientProperty("other", 1);
			clickable.propertyChange(new PropertyChangeEvent(new JLabel(), "value", null, 1));
			assertTrue(table.isEditing());

			// putClientProperty fires "value" from the field itself, which ends editing and writes
			// getCellEditorValue, here "e", into the model.
			field.putClientProperty("value", 1);
			assertFalse(table.isEditing());
			assertEquals("e", table.getValueAt(1, 1));
		});
	}
}
