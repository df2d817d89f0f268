/*
 * Checks a cell editor that is also its column's renderer. A single click starts editing, the
 * field's action commits its text, and only single mouse presses count as edit triggers. With
 * hide-on-null a null cell renders empty, and a disabled table renders with the combo box's
 * disabled background. Its rendered cells must also match the row background and focus border of
 * the table's plain column.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class OneClickCellEditorTest {

	/**
	 * The value is read from the JTextField through the editor field; the JLabel is the rendering
	 * component.
	 */
	static class TextEditor extends OneClickCellEditor {
		TextEditor() {
			super(new JTextField(), new JLabel());
		}

		@Override
		public Object getCellEditorValue() {
			return ((JTextField) editor).getText();
		}
	}

	private static JTable table(TextEditor editor) {
		// Row 1 of the one-click column holds null, which the hide-on-null check uses.
		JTable table = new JTable(new DefaultTableModel(new Object[][] {{"a", "b"}, {"c", null}}, new Object[] {"plain", "one-click"}));
		table.getColumnModel().getColumn(1).setCellRenderer(editor);
		table.getColumnModel().getColumn(1).setCellEditor(editor);
		return table;
	}

	private static Component render(JTable table, int row, int column, boolean selected, boolean focus) {
		// Calls the column's renderer directly, so the returned component's text, background and
		// border can be inspected without painting.
		return table.getCellRenderer(row, column).getTableCellRendererComponent(table, table.getValueAt(row, column), selected, focus, row, column);
	}

	@Test
	public void oneClickEditsAndActionStores() throws Exception {
		Edt.run(() -> {
			TextEditor editor = new TextEditor();
			JTable table = table(editor);
			Edt.show(table);
			Rectangle r = table.getCellRect(0, 1, false);
			Edt.click(table, r.x + 5, r.y + 5, 1, 1);
			assertTrue(table.isEditing());
			((JTextField) editor.getEditor()).setText("z");
			((JTextField) editor.getEditor()).postActionEvent();
			assertFalse(table.isEditing());
			assertEquals("z", table.getValueAt(0, 1));

			MouseEvent press = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
			MouseEvent second = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false);
			// A press with click count 1 starts editing but count 2 does not, and key events and
			// null are refused; JTable.editCellAt(row, column) passes a null event, so that call
			// cannot start this editor.
			assertTrue(editor.isCellEditable(press));
			assertFalse(editor.isCellEditable(second));
			assertFalse(editor.isCellEditable(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a')));
			assertFalse(editor.isCellEditable(null));

			editor.setHideOnNull(true);
			assertEquals("", ((JLabel) render(table, 1, 1, false, false)).getText());
			table.setEnabled(false);
			// A disabled table renders the cell with UIManager's "ComboBox.disabledBackground".
			assertEquals(UIManager.getColor("ComboBox.disabledBackground"), render(table, 0, 1, false, false).getBackground());
			try {
				// A JLabel is refused as the editing component.
				editor.setEditor(new JLabel());
				fail();
			} catch (IllegalArgumentException expected) {
			}
		});
	}

	@Test
	public void alternateRowsAndNullCellsLikeTheOtherColumns() throws Exception {
		Border focus = new LineBorder(Color.red);
		// These UIManager entries are global, so they are saved here and restored in finally to
		// keep later tests on their defaults.
		Object[] keys = {"Table.alternateRowColor", "Table.focusCellHighlightBorder", "Table.focusSelectedCellHighlightBorder"};
		Object[] saved = new Object[keys.length];
		for (int i = 0; i < keys.length; i++)
			saved[i] = UIManager.get(keys[i]);
		try {
			// DefaultTableCellRenderer paints odd rows in "Table.alternateRowColor", so row 1 of
			// the plain column changes and the one-click column must follow it.
			UIManager.put(keys[0], new Color(255, 200, 120));
			UIManager.put(keys[1], focus);
			UIManager.put(keys[2], focus);
			Edt.run(() -> {
				TextEditor editor = new TextEditor();
				JTable table = table(editor);
				for (int row = 0; row < 2; row++)
					assertEquals(render(table, row, 0, false, false).getBackground(), render(table, row, 1, false, false).getBackground());

				editor.setHideOnNull(true);
				// A selected cell without focus gets no focus border, while a selected cell with
				// focus gets it; both focus keys hold the same border, so either lookup matches.
				assertNotSame(focus, ((JComponent) render(table, 1, 1, true, false)).getBorder());
				assertSame(focus, ((JComponent) render(table, 1, 1, true, true)).getBorder());
			});
		} finally {
			for (int i = 0; i < keys.length; i++)
				UIManager.put(keys[i], saved[i]);
		}
	}
}
