/*
 * Parses a ':90C:' line into field90C: digits from index 5 give the count, the next three
 * characters the currency, the rest the amount.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public class Field90CHandler extends SwiftHandler {
	protected Field90C field90C;
	
	public int getMaxBlockLength() {
		return 1;
	}
	
	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		// For ':90C:12EUR1500,00', decIndex lands on 7, giving count 12, currency 'EUR' and amount
		// text '1500,00'.
		int decIndex = skipInteger(line, 5);
		int numberOfPayments = parseInteger(line.substring(5, decIndex));
		Currency currency = parseCurrency(line.substring(decIndex, decIndex+3));
		BigDecimal val = parseDecimal(line.substring(decIndex+3));
		field90C = new Field90C(numberOfPayments, currency, val);
	}

	public String willHandle(String line) {
		return (line.startsWith(":90C:")) ? line : null;			
	}
}
