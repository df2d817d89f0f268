package com.dalrivo.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task after a delay (and then every period, when the period is above 0).
 * Scheduling the task again before it ran restarts the delay.
 */
public class ZTaskDelayer {
	private final String name;
	protected final Runnable runnable;
	private final long delay;
	private final long period;
	private Timer timer = null;
	/** the task waiting to run, cleared by its first run */
	protected volatile ZTaskDelayer_Task currentTask = null;
	/** the task on the timer, kept until it is stopped */
	private ZTaskDelayer_Task scheduledTask = null;

	public ZTaskDelayer(String name, Runnable runnable, long delay, long period) {
		this.name = name;
		this.runnable = runnable;
		this.delay = delay;
		this.period = period;
	}

	protected ZTaskDelayer_Task createNewTask() {
		return new ZTaskDelayer_Task();
	}

	public synchronized void schedule_task() {
		stop_task();
		if (timer == null)
			timer = (name == null) ? new Timer(true) : new Timer(name, true);
		scheduledTask = createNewTask();
		currentTask = scheduledTask;
		if (period > 0)
			timer.schedule(scheduledTask, delay, period);
		else
			timer.schedule(scheduledTask, delay);
	}

	public synchronized void stop_task() {
		if (scheduledTask != null)
			scheduledTask.cancel();
		scheduledTask = null;
		currentTask = null;
	}

	protected class ZTaskDelayer_Task extends TimerTask {

		protected ZTaskDelayer_Task() {
			super();
		}

		@Override
		public void run() {
			if (currentTask == null || currentTask.equals(this)) {
				currentTask = null;
				runnable.run();
			}
		}
	}
}
