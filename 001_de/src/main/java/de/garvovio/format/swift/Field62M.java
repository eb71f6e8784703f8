/*
 * Same as Field62F, but writeTo emits ':62M:' before the inherited attributes; as a Field62F
 * subtype it can sit in a Field62F slot, as Field62MHandler stores it.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;

public class Field62M extends Field62F {
	private static final long serialVersionUID = 1L;

	public Field62M(String date, BigDecimal balance, Currency currency) {
		super(date, balance, currency);
	}

	public Field62M(Date date, BigDecimal balance, Currency currency) {
		super(date, balance, currency);
	}
	
	public void writeTo(Writer w) throws IOException {
		w.write(":62M:");
		writeAttributes(w);
	}
}
