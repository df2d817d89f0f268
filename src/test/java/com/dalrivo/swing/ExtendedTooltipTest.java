/*
 * Drives a tooltip that shows an initial text at once and, after a delay, a completion computed
 * off the EDT. The completion is either merged with the initial text into HTML lines or replaces
 * it. Mouse events are dispatched by hand with matching screen coordinates, and the test thread
 * polls for the showing JToolTip.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExtendedTooltipTest {
	/**
	 * Written by whatever thread runs the completion and read by the test thread, hence volatile.
	 */
	volatile boolean completedOnEdt;

	static void mouse(JComponent c, int id, int x, int y) {
		Point screen = c.getLocationOnScreen();
		// Screen coordinates are derived from the component's location on screen, so the absolute
		// point agrees with the local (x, y).
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, screen.x + x, screen.y + y, 0, false, 0));
	}

	static String tip() throws Exception {
		// Null when no tooltip is showing.
		return Edt.get(() -> Edt.find(JToolTip.class) == null ? null : Edt.find(JToolTip.class).getTipText());
	}

	static String tipAfter(String old) throws Exception {
		// Waits at most 60 × 50 ms for the tip text to differ from old.
		for (int i = 0; i < 60 && old.equals(tip()); i++)
			Thread.sleep(50);
		return tip();
	}

	@Test
	public void initialTipBelowThePointerThenCompletion() throws Exception {
		JLabel label = new JLabel("target");
		label.setToolTipText("plain");
		ExtendedTooltip.install(new ExtendedTootlipBuilder(label).setInitial(e -> "initial").setMerge(true).setDelay(200)
				.setCompletion(e -> {
					completedOnEdt = SwingUtilities.isEventDispatchThread();
					return "more";
				}).build());
		JFrame frame = Edt.get(() -> Edt.show(label));
		Edt.run(() -> {
			frame.setSize(300, 200);
			frame.validate();
			mouse(label, MouseEvent.MOUSE_ENTERED, 10, 10);
			// The pointer is at y = 10 inside the label and the tip's top is expected at the
			// label's top + 30, that is 20 pixels below the pointer.
			assertEquals(label.getLocationOnScreen().y + 30, Edt.find(JToolTip.class).getLocationOnScreen().y);
		});
		assertEquals("initial", tip());
		// With merge on, the completion "more" is appended as a new HTML line after "initial".
		assertEquals("<html>initial<br/>more</html>", tipAfter("initial"));
		assertFalse(completedOnEdt);

		Edt.run(() -> mouse(label, MouseEvent.MOUSE_EXITED, 10, 10));
		assertNull(tip());
		Edt.run(() -> {
			mouse(label, MouseEvent.MOUSE_ENTERED, 10, 10);
			mouse(label, MouseEvent.MOUSE_EXITED, 10, 10);
		});
		// Entering and leaving at once, then waiting well past the 200 ms delay, must not bring up
		// a tip, so a pending completion is dropped on exit.
		Thread.sleep(500);
		assertNull(tip());
		Edt.run(() -> frame.dispose());
	}

	@Test
	public void listRowsAreEnteredAnew() throws Exception {
		JList<String> list = new JList<>(new String[] {"a", "b"});
		ExtendedTooltip.install(new ExtendedTootlipBuilder(list).setInitial(e -> "row " + list.locationToIndex(e.getPoint()))
				.setCompletion(e -> "done").setDelay(100).build());
		JFrame frame = Edt.get(() -> Edt.show(list));
		int rowHeight = Edt.get(() -> list.getCellBounds(0, 0).height);
		Edt.run(() -> {
			mouse(list, MouseEvent.MOUSE_ENTERED, 5, 2);
			mouse(list, MouseEvent.MOUSE_MOVED, 5, 2);
			// Moving to y = rowHeight + 2 lands on row 1, which counts as a fresh entry, so the
			// initial text is recomputed for the new point.
			mouse(list, MouseEvent.MOUSE_MOVED, 5, rowHeight + 2);
		});
		assertEquals("row 1", tip());
		// Without setMerge, the completion replaces the initial text.
		assertEquals("done", tipAfter("row 1"));
		Edt.run(() -> frame.dispose());
	}
}
