/*
 * A toggle button that steps through its options in order on each click, wrapping from the last
 * back to the first. It shows the current option's icon, label and tooltip. The click action finds
 * the current option by id and hands the next one to selectChoice, so the option's hook and the
 * listeners run. setChoice and addChoice are overridden to refresh the displayed icon, text and
 * tooltip.
 */
package com.dalrivo.swing;

import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultButtonModel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public class CircularMultipleToggleButton extends AbstractMultipleToggleButton
{
	/**
	 * Asks the look and feel for the standard button delegate, so this paints like a plain button.
	 */
	private static final String uiClassID = "ButtonUI";

	protected AbstractAction circularAction;
	public CircularMultipleToggleButton()
	{
		super();
		setModel(new DefaultButtonModel());
		circularAction = new AbstractAction() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				System.out.println("Circular button clicked");
				Option cc = optionmodel.getCurrentChoice();
				Option nc = null;
				if ( cc == null) {
					System.err.println("Current Choice is nul, can't go further");
					return;
				}
				// Example: with three options and the current one at index 2, the test i < l-1
				// fails and nc wraps to index 0.
				for (int i=0, l=optionmodel.getOptions().size(); i<l; i++) {
					Option c = getChoice(i);
					if (cc.id.equals(c.id)) {
						if ( i < l -1 ) {
							nc = getChoice(i+1);
						}
						else {
							nc = getChoice(0);
						}
						break;
					}
				}
				// nc stays null when no option's id matches the current one, for example after the
				// options model was replaced.
				if ( nc == null) {
					System.err.println("Couldn't find currentChoice among choices, can't go further");
					return;
				}
				selectChoice(nc);
			}
		};
		setAction(circularAction);
		refresh();
		this.updateUI();
	}
	@Override
	public void updateUI()
	{
		setUI((ButtonUI) UIManager.getUI(this));
	}
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}
	public void setChoice(Option choice){
		super.setChoice(choice);
		refresh();
	}
	private void refresh()
	{
		Option currentChoice = getSelectedChoice();
		if ( currentChoice != null) {
			setIcon(currentChoice.icon);
			setText(currentChoice.label);
			setToolTipText(currentChoice.tooltip);
		}
		else {
			setIcon(null);
			// Placeholder text shown when no option is current.
			setText("???");
			setToolTipText(null);
		}
		repaint();
	}
	public void addChoice(Option choice){
		super.addChoice(choice);
		refresh();
	}
	public void paint(Graphics g)
	{
		super.paint(g);
	}
}
