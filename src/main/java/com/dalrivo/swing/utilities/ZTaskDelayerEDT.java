/*
 * Gives ZTaskDelayer tasks that run the runnable on the Swing event dispatch thread, directly when
 * already on that thread and otherwise queued with SwingUtilities.invokeLater.
 */
package com.dalrivo.swing.utilities;

import com.dalrivo.utils.ZTaskDelayer;

import javax.swing.SwingUtilities;

public class ZTaskDelayerEDT extends ZTaskDelayer {

	public ZTaskDelayerEDT(Runnable runnable, long delay) {
		super(null, runnable, delay, 0);
	}
	public ZTaskDelayerEDT(Runnable runnable, long delay, long period) {
		super(null, runnable, delay, period);
	}
	public ZTaskDelayerEDT(String name, Runnable runnable, long delay) {
		super(name, runnable, delay, 0);
	}

	@Override
	protected ZTaskDelayer_Task createNewTask() {
		return new ZTaskDelayerEDT_Task();
	}
	
	protected class ZTaskDelayerEDT_Task extends ZTaskDelayer_Task{

		protected ZTaskDelayerEDT_Task() {
			super();
		}
		
		@Override
		public void run() {
			// A task acts only if it is still the current task or none is recorded; a task that is
			// no longer current does nothing, and currentTask is cleared before the runnable runs
			// or is queued.
			if (currentTask == null || currentTask.equals(this)) {
				currentTask = null;
				// the task itself always runs in the Event Dispatch Thread
				if (SwingUtilities.isEventDispatchThread())
					runnable.run();
				else 
					SwingUtilities.invokeLater(runnable);
			}
		}
	}
}
