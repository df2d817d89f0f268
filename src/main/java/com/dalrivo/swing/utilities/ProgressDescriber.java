/*
 * Supplies the text the waiting dialog shows as progress on each refresh.
 */
package com.dalrivo.swing.utilities;

public interface ProgressDescriber {

	public abstract String describeProgress();

}
