/*
 * Exercises a button that steps through its options on each click. Its text, icon and tooltip
 * follow the selected option, and listeners get the chosen id and a "value" property change.
 * Adding an option with an existing id replaces that option. An option whose choiceSelected throws
 * leaves the earlier choice selected and brings up a JOptionPane showing the exception's message.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.dalrivo.swing.AbstractMultipleToggleButton.Option;

public class CircularMultipleToggleButtonTest {

	@Test
	public void clicksCycleThroughTheOptions() throws Exception {
		List<Object> events = new ArrayList<>();
		Edt.run(() -> {
			CircularMultipleToggleButton button = new CircularMultipleToggleButton();
			// With no options the button shows "???".
			assertEquals("???", button.getText());
			ImageIcon icon = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB));
			button.addChoice(new Option("a", icon, "Alpha", "tip a"));
			button.addChoice(new Option("b", null, "Beta", "tip b"));
			// The first option added becomes selected at once, so its label, icon and tip show
			// immediately.
			assertEquals("Alpha", button.getText());
			assertSame(icon, button.getIcon());
			assertEquals("tip a", button.getToolTipText());
			button.addChoiceSelectedListener(e -> events.add(e.getChoiceId()));
			button.addPropertyChangeListener("value", e -> events.add(e.getOldValue() + ">" + e.getNewValue()));
			Edt.show(button);
			Edt.click(button, 5, 5, 1, 1);
			Edt.click(button, 5, 5, 1, 1);
			// Starting on "a", the first click selects "b" and the second wraps back to "a". For
			// each click the choice listener fires before the "value" property change, giving b,
			// a>b, a, b>a.
			assertEquals(Arrays.asList("b", "a>b", "a", "b>a"), events);
			assertEquals("Alpha", button.getText());

			button.setChoiceById("b");
			assertEquals("Beta", button.getText());
			// Re-adding id "b" replaces that option, and because "b" is selected its new label
			// shows at once.
			button.addChoice(new Option("b", null, "Beta2", "tip"));
			assertEquals("Beta2", button.getText());
			assertSame(button.getChoice("b"), button.getSelectedChoice());
			try {
				// An unknown id throws IndexOutOfBoundsException rather than returning null.
				button.getChoice("zz");
				fail();
			} catch (IndexOutOfBoundsException expected) {
			}
		});
	}

	@Test
	public void failingOptionKeepsTheChoiceAndWarns() throws Exception {
		CircularMultipleToggleButton button = Edt.get(() -> {
			CircularMultipleToggleButton b = new CircularMultipleToggleButton();
			b.addChoice(new Option("a", null, "Alpha", null));
			b.addChoice(new Option("b", null, "Beta", null) {
				@Override
				public void choiceSelected() throws Exception {
					throw new Exception("refused");
				}
			});
			Edt.show(b);
			return b;
		});
		// The click is queued with invokeLater rather than run through Edt.run, so the test thread
		// stays free to find and close the dialog while the click is still being handled.
		SwingUtilities.invokeLater(button::doClick);
		JOptionPane pane = null;
		// Polls up to 60 times at 50 ms, about three seconds, for the dialog to show.
		for (int i = 0; i < 60 && pane == null; i++) {
			Thread.sleep(50);
			pane = Edt.get(() -> Edt.find(JOptionPane.class));
		}
		assertTrue(pane.getMessage().toString().contains("refused"));
		JOptionPane shown = pane;
		Edt.run(() -> SwingUtilities.getWindowAncestor(shown).dispose());
		// After the refused choice, the selection is still "a".
		assertEquals("a", Edt.get(() -> button.getSelectedChoice().id));
	}
}
