/*
 * Holds the closing part of a statement: the closing balance, the optional :64: and :65: fields
 * and a trailing :86:. writeTo prints the balance fields in that order, followed by the
 * end-of-message line.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field62F;
import de.garvovio.format.swift.Field64;
import de.garvovio.format.swift.Field65;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class MT940Trailer extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private final Field62F field62f;
	private final Field64 field64;
	private final Field65[] fields65;
	private final Field86 field86;
	private final static Field65[] EMPTY_FUTURE_VALUTA = new Field65[0];

	public MT940Trailer(Field62F field62f, Field64 field64,
			Field65[] fields65, Field86 field86) {
		super();
		this.field62f = field62f;
		this.field64 = field64;
		// A null array is replaced by one shared empty array, so getFields65 never returns null.
		this.fields65 = fields65 != null ? fields65 : EMPTY_FUTURE_VALUTA;
		this.field86 = field86;
	}

	public Field62F getField62F() {
		return field62f;
	}

	public Field64 getField64() {
		return field64;
	}


	public Field86 getField86() {
		return field86;
	}


	public Field65[] getFields65() {
		return fields65;
	}

	@Override
	public void writeTo(Writer writer) throws IOException {
		field62f.writeTo(writer);
		if (field64 != null) {
			field64.writeTo(writer);
		}
		if (fields65 != null) {
			for (int i = 0; i < fields65.length; i++) {
				fields65[i].writeTo(writer);
			}
		}
		// The "-" line closes the message after all fields are written.
		writer.write("-\r\n");
	}
}
