/*
 * Holds the ordered list of options for a multiple toggle button and tracks which one is currently
 * chosen. Options are keyed by their id: adding one with an existing id replaces it in place.
 */
package com.dalrivo.swing;

import java.util.ArrayList;
import java.util.List;

public class MultipleToggleButtonModel {
		
	private List<AbstractMultipleToggleButton.Option> options = new ArrayList<AbstractMultipleToggleButton.Option>();

	/**
	 * Get the buttons.
	 * @return list of options.
	 */
	public List<AbstractMultipleToggleButton.Option> getOptions() {
		// Returns the backing list itself, so changes made by the caller alter this model.
		return options;
	}
	
	private AbstractMultipleToggleButton.Option currentChoice = null;
	
	/**
	 * Adds an option, replacing any option with the same id.
	 * The first option added becomes the current choice.
	 * @param choice option to add.
	 */
	public void addChoice(AbstractMultipleToggleButton.Option choice) {
		if (choice==null)
			throw new NullPointerException("Cannot add a null option");
		if (choice.id==null)
			throw new NullPointerException("Cannot add an option with a null id");
		// Linear search by id. A match is replaced at the same index, and the current choice
		// follows it when it was the one replaced.
		int l = options.size();
		for (int i = 0; i < l; i++) {
			if (choice.id.equals(options.get(i).id)) {
				if (options.set(i, choice) == currentChoice)
					currentChoice = choice;
				return;
			}
		}
		options.add(choice);
		// Only the very first option added becomes the current choice automatically; later
		// additions never change it.
		if (options.size() == 1) {
			currentChoice = choice;
		}
	}
	

	/**
	 * Set the current choice.
	 * @param currentChoice selected option.
	 */
	public void setCurrentChoice(AbstractMultipleToggleButton.Option currentChoice) {
		// No check is made that the option is in the list, and null is accepted.
		this.currentChoice = currentChoice;
	}
	
	/**
	 * 
	 * @return currently selected option.
	 */
	public AbstractMultipleToggleButton.Option getCurrentChoice() {
		return currentChoice;
	}
}
