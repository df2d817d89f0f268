/*
 * A JLabel that changes its foreground and background colours while the mouse is over it, with a
 * second colour set for an error state. The label listens to its own mouse events. On entry it
 * applies the hover colours (or the hover-error colours when in error), and on exit it restores
 * either the error colours or the normal ones. The normal colours and opacity are whatever callers
 * last passed to setForeground, setBackground and setOpaque. The colour changes the class makes
 * itself go through super so that they never overwrite those recorded normal values.
 */
package com.dalrivo.swing;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;

public class HooverableLabel extends JLabel implements MouseListener {

	
	private Color errorFgColor = null;
	private Color errorBkColor = null;

	private Color hooverBkColor = null;
	private Color hooverFgColor = null;
	
	private Color hooverErrorFgColor;
	private Color hooverErrorBkColor;
	private boolean error = false;

	/**
	 * Opacity last requested by a caller through setOpaque, restored when the mouse leaves or the
	 * error state is cleared.
	 */
	private boolean nohooveropacity = false;
	/**
	 * Colours last passed to setForeground and setBackground, the look and feel's ones included.
	 */
	private Color normalFgColor;
	private Color normalBkColor;

	public HooverableLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		init();
	}

	public HooverableLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		init();
	}

	public HooverableLabel(String text) {
		super(text);
		init();
	}

	public HooverableLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		init();
	}

	public HooverableLabel(Icon image) {
		super(image);
		init();
	}

	public HooverableLabel() {
		super();
		init();
	}
	
	private void init() {
		// The label is its own listener, so hover colouring works without any setup by the caller.
		addMouseListener(this);
	}

	public void setErrorColor ( Color errorFgColor, Color errorBkColor ) {
		this.errorFgColor = errorFgColor;
		this.errorBkColor = errorBkColor;
	}

	public void setHooverColor ( Color hooverFgColor, Color hooverBkColor ) {
		this.hooverFgColor = hooverFgColor;
		this.hooverBkColor = hooverBkColor;
	}

	public void setHooverErrorColor ( Color hooverErrorFgColor, Color hooverErrorBkColor ) {
		this.hooverErrorFgColor = hooverErrorFgColor;
		this.hooverErrorBkColor = hooverErrorBkColor;
	}

	/**
	 * Turning the error on changes only the aspects whose error colour is non-null. Turning it off
	 * always restores the recorded normal opacity and colours, including null ones.
	 */
	public void setError ( boolean error ) {
		this.error = error;
		if (error) {
			if (errorFgColor != null) {
				super.setForeground(errorFgColor);
			}
			if (errorBkColor != null) {
				// Forced opaque, since a non-opaque JLabel does not paint its background.
				super.setOpaque(true);
				super.setBackground(errorBkColor);
			}
		} else {
			super.setOpaque(nohooveropacity);
			super.setForeground(normalFgColor);
			super.setBackground(normalBkColor);
		}
	}

	/**
	 * Returns only the background part of the pair given to setErrorColor; the same holds for the
	 * two getters below.
	 */
	public Color getErrorColor() {
		return errorBkColor;
	}
	
	public Color getHooverColor() {
		return hooverBkColor;
	}

	public Color getHooverErrorColor() {
		return hooverErrorBkColor;
	}

	public boolean isError() {
		return error;
	}

	/**
	 * Change behavior of mouseClicked. Either : 
	 *  override mouseLeftClicked/mouseRightClicked/mouseDoubleClicked/mouseOtherClicked
	 *  or override this function to implement own logic. 
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// A double click goes to mouseDoubleClicked; a single click by button: button 1 goes to
		// mouseLeftClicked, button 3 to mouseRightClicked, and any other button to mouseOtherClicked.
		if (e.getClickCount() == 2) {
			this.mouseDoubleClicked(e);
		} else if (e.getClickCount() == 1) 
		{
			if (e.getButton() == MouseEvent.BUTTON1) {
				this.mouseLeftClicked(e);
				return;
			} else if (e.getButton() == MouseEvent.BUTTON3) {
				this.mouseRightClicked(e);
				return;
			} 
			else {
				this.mouseOtherClicked(e);
				return;
			}
		}
	};

	/**
	 * Empty hooks meant for subclasses to override.
	 */
	public void mouseDoubleClicked(MouseEvent e) {
		
	}
	public void mouseLeftClicked(MouseEvent e) {
	}

	public void mouseRightClicked(MouseEvent e) {
	}

	public void mouseOtherClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override 
	public void mouseEntered(MouseEvent e) {
		// Hover colours are chosen by the current error flag; a null hover colour leaves that
		// aspect as it was.
		if (error) {
			if (hooverErrorFgColor  != null) super.setForeground(hooverErrorFgColor);
			if (hooverErrorBkColor  != null) {
				super.setOpaque(true);
				super.setBackground(hooverErrorBkColor);
			}
		} else {
			if (hooverFgColor  != null) super.setForeground(hooverFgColor);
			if (hooverBkColor  != null) {
				super.setOpaque(true);
				super.setBackground(hooverBkColor);
			}
		}
	}
	
	
	@Override 
	public void mouseExited(MouseEvent e) {
		// Background and foreground are restored separately, so an error state with only one error
		// colour falls back to the normal value for the other.
		if (error && errorBkColor != null) {
			super.setOpaque(true);
			super.setBackground(errorBkColor);
		} else {
			super.setOpaque(nohooveropacity);
			super.setBackground(normalBkColor);
		}
		if (error && errorFgColor != null) {
			super.setForeground(this.errorFgColor);
		} else {
			super.setForeground(normalFgColor);
		}
		
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		// Records the caller's choice as the normal opacity, which the mouse handlers restore
		// later.
		super.setOpaque(isOpaque);
		nohooveropacity = isOpaque;
	}
	
	@Override
	public void setBackground(Color c) {
		// Records the caller's colour as the normal background; internal colour changes bypass
		// this by calling super directly.
		super.setBackground(c);
		normalBkColor = c;
	}

	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		normalFgColor = fg;
	}


	
	
}
