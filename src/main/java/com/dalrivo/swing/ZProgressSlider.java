package com.dalrivo.swing;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.stream.Stream;

import javax.swing.JSlider;
import javax.swing.event.EventListenerList;

/**
 * Can be used to create progress bar using slider.
 * We want to track when the value is changed manually. These changes
 * are identified by tracking mouse presses and releases on the slider.
 */
@SuppressWarnings({"serial", "squid:MaximumInheritanceDepth"})
public class ZProgressSlider extends JSlider
{
	protected boolean mouseOnSlider = false;  // Flag to remember when the mouse button is pressed on the slider
	protected final EventListenerList listeners = new EventListenerList();

	public ZProgressSlider(int min, int max)
	{
		super(min, max);
		addMouseListener(proxySliderMouseAdapter);  // track mouse on slider
	}

    // Values set from outside are ignored while the user is manipulating the slider; the slider's
    // own mouse events (the user's drag) still set it
    @Override
	public void setValue(int n)
	{
		AWTEvent current = EventQueue.getCurrentEvent();
		if (!mouseOnSlider || (current instanceof MouseEvent && current.getSource() == this)) {
			super.setValue(n);}
	}

    // Mouse pressed on slider - the user starts a manual change
	protected void sliderMousePressed(MouseEvent e)
	{
		mouseOnSlider = true;
	}

    // Mouse released on slider - notify listeners of the manually chosen value
    protected void sliderMouseReleased(MouseEvent e)
    {
        ManualChangeEvent evt = new ManualChangeEvent(this, super.getValue());
        fireManualChangeEvent(evt);
        mouseOnSlider = false;
    }

	// Create Mouse listener, to check when the mouse button is pressed & released.
	private MouseAdapter proxySliderMouseAdapter = new MouseAdapter()
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			sliderMouseReleased(e);
		}
		@Override
		public void mousePressed(MouseEvent e)
		{
			sliderMousePressed(e);
		}
	};

	/**
	 * Listener management stuff
	 */
	public synchronized void addManualChangeListener(ManualChangeListener l)
	{
		listeners.add(ManualChangeListener.class, l);
	}

	public synchronized void removeManualChangeListener(ManualChangeListener l)
	{
		listeners.remove(ManualChangeListener.class, l);
	}

	/**
	 * Send event to listeners
	 */
	protected void fireManualChangeEvent(ManualChangeEvent event)
	{
		Stream.of(listeners.getListeners(ManualChangeListener.class))
				.forEach(l -> l.progressChanged(event));
	}

	/**
	 * ManualChangeEvent.
	 */
	public static class ManualChangeEvent extends EventObject
	{
		private final double value;

		public ManualChangeEvent(ZProgressSlider slide, double value)
	{
		super(slide);
		this.value = value;
	}

		public double getValue()
	{
		return value;
	}
}

	/**
	 * ManualChangeListener.
	 */
	public interface ManualChangeListener extends EventListener
	{
		void progressChanged(ManualChangeEvent evt);
	}
}
