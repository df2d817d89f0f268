/*
 * Shows a component's tooltip in two stages. On mouse entry the initial text appears at once. If a
 * completion function was given, a ZTaskDelayerEDT starts a CompletionWorker after the delay,
 * which computes extra text in the background and then shows it appended to the initial text or in
 * its place. install detaches the component from ToolTipManager and attaches this as a mouse
 * listener, and the motion listener is added only while the mouse is inside. For JTree and JList,
 * moving to another row is turned into a simulated exit and entry, so each row gets its own
 * tooltip. eventOnEnter is shared state read by tip placement and both text functions.
 */
package com.dalrivo.swing;

import com.dalrivo.swing.utilities.HtmlLabel;
import com.dalrivo.swing.utilities.ZTaskDelayerEDT;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;

public class ExtendedTooltip implements MouseListener, MouseMotionListener {
	private final JComponent component;
	/**
	 * Stays null when there is no completion function, which turns the second stage off
	 * everywhere.
	 */
	ZTaskDelayerEDT showTask = null;
	SwingWorker<String, Void> completionWorker;
	int showDelay;

	boolean merge;
	private final Function<MouseEvent, String> initial;
	private final Function<MouseEvent, String> completion;
	MouseEvent eventOnEnter;
	int dismissDelay;
	transient Popup tipWindow;
	PopupFactory popupFactory = PopupFactory.getSharedInstance();

