/*
 * Checks address lines of the form "n/text". There must be two to four lines, the first numbered
 * 1, with numbers never decreasing. The first line numbered 3 must carry a country code between
 * its first and second slash, as in "3/DE/CITY".
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.validation.RegularExpressions;

public class MT101Util {
	
	public static boolean isValidStructuredAddress(String lines[]) {
		if ((lines == null) || (lines.length < 2) || (lines.length > 4)) {
			return false;
		}
		int line = -1;
		boolean hasCountryLine = false;
		for (String sLine : lines) {
			if (line == -1) {
				line = getLineIndex(sLine);
				if (line != 1) {
					return false;
				}
			}
			int newLine = getLineIndex(sLine);
			if (newLine < line) {
				return false;
			}
			line = newLine;
			if (hasCountryLine || (line != 3)) {
				continue;
			}
			if (sLine.length() < 6) {
				return false;
			}
			if (sLine.charAt(4) != '/') {
				return false;
			}
			if (!RegularExpressions.COUNTRY_CODE.matches(sLine.substring(2, 4))) {
				return false;
			}
			hasCountryLine = true;
		}
		return hasCountryLine;
	}
	
	/**
	 * Returns the leading digit of a line such as "2/STREET", or -1 when the line is null, shorter
	 * than three characters, or has no slash in the second position.
	 */
	private static final int getLineIndex(String sLine) {
		if ((sLine == null) || (sLine.length() < 3)) {
			return -1;
		}
		if (sLine.charAt(1) != '/') {
			return -1;
		}
		try {
			return Integer.parseInt(sLine.substring(0, 1));
		} catch (Exception e) {
			return -1;
		}
	}
}
