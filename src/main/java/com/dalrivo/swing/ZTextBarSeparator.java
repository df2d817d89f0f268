/*
 * Draws a full-width header bar that holds one component, by default a JLabel, centred in a
 * BorderLayout over a solid or horizontal gradient fill. Swing is told the panel is transparent,
 * and paintComponent paints the fill itself, so the isOpaque flag decides whether a bar is drawn.
 * setBackground and setBackgroundGradient switch between the two fill modes through isGradient,
 * and getBarPaint turns the current mode into a Paint on every repaint.
 */
package com.dalrivo.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ZTextBarSeparator extends JPanel {

	protected JComponent label;
	protected Color backgroundColorFrom;
	protected Color backgroundColorTo;
	protected boolean isGradient = false;
	protected boolean isOpaque = true;

	public ZTextBarSeparator(String text, Color background) {
		this(text);
		setBackground(background);
	}

	public ZTextBarSeparator(String text, Color backgoundfrom, Color backgoundto) {
		this(text);
		setBackgroundGradient(backgoundfrom, backgoundto);
	}

	public ZTextBarSeparator(String text) {
		this(new JLabel(text));
	}

	public ZTextBarSeparator(JComponent compo, Color backgoundfrom, Color backgoundto) {
		this(compo);
		setBackgroundGradient(backgoundfrom, backgoundto);
	}

	public ZTextBarSeparator(JComponent compo) {
		super();
		setLayout(new BorderLayout());
		label = compo;
		formatLabel(compo);
		// Set through super because the overridden setOpaque only stores the flag; with Swing
		// treating the panel as transparent, its UI never clears the fill that paintComponent
		// draws.
		super.setOpaque(false);
		setBorder(null);
		add(label, BorderLayout.CENTER);
	}

	protected void formatLabel(JComponent label) {
		// Insets the component 5 pixels at top and bottom, 10 on the left and 5 on the right; it
		// is called from the constructor, so an override runs before subclass fields are
		// initialised.
		label.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Choosing a solid colour drops any gradient set earlier, so getBarPaint falls back to
		// getBackground.
		isGradient = false;
	}

	public void setBackgroundGradient(Color from, Color to) {
		backgroundColorFrom = from;
		backgroundColorTo = to;
		isGradient = true;
	}

	public void setLabel(String text) {
		if (label instanceof JLabel)
			((JLabel) label).setText(text);
		else if (label instanceof AbstractButton)
			((AbstractButton) label).setText(text);
		else
			throw new IllegalArgumentException("Don't know to set the text of this component (" + label.getClass() + ")");
	}

	public String getLabel() {
		if (label instanceof JLabel)
			return ((JLabel) label).getText();
		else if (label instanceof AbstractButton)
			return ((AbstractButton) label).getText();
		else
			throw new IllegalArgumentException("Don't know to get the text of this component (" + label.getClass() + ")");
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.isOpaque = isOpaque;
	}

	@Override
	protected void paintComponent(Graphics g) {

		if (isOpaque) {
			Graphics2D g2 = (Graphics2D) g;
			Paint old = g2.getPaint();
			g2.setPaint(getBarPaint());
			// The bar is filled before super.paintComponent so that the child is painted on top of
			// it, and the previous Paint is restored because the same Graphics is used for the
			// rest of the pass.
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setPaint(old);
		}
		super.paintComponent(g);
	}

	protected Paint getBarPaint() {
		if (isGradient) {
			// The gradient runs from x=0 to the current width, so the left edge gets
			// backgroundColorFrom and the right edge backgroundColorTo.
			return new GradientPaint(0.0f, 0.0f, backgroundColorFrom, getWidth(), 0.0f, backgroundColorTo);
		} else {
			return this.getBackground();
		}
	}

	@Override
	public Dimension getMaximumSize() {
		if (isMaximumSizeSet()) {
			return super.getMaximumSize();
		}

		Dimension size = getPreferredSize();
		// Keeps the preferred height but allows almost unlimited width, so box layouts stretch the
		// bar across its container; e.g. a preferred 120x26 becomes 32767x26.
		size.width = Short.MAX_VALUE;
		return size;
	}
}
