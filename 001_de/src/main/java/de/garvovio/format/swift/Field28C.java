/*
 * Holds a field 28C statement number and an optional sheet number, both non-negative. A sheet of
 * zero means no sheet, in which case toString and writeTo emit only the number.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 28C
 * <code>
 * 4!n[/5c]
 * </code>
 * <p>
 * Statement/Sequence Number
 * 
 */
public class Field28C extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private final int number;
	private final int sheet;

	public Field28C(int number, int sheet) {
		if (number < 0 || sheet < 0)
			throw new IllegalArgumentException("Number and page must not be negative");
		this.number = number;
		this.sheet = sheet;
	}

	public int getNumber() {
		return number;
	}

	public int getSheet() {
		return sheet;
	}

	@Override
	public String toString() {
		if (sheet > 0)
			return String.valueOf(number) + "/" + String.valueOf(sheet);

		return String.valueOf(number);
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":28C:");
		out.write(Integer.toString(number));
		if (sheet > 0) {
			out.write('/');
			out.write(Integer.toString(sheet));
		}
		out.write("\r\n");
	}

	/**
	 * Splits at the first '/' when it is not the first character. For example, '00012/001' gives
	 * number 12 and sheet 1, which is written back as '12/1'. Non-numeric parts throw
	 * NumberFormatException.
	 */
	public static Field28C getInstance(String s) {
		int number = 0;
		int sheet = 0;

		int p = s.indexOf('/');
		if (p > 0) {
			number = Integer.valueOf(s.substring(0, p));
			sheet = Integer.valueOf(s.substring(p + 1));
		} else
			number = Integer.valueOf(s);

		return new Field28C(number, sheet);
	}

}
