/*
 * Parses a single :60M: line into a Field60M.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

/**
 * Handler für :60M: Statement.
 */
public abstract class Field60MHandler extends SwiftHandler {
	protected Field60M field60M;

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

	@Override
	public void handle(List<String> lines) throws ParseException {
		// The positions after the five-character tag are fixed: index 5 is the D/C mark, 6 to 11
		// the YYMMDD date, 12 to 14 the currency code, and the rest the amount, which is negated
		// for 'D'.
		String line = lines.get(0);
		Currency currency = parseCurrency(line.substring(12, 15));
		BigDecimal value = parseDecimal(line.substring(15));

		if (line.charAt(5)=='D') {
			value = value.negate();
		}
		field60M = new Field60M(line.substring(6, 12), value, currency);

	}



	@Override
	public String willHandle(String result) {
		return result.startsWith(":60M:") ? result : null;
	}
}
