/*
 * JButton whose look is supplied by LinkButtonUI. The UI class is registered with UIManager when
 * the class loads and again on each updateUI call, and it is found through getUIClassID.
 */
package com.dalrivo.swing;

import com.dalrivo.swing.ui.LinkButtonUI;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Link button using the PLAF LinkButtonUI.
 *
 */
public class ZLinkButton
    extends JButton {

	private static final String uiClassID = "LinkButtonUI";

	static {
		// Runs once when the class is first used, before any instance calls updateUI.
		UIManager.getDefaults().put(uiClassID, "com.dalrivo.swing.ui.LinkButtonUI");
	}

	/**
	 * Constructor.
	 * @param a action.
	 */
	public ZLinkButton(Action a) {
		super(a);
	}

	/**
	 * Constructor.
	 */
	public ZLinkButton() {
		super();
	}

	/**
	 * Create a button with an icon instead of text shown.
	 * @see #setIconTextGap(int)
	 * @see #setAlignmentX(float)
	 * @param icon the Icon image used to decorate the button
	 */
	public ZLinkButton(Icon icon) {
		super(icon);
	}

	/**
	 * Create a button with text.
	 * @see #setIconTextGap(int)
	 * @see #setAlignmentX(float)
	 * @param text the text of the button
	 */
	public ZLinkButton(String text) {
		super(text);
	}

	/**
	 * Returns a string that specifies the name of the component's UI class.
	 * @return a "LinkButtonUI" value.
	 */
	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Get the UI and sets to panel using the id from the PLAF.
	 */
	public void updateUI() {
		// The mapping is written again on each refresh, so a look-and-feel change cannot drop it.
		UIManager.put(uiClassID, "com.dalrivo.swing.ui.LinkButtonUI");
		// The cast throws if the UI registered for this ID is not a LinkButtonUI.
		this.setUI((LinkButtonUI) UIManager.getUI(this));
	}

}
