package com.dalrivo.swing.utilities;

import com.jidesoft.swing.ResizableDialog;
import com.dalrivo.utils.ZExtra;
import com.dalrivo.utils.logger.ZLogger;
import com.dalrivo.utils.logger.ZLoggerFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.SwingWorker.StateValue;

public class SwingWorkerCompletionWaiter implements PropertyChangeListener {

	protected final SwingWorker worker;
	private Dialog dialog;
	private boolean done = false;
	private long delay = 0;
	private Timer timer = null;
	private String message = null;
	private Component currentWindow = null;

	ZLogger logger = ZLoggerFactory.build(SwingWorkerCompletionWaiter.class);

	public static final int DEFAULT_DELAY = 2000;

	/** True if the progress bar shows the progress as reported by the worker thread. 
	 *  False if the progress bar is a spinner or a description read from an external object. **/
	private boolean useWorkerProgress = false;
	/** True if the progress bar shows an explicit cancel button. **/
	private boolean cancelable = true;

	protected Runnable cancelAction = null;

	private Timer refreshTimer = null;

	public static final int PROGRESS_REFRESH_DELAY = 2000;

	private ProgressFollower progressFollower = null;
	private ProgressDescriber progressDescriber = null;
	private boolean waitStarted= false;
	private final Object lock =new Object();
	
	
	
	
	public SwingWorkerCompletionWaiter(SwingWorker worker, String message) {
		this(worker, message, null);
	}

	public SwingWorkerCompletionWaiter(SwingWorker worker, String message, JComponent owner) {
		this(worker, message, DEFAULT_DELAY, owner);
	}

	public SwingWorkerCompletionWaiter(SwingWorker worker, String message, int delay) {
		this(worker, message, delay, null);
	}

	public SwingWorkerCompletionWaiter(SwingWorker worker, String message, int delay, boolean useWorkerProgress) {
		this(worker, message, delay, null, useWorkerProgress);
	}

	public SwingWorkerCompletionWaiter(SwingWorker worker, String message, int delay, JComponent owner) {
		this(worker, message, delay, owner, false);
	}

