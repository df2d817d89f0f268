/*
 * Factory interface that builds an object of type E from its string form.
 */
package com.dalrivo.swing;

/**
 * Factory able to construct the object of type E from the String formatted representation of the
 * object.  
 *
 * @param <E>
 */
public interface StringBasedFactory<E> {
	E createByString(String str);
}
