/*
 * Turns one ':62M:' line into a Field62M: character 5 is the D/C mark, 6-11 the date, 12-14 the
 * currency and the rest the amount, negated on 'D'.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field62MHandler extends SwiftHandler {
	protected Field62F field62M;
	
	public int getMaxBlockLength() {
		return 1;
	}
	
	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		// No fallback here: whatever parseCurrency throws ends the parse.
		Currency currency = parseCurrency(line.substring(12, 15));
		BigDecimal val = parseDecimal(line.substring(15));
		if (line.charAt(5) == 'D') {
			val = val.negate();
		}

		field62M = new Field62M(line.substring(6, 12), val, currency);
	}

	public String willHandle(String line) {
		return line.startsWith(":62M:") ? line : null;
	}
}
