/*
 * Checks that a percent formatter factory shows 0.25 as 25 percent in the default locale's format,
 * and that its edit formatter turns typed text back into a fraction, in English and in French.
 */
package com.dalrivo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;

import org.junit.Test;

public class ZPercentFormatterFactoryTest {

	@Test
	public void typedPercentagesCommitInEnglishAndFrench() throws Exception {
		// The default locale is changed for each check and restored in finally, so other tests
		// keep theirs.
		Locale saved = Locale.getDefault();
		try {
			check(Locale.ENGLISH, "25%", "12.5");
			// The French form puts a no-break space before the percent sign and uses a comma as
			// the decimal separator.
			check(Locale.FRANCE, "25\u00a0%", "12,5");
		} finally {
			Locale.setDefault(saved);
		}
	}

	static void check(Locale locale, String shown, String twelveAndAHalf) throws Exception {
		Locale.setDefault(locale);
		Edt.run(() -> {
			JFormattedTextField field = new JFormattedTextField(new ZPercentFormatterFactory(), 0.25f);
			assertEquals(shown, field.getText());
			JFormattedTextField.AbstractFormatter edit = ((DefaultFormatterFactory) field.getFormatterFactory()).getEditFormatter();
			// A bare number, a percent sign with or without a space, and the locale's own form all
			// parse, each giving 0.1 for 10.
			for (String typed : new String[] {"10", "10%", "10 %", shown.replace("25", "10")})
				assertEquals(typed, 0.1f, (Float) edit.stringToValue(typed), 1e-6);
			assertEquals(0.125f, (Float) edit.stringToValue(twelveAndAHalf), 1e-6);
			// Text that is not a number must be rejected with a ParseException.
			try {
				edit.stringToValue("abc");
				fail();
			} catch (ParseException expected) {
			}
		});
	}
}
