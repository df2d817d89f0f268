/*
 * A button base that holds a list of Option choices and one current choice in a
 * MultipleToggleButtonModel, with lookup by id or by index. selectChoice is the notifying path: it
 * lets the option veto through choiceSelected, stores the choice, then calls every
 * ChoiceSelectedListener and fires a "value" property change. setChoice and setChoiceById only
 * store the choice and repaint, with no listener calls. Subclasses decide what input leads to
 * selectChoice.
 */
package com.dalrivo.swing;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

public abstract class AbstractMultipleToggleButton extends AbstractButton
{
	// ----------------------------------------------------------------
	// const, var, init
	// ----------------------------------------------------------------

	//----- clone
	@Override
	protected Object clone()throws CloneNotSupportedException
	{
		return null;
	}

	//----- options
	protected MultipleToggleButtonModel optionmodel = new MultipleToggleButtonModel(); 
	/**
	 * Holds the ChoiceSelectedListener registrations that selectChoice walks.
	 */
	protected EventListenerList listeners           = new EventListenerList();

	/**
	 * A choice identified by a non-null id. equals compares only ids, so two options with the same
	 * id but different icons or labels count as equal.
	 */
	public static class Option
	{
		public final Object id;
		public final Icon    icon;
		public final String  tooltip;
		public final String  label;
		private AbstractMultipleToggleButton button = null;
		public Option(final Object id,final Icon icon,final String label, final String tooltip) 
		{
			if (id == null) {
				throw new NullPointerException("The ID cannot be null");
			}
			this.id   = id;
			this.icon = icon;
			this.label = label;
			this.tooltip = tooltip;
		}
		public Option(final Object id,final Icon icon,final String tooltip)
		{
			this(id, icon, null, tooltip);
		}
		/**
		 * Hook that selectChoice runs before the choice becomes current. Throwing any exception
		 * cancels the switch and shows the exception text in a warning dialog.
		 */
		public void choiceSelected() throws Exception {}
		public void   setButton(AbstractMultipleToggleButton b) { button = b; }
		public AbstractMultipleToggleButton getButton()         { return button; }
		@Override
		public boolean equals(Object o)
		{
			return this.id.equals(((Option)o).id);
		}
		public String paramString()
		{
			String retval = "Option "
					+ id.toString()
					+ ", "
					+ (label   != null ? label+", " : "")
					+ (icon    != null ? icon.toString() : "");
			return retval;
		}
	}

	// ----------------------------------------------------------------
	// Various
	// ----------------------------------------------------------------
	public void  addChoice(Option choice)
	{
		optionmodel.addChoice(choice);
		repaint();
	}
	/**
	 * Linear scan comparing ids with equals. An unknown id throws IndexOutOfBoundsException,
	 * whereas the index overload below returns null for an index out of range.
	 */
	public Option getChoice(Object id) throws IndexOutOfBoundsException
	{
		for (Option choice : optionmodel.getOptions()) {
			if (choice.id.equals(id)) {
				return choice;
			}
		}
		throw new IndexOutOfBoundsException("Unknown id");
	}
	public Option getChoice(int n)
	{
		Option choice = null;
		try {
			choice = optionmodel.getOptions().get(n);
		}
		catch (IndexOutOfBoundsException ex) {
			/* ignore */
		}
		return choice;
	}
	public Option getSelectedChoice()
	{
		return optionmodel.getCurrentChoice();
	}
	public Option[] getChoices()
	{
		return optionmodel.getOptions().toArray(new Option[0]);
	}
	public int getChoiceCount()
	{
		return optionmodel.getOptions().size();
	}
	void selectChoiceById(Object id) throws IndexOutOfBoundsException
	{
		selectChoice(getChoice(id));
	}
	void selectChoice(Option newChoice)
	{
		assert(newChoice != null);
		// The old choice is read before setChoice replaces it, so the property change can report
		// both the old and the new id.
		Option oldChoice = optionmodel.getCurrentChoice();
		try
		{
			newChoice.choiceSelected();
		}
		catch (Exception ex)
		{
			repaint();
			JOptionPane.showMessageDialog(this, ex.toString(), null, JOptionPane.WARNING_MESSAGE);
			return;
		}
		setChoice(newChoice);
		ChoiceSelectedEvent cEvent = null;
		// The event is built once, only when at least one listener is registered, and the same
		// instance is passed to every listener.
		for (ChoiceSelectedListener listener: listeners.getListeners(ChoiceSelectedListener.class))
		{
			if (cEvent == null) {
				cEvent = new ChoiceSelectedEvent(this, newChoice.id);
			}
			listener.choiceSelected(cEvent);
		}
		// ClickableEditor stops cell editing when its editor fires this "value" property.
		firePropertyChange("value", oldChoice.id, newChoice.id);
	}
	public void setChoiceById(Object id)
	{
		setChoice(getChoice(id));
	}
	/**
	 * Stores the choice and repaints, but does not run the option's hook or notify listeners.
	 */
	public void setChoice(Option choice)
	{
		optionmodel.setCurrentChoice(choice);
		repaint();
	}
	/**
	 * Swapping the model replaces both the option list and the current choice, and no listener is
	 * notified.
	 */
	public void setOptionsModel(MultipleToggleButtonModel model)
	{
		optionmodel = model;
		repaint();
	}
	public MultipleToggleButtonModel
	getOptionsModel()
	{
		return optionmodel;
	}
	// ----------------------------------------------------------------
	// listener
	// ----------------------------------------------------------------
	public void addChoiceSelectedListener(final ChoiceSelectedListener listener)
	{
		listeners.add(ChoiceSelectedListener.class, listener);
	}
	public void removeChoiceSelectedEventListener(final ChoiceSelectedListener listener)
	{
		listeners.remove(ChoiceSelectedListener.class, listener);
	}
	
}
