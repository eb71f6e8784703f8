/*
 * Holds the optional :90D: and :90C: fields that close an MT942 message and writes them back out,
 * followed by the closing "-" line.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.Field90C;
import de.garvovio.format.swift.Field90D;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class MT942Trailer extends SwiftElement {
	private static final long serialVersionUID = 1L;
	
	private final Field90C field90c;
	private final Field90D field90d;

	public MT942Trailer(Field90C field90c, Field90D field90d) {
		this.field90c = field90c;
		this.field90d = field90d;
	}
	
	@Override
	public void writeTo(Writer w) throws IOException {
		// :90D: is written before :90C:, the same order the parser reads them in.
		if (field90d != null) {
			field90d.writeTo(w);
		}
		if (field90c != null) {
			field90c.writeTo(w);
		}
		// The closing "-" line with CRLF is always written, even when both fields are null.
		w.write("-\r\n");
	}
	
	public Field90C getField90C() {
		return field90c;
	}
	
	public Field90D getField90D() {
		return field90d;
	}
}
