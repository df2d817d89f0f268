package com.dalrivo.utils;

public class ZExtra {

	/** @return the identity of the object (class name @ identity hash, as Object.toString gives), "null" for null */
	public static String ObjectToString(Object o) {
		if (o == null)
			return "null";
		return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
	}
}
