/*
 * Checks a FlowLayout variant whose preferred size stacks the components into more, narrower rows
 * that still fit the height of the target's parent. When only one row fits, or there is no parent,
 * it gives the same size as a plain FlowLayout. The worked sizes below trace each expected result.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

public class ZDoubleFlowLayoutTest {

	/** A target holding boxes of those sizes, inside a parent of the given size when it has one. */
	static JPanel target(ZDoubleFlowLayout layout, Dimension parent, Dimension... boxes) {
		JPanel target = new JPanel(layout);
		for (Dimension d : boxes) {
			JPanel box = new JPanel();
			box.setPreferredSize(d);
			target.add(box);
		}
		if (parent != null) {
			JPanel p = new JPanel(null);
			p.setSize(parent);
			p.add(target);
		}
		return target;
	}

	@Test
	public void everyRowShowsAtTheTopOfAPanel() throws Exception {
		Edt.run(() -> {
			JPanel buttons = new JPanel(new ZDoubleFlowLayout());
			for (int i = 0; i < 7; i++) {
				JButton b = new JButton("B" + i);
				b.setPreferredSize(new Dimension(70, 24));
				buttons.add(b);
			}
			JPanel panel = new JPanel(new BorderLayout());
			panel.setPreferredSize(new Dimension(330, 140));
			panel.add(buttons, BorderLayout.NORTH);
			JFrame frame = Edt.show(panel);
			frame.validate();
			for (Component b : buttons.getComponents())
				assertTrue(b.getY() + b.getHeight() <= buttons.getHeight());
			frame.dispose();
		});
	}

	@Test
	public void rowsCountEveryComponentOnceAndItsGapsOncePerRow() throws Exception {
		Dimension box = new Dimension(50, 20);
		Edt.run(() -> {
			// With the default gaps of 5, one row would be 225×30. The expected 60×105 is one box
			// per row: 50+2·5 wide and 4·20+5·5 high, which still fits the parent's height of 110.
			assertEquals(new Dimension(60, 105), target(new ZDoubleFlowLayout(), new Dimension(1000, 110), box, box, box, box).getPreferredSize());
			// With no gaps, three per row gives rows of 20 and 40, a total of 60 that fits the
			// parent's 60; two per row would need 20+20+40 = 80.
			assertEquals(new Dimension(150, 60), target(new ZDoubleFlowLayout(FlowLayout.CENTER, 0, 0), new Dimension(1000, 60), box, box, box, box, new Dimension(50, 40)).getPreferredSize());
			JPanel oneRow = target(new ZDoubleFlowLayout(), new Dimension(1000, 30), box, box, box, box);
			// A parent height of 30 fits only the single row, so the size equals FlowLayout's.
			assertEquals(new FlowLayout().preferredLayoutSize(oneRow), oneRow.getPreferredSize());
			JPanel noParent = target(new ZDoubleFlowLayout(), null, box, box, box, box);
			assertEquals(new FlowLayout().preferredLayoutSize(noParent), noParent.getPreferredSize());
		});
	}

	@Test
	public void wideRowsAreBalancedAndZeroHeightsTakeOneRow() throws Exception {
		ZDoubleFlowLayout gapless = new ZDoubleFlowLayout(FlowLayout.CENTER, 0, 0);
		Edt.run(() -> {
			// Widths 100, 100, 20, 20: at width 140 the rows are 100 and 100+20+20, 40 high and
			// within 45; at 120 a third row would make the height 60.
			assertEquals(new Dimension(140, 40), target(gapless, new Dimension(150, 45), new Dimension(100, 20), new Dimension(100, 20), new Dimension(20, 20), new Dimension(20, 20)).getPreferredSize());
			// A single zero-size box with no gaps gives 0×0.
			assertEquals(new Dimension(0, 0), target(gapless, new Dimension(150, 45), new Dimension(0, 0)).getPreferredSize());
		});
	}
}
