/*
 * Checks a waiter that opens a dialog over an owner while a SwingWorker runs, but only after a
 * delay, and closes it when the worker ends. The shared worker blocks on the shown and release
 * latches, so each test decides when the worker sets its progress and when it finishes. dialogOf
 * polls until the dialog reaches the showing state asked for. The tests cover the delay, the wait
 * cursor, the owner frame, the progress text and bar, setters refused while waiting, cancel, a
 * worker that ends before the delay, and a stop that comes while the dialog opens.
 */
package com.dalrivo.swing.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Cursor;
import java.awt.Dialog;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.Test;

import com.dalrivo.swing.Edt;

public class SwingWorkerCompletionWaiterTest {
	final CountDownLatch shown = new CountDownLatch(1);
	final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Written by the initDialog override and read by the test thread, hence volatile.
	 */
	volatile boolean dialogOnEdt;

	/** Sets its progress to 90 once the dialog is shown, then waits to be released. */
	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
		@Override
		protected Void doInBackground() throws Exception {
			shown.await();
			// Progress is set only after the test counts down shown, that is once the dialog is
			// up.
			setProgress(90);
			release.await();
			return null;
		}
	};

	Dialog dialogOf(SwingWorkerCompletionWaiter waiter, boolean showing) throws Exception {
		// Polls up to 60 times every 50 ms, about three seconds, until a dialog exists and its
		// showing state matches.
		for (int i = 0; i < 60 && (waiter.getWaitingDialog() == null || waiter.getWaitingDialog().isShowing() != showing); i++)
			Thread.sleep(50);
		assertEquals(showing, waiter.getWaitingDialog().isShowing());
		return waiter.getWaitingDialog();
	}

	@Test
	public void dialogShowsOverItsOwnerAfterTheDelayUntilDone() throws Exception {
		JButton owner = new JButton();
		// The owner button is shown in a frame, and that frame must become the dialog's owner.
		JFrame frame = Edt.get(() -> Edt.show(owner));
		SwingWorkerCompletionWaiter waiter = new SwingWorkerCompletionWaiter(worker, "Working", 300, owner) {
			@Override
			protected void initDialog(String message) {
				dialogOnEdt = SwingUtilities.isEventDispatchThread();
				super.initDialog(message);
			}
		};
		// A progress of 1 out of 4 is 25 percent, the value the dialog's bar must show.
		waiter.setProgressFollower(new ProgressFollower() {
			public int getProgress() { return 1; }
			public int getMaxProgress() { return 4; }
		});
		waiter.setProgressDescriber(() -> "step 1");
		worker.execute();
		// At 150 ms, half of the 300 ms delay, there is no dialog yet, but the owner's frame
		// already has the wait cursor.
		Thread.sleep(150);
		assertNull(waiter.getWaitingDialog());
		assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());

		Dialog dialog = dialogOf(waiter, true);
		assertTrue(dialogOnEdt);
		assertSame(frame, dialog.getOwner());
		shown.countDown();
		// Gives the worker time to set its progress before the dialog's label and bar are read.
		Thread.sleep(300);
		Edt.run(() -> {
			assertEquals("step 1", Edt.find(JLabel.class, dialog.getComponents()).getText());
			assertEquals(25, Edt.find(JProgressBar.class, dialog.getComponents()).getValue());
		});
		try {
			// While the dialog is showing, changing cancelable or the progress follower throws an
			// IllegalStateException.
			waiter.setCancelable(false);
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			waiter.setProgressFollower(null);
			fail();
		} catch (IllegalStateException expected) {
		}

		release.countDown();
		dialogOf(waiter, false);
		// When the worker ends, the dialog hides and the frame's cursor returns to the default.
		assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
		Edt.run(() -> frame.dispose());
	}

	@Test
	public void cancelStopsTheWorker() throws Exception {
		SwingWorkerCompletionWaiter waiter = new SwingWorkerCompletionWaiter(worker, "Working", 100);
		worker.execute();
		Dialog dialog = dialogOf(waiter, true);
		// Clicking the dialog's button cancels the worker and hides the dialog.
		Edt.run(() -> Edt.find(JButton.class, dialog.getComponents()).doClick());
		dialogOf(waiter, false);
		assertTrue(worker.isCancelled());
	}

	@Test
	public void quickWorkerShowsNoDialog() throws Exception {
		SwingWorkerCompletionWaiter waiter = new SwingWorkerCompletionWaiter(worker, "Working", 300);
		// Both latches are released before execute, so the worker ends well within the 300 ms
		// delay and no dialog is ever made.
		shown.countDown();
		release.countDown();
		worker.execute();
		Thread.sleep(600);
		assertTrue(worker.isDone());
		assertNull(waiter.getWaitingDialog());
	}

	@Test
	public void stopFromAnotherThreadWhileTheDialogOpensClosesIt() throws Exception {
		// With a null worker and no delay, the test calls startTheWait and stopTheWait itself.
		SwingWorkerCompletionWaiter waiter = new SwingWorkerCompletionWaiter(null, "Working", 0) {
			@Override
			protected void initDialog(String message) {
				// stopTheWait runs on its own thread and is joined for up to one second before the
				// dialog is built, so the stop comes while the dialog is opening.
				Thread stop = new Thread(this::stopTheWait);
				stop.start();
				try {
					stop.join(1000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				super.initDialog(message);
			}
		};
		SwingUtilities.invokeLater(waiter::startTheWait);
		Edt.flush();
		// The dialog must end up hidden even though the stop came first.
		dialogOf(waiter, false);
	}
}