	public ExtendedTooltip(JComponent component,
			Function<MouseEvent, String> initial, Function<MouseEvent, String> completion, boolean merge,
			int delay) {
		this.component = component;
		showDelay = delay;
		// The shared dismiss delay at construction, put back on exit after an entry has raised it.
		dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		// By default the initial text is the component's own getToolTipText for the event.
		this.initial = initial != null ? initial : m -> component.getToolTipText(m);
		this.completion = completion;
		this.merge = merge;
		this.eventOnEnter = null;
		showTask = null;
		if (completion != null) {
			showTask = new ZTaskDelayerEDT(() -> {
				completionWorker = new CompletionWorker();
				completionWorker.execute();
			}, showDelay);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// avoid registering the motion listener twice
		component.removeMouseMotionListener(this);
		component.addMouseMotionListener(this);
		_mouseEntered(e);
	}
	
	protected void _mouseEntered(MouseEvent e) throws IllegalArgumentException {
		eventOnEnter = e;
		String tip = initial.apply(e);
		showToolTip(tip);
		if (this.showTask != null) {
			// While a completion is pending, the ToolTipManager dismiss delay is raised to its
			// maximum. This setting is global to ToolTipManager and is restored in _mouseExited.
			ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
			showTask.schedule_task();
		}
	}

	@Override
	public void mouseExited(MouseEvent e){
		component.removeMouseMotionListener(this);
		_mouseExited(e);
	}
	private void _mouseExited(MouseEvent e){
		ToolTipManager.sharedInstance().setDismissDelay(dismissDelay);
		if (showTask != null) {
			// Stops a pending start, cancels a running worker with interruption, and hides any
			// popup. A late result then ends in CancellationException inside done and is dropped.
			showTask.stop_task();
		}
		if (this.completionWorker != null) {
			completionWorker.cancel(true);
		}
		if (tipWindow != null) {
			tipWindow.hide();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}
	/**
	 * Row or index under the mouse at the last move, -1 for none. Each move compares against it to
	 * detect a change of row.
	 */
	int selection = -1;
	@Override
	public void mouseMoved(MouseEvent event) {
		if (event == null)
			return;
		if (this.component instanceof JTree) {
			Point p = event.getPoint();
			int selRow = ((JTree) this.component).getRowForLocation(p.x, p.y);
			// Example: moving from row 2 to row 5 exits row 2 and enters row 5, while moving from
			// row 2 onto empty space (-1) only exits.
			if (selection != selRow) {
				int prev = selection;
				selection = selRow;
				if (prev != -1)
					simulateExit(event, p);
				if (selection != -1)
					simulateEntry(event, p);
			}
		}
		else if (this.component instanceof JList) {
			Point p = event.getPoint();
			// JList.locationToIndex returns the nearest cell rather than -1 past the last item, so
			// for lists -1 mainly occurs when the list is empty.
			int selRow = ((JList) this.component).locationToIndex(p);
			if (selection != selRow) {
				int prev = selection;
				selection = selRow;
				if (prev != -1)
					simulateExit(event, p);
				if (selection != -1)
					simulateEntry(event, p);
			}
		}
	}

	protected void simulateExit(MouseEvent event, Point p) {
		// The synthetic event copies the real event's time, modifiers and screen position and is
		// passed only to _mouseExited.
		MouseEvent dummyEvent = new MouseEvent(
				this.component,
				MouseEvent.MOUSE_EXITED,
				event.getWhen(),
				event.getModifiers(),
				p.x,
				p.y, 
				event.getXOnScreen(), 
				event.getYOnScreen(),
				event.getClickCount(),
				event.isPopupTrigger(),
				0);
		_mouseExited(dummyEvent);
	}

	protected void simulateEntry(MouseEvent event, Point p) {
		// This synthetic entry becomes eventOnEnter, so the popup is placed at the current pointer
		// position rather than where the mouse first entered the component.
		MouseEvent dummyEvent = new MouseEvent(
				this.component,
				MouseEvent.MOUSE_ENTERED,
				event.getWhen(),
				event.getModifiers(),
				p.x,
				p.y, 
				event.getXOnScreen(), 
				event.getYOnScreen(),
				event.getClickCount(),
				event.isPopupTrigger(),
				0);
		_mouseEntered(dummyEvent);
	}

	protected void showToolTip(String tip) throws IllegalArgumentException {
		// The previous popup is hidden first, so a null or empty tip leaves nothing on screen.
		if (tipWindow != null) {
			tipWindow.hide();
		}
		if (tip == null || tip.isEmpty()) {
			return;
		}
		JToolTip tooltip = component.createToolTip();
		tooltip.setTipText(tip);
		// Placed at the entry point's screen coordinates and 20 pixels lower, so the tip sits
		// below the pointer.
		tipWindow = popupFactory.getPopup(component, tooltip,
				eventOnEnter.getXOnScreen(),
				eventOnEnter.getYOnScreen() + 20);
		tipWindow.show();
	}
	public static final void install(ExtendedTooltip tooltip) {
		// Unregistering keeps ToolTipManager from showing its own tooltip alongside this one.
		ToolTipManager.sharedInstance().unregisterComponent(tooltip.component);
		tooltip.component.addMouseListener(tooltip);
	}
	@Override
	public void mouseClicked(MouseEvent e) {
	}
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	}
	class CompletionWorker extends SwingWorker<String, Void> {
		@Override
		protected String doInBackground() throws Exception {
			// Runs off the event thread, and the result is discarded if the worker was cancelled
			// in the meantime.
			String result = completion.apply(eventOnEnter);
			if (!this.isCancelled()) {
				return result;
			}
			return null;
		}

		@Override
		protected void done() {
			try {
				String extension = get();
				// The initial text is computed again here, on the event thread, rather than
				// reusing the first result.
				String orig = initial.apply(eventOnEnter);
				String tip = orig;
				if (extension != null) {
					// Example: an initial text of "Name" and an extension of "Size" with merge on
					// give HtmlLabel.finalize("Name<br/>Size"). With merge off, or with null
					// initial text, only "Size" shows. With a null extension the initial text is
					// shown again.
					if (merge && orig != null) {
						tip = HtmlLabel.finalize(orig+"<br/>"+extension);
					} else {
						tip = extension;
					}
				}
				showToolTip(tip);
			} catch (InterruptedException | CancellationException e) {
			} catch (ExecutionException ex) {
				ex.printStackTrace();
			}
		}
	}
}
