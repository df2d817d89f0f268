/*
 * A popup-menu separator that can carry a text label. init reads the popup menu font and colors
 * from the UIManager defaults. paintComponent draws the normal separator, then paints a background
 * strip behind the label so the text sits over the line. getPreferredSize reports a height derived
 * from the font and a width of zero.
 */
package com.dalrivo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class ZLabeledMenuSeparator extends JPopupMenu.Separator
{
	private String        stext;
	private Font          labelFont;
	private int           fontHeight;

	public ZLabeledMenuSeparator()
	{
		init();
	}
	public ZLabeledMenuSeparator(String s)
	{
		super();
		stext = s;
		updateUI();
		init();
	}
	private static int    margin_top = 2;
	private Color         textcolor;
	private Color         backcolor;
	private void init()
	{
		labelFont = UIManager.getDefaults().getFont("PopupMenu.font");
		// margin_top is added here and again in getPreferredSize, so with a font height of 15 and
		// a margin of 2 the separator asks for 19 pixels.
		fontHeight = getFontMetrics(labelFont).getHeight() + margin_top;
		textcolor = UIManager.getDefaults().getColor("PopupMenu.foreground");
		backcolor = UIManager.getDefaults().getColor("PopupMenu.background");
	}
	public String getSeparatorText() 
	{
		return stext;
	}
	public String getUIClassID()
	{
		return super.getUIClassID();
	}
	public void updateUI() 
	{
		super.updateUI();
	}
	@Override
	protected void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
		// With no text, as after the no-argument constructor, only the separator painted by super
		// shows.
		if (stext != null ) {
			g.setFont(labelFont);
			FontMetrics fm = g.getFontMetrics();
			g.setColor(backcolor);
			// The strip starts at x=4 and is 8 pixels wider than the text drawn at x=8, which
			// leaves 4 pixels of background on each side of the label.
			g.fillRect(4, 0, fm.stringWidth(stext)+8, getHeight());
			g.setColor(textcolor);
			// The baseline is the ascent plus margin_top minus one, so the top of the text sits
			// just below the margin.
			g.drawString(stext, 8, fm.getAscent() + margin_top - 1);
		}
	}
	@Override
	public Dimension getPreferredSize() 
	{
		return new Dimension(0, fontHeight + margin_top);
	}
}
