package com.dalrivo.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Runs test code on the Event Dispatch Thread and waits for it. */
public final class Edt {
	public interface Code<T> { T call() throws Exception; }
	public interface Block { void run() throws Exception; }

	@SuppressWarnings("unchecked")
	public static <T> T get(Code<T> code) throws Exception {
		Object[] result = new Object[1];
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = code.call();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		if (failure[0] instanceof Error) throw (Error) failure[0];
		if (failure[0] != null) throw (Exception) failure[0];
		return (T) result[0];
	}

	public static void run(Block block) throws Exception {
		get(() -> { block.run(); return null; });
	}

	/** Waits until the events queued so far (invokeLater included) are handled. */
	public static void flush() throws Exception {
		run(() -> {});
		run(() -> {});
	}

	/** Dispatches an entry, a press, a release and a click of the mouse button at (x, y); call on the EDT. */
	public static void click(Component c, int x, int y, int button, int count) {
		long now = System.currentTimeMillis();
		int mask = InputEvent.getMaskForButton(button);
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, now, 0, x, y, 0, false, 0));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, count, false, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, count, false, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, x, y, count, false, button));
	}

	/** The first showing component of that type in any window; call on the EDT. */
	public static <T> T find(Class<T> type) {
		return find(type, Window.getWindows());
	}

	/** The first showing component of that type among these components and their children. */
	public static <T> T find(Class<T> type, Component[] components) {
		for (Component c : components) {
			if (type.isInstance(c) && c.isShowing())
				return type.cast(c);
			T found = c instanceof Container ? find(type, ((Container) c).getComponents()) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Paints the component, at its size, over a white background; call on the EDT. */
	public static BufferedImage paint(Component c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
		c.paint(g);
		g.dispose();
		return image;
	}

	/** Shows the component alone in a frame; call on the EDT. */
	public static JFrame show(Component c) {
		JFrame frame = new JFrame();
		frame.add(c);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}
}
