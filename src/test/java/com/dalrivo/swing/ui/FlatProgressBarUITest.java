/*
 * Checks that a flat progress bar UI makes the bar non-opaque, string-painted and borderless. At
 * full value the bar must fill between 21 and 40 columns in green, and the percentage text must
 * start within the first 10 pixels.
 */
package com.dalrivo.swing.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JProgressBar;

import org.junit.Test;

import com.dalrivo.swing.Edt;

public class FlatProgressBarUITest {

	@Test
	public void fillsAtMost40PixelsAndWritesThePercentageAtTheLeft() throws Exception {
		Edt.run(() -> {
			JProgressBar bar = new JProgressBar(0, 100);
			bar.setUI(new FlatProgressBarUI());
			assertFalse(bar.isOpaque());
			assertTrue(bar.isStringPainted());
			assertFalse(bar.isBorderPainted());
			bar.setValue(100);
			bar.setForeground(Color.green);
			bar.setSize(300, 20);
			BufferedImage image = Edt.paint(bar);
			// firstText starts at 300, one past the last column, and keeps that value if no text
			// pixel is found.
			int filled = 0, firstText = 300;
			for (int x = 0; x < 300; x++) {
				boolean fill = false;
				for (int y = 0; y < 20; y++) {
					int rgb = image.getRGB(x, y) & 0xffffff;
					fill |= rgb == 0x00ff00;
					// Any pixel that is neither the green fill nor the white background counts as
					// text.
					if (rgb != 0x00ff00 && rgb != 0xffffff)
						firstText = Math.min(firstText, x);
				}
				// A column counts as filled if any of its pixels is green.
				filled += fill ? 1 : 0;
			}
			assertTrue(filled + " columns filled", filled > 20 && filled <= 40);
			assertTrue("text from " + firstText, firstText < 10);
		});
	}
}
