/*
 * Field64 under the ':65:' tag, sharing its fields and body writer.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;

public class Field65 extends Field64 {
	private static final long serialVersionUID = 1L;

	public Field65(String valueDate, BigDecimal balance, Currency currency) {
		super(valueDate, balance, currency);
	}

	/**
	 * Formats the date itself and calls Field64's string constructor, same result as Field64's
	 * Date constructor.
	 */
	public Field65(Date valueDate, BigDecimal balance, Currency currency) {
		super(formatJJMMTT(valueDate), balance, currency);
	}
	
	public void writeTo(Writer w) throws IOException {
		w.write(":65:");
		writeAttributes(w);
	}
}
