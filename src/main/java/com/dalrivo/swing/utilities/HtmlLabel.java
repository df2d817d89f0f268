package com.dalrivo.swing.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlLabel {

	private final StringBuilder support;
	
	/** Construct a new {@code HtmlLabel} initialized to the characters of {@code label}.
	 * @param label 
	 */
	public HtmlLabel(String label) {
		this.support = new StringBuilder(label);
	}

	/** creates an HTML label with an empty string
	 */
	public HtmlLabel() {
		this.support =new StringBuilder();
	}

    /** @see StringBuilder#append(String) .
	 * Also, the String {@code str} is cleaned before being appended : all substrings of the form {@code <html>} and {@code </html>} are replaced by an empty string.
	 **/
	public HtmlLabel append(String str) {
		this.support.append(HtmlLabel.clean(str));
		return this;
	}
	
    /** @see StringBuilder#replace(int start, int end, String str)  .
	 * The String {@code str} is inserted as is, without being cleaned.
	 **/

	public HtmlLabel replace(int start, int end, String str)  {
		this.support.replace(start, end, str);
		return this;
	}

    /** @see StringBuilder#indexOf(String str) . **/
	public int indexOf(String str) {
		return this.support.indexOf(str);
	}
	
	/** @see StringBuilder#indexOf(String str,int fromIndex). **/
	public int indexOf(String str,int fromIndex) {
		return this.support.indexOf(str,fromIndex);
	}

	/** @see StringBuilder#lastIndexOf(String str). **/
	public int lastIndexOf(String str) {
		return this.support.lastIndexOf(str);
	}

    
	/** @see StringBuilder#lastIndexOf(String str,int fromIndex). **/
	public int lastIndexOf(String str,int fromIndex) {
		return this.support.lastIndexOf(str,fromIndex);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 * <p>Converts this HtmlLabel into a valid HTML string by :
	 * <br><ul>removing all HTML tags {@code <html>} and {@code </html>} from the string,
	 * <br><ul>adding a {@code <html>} tag at the beginning of the string and a {@code </html>} tag at the end of the string.
	 *  @see HtmlLabel#finalize(CharSequence)
	 */
	@Override
	public String toString() {
		return finalize(this.support);
	}

	/** Returns the length of the underlying text, after
	 *  <br><ul>removal of all HTML Tags (substrings of the form {@code <*>}), 
	 *  <br><ul>and replacement by a single character of all special HTML characters (such as {@code '&'} ) defined 
	 *      by a number ({@code &#64455;}) or a letter ({@code &eacute;})
	 * @return the length of the text as displayed, without HTML markup
	 */
	public int length() {

		String str = this.support.toString();
		Pattern p = Pattern.compile("<.*?>");
		Matcher m = p.matcher(str);
		String res = m.replaceAll("");
		p = Pattern.compile("&[#a-zA-Z0-9]*?;");
		m = p.matcher(res);
		res = m.replaceAll("X"); 
		return res.length();
	}
	
	/** removes all substrings of the form {@code <html>} and {@code </html>} from {@code str}.
	 * @param str
	 * @return a string cleaned of the {@code <html>} and {@code </html>} tags.
	 */
	static public String clean(CharSequence str) {
		Pattern p = Pattern.compile("<html>");
		Matcher m = p.matcher(str);
		String res = m.replaceAll("");
		p = Pattern.compile("<\\/html>");
		m = p.matcher(res);
		res = m.replaceAll("");
		return res;
	}

	/** Returns a modified version of {@code str} so that it is a valid HTML string. 
	 * That is, it returns {@code str}, 
	 * <br><ul>all substrings of the form {@code <html>} and {@code </html>} have been removed, 
	 * <br><ul>a {@code <html>} tag has been added in front of the string and 
	 * <br><ul>a {@code </html>} tag has been appended at the end of the string.  
	 * @param str the string to be cleaned.
	 * @return The modified version of @str
	 */
	static public String finalize(CharSequence str) {
		StringBuilder res = new StringBuilder(clean(str));
		return res.insert(0, "<html>").append("</html>").toString();
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 * Simply calls {@code this.support.hashCode()} 
	 */
	@Override
	public int hashCode() {
		return this.support.hashCode();
	}

	
}
