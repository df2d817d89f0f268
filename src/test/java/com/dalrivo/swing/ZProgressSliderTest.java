/*
 * Checks that a progress slider reports only user drags to its manual change listeners, and that a
 * value set by code during a drag does not move the dragged position. Mouse events are posted to
 * the system event queue rather than dispatched directly, so they take the same path as real
 * input. Each post is followed by Edt.flush.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ZProgressSliderTest {
	/**
	 * A field, because post builds events on it and the lambdas passed to Edt assign it.
	 */
	ZProgressSlider slider;

	/** Posts a mouse event to the event queue, as the user's mouse does. */
	void post(int id, int x) throws Exception {
		// The button-one down mask marks presses and drags as made with the button held. The
		// release carries no mask.
		int mask = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new MouseEvent(slider, id, System.currentTimeMillis(), mask, x, slider.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
		Edt.flush();
	}

	@Test
	public void userChangesAreReportedAndCodeChangesWaitForTheRelease() throws Exception {
		List<Double> reported = new ArrayList<>();
		ZProgressSlider.ManualChangeListener listener = e -> reported.add(e.getValue());
		Edt.run(() -> {
			slider = new ZProgressSlider(0, 200);
			slider.addManualChangeListener(listener);
			slider.setPreferredSize(new Dimension(320, 40));
			Edt.show(slider);
			slider.setValue(150);
			assertEquals(150, slider.getValue());
			slider.setValue(100);
		});
		int middle = Edt.get(() -> slider.getWidth() / 2);
		post(MouseEvent.MOUSE_PRESSED, middle);
		post(MouseEvent.MOUSE_DRAGGED, middle + 60);
		// A value set by code in the middle of a drag must not move the thumb: the value stays
		// past the drag point, above 120 of 200.
		Edt.run(() -> slider.setValue(10));
		int chosen = Edt.get(() -> slider.getValue());
		assertTrue("dragged to " + chosen, chosen > 120);
		post(MouseEvent.MOUSE_RELEASED, middle + 60);
		assertEquals(1, reported.size());
		// The single report, made on release, carries the dragged value.
		assertEquals(chosen, reported.get(0), 0);

		Edt.run(() -> {
			slider.setValue(10);
			assertEquals(10, slider.getValue());
			slider.removeManualChangeListener(listener);
		});
		// With the listener removed, a press and release at x 5 add no new report.
		post(MouseEvent.MOUSE_PRESSED, 5);
		post(MouseEvent.MOUSE_RELEASED, 5);
		assertEquals(1, reported.size());
	}
}
