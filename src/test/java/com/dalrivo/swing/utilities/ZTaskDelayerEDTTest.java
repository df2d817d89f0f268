/*
 * Checks a task delayer that runs its task after a delay, restarts the delay each time the task is
 * scheduled, and can repeat with a period until stopped. count records each run and how many runs
 * happened off the event dispatch thread.
 */
package com.dalrivo.swing.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.dalrivo.swing.Edt;

public class ZTaskDelayerEDTTest {
	private final AtomicInteger runs = new AtomicInteger();
	private final AtomicInteger offEdt = new AtomicInteger();

	private void count() {
		if (!SwingUtilities.isEventDispatchThread())
			offEdt.incrementAndGet();
		runs.incrementAndGet();
	}

	/**
	 * Sleeps, then calls Edt.flush before reading the count, so a run due by then has been
	 * handled.
	 */
	private int runsAfter(long millis) throws Exception {
		Thread.sleep(millis);
		Edt.flush();
		return runs.get();
	}

	@Test
	public void runsOnceOnTheEdtAfterTheLastSchedule() throws Exception {
		ZTaskDelayerEDT delayer = new ZTaskDelayerEDT(this::count, 500);
		delayer.schedule_task();
		// Rescheduling at 300 ms moves the 500 ms run to about 800 ms, so there is none at 600 ms
		// and one by 1200 ms.
		assertEquals(0, runsAfter(300));
		delayer.schedule_task();
		assertEquals(0, runsAfter(300));
		assertEquals(1, runsAfter(600));
		assertEquals(0, offEdt.get());

		delayer.schedule_task();
		// Stopping right after scheduling cancels that run, so the count is still 1 after 800 ms.
		delayer.stop_task();
		assertEquals(1, runsAfter(800));
	}

	@Test
	public void periodRepeatsUntilStopped() throws Exception {
		// The first run comes after 10 ms and then one every 100 ms, so at least three runs are
		// expected by 550 ms.
		ZTaskDelayerEDT delayer = new ZTaskDelayerEDT(this::count, 10, 100);
		delayer.schedule_task();
		int seen = runsAfter(550);
		delayer.stop_task();
		assertTrue(seen >= 3);
		int stopped = runsAfter(0);
		// After the stop, the count does not change over 400 ms.
		assertEquals(stopped, runsAfter(400));
	}
}
