package com.dalrivo.swing.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

import sun.swing.SwingUtilities2;

public class FlatProgressBarUI extends BasicProgressBarUI {

	private static Color textcolor = UIManager.getColor("Label.foreground");
	private static final int widthprogress = 40;
	public void installUI(JComponent c) {
	    super.installUI(c);
	    progressBar.setOpaque(false);
	    progressBar.setStringPainted(true);
	    progressBar.setBorderPainted(false);
	}

	public static ComponentUI createUI(JComponent c) {
	    return new FlatProgressBarUI();
	}
	
	protected int getCellSpacing()
	{return 0; }
	
	protected int getCellLength()
	{return 1; }
	
	
	protected int getAmountFull(Insets b,int width,int height)
	{
		if(width > widthprogress)
		return super.getAmountFull(b,widthprogress,height);
		
		return super.getAmountFull(b,width,height);
	}
    /**
     * Returns the point where the progress string will be drawn.
     * 
     * @param g
     *            Graphics used for drawing
     * @param progressString
     *            String to draw
     * @param x
     *            X location where the progress area starts
     * @param y
     *            Y location where the progress area starts
     * @param width
     *            Width of the progress area
     * @param height
     *            Height of the progress area
     * @return a point containing X and Y location of drawing location
     */
    protected Point getStringPlacement(Graphics g, String progressString, int x, int y, int width, int height)
    {
        
        FontMetrics fontSizer = SwingUtilities2.getFontMetrics(progressBar, g, progressBar.getFont());
        

        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            return new Point(x, y + (height + fontSizer.getAscent() - fontSizer.getLeading() - fontSizer.getDescent()) / 2);
        } else {
            return new Point(x + ((width - fontSizer.getAscent() + fontSizer.getLeading() + fontSizer.getDescent()) / 2), y);
        }
    }
    
    protected Color getSelectionForeground()
    {
    	return textcolor;
    }
    
    protected Color getSelectionBackground()
    {
    	return textcolor;
    }
}
