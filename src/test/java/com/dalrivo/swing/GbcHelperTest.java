/*
 * Checks the chained setters of the GridBagConstraints helper by laying out two 20×20 panels side
 * by side in a 200×100 panel and comparing their bounds.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Test;

public class GbcHelperTest {

	@Test
	public void chainedConstraintsLayOutTwoComponents() throws Exception {
		Edt.run(() -> {
			JPanel panel = new JPanel(new GridBagLayout());
			JPanel left = new JPanel(), right = new JPanel();
			left.setPreferredSize(new Dimension(20, 20));
			right.setPreferredSize(new Dimension(20, 20));
			panel.add(left, new GbcHelper(0, 0).setFill(GridBagConstraints.BOTH).setWeight(1, 1).setInsets(5));
			panel.add(right, new GbcHelper(1, 0, 1, 1).setAnchor(GridBagConstraints.NORTHEAST).setWeight(1, 1)
					.setInsets(0, 0, 10, 0).setIpad(10, 4));
			panel.setSize(200, 100);
			panel.doLayout();
			// Each cell needs 30 wide, 20 plus insets or ipad, and equal weights split the extra
			// 140, so each column is 100 wide; the left panel fills its cell less 5 on each side,
			// giving (5, 5, 90, 90).
			assertEquals(new Rectangle(5, 5, 90, 90), left.getBounds());
			// The right panel is 20+10 by 20+4 = 30×24 and anchored north-east in the cell
			// spanning x 100 to 200, so it sits at x = 170, y = 0; the bottom inset does not move
			// it.
			assertEquals(new Rectangle(170, 0, 30, 24), right.getBounds());
		});
	}
}
