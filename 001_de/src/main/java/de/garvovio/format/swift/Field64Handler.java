/*
 * Parses a single ':64:' line into field64; the four-character tag puts the D/C mark at 4, the
 * date at 5-10, the currency at 11-13 and the amount from 14, negated on 'D'.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field64Handler extends SwiftHandler {
	protected Field64 field64;
	
	public int getMaxBlockLength() {
		return 1;
	}

	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		Currency currency = parseCurrency(line.substring(11, 14));
		BigDecimal val = parseDecimal(line.substring(14));
		if (line.charAt(4) == 'D') {
			val = val.negate();
		}
		field64 = new Field64(line.substring(5, 11), val, currency);
	}

	public String willHandle(String line) {
		return line.startsWith(":64:") ? line : null;			
	}
}
