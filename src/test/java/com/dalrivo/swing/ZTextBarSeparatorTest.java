/*
 * Paints text bar separators 200 pixels wide and samples pixels near their ends to check the plain
 * fill, the gradient fill and the non-opaque case. It then checks label changes, which component
 * types can take a label, and the maximum size.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class ZTextBarSeparatorTest {

	/** The bar painted over white, 200 wide. */
	static BufferedImage paint(ZTextBarSeparator bar) {
		// The height comes from the preferred size. doLayout places the label before painting.
		bar.setSize(200, bar.getPreferredSize().height);
		bar.doLayout();
		return Edt.paint(bar);
	}

	@Test
	public void labelOverAPlainOrGradientBar() throws Exception {
		Edt.run(() -> {
			ZTextBarSeparator plain = new ZTextBarSeparator("Title", Color.red);
			// Pixel (198, 2) lies near the right edge, beyond the label, so it shows the bar
			// colour.
			assertEquals(0xff0000, paint(plain).getRGB(198, 2) & 0xffffff);
			BufferedImage gradient = paint(new ZTextBarSeparator("", Color.black, Color.white));
			// For a gradient from black to white, the blue channel is below 20 at the left and
			// above 235 at the right.
			assertTrue((gradient.getRGB(1, 2) & 0xff) < 20 && (gradient.getRGB(198, 2) & 0xff) > 235);
			plain.setOpaque(false);
			// Once it is not opaque, the bar leaves the white background showing.
			assertEquals(0xffffff, paint(plain).getRGB(198, 2) & 0xffffff);

			plain.setLabel("Other");
			assertEquals("Other", plain.getLabel());
			// A button used as the label also takes setLabel. A panel used as the label rejects it
			// with an IllegalArgumentException.
			ZTextBarSeparator button = new ZTextBarSeparator(new JButton("b"));
			button.setLabel("c");
			assertEquals("c", button.getLabel());
			try {
				new ZTextBarSeparator(new JPanel()).setLabel("x");
				fail();
			} catch (IllegalArgumentException expected) {
			}

			// The maximum width defaults to Short.MAX_VALUE, and an explicit maximum size replaces
			// it.
			assertEquals(Short.MAX_VALUE, plain.getMaximumSize().width);
			plain.setMaximumSize(new Dimension(50, 20));
			assertEquals(new Dimension(50, 20), plain.getMaximumSize());
		});
	}
}
