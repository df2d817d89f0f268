/*
 * Drives a tag field through typed keys, code calls and its hints popup, then checks its text,
 * items and item events. Each test gets a new field built on a list of five colour names and a
 * function that upper-cases text. The field is shown in a frame next to a second button that can
 * take the focus, and the frame is disposed after each test. Keys are dispatched straight to the
 * field one character at a time. Each item event is logged as its type followed by its item.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ZTagFieldTest {
	ZTagField<String> field;
	JButton other;
	JFrame frame;
	/**
	 * Each entry is an event's type followed by its new item, as in 2red.
	 */
	final List<String> events = new ArrayList<>();

	@Before
	public void showField() throws Exception {
		Edt.run(() -> {
			// The upper-casing function shows up in tags that are not in the list, where new
			// becomes NEW.
			field = new ZTagField<>(new ArrayList<>(Arrays.asList("red", "green", "blue", "grey", "black")), s -> s.toUpperCase());
			field.addActionItemListener(e -> events.add(e.getType() + e.getNewItem().toString()));
			other = new JButton();
			JPanel panel = new JPanel();
			panel.add(field);
			panel.add(other);
			frame = Edt.show(panel);
			frame.setSize(400, 200);
		});
	}

	@After
	public void dispose() throws Exception {
		Edt.run(() -> frame.dispose());
	}

	/** Dispatches the key events of typing each character, then lets the field validate. */
	void type(String text) throws Exception {
		for (char c : text.toCharArray()) {
			Edt.run(() -> {
				// Press, typed and release events all carry the character with an undefined key
				// code, as for ordinary text.
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			});
			Edt.flush();
		}
	}

	void press(int keyCode) throws Exception {
		// Sends a lone press with no character. The tests use it for Backspace, Enter and Tab.
		Edt.run(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
		Edt.flush();
	}

	String text() throws Exception {
		return Edt.get(() -> field.getText());
	}

	@Test
	public void typedTagsAreValidatedCreatedOrDropped() throws Exception {
		// A known name followed by the separator becomes an item and fires one event.
		type("red;");
		String[] items = Edt.get(() -> field.getItems());
		assertArrayEquals(new String[] {"red"}, items);
		assertEquals(Arrays.asList("2red"), events);

		type("xyz;");
		// While unknown items are allowed, an unknown name is kept but painted red. Offset 5 lies
		// inside xyz.
		assertEquals(Color.red, Edt.get(() -> StyleConstants.getForeground(field.getStyledDocument().getCharacterElement(5).getAttributes())));
		Edt.run(() -> field.setAllowUnknownItems(false));
		// Once unknown items are refused, qq; is dropped and the text stays as it was.
		type("qq;");
		assertEquals("red;xyz;", text());
		Edt.run(() -> field.setAutoCreate(true));
		// With auto-create on, an unknown name passes through the function and is added, so new
		// becomes NEW.
		type("new;");
		assertEquals("red;xyz;NEW;", text());
		assertEquals("1NEW", events.get(events.size() - 1));

		Edt.run(() -> field.select(0, 4));
		// Deleting the first tag with its separator removes the item and logs an event for red.
		press(KeyEvent.VK_BACK_SPACE);
		assertEquals("xyz;NEW;", text());
		assertEquals("3red", events.get(events.size() - 1));

		Edt.run(() -> field.setCaretPosition(8));
		// blu is not followed by a separator. Moving the focus to the other button completes it as
		// the new tag BLU.
		type("blu");
		Edt.run(() -> other.requestFocusInWindow());
		Thread.sleep(300);
		Edt.flush();
		assertTrue(text().endsWith(";BLU;"));
	}

	@Test
	public void itemsSetByCode() throws Exception {
		// Text inserted by code is split on the separator like typed text. x is kept and given a
		// separator, but only the known names fire events.
		Edt.run(() -> field.replaceSelection("red;green;x"));
		Edt.flush();
		assertEquals("red;green;x;", text());
		assertEquals(Arrays.asList("2red", "2green"), events);

		Edt.run(() -> {
			field.setItems(new String[] {"a", "b"});
			field.addItem("c", null);
			field.setItem(0, "d");
			field.removeItem("b");
			field.setSeparator(',');
		});
		// After a and b, c is added, a is replaced by d and b is removed, leaving d and c. The
		// separator change rewrote the text with commas.
		assertEquals("d,c,", text());
		String[] items = Edt.get(() -> field.getItems());
		assertArrayEquals(new String[] {"d", "c"}, items);

		// A field built with no list turns the typed name into an item through the function,
		// giving XYZ.
		ZTagField<String> noSource = Edt.get(() -> new ZTagField<>(s -> s.toUpperCase()));
		Edt.run(() -> noSource.replaceSelection("xyz;"));
		Edt.flush();
		items = Edt.get(() -> noSource.getItems());
		assertArrayEquals(new String[] {"XYZ"}, items);
	}

	@Test
	public void insertsBeforeTagsSkipsDuplicatesIgnoresEnterSplitsLiterally() throws Exception {
		type("redblue");
		Edt.run(() -> field.setCaretPosition(0));
		Edt.flush();
		type("green;");
		// Typing green; at offset 0 puts the tag in front, and the earlier redblue now reads as
		// red and blue.
		assertEquals("green;red;blue;", text());

		// blue is already present, so addItem skips it and adds only x2 and x3.
		Edt.run(() -> field.addItem("x2", "blue", "x3"));
		assertEquals("green;red;blue;x2;x3;", text());

		Edt.run(() -> field.setText(""));
		type("red;");
		press(KeyEvent.VK_ENTER);
		type("blue");
		// Enter must not put a line break into the field.
		assertFalse(text().contains("\n"));

		Edt.run(() -> {
			field.setText("");
			field.setSeparator('|');
		});
		type("red|grey|");
		// The separator | is matched as a plain character, and the expected text ends with two |.
		assertEquals("red|grey||", text());
	}

	void waitForHints() throws Exception {
		// Polls up to 40 times every 50 ms, about two seconds, because the hints popup opens some
		// time after typing.
		for (int i = 0; i < 40 && !Edt.get(() -> field.hints.isHintsPopupVisible()); i++)
			Thread.sleep(50);
	}

	@Test
	public void tabAcceptsTheFirstHintWithAnySeparator() throws Exception {
		type("redgr");
		waitForHints();
		// The popup lists green and grey first for the prefix gr. Any further entry adds "and
		// more" and fails the check.
		assertEquals("[green, grey]", Edt.get(() -> {
			ListModel<?> hints = Edt.find(JList.class).getModel();
			return "[" + hints.getElementAt(0) + ", " + hints.getElementAt(1) + "]" + (hints.getSize() == 2 ? "" : " and more");
		}));
		press(KeyEvent.VK_TAB);
		// Tab accepts the first hint: gr is completed to green, a separator is added, and the
		// caret sits after it at 10, the length of red;green;.
		assertEquals("red;green;", text());
		assertEquals("2green", events.get(events.size() - 1));
		assertEquals(10, (int) Edt.get(() -> field.getCaretPosition()));

		Edt.run(() -> field.setSeparator(','));
		Edt.run(() -> field.setCaretPosition(10));
		type("bl");
		waitForHints();
		press(KeyEvent.VK_TAB);
		// After the switch to comma the existing text is rewritten, and Tab completes bl to blue
		// followed by a comma.
		assertEquals("red,green,blue,", text());
	}
}
