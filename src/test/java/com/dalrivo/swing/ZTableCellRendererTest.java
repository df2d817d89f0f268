/*
 * Checks the background and border that a table cell renderer picks for disabled, plain, selected,
 * focused and alternate rows. The renderer's spacing and alternate colour are set through static
 * methods, which affect every renderer. Three UIManager entries are therefore saved first and put
 * back in finally, so the test's settings do not carry over to other tests.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class ZTableCellRendererTest {

	@Test
	public void coloursSpacingAndAlternateRows() throws Exception {
		String[] keys = {"Table.alternateRowColor", "Table.focusCellHighlightBorder", "Table.focusSelectedCellHighlightBorder"};
		Object[] saved = new Object[keys.length];
		for (int i = 0; i < keys.length; i++)
			saved[i] = UIManager.get(keys[i]);
		try {
			Edt.run(() -> {
				JTable table = new JTable(3, 1);
				ZTableCellRenderer renderer = new ZTableCellRenderer();
				table.setEnabled(false);
				Component c = renderer.getTableCellRendererComponent(table, "x", true, false, 0, 0);
				// A disabled table gives even a selected cell the disabled combo box background,
				// while keeping the table's foreground.
				assertEquals(UIManager.getColor("ComboBox.disabledBackground"), c.getBackground());
				assertEquals(table.getForeground(), c.getForeground());
				assertEquals("x", ((JLabel) c).getText());

				table.setEnabled(true);
				assertEquals(table.getBackground(), renderer.getTableCellRendererComponent(table, "x", false, false, 0, 0).getBackground());
				// When the table is enabled, an unselected cell takes the table background and a
				// selected one the selection background.
				assertEquals(table.getSelectionBackground(), renderer.getTableCellRendererComponent(table, "x", true, false, 0, 0).getBackground());

				ZTableCellRenderer.setInnerCellSpacing(1, 2, 3, 4);
				renderer.getTableCellRendererComponent(table, "x", false, true, 0, 0);
				// A focused cell gets an empty border of the spacing just set: top 1, left 2,
				// bottom 3, right 4.
				assertEquals(new Insets(1, 2, 3, 4), ((EmptyBorder) renderer.getBorder()).getBorderInsets());

				ZTableCellRenderer.setAlternateColor(Color.orange);
				// Once an alternate colour is set, row 1 shows orange while row 2 keeps the table
				// background.
				assertEquals(Color.orange, renderer.getTableCellRendererComponent(table, "x", false, false, 1, 0).getBackground());
				assertEquals(table.getBackground(), renderer.getTableCellRendererComponent(table, "x", false, false, 2, 0).getBackground());
			});
		} finally {
			// Restores each entry saved before the test, even when an assertion failed.
			for (int i = 0; i < keys.length; i++)
				UIManager.put(keys[i], saved[i]);
		}
	}
}
