/*
 * Holds the limits for free-text address lines, which AddressPage reads once in its constructor:
 * the number of lines, the pattern each whole line must match, and the maximum length of a line.
 */
package de.garvovio.banking.payments.core;

import java.util.regex.Pattern;

public class AddressLineInfo {
	
	private final int maxCountLines;
	private final Pattern linePattern;
	private final int maxLineLength;
	
	public AddressLineInfo(int maxCountLines, Pattern linePattern, int maxLineLength) {
		this.maxCountLines = maxCountLines;
		this.linePattern = linePattern;
		this.maxLineLength = maxLineLength;
	}

	public int getMaxCountLines() {
		return maxCountLines;
	}

	public Pattern getLinePattern() {
		return linePattern;
	}

	public int getMaxLineLength() {
		return maxLineLength;
	}
	
}
