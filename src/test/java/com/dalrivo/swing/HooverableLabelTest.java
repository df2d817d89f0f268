/*
 * Checks a label that swaps its foreground and background between normal, hover, error and
 * hover-with-error colour pairs as the mouse enters and leaves and as the error flag changes. It
 * also checks that each click reaches one of four hooks, chosen by mouse button and click count.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class HooverableLabelTest {

	static void assertColours(HooverableLabel label, Color fg, Color bg) {
		assertEquals(fg, label.getForeground());
		assertEquals(bg, label.getBackground());
	}

	@Test
	public void hoverAndErrorColoursAndClickHooks() throws Exception {
		List<String> calls = new ArrayList<>();
		Edt.run(() -> {
			HooverableLabel label = new HooverableLabel("label") {
				public void mouseLeftClicked(MouseEvent e) { calls.add("left"); }
				public void mouseRightClicked(MouseEvent e) { calls.add("right"); }
				public void mouseOtherClicked(MouseEvent e) { calls.add("other"); }
				public void mouseDoubleClicked(MouseEvent e) { calls.add("double"); }
			};
			JPanel parent = new JPanel();
			parent.setForeground(Color.magenta);
			parent.setBackground(Color.yellow);
			parent.add(label);
			// The colours are read after the label joins the parent; leaving the label and
			// clearing the error must restore exactly these.
			Color fg = label.getForeground();
			Color bg = label.getBackground();
			label.setHooverColor(Color.red, Color.green);
			label.setErrorColor(Color.blue, Color.white);
			label.setHooverErrorColor(Color.black, Color.pink);
			MouseEvent entered = new MouseEvent(label, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false);
			MouseEvent exited = new MouseEvent(label, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false);

			label.dispatchEvent(entered);
			assertColours(label, Color.red, Color.green);
			label.dispatchEvent(exited);
			assertColours(label, fg, bg);
			// Error alone shows the error pair. Hovering while in error shows the hover-error
			// pair, and leaving goes back to the error pair, not the normal one.
			label.setError(true);
			assertColours(label, Color.blue, Color.white);
			label.dispatchEvent(entered);
			assertColours(label, Color.black, Color.pink);
			label.dispatchEvent(exited);
			assertColours(label, Color.blue, Color.white);
			label.setError(false);
			assertColours(label, fg, bg);

			// Button 1 once calls left, button 3 calls right, button 2 calls other, and button 1
			// with count 2 calls double. The four-entry list at the end shows that each click
			// reached only one hook.
			Edt.click(label, 1, 1, 1, 1);
			Edt.click(label, 1, 1, 3, 1);
			Edt.click(label, 1, 1, 2, 1);
			Edt.click(label, 1, 1, 1, 2);
		});
		assertEquals(Arrays.asList("left", "right", "other", "double"), calls);
	}
}
