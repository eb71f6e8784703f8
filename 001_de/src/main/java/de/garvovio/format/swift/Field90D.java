/*
 * Field90C under the ':90D:' tag, reusing its fields and body writer; only writeTo differs.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

public class Field90D extends Field90C {
	private static final long serialVersionUID = 1L;

	public Field90D(int numberOfPayments, Currency currency, BigDecimal sumOfAmounts) {
		super(numberOfPayments, currency, sumOfAmounts);
	}
	
	public void writeTo(Writer w) throws IOException {
		w.write(":90D:");
		writeAttributes(w);
	}	
}
