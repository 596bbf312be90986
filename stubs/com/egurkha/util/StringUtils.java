/*
 * Stand-in for StringUtils of the eG utility library, which no package
 * registry serves: only the member that the CLI calls.
 */
package com.egurkha.util;

public class StringUtils {

	/**
	 * @return the text with every occurrence of from replaced by to
	 */
	public static String replace(String text, String from, String to) {
		return text.replace(from, to);
	}
}
