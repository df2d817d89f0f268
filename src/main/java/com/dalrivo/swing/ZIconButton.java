/*
 * Borderless, transparent JButton that shows only an icon, falling back to a shared blank 5×5
 * image when no icon is given. Buttons built from an Action take its SMALL_ICON. If the Action has
 * none, the blank image is written into the Action as well. The background override makes a set
 * colour visible again when the content area is filled.
 */
package com.dalrivo.swing;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * An icon button.
 * 
 *
 */
public class ZIconButton extends JButton {
	
	/**
	 * Static, so every button without an icon shares one small image and keeps a non-zero icon
	 * size.
	 */
	protected static final ImageIcon emptyicon = new ImageIcon(new BufferedImage(5,5,BufferedImage.TYPE_INT_ARGB));

	/**
	 * Construct the button.
	 * @param tooltip tooltip.
	 * @param icon icon
	 */
	public ZIconButton(String tooltip, Icon icon) {
		// A null icon is replaced by the shared blank image.
		super(icon != null ? icon :  emptyicon);
		setToolTipText(tooltip);
		this.init();
	}
	
	/**
	 * Construct the button from the {@link Action}.
	 * @param a action.
	 * @param tooltip tooltip.
	 */
	public ZIconButton(Action a, String tooltip) {
		super(a);
		// Runs after super(a) has configured the button from the Action, and sets the icon from
		// SMALL_ICON again.
		this.setIconFromAction(a);
		setToolTipText(tooltip);
		this.init();
	}

	/**
	 * Construct the button from the {@link Action}.
	 * @param a action.
	 */
	public ZIconButton(Action a) {
		super(a);
		this.setIconFromAction(a);
		this.init();
	}
	
	/**
	 * Initialize the button.
	 */
	protected void init() {
		// Switches off every part of the button's painting except its icon: no fill, border or
		// focus ring.
		this.setOpaque(false);
		this.setBorder(null);
		this.setFocusPainted(false);
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
	}

	/**
	 * Initialize the button from the action with the "SmallIcon" icon.
	 * @param a action.
	 */
	private void setIconFromAction(Action a) {
		Icon icon = null;
		if (a!=null)
			icon=(Icon)a.getValue(Action.SMALL_ICON);
		if (icon == null) {
			// The blank image is stored in the Action itself, so every other component using that
			// Action sees it too.
			if (a != null)
				a.putValue(Action.SMALL_ICON, emptyicon);
			this.setIcon(emptyicon);
		} else {
			this.setIcon(icon);
		}
	}

	/**
	 * Override the background so that it can be used when needed.
	 * @param bg color of the background.
	 */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Opacity follows the colour only while the content area is filled; init turns filling
		// off, so by default a background colour is not painted.
		if (this.isContentAreaFilled()) {
			this.setOpaque(bg != null);
		}
	}	

}
