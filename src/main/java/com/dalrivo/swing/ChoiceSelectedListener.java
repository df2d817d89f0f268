/*
 * Callback that AbstractMultipleToggleButton.selectChoice calls after a new choice has become
 * current.
 */
package com.dalrivo.swing;

import java.util.EventListener;

public interface ChoiceSelectedListener extends EventListener
{
	void choiceSelected(ChoiceSelectedEvent event);
}
