/*
 * Reads one ':65:' line into field65 at the same offsets as the ':64:' parser, as both tags are
 * four characters: mark at 4, date 5-10, currency 11-13, amount from 14, negated on 'D'.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field65Handler extends SwiftHandler {
	protected Field65 field65;
	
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
		field65 = new Field65(line.substring(5, 11), val, currency);
	}

	public String willHandle(String line) {
		return line.startsWith(":65:") ? line : null;			
	}
}
