/*
 * Checks a combo built from values and matching labels: it uses FlatComboUI, has no border and a
 * maximum size equal to its preferred size. Each value is rendered by its own label, and the
 * painted image changes when the selection changes.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

import com.dalrivo.swing.ui.FlatComboUI;

public class ZFlatComboBoxTest {

	static int[] paint(ZFlatComboBox combo) {
		BufferedImage image = Edt.paint(combo);
		// The whole image as one int array, so two paints can be compared with Arrays.equals.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void flatUiShowsTheSelectedLabel() throws Exception {
		Edt.run(() -> {
			ZFlatComboBox combo = new ZFlatComboBox(new Object[] {"a", "b"}, new JLabel[] {new JLabel("Alpha"), new JLabel("Beta")});
			assertTrue(combo.getUI() instanceof FlatComboUI);
			assertNull(combo.getBorder());
			assertEquals(combo.getPreferredSize(), combo.getMaximumSize());
			// Value "b" at index 1 renders as the second label, "Beta".
			assertEquals("Beta", ((JLabel) combo.getRenderer().getListCellRendererComponent(new JList<>(), "b", 1, false, false)).getText());

			Edt.show(combo);
			int[] alpha = paint(combo);
			combo.setSelectedItem("b");
			assertFalse(Arrays.equals(alpha, paint(combo)));
		});
	}
}
