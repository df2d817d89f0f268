/*
 * Checks how a combo box renders its items through labels. Items can be plain objects, ints,
 * floats, or numbers with a format, or they can be mapped to labels by a function, a map or two
 * parallel vectors. Each value is rendered through the combo's renderer into a fresh JList at row
 * 0. The test also checks that a foreign model and mismatched label counts are refused.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/**
 * Raw types, because the combo and its model are used without type arguments.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class clComboBoxTest {

	static JLabel render(clComboBox combo, Object value) {
		return (JLabel) combo.getRenderer().getListCellRendererComponent(new JList(), value, 0, false, false);
	}

	@Test
	public void itemsAreShownThroughTheirLabels() throws Exception {
		Edt.run(() -> {
			clComboBox objects = new clComboBox(new Object[] {"a", null});
			assertEquals("a", render(objects, "a").getText());
			// null shows as --, and a value that is not among the items shows as ?? followed by
			// the value.
			assertEquals("--", render(objects, null).getText());
			assertEquals("?? zz", render(objects, "zz").getText());
			assertEquals("3", render(new clComboBox(new int[] {3}), 3).getText());
			assertEquals("1.5", render(new clComboBox(new float[] {1.5f}), 1.5f).getText());
			// A number format passed with the items renders 0.5 as 50%.
			assertEquals("50%", render(new clComboBox(new Double[] {0.5}, NumberFormat.getPercentInstance(Locale.ENGLISH)), 0.5).getText());

			ImageIcon icon = new ImageIcon(new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB));
			JLabel alpha = new JLabel("Alpha", icon, JLabel.LEFT);
			alpha.setToolTipText("first");
			// The function maps each item to a label, and the rendered label has that label's
			// text, icon and tooltip.
			JLabel shown = render(new clComboBox(new String[] {"a"}, v -> alpha), "a");
			assertEquals("Alpha", shown.getText());
			assertSame(icon, shown.getIcon());
			assertEquals("first", shown.getToolTipText());
			// Both a map from item to label and two parallel vectors supply the label for an item.
			assertEquals("K", render(new clComboBox(new clComboBoxModel(Collections.singletonMap("k", new JLabel("K")))), "k").getText());
			assertEquals("V", render(new clComboBox(new clComboBoxModel(new Vector<>(Arrays.asList("v")), new Vector<>(Arrays.asList(new JLabel("V"))))), "v").getText());

			try {
				// A DefaultComboBoxModel is refused with a ClassCastException.
				objects.setModel(new DefaultComboBoxModel());
				fail();
			} catch (ClassCastException expected) {
			}
			try {
				// Item and label counts that differ are rejected with an IllegalArgumentException,
				// by the combo constructor and by the model constructor alike.
				new clComboBox(new Object[] {"a"}, new JLabel[0]);
				fail();
			} catch (IllegalArgumentException expected) {
			}
			try {
				new clComboBoxModel(new Vector<>(Arrays.asList("v")), new Vector<JLabel>());
				fail();
			} catch (IllegalArgumentException expected) {
			}
		});
	}
}
