/*
 * Exercises page switching in a panel where each page has a selectable button. Tracked pages write
 * their focus gains and losses to the shared log, can refuse to be left through keep, and record
 * their deferred creation. The test checks that the first page added is current and created, and
 * that clicks switch pages in gain, lost, gain order. It also checks that a veto, a disabled page
 * or a page that cannot be shown leaves the current page as it was, and that a page added with
 * false goes last.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;

import org.junit.Test;

import com.dalrivo.swing.ZMultiplePagesPanel.Page;
import com.jidesoft.swing.JideButton;

public class ZMultiplePagesPanelTest {
	/**
	 * Shared by every Tracked page, so its order shows the sequence of focus calls across pages.
	 */
	final List<String> log = new ArrayList<>();

	class Tracked extends JPanel implements ZMultiplePagesPanel.MultiplePageComponent, ZMultiplePagesPanel.DifferedCreation {
		final String name;
		boolean created, keep;

		Tracked(String name) { this.name = name; }
		public void gainMPFocus() { log.add("gain " + name); }
		public void lostMPFocus() { log.add("lost " + name); }
		/**
		 * Returning false while keep is set makes the page refuse to stop being current.
		 */
		public boolean losingMPFocus() { return !keep; }
		public void create() { created = true; }
		public boolean isCreated() { return created; }
	}

	/**
	 * Clicks at (3, 3) inside the page's button, the way a user switches pages.
	 */
	static void click(Page page) {
		Edt.click(page.getButton(), 3, 3, 1, 1);
	}

	@Test
	public void buttonsShowTheirPages() throws Exception {
		Edt.run(() -> {
			ZMultiplePagesPanel panel = new ZMultiplePagesPanel();
			Tracked one = new Tracked("one"), two = new Tracked("two");
			Page first = panel.addPage("One", null, one);
			assertSame(first, panel.getCurrentPage());
			assertTrue(first.getButton().isSelected());
			// The first page is current, selected and created straight after being added.
			assertTrue(one.created);
			Page second = panel.addPage("Two", null, two);
			assertTrue(second.getButton() instanceof JideButton);
			Edt.show(panel);

			click(second);
			assertSame(second, panel.getCurrentPage());
			assertFalse(first.getButton().isSelected());
			assertTrue(second.getButton().isSelected());
			assertTrue(two.created && two.isShowing() && !one.isShowing());
			// The first page's gain comes from being added. The click then logs its loss and the
			// second page's gain.
			assertEquals(Arrays.asList("gain one", "lost one", "gain two"), log);

			two.keep = true;
			click(first);
			// The second page vetoed the switch through keep, so it is still current.
			assertSame(second, panel.getCurrentPage());
			two.keep = false;
			Page off = panel.addPage("Off", null, new JPanel());
			off.setEnabled(false);
			off.select();
			Page hidden = panel.addPage(new Page(panel, "Hidden", null, new JPanel()) {
				@Override
				public boolean canBeShown() {
					return false;
				}
			});
			click(hidden);
			// Neither select on the disabled page nor a click on a page whose canBeShown returns
			// false changed the current page.
			assertSame(second, panel.getCurrentPage());

			// With false as the last argument, the button ends up last in its container, right
			// after a Box filler.
			Page bottom = panel.addPage("Bottom", null, new JPanel(), false);
			java.awt.Container buttons = bottom.getButton().getParent();
			assertSame(bottom.getButton(), buttons.getComponent(buttons.getComponentCount() - 1));
			assertTrue(buttons.getComponent(buttons.getComponentCount() - 2) instanceof Box.Filler);
		});
	}
}
