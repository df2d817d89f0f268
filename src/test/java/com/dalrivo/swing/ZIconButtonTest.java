/*
 * Checks an icon-only button. Painted over white, it shows only its icon's colour, with no border,
 * fill or text. Built from an Action without an icon, it stores the shared emptyicon in that
 * action and paints only white, and a click runs the action.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.Test;

public class ZIconButtonTest {

	/** The colours painted by the button over a white background, as a set of distinct RGB values. */
	static java.util.Set<Integer> paintedColours(JButton button) {
		// Sizing to the preferred size makes the image hold just the button.
		button.setSize(button.getPreferredSize());
		BufferedImage image = Edt.paint(button);
		java.util.Set<Integer> colours = new java.util.HashSet<>();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				colours.add(image.getRGB(x, y) & 0xffffff);
		return colours;
	}

	@Test
	public void onlyTheIconIsPaintedAndClicksRunTheAction() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		Action action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runs.incrementAndGet();
			}
		};
		Edt.run(() -> {
			BufferedImage red = new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = red.createGraphics();
			g.setColor(Color.red);
			g.fillRect(0, 0, 6, 6);
			ZIconButton withIcon = new ZIconButton("tip", new ImageIcon(red));
			// Only red pixels appear, so the preferred size equals the 6×6 icon and nothing else
			// is painted.
			assertEquals(java.util.Collections.singleton(0xff0000), paintedColours(withIcon));

			ZIconButton noIcon = new ZIconButton(action, "tip");
			assertSame(ZIconButton.emptyicon, action.getValue(Action.SMALL_ICON));
			assertEquals(java.util.Collections.singleton(0xffffff), paintedColours(noIcon));
			Edt.show(noIcon);
			Edt.click(noIcon, 2, 2, 1, 1);
		});
		// Checked after Edt.run returns; the AtomicInteger carries the count from the EDT to the
		// test thread.
		assertEquals(1, runs.get());
	}
}
