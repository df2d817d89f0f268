/*
 * Event carrying the id of the chosen option, which AbstractMultipleToggleButton.selectChoice
 * creates with the button as source. paramString prints "unknown" when the id is null.
 */
package com.dalrivo.swing;

import java.util.EventObject;

public class ChoiceSelectedEvent extends EventObject
{
	private final Object choiceId;
	
	public ChoiceSelectedEvent(final Object source, final Object id)
	{
		super(source);
		choiceId = id;
	}
	public Object getChoiceId() { return choiceId; }
	public String paramString()
	{
		return    "ChoiceSelected in " 
				+ source.toString() 
				+ ", id="
				+ (choiceId != null  ? choiceId : "unknown");
	}

}
