/*
 * Checks a panel that keeps one separator component between each pair of its children as they are
 * added, inserted and removed. Indexes passed to add and remove count only the children, not the
 * separators. Each separator reports the sizes of the prototype label given to the constructor and
 * paints its red text.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.Test;

public class ZSeparatedPanelTest {

	/** The panel's components, a separator written as "|". */
	static String layout(ZSeparatedPanel panel) {
		StringBuilder s = new StringBuilder();
		for (Component c : panel.getComponents())
			s.append(c instanceof JLabel ? ((JLabel) c).getText() : "|");
		return s.toString();
	}

	@Test
	public void oneSeparatorBetweenEachPair() throws Exception {
		Edt.run(() -> {
			JLabel separator = new JLabel("/");
			separator.setForeground(Color.red);
			separator.setMinimumSize(new Dimension(2, 10));
			separator.setMaximumSize(new Dimension(40, 15));
			ZSeparatedPanel panel = new ZSeparatedPanel(separator);
			panel.add(new JLabel("a"));
			panel.add(new JLabel("b"));
			assertEquals("a|b", layout(panel));
			// Index 1 of the raw component list is the separator between a and b. It reports the
			// prototype's preferred, minimum and maximum sizes.
			Component dummy = panel.getComponent(1);
			assertEquals(separator.getPreferredSize(), dummy.getPreferredSize());
			assertEquals(new Dimension(2, 10), dummy.getMinimumSize());
			assertEquals(new Dimension(40, 15), dummy.getMaximumSize());

			panel.add(new JLabel("c"), 0);
			panel.add(new JLabel("d"), 2);
			// Indexes count children only: d at 2 lands between a and b, and a new separator fills
			// the gap.
			assertEquals("c|a|d|b", layout(panel));
			panel.remove(1);
			// Removing a child also removes one separator next to it, whether the child is in the
			// middle or first.
			assertEquals("c|d|b", layout(panel));
			panel.remove(0);
			assertEquals("d|b", layout(panel));
			JLabel e = new JLabel("e");
			panel.add(e);
			panel.remove(e);
			// Adding then removing the same last child leaves no stray separator.
			assertEquals("d|b", layout(panel));

			Edt.show(panel);
			BufferedImage image = Edt.paint(panel.getComponent(1));
			boolean red = false;
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					red |= (image.getRGB(x, y) & 0xffffff) == 0xff0000;
			// A red pixel shows the separator draws the prototype's red text.
			assertTrue(red);

			try {
				// An add with a constraints object is refused with an
				// UnsupportedOperationException.
				panel.add(new JLabel("e"), "constraints");
				fail();
			} catch (UnsupportedOperationException expected) {
			}
			panel.removeAll();
			// removeAll leaves no separator behind.
			assertEquals("", layout(panel));
		});
	}
}
