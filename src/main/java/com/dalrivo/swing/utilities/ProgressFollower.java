/*
 * Reports progress and its maximum, shown by the waiting dialog as a percentage.
 */
package com.dalrivo.swing.utilities;

public interface ProgressFollower {

	public abstract int getProgress();

	public abstract int getMaxProgress();

}
