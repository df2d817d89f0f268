/*
 * Checks, by painting, that a labelled separator inside a shown popup is as tall as the popup
 * font's line height plus 4 pixels and draws text in the popup foreground colour. An unlabelled
 * separator in the same popup must paint no pixel of that colour. All the work runs on the EDT
 * through Edt.run, and the popup and frame are closed at the end.
 */
package com.dalrivo.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.junit.Test;

import com.dalrivo.swing.Edt;

public class ZLabeledMenuSeparatorTest {

	/** How many pixels of the separator are painted in that colour. */
	static int pixels(ZLabeledMenuSeparator separator, Color colour) {
		// The count compares whole RGB ints for exact equality, so anti-aliased glyph edges in
		// blended shades are not counted.
		BufferedImage image = Edt.paint(separator);
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				n += image.getRGB(x, y) == colour.getRGB() ? 1 : 0;
		return n;
	}

	@Test
	public void labelledSeparatorInAPopup() throws Exception {
		Edt.run(() -> {
			JFrame frame = Edt.show(new JPanel());
			frame.setSize(300, 300);
			JPopupMenu popup = new JPopupMenu();
			ZLabeledMenuSeparator labelled = new ZLabeledMenuSeparator("Group");
			ZLabeledMenuSeparator plain = new ZLabeledMenuSeparator();
			popup.add(new JMenuItem("item"));
			popup.add(labelled);
			popup.add(plain);
			// Showing the popup lays out its items, so the height read below is the laid-out
			// height.
			popup.show(frame.getContentPane(), 10, 10);

			assertEquals(labelled.getFontMetrics(UIManager.getFont("PopupMenu.font")).getHeight() + 4, labelled.getHeight());
			Color text = UIManager.getColor("PopupMenu.foreground");
			// The check asks for more than 10 pixels rather than an exact count, because the glyph
			// shapes depend on the font in use.
			assertEquals(true, pixels(labelled, text) > 10);
			assertEquals(0, pixels(plain, text));
			popup.setVisible(false);
			frame.dispose();
		});
	}
}