	public SwingWorkerCompletionWaiter(SwingWorker worker, String message, int delay, JComponent owner, boolean useWorkerProgress) {
		dodebug("initialisation");
		this.delay = delay;
		this.message = message;
		this.worker = worker ;
		this.useWorkerProgress = useWorkerProgress;
		if (worker != null) 
			worker.addPropertyChangeListener(this);
		if (owner !=null) {
			this.currentWindow = SwingUtilities.getWindowAncestor(owner);
		} else {
			Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			dodebug("currentFocusOwner is : " + Objects.toString(c));
			if (c !=null) {
				this.currentWindow = SwingUtilities.getWindowAncestor(c);
				dodebug("currentWindow is : " + Objects.toString(this.currentWindow));
			}
		}
	}


	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		if (dialog != null)
			throw new IllegalStateException("Cannot set the Cancelable property of the SwingWorkerCompletionWaiter after the SwingWorker has been started");
		this.cancelable = cancelable;
	}

	public void setCancelAction(Runnable cancelAction) {
		this.cancelAction = cancelAction;
		if (cancelAction != null) 
			this.setCancelable(true);
	}

	
	public ProgressFollower getProgressFollower() {
		return progressFollower;
	}

	public void setProgressFollower(ProgressFollower progressFollower) {
		if (! StateValue.PENDING.equals(worker.getState()))
			throw new IllegalStateException("Cannot add or remove a ProgressFollower while the task is already started");
		this.progressFollower = progressFollower;
		this.useWorkerProgress = false;
	}


	public ProgressDescriber getProgressDescriber() {
		return progressDescriber;
	}

	public void setProgressDescriber(ProgressDescriber progressDescriber) {
		this.progressDescriber = progressDescriber;
	}

	@Override
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if ("state".equals(event.getPropertyName()) && StateValue.STARTED == event.getNewValue()) {
			if (! done) {
				_startTheWait();
			} else {
				dodebug("Worker Started, but we are done so we don't do anything");
			}

		} else if ("state".equals(event.getPropertyName()) && StateValue.DONE == event.getNewValue()) {
			// state finished
			// we've requested waiting => we should also be stopping
			dodebug("state is finished");
			_stopTheWait();
		} else if ("state".equals(event.getPropertyName())) {
			// Other state
			dodebug("unknown state event: " + event.getNewValue().toString());
		} else if ("progress".equals(event.getPropertyName())) {
			Integer progress_step = (Integer) event.getNewValue();
			if (dialog != null && useWorkerProgress) {
				dialog.setShowProgress(true);
				dialog.setProgressStep(progress_step);
			}
			dodebug("progress at " + progress_step);
		} else {
			// Other event
			dodebug("unknown propertyChange event: " + event.getPropertyName() + " - " + event.getNewValue().toString());
		}
	}

	/* display the dialog (only if we are still waiting, i.e. state not finished )*/ 
	private void displayDialog() {
		
		if (worker != null) {
			dodebug("About to display the dialog.\n\tdone : " + done + "; worker : " + worker.getState() + "; progress : " + worker.getProgress() + " (" + useWorkerProgress + ")");
		} else {
			dodebug("About to display the dialog.\n\tdone : " + done + "; worker : null");
		}
		if (done || (worker != null && worker.isDone() && worker.isCancelled() 
				&& ((! this.useWorkerProgress) || worker.getProgress()>=100) 
				&& ((progressFollower == null) || progressFollower.getProgress()>= progressFollower.getMaxProgress()))) {
			dodebug("We are requested to display the dialog, but we are done so we don't");
		} else {
			initDialog(message);
			if (progressFollower != null || progressDescriber !=null) {
				refreshTimer = new Timer(true);
				refreshTimer.scheduleAtFixedRate(this.new RefreshTask(), 0, PROGRESS_REFRESH_DELAY);
			}
			if (progressFollower != null) {
				dialog.setShowProgress(true);
			}
			dialog.setVisible(true);
			dodebug("Dialog displayed");
		}
	}

	protected void initDialog(String message) {
		if (currentWindow instanceof Frame ) {
			dialog = new Dialog((Frame) currentWindow , message);
		} else if (currentWindow instanceof java.awt.Dialog) {
			dialog = new Dialog((java.awt.Dialog) currentWindow , message);			
		} else {
			dialog = new Dialog(message);
		}
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public long getDelay() {
		return this.delay;
	}
	
	public java.awt.Dialog getWaitingDialog() {
		return dialog;
	}
	
	private void dodebug(Object o) {
		if (o == null)
			o="";
		
		logger.debug(ZExtra.ObjectToString(this) + "(" + Thread.currentThread() + "--" + System.currentTimeMillis() + ") : " + o.toString());
		
	}

	/** Start the "waiting for the completion" aspect of this  {@code SwingWorkerCompletionWaiter}.
	 * <br>Starting this aspect means to display the hourglass cursor (if a currentWindow is known) on the currently active window and to schedule the display of the waiting dialog.
	 * <br>It is the usual order of events in the current package 
	 * <br><ul>- first, {@code SwingWorkerCompletionWaiter} detects the start of the task,
	 * <br><ul>- then, if a delay has been assigned between start of task and display of the dialog, a timer is launched,
	 * <br><ul>- finally, when the timer expires (or immediately if no delay has been defined) the {@code displayDialog} is launched.
	 * 
	 * Only the first call has an effect: further calls, or calls after the wait has been stopped, are ignored.
	 * Its twin method stopTheWait can be called as many times as wished.
	 * 
	 */
	
	public void startTheWait() {
		_startTheWait();
	}
	
	private void _startTheWait() {
		synchronized (lock) {
			dodebug("Starting the wait");
			if (waitStarted || done) {
				dodebug("already started and/or finished");
				return;
			} else {
				waitStarted = true;
			}

			if (currentWindow != null)
				currentWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 			if (delay == 0) {
				dodebug("delay = 0 => no timer");
				SwingUtilities.invokeLater(() -> displayDialog());
			} else {
				timer = new Timer();
				logger.debug(ZExtra.ObjectToString(this) + ": delay = " + delay + "ms => timer started (" + ZExtra.ObjectToString(timer) + ")");
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						dodebug("timer done");
						SwingUtilities.invokeLater(() -> displayDialog());
					}
				}, delay);
			}
		}
	}


	/** Stop the "waiting for the completion" aspect of this  {@code SwingWorkerCompletionWaiter}.
	 * <br>Stopping the wait means to cancel the eventual timer that has not yet expired and to stop the eventual progress refresh timer. 
	 * <br>Stopping the "waiting" aspect means to restore the cursor and to "dispose" of any eventually displayed dialog
	 * 
	 */
	public void stopTheWait() {
		_stopTheWait();
	}
	
	private void _stopTheWait() {
		synchronized (lock) {
			this.done = true;

			// Stop the timer so that the dialog might never appear
			if (timer != null) {
				timer.cancel();
				dodebug("i stopped the timer (" + ZExtra.ObjectToString(timer) + ")");
			}
			if (refreshTimer != null) {
				refreshTimer.cancel();
			}

			// closed on the event thread, where the dialog is displayed, so that one still being displayed is closed too
			SwingUtilities.invokeLater(() -> {
				if (dialog != null) {
					dodebug("We have a dialog => i close it.");
					dialog.setVisible(false);
					dialog.dispose();
				}
			});
			if (currentWindow != null)
				currentWindow.setCursor(Cursor.getDefaultCursor());

		}
	}

	public boolean getMaxProgress() {
		return useWorkerProgress;
	}

	public void setMaxProgress(boolean useWorkerProgress) {
		this.useWorkerProgress = useWorkerProgress;
	}


	protected class Dialog extends ResizableDialog {

		protected JProgressBar progressbar;
		private int progress_step = 0;
		private boolean showProgress = false;
		private JButton btnCancel;
		private JLabel labDescription = null;
		private JPanel panContent;

		private static final int IDEAL_WIDTH = 300;
		
		public Dialog(String message) {
			this(message, false, 0);
		}

		public Dialog(java.awt.Dialog owner, String message) {
			this(owner, message, false, 0);
		}

		public Dialog(Frame owner, String message) {
			this(owner, message, false, 0);
		}
		
		public Dialog(java.awt.Dialog owner, String message, boolean isprogress, int progress_step) {
			super(owner);
			init(message, isprogress, progress_step);
		}

		public Dialog(Frame owner, String message, boolean isprogress, int progress_step) {
			super(owner);
			init(message, isprogress, progress_step);
		}

		public Dialog(String message, boolean isprogress, int progress_step) {
			init(message, isprogress, progress_step);
		}

		@Override
		public void setVisible(boolean b) {
			this.progressbar.setIndeterminate(! showProgress);
			if (showProgress) 
				this.progressbar.setValue(progress_step);
			super.setVisible(b);
		}

		public void setShowProgress(boolean showProgress) {
			this.showProgress = showProgress;
			this.progressbar.setIndeterminate(! showProgress);
		}

		public void setProgressStep(int progress_step) {
			this.progress_step = progress_step;
			if (showProgress) 
				progressbar.setValue(progress_step);
		}

		public void setProgressDescription(String description) {
			if (labDescription == null) {
				createLabDescription();
			}
			labDescription.setText(description);
			repack();
		}
		
		private void init(String message, boolean showProgress, int progress_step) {
			progressbar = new JProgressBar();
			this.setModalityType(ModalityType.APPLICATION_MODAL);
			this.setModalExclusionType(ModalExclusionType.NO_EXCLUDE);
			Container cp = this.getContentPane();

			panContent = new JPanel();
			panContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			panContent.setLayout(new BoxLayout(panContent, BoxLayout.PAGE_AXIS));

			cp.add(panContent);

			if (message != null) {
				createLabDescription();
				labDescription.setText(message);
			}

			panContent.add(progressbar);
			progressbar.setAlignmentX(Component.LEFT_ALIGNMENT);

			if (SwingWorkerCompletionWaiter.this.cancelable) {
				JPanel panButtons = new JPanel();
				panButtons.setLayout(new BoxLayout(panButtons, BoxLayout.LINE_AXIS));
				panButtons.add(Box.createHorizontalGlue());
				btnCancel = new JButton("Cancel");
				btnCancel.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {

						btnCancel.setText("Cancelling the request");
						btnCancel.setEnabled(false);
						if (worker == null) {
							stopTheWait();
						} else {
							if (SwingWorkerCompletionWaiter.this.cancelAction != null) {
								try {
									cancelAction.run();
								} catch (Exception ex) {
									JOptionPane.showMessageDialog(currentWindow, ex.toString(), "", JOptionPane.WARNING_MESSAGE);
									btnCancel.setEnabled(true);
									btnCancel.setText("Cancel");
									return;
								}
							} else if (worker != null) {
								boolean couldStop = worker.cancel(true); // we assume here the user wants to activate the worker's cancellation feature
								if (! couldStop && ! worker.isDone() && ! worker.isCancelled() && e.getModifiers() != ActionEvent.SHIFT_MASK) {
									JOptionPane.showMessageDialog(currentWindow, "Could not stop the job for some unknown reason.");
									btnCancel.setEnabled(true);
									btnCancel.setText("Cancel");
									return;
								} else {
									// the worker has been asked to cancel => we can stop waiting now. 
									stopTheWait();
								}
							}
						} 
						btnCancel.setEnabled(true);
						btnCancel.setText("Cancellation sent");
						return;
					}
				});
				panButtons.add(btnCancel);
				panButtons.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				panContent.add(panButtons);

			}

			repack();
			this.setLocationRelativeTo(null);
			setShowProgress(showProgress);
			setProgressStep(progress_step);

		}

		protected void createLabDescription() {
			labDescription = new JLabel();
			panContent.add(labDescription, 0);
			labDescription.setAlignmentX(Component.LEFT_ALIGNMENT);
		}

		protected void repack() {
			pack();

			// we require this dialog to always have a minimum width. 
			// we suppose this has not been set by the previous call on pack()
			Dimension dimWindow = this.getSize();
			if (dimWindow.width < IDEAL_WIDTH) {
				setSize(IDEAL_WIDTH, dimWindow.height);
				validate();
			}
			
		}
		
	}

	private class RefreshTask extends TimerTask {

		@Override
		public void run() {
			if (dialog == null)
				return;
			
			// the dialog is updated on the event thread
			SwingUtilities.invokeLater(() -> {
				if (progressDescriber != null)
					dialog.setProgressDescription(progressDescriber.describeProgress());
				
				if (SwingWorkerCompletionWaiter.this.progressFollower != null) {
					int p = 0;
					if (SwingWorkerCompletionWaiter.this.progressFollower.getMaxProgress() > 0)
						p = (100 * SwingWorkerCompletionWaiter.this.progressFollower.getProgress()) / SwingWorkerCompletionWaiter.this.progressFollower.getMaxProgress();
					dialog.setProgressStep(p);
				}
			});
		}
	}
}
