/*
 * Balance element tagged ':62F:' that takes its date, balance and currency handling from Field60F;
 * writeTo emits only its own tag before the inherited writeAttributes.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;

public class Field62F extends Field60F {
	private static final long serialVersionUID = 1L;

	public Field62F(String date, BigDecimal balance, Currency currency) {
		super(date, balance, currency);
	}

	public Field62F(Date date, BigDecimal balance, Currency currency) {
		super(date, balance, currency);
	}
	
	public void writeTo(Writer w) throws IOException {
		w.write(":62F:");
		writeAttributes(w);
	}	
}
