/*
 * Checks that a link button built from an action shows blue text with a hand cursor, paints a long
 * blue line low under its centred text, and runs its action once when clicked. The run count is
 * read after Edt.run returns.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;

import org.junit.Test;

public class ZLinkButtonTest {

	@Test
	public void blueUnderlinedTextThatRunsItsAction() throws Exception {
		// An AtomicInteger, because the anonymous action may only capture effectively final
		// locals, and the count is still readable after Edt.run.
		AtomicInteger runs = new AtomicInteger();
		Edt.run(() -> {
			ZLinkButton link = new ZLinkButton(new AbstractAction("open the link") {
				@Override
				public void actionPerformed(ActionEvent e) {
					runs.incrementAndGet();
				}
			});
			assertEquals(Color.BLUE, link.getForeground());
			assertEquals(Cursor.HAND_CURSOR, link.getCursor().getType());

			link.setSize(300, 60);
			BufferedImage image = Edt.paint(link);
			// the underline is the row with the most blue pixels: under the centred text, not at the top left
			int lineRow = 0, most = 0, firstX = -1;
			for (int y = 0; y < 60; y++) {
				int count = 0, first = -1;
				for (int x = 0; x < 300; x++)
					if ((image.getRGB(x, y) & 0xffffff) == 0x0000ff && count++ == 0)
						first = x;
				if (count > most) {
					most = count;
					lineRow = y;
					firstX = first;
				}
			}
			// A row of more than 40 blue pixels is taken as the line. It must lie below row 30 of
			// 60 and start right of x 50, as it would under centred text in a 300-wide button.
			assertTrue(most > 40);
			assertTrue("line at row " + lineRow, lineRow > 30);
			assertTrue("line from x " + firstX, firstX > 50);

			Edt.show(link);
			// The click lands at (5, 5), away from the centred text, so the whole button area must
			// trigger the action.
			Edt.click(link, 5, 5, 1, 1);
		});
		// Exactly one run shows the click fired the action once.
		assertEquals(1, runs.get());
	}
}
