/*
 * Checks a renderer that turns each cell value into a button running the action stored under that
 * key in an ActionMap. A known key shows a visible button titled from the action, and an unknown
 * key hides the button. Custom button components can be supplied. A click runs the action once and
 * leaves the table not editing, and a null map is refused.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableButtonRendererTest {

	/**
	 * Cast to AbstractButton because both the default JButton and a given JToggleButton are
	 * returned as the cell component.
	 */
	private static AbstractButton render(JTable table, int row, int column) {
		return (AbstractButton) table.getCellRenderer(row, column).getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);
	}

	@Test
	public void cellValueNamesTheActionItsButtonRuns() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		ActionMap actions = new ActionMap();
		actions.put("Run", new AbstractAction("Run") {
			@Override
			public void actionPerformed(ActionEvent e) {
				runs.incrementAndGet();
			}
		});
		Edt.run(() -> {
			JTable table = new JTable(new DefaultTableModel(new Object[][] {{"Run", "Run"}, {"none", "none"}}, new Object[] {"a", "b"}));
			TableButtonRenderer.installColumn(table.getColumnModel().getColumn(0), actions);
			// The JToggleButton passed first is what this column renders, as the check below
			// confirms.
			TableButtonRenderer.installColumn(table.getColumnModel().getColumn(1), actions, new JToggleButton(), new JButton());
			Edt.show(table);
			for (int column = 0; column < 2; column++) {
				assertEquals("Run", render(table, 0, column).getText());
				assertTrue(render(table, 0, column).isVisible());
				// "none" is not a key in the map, so its button is hidden.
				assertFalse(render(table, 1, column).isVisible());
			}
			assertTrue(render(table, 0, 1) instanceof JToggleButton);

			Rectangle r = table.getCellRect(0, 0, false);
			// A click at the cell's centre runs the action exactly once, and the table is not left
			// editing afterwards.
			Edt.click(table, r.x + r.width / 2, r.y + r.height / 2, 1, 1);
			assertEquals(1, runs.get());
			assertFalse(table.isEditing());
		});
	}

	@Test(expected = NullPointerException.class)
	public void nullActionMapIsRefused() {
		new TableButtonRenderer(null);
	}
}
