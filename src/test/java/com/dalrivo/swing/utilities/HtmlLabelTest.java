/*
 * Checks an HTML label builder that merges appended html fragments into one html text.
 */
package com.dalrivo.swing.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlLabelTest {

	@Test
	public void buildsOneHtmlTextAndCountsWhatIsShown() {
		HtmlLabel label = new HtmlLabel("<b>caf&eacute;</b>").append("<html> &#64; x</html>");
		assertEquals("<html><b>caf&eacute;</b> &#64; x</html>", label.toString());
		// length counts the shown characters: café, a space, @, a space and x make 8.
		assertEquals(8, label.length());
		assertEquals(1, label.indexOf("b>"));
		// Positions count in the markup without the outer html tags, so the last b> sits in </b>
		// at 16.
		assertEquals(16, label.lastIndexOf("b>"));
		assertEquals("<html><i>caf", label.replace(0, 3, "<i>").toString().substring(0, 12));
		assertEquals("a<br/>b", HtmlLabel.clean("<html>a<br/>b</html>"));
		assertEquals("<html>a</html>", HtmlLabel.finalize("a</html>"));
	}
}
